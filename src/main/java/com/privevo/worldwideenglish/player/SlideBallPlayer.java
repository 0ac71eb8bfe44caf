package com.privevo.worldwideenglish.player;

import android.content.Context;

public class SlideBallPlayer {

	public void prepare(Context context, String path) {
	}

	public int getDuration() {
		return 0;
	}

	public void play(Context context, String path) {
	}

	public boolean isPlaying() {
		return false;
	}

	public void stop() {
	}
}
