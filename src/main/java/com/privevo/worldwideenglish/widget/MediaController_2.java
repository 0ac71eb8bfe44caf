package com.privevo.worldwideenglish.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.privevo.worldwideenglish.R;

/**
 * The transcript screen's media controller: the timeline pbController and the thumb ivThumb
 * that rides on it.
 */
public class MediaController_2 {
	private Activity context;
	private int width = 0;

	public MediaController_2(Activity context) {
		this.context = context;
	}

	/**
	 * width: the timeline's width in pixels, across which the thumb travels.
	 */
	public void initThumb(int width) {
		this.width = width;
		showThumb();
	}

	/**
	 * Moves the thumb to the timeline's progress.
	 */
	public void showThumb() {
		ProgressBar timeline = (ProgressBar) context.findViewById(R.id.pbController);
		View thumb = context.findViewById(R.id.ivThumb);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
		lp.leftMargin = (int) ((long) (width - lp.width) * timeline.getProgress() / timeline.getMax());
		thumb.setLayoutParams(lp);
	}
}
