package com.privevo.worldwideenglish.common;

import android.graphics.drawable.Drawable;

public class DrawableReader {

	/**
	 * An image file from storage as a drawable; null where it can't be read. dir ends with a
	 * separator.
	 */
	public static Drawable getDrawable(String dir, String file) {
		return Drawable.createFromPath(dir + file);
	}
}
