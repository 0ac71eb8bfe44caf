package com.privevo.worldwideenglish.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ToggleButton;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.common.TextSelectUtils;

import java.io.IOException;

/**
 * Plays one row's sound. Its button starts the sound and stops it; while the sound plays,
 * TextSelectUtils.isPlaying() holds, until the sound ends or the button stops it.
 */
public class TextSelectPlayer {
	private MediaPlayer mediaPlayer = null;
	private ToggleButton button = null;
	private String path;

	/**
	 * The row's button, made anew on each redraw: it shows stop while the sound plays, else play.
	 */
	public ToggleButton createPlayButton(Context context, String path, View.OnClickListener listener) {
		this.path = path;
		button = new ToggleButton(context);
		button.setTextOff(context.getString(R.string.text_select_play));
		button.setTextOn(context.getString(R.string.text_select_stop));
		button.setChecked(mediaPlayer != null);
		button.setOnClickListener(listener);
		return button;
	}

	/**
	 * Starts the sound when it is not playing, else stops it. A sound that cannot be read stays
	 * stopped.
	 */
	public void switchPlayer(Context context) {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					stop();
				}
			});
			try {
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
				mediaPlayer.start();
				TextSelectUtils.setPlaying(true);
				button.setChecked(true);
				return;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		stop();
	}

	private void stop() {
		mediaPlayer.release();
		mediaPlayer = null;
		TextSelectUtils.setPlaying(false);
		button.setChecked(false);
	}
}
