package com.privevo.worldwideenglish.billing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the in-app billing service (the store), so that the app runs without one. It takes
 * no payment: every purchase is answered unpaid, and only the items that a test itself marks owned
 * with setOwned are restored or reported as purchased.
 */
public class BillingStandIn {

	/**
	 * Told of the outcome of a purchase.
	 */
	public interface PurchaseObserver {
		void onPurchaseStateChange(String itemId, boolean purchased);
	}

	private static final Set<String> sOwnedItems = new HashSet<String>();
	private static PurchaseObserver sObserver = null;

	public static synchronized void setPurchaseObserver(PurchaseObserver observer) {
		sObserver = observer;
	}

	/**
	 * The items the user owns.
	 */
	public static synchronized Set<String> restoreTransactions() {
		return new HashSet<String>(sOwnedItems);
	}

	/**
	 * No payment can be made here: the purchase is reported unpaid.
	 */
	public static synchronized void requestPurchase(String itemId) {
		sObserver.onPurchaseStateChange(itemId, false);
	}

	/**
	 * Test only: the user owns the item from now on (owned true) or no longer, reported as a
	 * purchase made or not.
	 */
	public static synchronized void setOwned(String itemId, boolean owned) {
		if (owned) {
			sOwnedItems.add(itemId);
		} else {
			sOwnedItems.remove(itemId);
		}
		sObserver.onPurchaseStateChange(itemId, owned);
	}
}
