/*
 * Base type for list row models; each subclass builds its own row view from an inflater and a
 * possibly recycled view.
 */
package com.privevo.worldwideenglish.viewinfo;

import android.view.LayoutInflater;
import android.view.View;

abstract public class ViewInfo {
	abstract public View getView(LayoutInflater inflater, View convertView);
}
