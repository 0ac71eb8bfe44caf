package com.privevo.worldwideenglish.playerinfo;

import android.media.MediaPlayer;
import android.widget.ToggleButton;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.data.SpeakingBubbleData;
import com.privevo.worldwideenglish.data.SpeakingData;
import com.privevo.worldwideenglish.listactivity.Speaking;
import com.privevo.worldwideenglish.viewinfo.ViewAdapter;
import com.privevo.worldwideenglish.viewinfo.ViewInfoSpeaking;

import java.util.ArrayList;

/**
 * What both speaking players share. A run goes through the dialogue's lines from the first: each
 * bubble appears highlighted while its line plays and the list scrolls to it. The switch button
 * pauses and resumes, and the end of a run marks the mode expired. A subclass says which mode it
 * is and how a line plays.
 */
public abstract class SpeakingPlayerInfoBase implements MediaPlayer.OnCompletionListener {
	protected Speaking context;
	/**
	 * The line being played, the number of lines once a run has ended.
	 */
	protected int index = 0;
	protected boolean isPaused = false;
	private MediaPlayer player = null;

	public SpeakingPlayerInfoBase(Speaking context) {
		this.context = context;
	}

	protected abstract boolean isYours();

	/**
	 * Plays the line (play) or waits on it; either way the line ends with next().
	 */
	protected abstract void playLine(SpeakingBubbleData bubble);

	/**
	 * How many lines a run goes through.
	 */
	protected int getEnd() {
		return getRows().size();
	}

	public void onStart() {
		stopPlayer();
		setExpired(false);
		index = 0;
		context.showPlayerBar();
		context.resetScroll();
		showLine();
	}

	public void onStop() {
		stopPlayer();
		cleanHighlight();
		setSwitchButton();
	}

	public void onPause() {
		isPaused = true;
		if (player != null) {
			player.pause();
		}
		setSwitchButton();
	}

	/**
	 * Resumes the run where onPause left it.
	 */
	public void onSwitch() {
		isPaused = false;
		if (player != null) {
			player.start();
		}
		setSwitchButton();
	}

	/**
	 * The switch button: a run that has ended starts again, else it pauses or resumes.
	 */
	public void switchPlayer() {
		if (isExpired()) {
			onStart();
		} else if (isPaused) {
			onSwitch();
		} else {
			onPause();
		}
	}

	public void cleanHighlight() {
		highlight(-1);
	}

	/**
	 * Shows the dialogue as this mode has it: the lines reached, the current one highlighted
	 * unless the run has ended.
	 */
	public void setSelection() {
		SpeakingData.setState(isYours(), index, false);
		highlight(isExpired() ? -1 : index);
		context.setSelection(index);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stopPlayer();
		next();
	}

	protected void next() {
		index++;
		showLine();
	}

	/**
	 * Plays the file; the end of it goes on to the next line. A file that can't be played is
	 * skipped.
	 */
	protected void play(String path) {
		player = prepare(path, this);
		if (player == null) {
			next();
		} else {
			player.start();
		}
	}

	/**
	 * A player prepared on the file, or null if it can't be played.
	 */
	protected static MediaPlayer prepare(String path, MediaPlayer.OnCompletionListener listener) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.release();
			return null;
		}
		mediaPlayer.setOnCompletionListener(listener);
		return mediaPlayer;
	}

	protected SpeakingBubbleData getBubble() {
		return getRows().get(index).getSpeakingBubbleData();
	}

	protected boolean isExpired() {
		return isYours() ? SpeakingData.getSpeakingYoursExpired(context.getModulePath())
				: SpeakingData.getSpeakingExampleExpired(context.getModulePath());
	}

	/**
	 * The line at index appears highlighted, the list scrolls to it and it plays. Past the end
	 * the run expires.
	 */
	private void showLine() {
		if (index >= getEnd()) {
			setExpired(true);
			onStop();
			return;
		}
		isPaused = false;
		setSwitchButton();
		SpeakingData.setState(isYours(), index, true);
		highlight(index);
		context.scrollTo(index);
		playLine(getBubble());
	}

	private void setExpired(boolean isExpired) {
		if (isYours()) {
			SpeakingData.setSpeakingYoursExpiredMode(context.getModulePath(), isExpired);
		} else {
			SpeakingData.setSpeakingExampleExpiredMode(context.getModulePath(), isExpired);
		}
	}

	private void stopPlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * Highlights the row at position only; -1 highlights none.
	 */
	private void highlight(int position) {
		ArrayList<ViewInfoSpeaking> rows = getRows();
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).highlight(i == position);
		}
		((ViewAdapter<?>) context.getListAdapter()).notifyDataSetChanged();
	}

	/**
	 * The button shows Play (checked) while the run is paused or has ended, Pause while it plays.
	 */
	private void setSwitchButton() {
		((ToggleButton) context.findViewById(R.id.btnSwitchPlayer)).setChecked(isPaused || isExpired());
	}

	@SuppressWarnings("unchecked")
	private ArrayList<ViewInfoSpeaking> getRows() {
		return ((ViewAdapter<ViewInfoSpeaking>) context.getListAdapter()).getViews();
	}
}
