package com.privevo.worldwideenglish.ui;

import android.graphics.drawable.Drawable;

public class ShapeUtils {

	public static Drawable getBubbleBottom(boolean isYou, int width, int height, int fillColor, int strokeColor, int strokeWidth) {
		return null;
	}

	public static Drawable getBubbleBottomShadow(boolean isYou, int width, int height, int color, int stroke, boolean isHighlighted) {
		return null;
	}
}
