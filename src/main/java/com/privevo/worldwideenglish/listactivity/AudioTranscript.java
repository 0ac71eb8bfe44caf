package com.privevo.worldwideenglish.listactivity;

import android.graphics.drawable.Drawable;

public class AudioTranscript extends MediaTranscript {

	@Override
	public String getVideoPath() {
		return getModulePath() + "audio.mp3";
	}

	@Override
	public Drawable getPlayImage() {
		return null;
	}

	@Override
	public Drawable getStartImage() {
		return null;
	}

	@Override
	public Drawable getPauseImage() {
		return null;
	}
}
