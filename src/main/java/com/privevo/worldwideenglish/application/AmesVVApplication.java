package com.privevo.worldwideenglish.application;

import android.app.Application;

import com.privevo.worldwideenglish.data.ApplicationData;
import com.privevo.worldwideenglish.listactivity.NavigationMenuBase;
import com.privevo.worldwideenglish.viewinfo.ViewAdapter;

/**
 * Sets up the application data at start and keeps the navigation menu that is in the foreground,
 * so that a change of what the user owns redraws it.
 */
public class AmesVVApplication extends Application {
	private NavigationMenuBase mMenu = null;

	@Override
	public void onCreate() {
		super.onCreate();
		ApplicationData.init(this);
	}

	/**
	 * The menu in the foreground, or null when none is.
	 */
	public void setMenu(NavigationMenuBase menu) {
		mMenu = menu;
	}

	public void checkBillingSupported() {
	}

	public void requestPurchase(String itemId) {
	}

	private void refreshMenu() {
		if (mMenu != null && mMenu.getListAdapter() != null) {
			((ViewAdapter<?>) mMenu.getListAdapter()).notifyDataSetChanged();
		}
	}
}
