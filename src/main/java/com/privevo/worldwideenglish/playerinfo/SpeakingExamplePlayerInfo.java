package com.privevo.worldwideenglish.playerinfo;

import com.privevo.worldwideenglish.listactivity.Speaking;

public class SpeakingExamplePlayerInfo {
	private Speaking context;

	public SpeakingExamplePlayerInfo(Speaking context) {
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
}
