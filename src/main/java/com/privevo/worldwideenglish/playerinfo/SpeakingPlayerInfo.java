package com.privevo.worldwideenglish.playerinfo;

import com.privevo.worldwideenglish.listactivity.Speaking;

public class SpeakingPlayerInfo {
	private Speaking context;

	public SpeakingPlayerInfo(Speaking context) {
		this.context = context;
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onPause() {
	}

	public void switchPlayer() {
	}

	public void cleanHighlight() {
	}

	public void setSelection() {
	}

	public void onSwitch() {
	}

	public void setLastIndex() {
	}

	public void setIsReplay(boolean isReplay) {
	}

	public void onSoundYours() {
	}

	public void onRecord() {
	}

	public void onCrossRecord() {
	}

	public void onTickRecord() {
	}
}
