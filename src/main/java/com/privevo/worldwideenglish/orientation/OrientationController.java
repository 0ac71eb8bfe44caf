/*
 * Relays out the media transcript screen when the device turns. Portrait shows the playback
 * controller and transcript list under a video area whose height and margins depend on screen
 * size; landscape fills the height with video and hides the list. Both first rebuild the thumb for
 * the new display width and, when playback is paused at a nonzero position, move the timeline and
 * transcript highlight to that position. The work runs through the MediaTranscript activity's
 * views and its media controller, player and scroll controller.
 */
package com.privevo.worldwideenglish.orientation;

import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.listactivity.MediaTranscript;
import com.privevo.worldwideenglish.screen.ScreenResolution;
import com.privevo.worldwideenglish.task.MediaTranscriptHighlighter;
import com.privevo.worldwideenglish.viewinfo.ViewAdapter;

public class OrientationController {
	private MediaTranscript context = null;

	public OrientationController(MediaTranscript mediaTranscript) {
		this.context = mediaTranscript;
	}

	public void orientationChange2Portreit() {
		context.getMediaController_2().initThumb(
				context.getWindowManager().getDefaultDisplay().getWidth());
		int currentPosition = context.getVideoView().getCurrentPosition();
		// At position 0 or while playing nothing is updated here.
		if (currentPosition != 0 && !context.getPlayer().isPlaying()) {
			updateTranscriptAndThumb(currentPosition);
		}

		RelativeLayout lController = (RelativeLayout) context
				.findViewById(R.id.lController);
		lController.setVisibility(View.VISIBLE);
		int pxVideoHeight = 0;

		pxVideoHeight = (int) ScreenResolution.getByDimension(context, 157,
				208, 312, 461, 690, 312, 461, 488, 700, 1000);
		float scale = context.getResources().getDisplayMetrics().density;
		float text = context.getResources().getDimension(
				R.dimen.media_transcript_name_text_size);
		// Negative top margins pull the video up under the views above it.
		int pxMarginTop = (int) ScreenResolution.getByDimension(context, -11,
				-14, -21, -28, -41);
		Log.e("test", "v h: " + pxVideoHeight + " text: " + text + " scale: "
				+ scale);
		int pxPaddingBottom = (int) ScreenResolution.getByDimension(context,
				14);

		if (ScreenResolution.isTablet(context)) {
			float sw = context.getResources().getDimension(R.dimen.tab_sw);
			Log.e("test", "sw: " + sw);
			// Any width up to 720 takes this empty branch, so those tablets keep the default
			// values.
			if (sw <= 600 || sw <= 720) {
			} else if (sw <= 800) {
				// Truncates toward zero, e.g. -28 * 1.4 = -39.2 becomes -39.
				pxMarginTop = (int) (pxMarginTop * 1.4);
				pxPaddingBottom = 0;
			} else if (sw <= 1200) {
				pxMarginTop = pxMarginTop / 2;
			} else {
				pxMarginTop = pxMarginTop * 2;
				pxPaddingBottom = pxPaddingBottom * 2;
			}
		}

		adjustVideoView(pxVideoHeight, pxMarginTop, pxPaddingBottom);
		setTitleAndTranscriptVisibility(View.VISIBLE);
	}

	public void orientationChange2Landscape() {
		Display display = context.getWindowManager().getDefaultDisplay();
		context.getMediaController_2().initThumb(display.getWidth());

		int currentPosition = context.getVideoView().getCurrentPosition();
		if (currentPosition != 0 && !context.getPlayer().isPlaying()) {
			updateTranscriptAndThumb(currentPosition);
		} else if (context.getPlayer().isPlaying()) {
			RelativeLayout lController = (RelativeLayout) context
					.findViewById(R.id.lController);
			lController.setVisibility(View.INVISIBLE);
		}

		// Leaves 14 dip for the controller, doubled on tablets, e.g. 28 px at density 2.0, or 56
		// px on a tablet.
		int pxController = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources()
						.getDisplayMetrics());
		if (ScreenResolution.isTablet(context)) {
			pxController = pxController * 2;
		}

		// For a display 1080 px high and a 56 px controller, the video is 1024 px tall.
		int pxVideoHeight = display.getHeight() - pxController;
		int pxMarginTop = 0;

		adjustVideoView(pxVideoHeight, pxMarginTop, 0);
		setTitleAndTranscriptVisibility(View.GONE);
	}

	/*
	 * pxVideoHeight: the video height
	 * 
	 * pxMarginTop: the top of the video view
	 */
	private void adjustVideoView(int pxVideoHeight, int pxMarginTop,
			int pxPaddingBottom) {

		// A new LayoutParams replaces any earlier rules, so only the width, height and top margin
		// set here stay in force.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, pxVideoHeight);

		lp.setMargins(0, pxMarginTop, 0, 0);

		RelativeLayout lVideo = (RelativeLayout) context
				.findViewById(R.id.lVideo);
		lVideo.setPadding(0, 0, 0, pxPaddingBottom);

		lVideo.setLayoutParams(lp);
		lVideo.postInvalidate();
	}

	/**
	 * Only the transcript list changes visibility; GONE in landscape lets the video take its
	 * space.
	 */
	private void setTitleAndTranscriptVisibility(int type) {
		((ListView) context.findViewById(android.R.id.list))
				.setVisibility(type);
		((ListView) context.findViewById(android.R.id.list)).postInvalidate();
	}

	private void updateTranscriptAndThumb(int currentPosition) {
		int highlightPosition = MediaTranscriptHighlighter
				.getHighlightPosition(context, currentPosition);
		ProgressBar timeline = (ProgressBar) context
				.findViewById(R.id.pbController);
		// The timeline gets the video position in the same units as getCurrentPosition, not a
		// percentage.
		timeline.setProgress(currentPosition);
		// A negative position means no transcript row matches, so the list is left as it is.
		if (highlightPosition >= 0) {
			ViewAdapter<?> viewAdapter = (ViewAdapter<?>) context
					.getListAdapter();
			// Redraws the rows so the highlighted line is shown before scrolling to it; the scroll
			// still skips while the user is dragging.
			viewAdapter.notifyDataSetChanged();
			context.getScrollController().scrollToHighlight(highlightPosition);
			context.getMediaController_2().showThumb();
		}
	}

}
