package com.privevo.worldwideenglish.application;

import android.app.Application;

import com.privevo.worldwideenglish.billing.BillingStandIn;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.data.ApplicationData;
import com.privevo.worldwideenglish.listactivity.NavigationMenuBase;
import com.privevo.worldwideenglish.viewinfo.ViewAdapter;

/**
 * Sets up the application data at start and keeps the navigation menu that is in the foreground,
 * so that a change of what the user owns redraws it. The billing service reports purchases to it.
 */
public class AmesVVApplication extends Application implements BillingStandIn.PurchaseObserver {
	private NavigationMenuBase mMenu = null;

	@Override
	public void onCreate() {
		super.onCreate();
		ApplicationData.init(this);
		BillingStandIn.setPurchaseObserver(this);
	}

	/**
	 * The menu in the foreground, or null when none is.
	 */
	public void setMenu(NavigationMenuBase menu) {
		mMenu = menu;
	}

	/**
	 * Asks the billing service for the items the user owns and makes them available;
	 * db_initialized records that it was done, so menu 2 asks only on its first visit.
	 */
	public void checkBillingSupported() {
		NavigationMenuUtils.setOwnedItems(BillingStandIn.restoreTransactions());
		ApplicationData.setAppDataBoolean("db_initialized", true);
		refreshMenu();
	}

	/**
	 * Asks the billing service to sell the item; it reports the outcome to onPurchaseStateChange.
	 */
	public void requestPurchase(String itemId) {
		BillingStandIn.requestPurchase(itemId);
	}

	/**
	 * An item bought becomes available and the menu in the foreground redraws.
	 */
	@Override
	public void onPurchaseStateChange(String itemId, boolean purchased) {
		if (purchased) {
			NavigationMenuUtils.addOwnedItem(itemId);
			refreshMenu();
		}
	}

	private void refreshMenu() {
		if (mMenu != null && mMenu.getListAdapter() != null) {
			((ViewAdapter<?>) mMenu.getListAdapter()).notifyDataSetChanged();
		}
	}
}
