package com.privevo.worldwideenglish.listactivity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.VideoView;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.listview.ScrollController;

public abstract class MediaTranscript extends ListBase {
	protected Drawable startImage = null;
	protected Drawable pauseImage = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_transcript_list);
	}

	public String getModulePath() {
		return NavigationMenuUtils.getActivityModulePath(getIntent().getExtras());
	}

	public abstract String getVideoPath();

	public abstract Drawable getPlayImage();

	public abstract Drawable getStartImage();

	public abstract Drawable getPauseImage();

	public VideoView getVideoView() {
		return (VideoView) findViewById(R.id.vvVideo);
	}

	public VideoView getPlayer() {
		return getVideoView();
	}

	public MediaTranscript getPlayerInfo() {
		return this;
	}

	public void onUpdate(Integer highlightPosition) {
	}

	public MediaTranscript getMediaController_2() {
		return this;
	}

	public void initThumb(int width) {
	}

	public void showThumb() {
	}

	public ScrollController getScrollController() {
		return null;
	}
}
