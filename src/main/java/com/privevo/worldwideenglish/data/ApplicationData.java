/*
 * Wraps one private SharedPreferences file named ApplicationData in static getters and setters.
 * init must run before any other call, because every method reads the static preferences or
 * context that init sets.
 */
package com.privevo.worldwideenglish.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application's persistent key/value store. A missing int reads 0 and a missing boolean
 * false.
 */
public class ApplicationData {
	private static Context sContext = null;
	private static SharedPreferences sPreferences = null;

	public static void init(Context context) {
		// The application context is kept rather than the caller's, so the static field holds no
		// activity.
		sContext = context.getApplicationContext();
		sPreferences = sContext.getSharedPreferences("ApplicationData", Context.MODE_PRIVATE);
	}

	public static int getAppDataInt(String key) {
		return sPreferences.getInt(key, 0);
	}

	public static void setAppDataInt(String key, int value) {
		// commit writes synchronously, so the value is stored before the call returns.
		sPreferences.edit().putInt(key, value).commit();
	}

	public static boolean getAppDataBoolean(String key) {
		return sPreferences.getBoolean(key, false);
	}

	public static void setAppDataBoolean(String key, boolean value) {
		sPreferences.edit().putBoolean(key, value).commit();
	}

	public static String getAppDataString(String key, String defaultValue) {
		return sPreferences.getString(key, defaultValue);
	}

	public static void setAppDataString(String key, String value) {
		sPreferences.edit().putString(key, value).commit();
	}

	/**
	 * A setting of res/values/settings.xml, or the value stored under its name instead.
	 */
	public static String getSetting(int resId) {
		// The resource's entry name is the key: a stored value under "ftp_host" overrides the
		// resource string ftp_host, which is used only when nothing is stored.
		return getAppDataString(sContext.getResources().getResourceEntryName(resId), sContext.getString(resId));
	}
}
