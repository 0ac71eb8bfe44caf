/*
 * Feeds a list view from a list of ViewInfo rows: count, items and ids come straight from the list
 * by position, and each row builds its own view from the shared inflater and the recycled view the
 * list hands back.
 */
package com.privevo.worldwideenglish.viewinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over ViewInfo rows: each row builds its own view.
 */
public class ViewAdapter<T extends ViewInfo> extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The constructor stores the caller's list itself, so changes made to it or through getViews
	 * are what the adapter reads next.
	 */
	private ArrayList<T> views;

	public ViewAdapter(Context context, ArrayList<T> views) {
		this.inflater = LayoutInflater.from(context);
		this.views = views;
	}

	public ArrayList<T> getViews() {
		return views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public T getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so a row's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return views.get(position).getView(inflater, convertView);
	}
}
