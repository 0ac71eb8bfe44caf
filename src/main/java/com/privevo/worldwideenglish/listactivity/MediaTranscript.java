package com.privevo.worldwideenglish.listactivity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.listview.ScrollController;
import com.privevo.worldwideenglish.orientation.OrientationController;
import com.privevo.worldwideenglish.playerinfo.MediaTranscriptPlayerInfo;
import com.privevo.worldwideenglish.widget.MediaController_2;

/**
 * Base of the transcript screens: the lesson's media plays in the video area (the video view,
 * with the screen's image over it), the controller's timeline follows it, and the transcript list
 * highlights the line being spoken. The screen handles its orientation changes itself (see the
 * manifest).
 */
public abstract class MediaTranscript extends ListBase {
	protected Drawable startImage = null;
	protected Drawable pauseImage = null;
	private MediaController_2 mediaController = null;
	private ScrollController scrollController = null;
	private OrientationController orientationController = null;
	private MediaTranscriptPlayerInfo playerInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_transcript_list);
		mediaController = new MediaController_2(this);
		scrollController = new ScrollController(this);
		orientationController = new OrientationController(this);
		playerInfo = new MediaTranscriptPlayerInfo(this);
		setOrientation(getResources().getConfiguration());
	}

	@Override
	protected void onPause() {
		super.onPause();
		playerInfo.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setOrientation(newConfig);
	}

	private void setOrientation(Configuration config) {
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			orientationController.orientationChange2Landscape();
		} else {
			orientationController.orientationChange2Portreit();
		}
	}

	public String getModulePath() {
		return NavigationMenuUtils.getActivityModulePath(getIntent().getExtras());
	}

	/**
	 * The lesson's media file: a video, or an audio file that plays in the video view too.
	 */
	public abstract String getVideoPath();

	/**
	 * Shown over the video view while the media plays; null shows the video.
	 */
	public abstract Drawable getPlayImage();

	public abstract Drawable getStartImage();

	public abstract Drawable getPauseImage();

	public VideoView getVideoView() {
		return (VideoView) findViewById(R.id.vvVideo);
	}

	/**
	 * The video view as the player that the controller follows.
	 */
	public MediaController.MediaPlayerControl getPlayer() {
		return getVideoView();
	}

	public MediaTranscriptPlayerInfo getPlayerInfo() {
		return playerInfo;
	}

	public MediaController_2 getMediaController_2() {
		return mediaController;
	}

	public ScrollController getScrollController() {
		return scrollController;
	}
}
