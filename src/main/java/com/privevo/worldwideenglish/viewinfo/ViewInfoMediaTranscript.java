/*
 * Models one transcript line: a speaker name, an HTML sentence and a timeout. getView inflates a
 * fresh row on every call and ignores convertView. Because highlight() only sets a flag that
 * getView reads, the row must be rebuilt before the white highlight text replaces the gray.
 */
package com.privevo.worldwideenglish.viewinfo;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privevo.worldwideenglish.R;

public class ViewInfoMediaTranscript extends ViewInfo {
	
	private String name;
	private String sentence;
	/**
	 * The timeout is only stored here and returned by getTimeout.
	 */
	private int timeout;
	private boolean highlight = false;

	public ViewInfoMediaTranscript(String name, String sentence, int timeout) {
		this.name = name;
		this.sentence = sentence;
		this.timeout = timeout;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View v = inflater.inflate(R.layout.media_transcript, null);
		TextView tvSentence = (TextView) v.findViewById(R.id.tvSentence);
		tvSentence.setText(Html.fromHtml(sentence));
		tvSentence.setTextColor(highlight ? Color.WHITE : Color.GRAY);

		TextView tvName = (TextView) v.findViewById(R.id.tvName);
		// An empty name hides the name view entirely; the name must not be null.
		if (name.length() == 0) {
			tvName.setVisibility(View.GONE);
		} else {
			tvName.setText(name);
			tvName.setTextColor(!highlight ? Color.GRAY : Color.WHITE);
		}
		return v;
	}

	public int getTimeout() {
		return timeout;
	}

	public void highlight(boolean isHighlight) {
		this.highlight = isHighlight;
	}

	
}
