package com.privevo.worldwideenglish.common;

public class Converter {

	/**
	 * Rounds down to a multiple of 10: 47 gives 40.
	 */
	public static int roundIn10s(int value) {
		return value / 10 * 10;
	}

	/**
	 * An item from the login web service is a module id: letters, digits and underscores.
	 */
	public static boolean isValidWebServiceItem(String item) {
		return item != null && item.matches("[A-Za-z0-9_]+");
	}
}
