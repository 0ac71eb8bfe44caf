package com.privevo.worldwideenglish.viewinfo;

import android.view.LayoutInflater;
import android.view.View;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.data.SpeakingBubbleData;
import com.privevo.worldwideenglish.data.SpeakingData;
import com.privevo.worldwideenglish.viewholder.ViewHolderSpeaking;
import com.privevo.worldwideenglish.viewholder.ViewHolderSpeakingFactory;

/**
 * Keeps its single inflated view and ignores convertView. The bubble is rebuilt only when needed.
 */
public class ViewInfoSpeaking extends ViewInfo {
	
	private SpeakingBubbleData speakingBubbleData = null;

	private boolean isHighlightChanged = false;	

	private boolean highlight = false;
	private ViewHolderSpeaking holder = null;
	private View v = null;

	public ViewInfoSpeaking(SpeakingBubbleData speakingBubbleData) {
		this.speakingBubbleData = speakingBubbleData;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View hView = v;
		if (hView == null) {
			v = inflater.inflate(R.layout.speaking, null);
		}
		// Rebuild the bubble only on first inflation or when the highlight state changed
		if (hView == null || isHighlightChanged) {
			ViewHolderSpeakingFactory.createViewHolder(v, speakingBubbleData, highlight, false);
		}
		isHighlightChanged = false;
		// Bubbles past the current index are INVISIBLE, not GONE, so they keep their space and the
		// list does not shift as lines appear.
		boolean visibility = SpeakingData.getCurrentIndex() >= speakingBubbleData.index;
		v.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);

		return v;
	}

	public void highlight(boolean highlight) {
		// XOR is true only when the new value differs from the current one; a change not yet
		// drawn stays pending.
		this.isHighlightChanged |= this.highlight ^ highlight;
		this.highlight = highlight;
	}

	public SpeakingBubbleData getSpeakingBubbleData() {
		return speakingBubbleData;
	}
}
