package com.privevo.worldwideenglish.listactivity;

import android.graphics.drawable.Drawable;

import com.privevo.worldwideenglish.common.DrawableReader;

/**
 * Transcript screen for a module's audio: the video screen with the audio file, whose
 * startimage.jpg stays in view as the play image while the audio plays.
 */
public class AudioTranscript extends VideoTranscript {
	private Drawable playImage = null;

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
}
