/*
 * Keeps the activity's transcript list scrolling to a given row without fighting the user's
 * finger. The controller registers itself as the list's touch listener and records when a touch
 * starts and ends; every scroll method first asks isAutoScrollDisabled and does nothing during a
 * touch or for one second after it. On newer platforms the smooth-scroll methods also start a
 * ScrollControllerEnsureVisible task, which holds this controller, so ensureVisible can be called
 * back later under the same guard.
 */
package com.privevo.worldwideenglish.listview;

import android.app.ListActivity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.privevo.worldwideenglish.task.ScrollControllerEnsureVisible;

public class ScrollController implements View.OnTouchListener {

	/**
	 * 0 while a finger is down on the list, 1 otherwise; starts at 1 so auto scrolling works
	 * before any touch.
	 */
	private int statusDragging = 1;
	private ListActivity context;
	/**
	 * Time in ms when the last touch ended; 0 until then, so the one-second window has long passed
	 * at start-up.
	 */
	private long lastDragTime = 0;

	public ScrollController(ListActivity context) {
		this.context = context;
		ListView lv = (ListView) context.findViewById(android.R.id.list);
		// The list must already be in the activity's layout, or this cast and call fail.
		lv.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			statusDragging = 0;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Only a lift that follows a recorded press counts as the end of a drag.
			if (statusDragging == 0) {
				lastDragTime = System.currentTimeMillis();
			}
			statusDragging = 1;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

		}
		// Returning false leaves the event to the list, so its own scrolling and clicks still
		// work.
		return false;
	}

	public void resetScroll() {
		if (isAutoScrollDisabled())
			return;// disable auto scrolling early enough for not interruption
					// drag operation
		ListView lv = (ListView) context.findViewById(android.R.id.list);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			lv.smoothScrollToPositionFromTop(0, 0, 2000);
			ScrollControllerEnsureVisible ensureVisibleTask = new ScrollControllerEnsureVisible(
					this);
			ensureVisibleTask.execute(2000, 0);
		} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			// Scrolls up by 3000 px over 2000 ms rather than to an exact row.
			lv.smoothScrollBy(-3000, 2000);
			ScrollControllerEnsureVisible ensureVisibleTask = new ScrollControllerEnsureVisible(
					this);
			ensureVisibleTask.execute(2000, 0);
		} else {
			context.setSelection(0);
		}

	}

	private boolean isAutoScrollDisabled() {
		// True while touching or within 1000 ms of the lift, e.g. a lift at 5000 ms blocks auto
		// scrolling until 6000 ms.
		return statusDragging == 0
				|| System.currentTimeMillis() - lastDragTime < 1000;
	}

	public void scrollToHighlight(int position) {
		if (isAutoScrollDisabled())
			return;// disable auto scrolling early enough for not interruption
					// drag operation
		ListView lv = (ListView) context.findViewById(android.R.id.list);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			// 18 dip becomes device pixels, e.g. 36 px at density 2.0, so the highlighted row sits
			// a little below the top.
			float heightInPixels = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources()
							.getDisplayMetrics());
			int pxOffset = (int) heightInPixels;
			lv.smoothScrollToPositionFromTop(position, pxOffset, 2000); // Scrolls
																		// the
																		// selected
																		// position
																		// to
																		// the
																		// top
																		// +
																		// pxOffset
																		// in
																		// 2000
																		// ms
			ScrollControllerEnsureVisible ensureVisibleTask = new ScrollControllerEnsureVisible(
					this);
			ensureVisibleTask.execute(2000, position);
		} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			// Passing the position as the boundary too limits how far past it the list may scroll.
			lv.smoothScrollToPosition(position, position);
			ScrollControllerEnsureVisible ensureVisibleTask = new ScrollControllerEnsureVisible(
					this);
			ensureVisibleTask.execute(1000, position);
		} else {
			context.setSelection(position);
		}
	}

	public void setSelection(int position) {
		if (isAutoScrollDisabled()) {
			return;//disable auto scrolling early enough for not interruption drag operation
		}
		context.setSelection(position);
	}
	
	/**
	 * Synchronized because the ensure-visible task can call in while the UI calls other methods.
	 */
	public synchronized void  ensureVisible(int pos) {
		if(isAutoScrollDisabled()) {
			return;
		}
		ListView listView = (ListView) context.findViewById(android.R.id.list);
	    // Out-of-range positions, including an empty list, are ignored.
	    if (listView == null || pos < 0 || pos >= listView.getCount()) {
	      return;
	    }
	    int first = listView.getFirstVisiblePosition();
	    int last = listView.getLastVisiblePosition();
	    if (pos < first) {
	      listView.setSelection(pos);
	    } else if (pos >= last) {
	    	// Moves the row into view near the bottom: with first 10, last 15 and pos 20 the list
	    	// starts at 20 + 1 - 5 = 16.
	    	listView.setSelection(pos + 1 - (last - first) );
	    }
	}
}
