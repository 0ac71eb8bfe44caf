package com.privevo.worldwideenglish.playerinfo;

import com.privevo.worldwideenglish.data.SpeakingBubbleData;
import com.privevo.worldwideenglish.listactivity.Speaking;

/**
 * The example mode: every line of the dialogue plays its own audio in turn.
 */
public class SpeakingExamplePlayerInfo extends SpeakingPlayerInfoBase {

	public SpeakingExamplePlayerInfo(Speaking context) {
		super(context);
	}

	@Override
	protected boolean isYours() {
		return false;
	}

	@Override
	protected void playLine(SpeakingBubbleData bubble) {
		play(bubble.audioPath);
	}
}
