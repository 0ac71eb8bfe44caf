package com.privevo.worldwideenglish.playerinfo;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.listactivity.MediaTranscript;
import com.privevo.worldwideenglish.task.MediaTranscriptHighlighter;
import com.privevo.worldwideenglish.viewinfo.ViewAdapter;

/**
 * Plays and pauses the transcript screen's media on a tap on the video area. While it plays, a
 * MediaTranscriptHighlighter runs and reports to onUpdate; it is cancelled when playback pauses
 * or completes, or the screen is left.
 */
public class MediaTranscriptPlayerInfo implements View.OnClickListener, MediaPlayer.OnCompletionListener {
	private MediaTranscript context;
	private MediaTranscriptHighlighter highlighter = null;

	public MediaTranscriptPlayerInfo(MediaTranscript context) {
		this.context = context;
		context.getVideoView().setVideoPath(context.getVideoPath());
		context.getVideoView().setOnCompletionListener(this);
		context.findViewById(R.id.lVideo).setOnClickListener(this);
		showImage(context.getStartImage());
	}

	/**
	 * A tap on the video area: plays, or pauses what plays.
	 */
	@Override
	public void onClick(View v) {
		if (highlighter != null) {
			onPause();
			return;
		}
		showImage(context.getPlayImage());
		context.getPlayer().start();
		// In landscape the controller hides while playing.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			context.findViewById(R.id.lController).setVisibility(View.INVISIBLE);
		}
		highlighter = new MediaTranscriptHighlighter(context);
		// It loops until cancelled. From API 11 execute() runs tasks one at a time, so it gets a
		// thread of the pool, leaving execute() to the others (ScrollControllerEnsureVisible).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			highlighter.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			highlighter.execute();
		}
	}

	/**
	 * Pauses playback, if it plays, and shows the pause image.
	 */
	public void onPause() {
		if (highlighter != null) {
			context.getPlayer().pause();
			stop(context.getPauseImage());
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stop(context.getStartImage());
	}

	/**
	 * From the highlighter: the timeline and thumb follow the position; a line newly reached
	 * (highlightPosition not null) is redrawn highlighted and scrolled to.
	 */
	public void onUpdate(Integer highlightPosition) {
		ProgressBar timeline = (ProgressBar) context.findViewById(R.id.pbController);
		int duration = context.getPlayer().getDuration();
		if (duration > 0) {
			timeline.setMax(duration);
		}
		timeline.setProgress(context.getVideoView().getCurrentPosition());
		context.getMediaController_2().showThumb();
		if (highlightPosition != null) {
			((ViewAdapter<?>) context.getListAdapter()).notifyDataSetChanged();
			context.getScrollController().scrollToHighlight(highlightPosition);
		}
	}

	private void stop(Drawable image) {
		if (highlighter != null) {
			highlighter.cancel(true);
			highlighter = null;
		}
		showImage(image);
		context.findViewById(R.id.lController).setVisibility(View.VISIBLE);
	}

	private void showImage(Drawable image) {
		((ImageView) context.findViewById(R.id.ivVideoImage)).setImageDrawable(image);
	}
}
