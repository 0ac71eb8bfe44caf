package com.privevo.worldwideenglish.player;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one sliding ball clip from storage. prepare is synchronous, so the clip's duration is known
 * before it plays; a clip that fails to prepare has duration 0.
 */
public class SlideBallPlayer {
	private MediaPlayer mediaPlayer = null;
	private String preparedPath = null;

	/**
	 * Releases the clip before, then prepares the one at path.
	 */
	public void prepare(Context context, String path) {
		stop();
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			preparedPath = path;
		} catch (IOException e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public int getDuration() {
		return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
	}

	/**
	 * Starts the clip at path, preparing it first unless it is the one prepared.
	 */
	public void play(Context context, String path) {
		if (!path.equals(preparedPath))
			prepare(context, path);
		if (mediaPlayer != null)
			mediaPlayer.start();
	}

	/**
	 * False once the clip has played to its end or been stopped.
	 */
	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			preparedPath = null;
		}
	}
}
