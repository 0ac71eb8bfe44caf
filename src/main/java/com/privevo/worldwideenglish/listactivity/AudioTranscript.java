package com.privevo.worldwideenglish.listactivity;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.common.DrawableReader;
import com.privevo.worldwideenglish.task.MediaTranscriptLoader;

/**
 * Transcript screen for a module's audio. The lesson's startimage.jpg is its play image, shown
 * while the audio plays; the start image lays tap_watch over it.
 */
public class AudioTranscript extends MediaTranscript {
	private Drawable playImage = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MediaTranscriptLoader task = new MediaTranscriptLoader(this);
		task.execute(new String[]{getModulePath()});
	}

	@Override
	public String getVideoPath() {
		return getModulePath() + "audio.mp3";
	}

	@Override
	public Drawable getPlayImage() {
		if (playImage == null) {
			playImage = DrawableReader.getDrawable(getModulePath(), "startimage.jpg");
		}
		return playImage;
	}

	@Override
	public Drawable getStartImage() {
		if (startImage == null) {
			Drawable drawables[] = new Drawable[]{DrawableReader.getDrawable(getModulePath(), "startimage.jpg"), getResources().getDrawable(R.drawable.tap_watch)};
			startImage = new LayerDrawable(drawables);
		}
		return startImage;
	}

	@Override
	public Drawable getPauseImage() {
		if (pauseImage == null) {
			pauseImage = getResources().getDrawable(R.drawable.pause_button);
		}
		return pauseImage;
	}
}
