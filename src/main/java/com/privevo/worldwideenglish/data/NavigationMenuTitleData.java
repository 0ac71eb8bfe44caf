package com.privevo.worldwideenglish.data;

import android.graphics.drawable.Drawable;

/**
 * The head of a menu screen: its title and its banner, as a resource or as a drawable.
 */
public class NavigationMenuTitleData {
	public String title = "";
	public int titleBackgroundRes = 0;
	public Drawable titleBackgroundDrawable = null;
}
