package com.privevo.worldwideenglish.playerinfo;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ToggleButton;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.data.SpeakingBubbleData;
import com.privevo.worldwideenglish.listactivity.Speaking;
import com.privevo.worldwideenglish.player.SpeakingRecorder;

import java.io.File;

/**
 * The learner's own speaking: the other speakers' lines play; at a "You" line the record bar
 * shows the line's prompt and waits until the learner keeps a recording of it. The end of the
 * run shows the start over / replay bar. A replay plays the dialogue as far as the run got, with
 * the learner's recordings in place of the "You" lines.
 */
public class SpeakingPlayerInfo extends SpeakingPlayerInfoBase {
	/**
	 * The furthest line the learner's run has reached, -1 for none.
	 */
	private int lastIndex = -1;
	private boolean isReplay = false;
	private SpeakingRecorder recorder = null;
	private MediaPlayer yoursPlayer = null;
	private Handler handler = new Handler();
	/**
	 * Shows the recording's amplitude ten times a second while it records.
	 */
	private Runnable showAmplitude = new Runnable() {
		@Override
		public void run() {
			context.showRecordAmplitude(recorder.getMaxAmplitude());
			handler.postDelayed(this, 100);
		}
	};

	public SpeakingPlayerInfo(Speaking context) {
		super(context);
	}

	@Override
	protected boolean isYours() {
		return true;
	}

	@Override
	protected int getEnd() {
		return isReplay ? lastIndex + 1 : super.getEnd();
	}

	@Override
	protected void playLine(SpeakingBubbleData bubble) {
		if (!isReplay) {
			lastIndex = index;
		}
		if (!bubble.name.equalsIgnoreCase("You")) {
			play(bubble.audioPath);
		} else if (isReplay) {
			play(getRecordingPath());
		} else {
			context.showRecordBar();
			context.showRecordExample(bubble);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		stopYours();
		context.showStartOverReplayRecordBar();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopYours();
	}

	/**
	 * Back in this mode: an ended run shows its end again, a run waiting on a "You" line its
	 * record bar.
	 */
	@Override
	public void onSwitch() {
		if (isExpired()) {
			onStop();
			return;
		}
		super.onSwitch();
		if (!isReplay && getBubble().name.equalsIgnoreCase("You")) {
			playLine(getBubble());
		} else {
			context.showPlayerBar();
		}
	}

	/**
	 * Start over: forgets how far the last run got, so that Replay covers the new run only.
	 */
	public void setLastIndex() {
		lastIndex = -1;
	}

	public void setIsReplay(boolean isReplay) {
		this.isReplay = isReplay;
	}

	/**
	 * The Yours button plays the recording of the current line, or stops it.
	 */
	public void onSoundYours() {
		ToggleButton btnSoundYours = (ToggleButton) context.findViewById(R.id.btnSoundYours);
		boolean isPlay = btnSoundYours.isChecked();
		stopYours();
		if (isPlay) {
			yoursPlayer = prepare(getRecordingPath(), new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopYours();
				}
			});
			if (yoursPlayer != null) {
				btnSoundYours.setChecked(true);
				yoursPlayer.start();
			}
		}
	}

	public void onRecord() {
		stopYours();
		recorder = new SpeakingRecorder(getRecordingPath());
		recorder.start();
		handler.post(showAmplitude);
	}

	public void onCrossRecord() {
		stopYours();
		new File(getRecordingPath()).delete();
	}

	public void onTickRecord() {
		stopYours();
		context.showPlayerBar();
		next();
	}

	/**
	 * Stops the recording and the playback of it.
	 */
	private void stopYours() {
		if (recorder != null) {
			handler.removeCallbacks(showAmplitude);
			recorder.stop();
			recorder = null;
			context.showRecordAmplitude(0);
		}
		if (yoursPlayer != null) {
			yoursPlayer.release();
			yoursPlayer = null;
		}
		((ToggleButton) context.findViewById(R.id.btnSoundYours)).setChecked(false);
	}

	/**
	 * The learner's recording of the current line, in the app's cache.
	 */
	private String getRecordingPath() {
		return new File(context.getCacheDir(), "speaking" + index + ".wav").getPath();
	}
}
