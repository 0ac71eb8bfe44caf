package com.privevo.worldwideenglish.player;

import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

public class TextSelectPlayer {

	public ToggleButton createPlayButton(Context context, String path, View.OnClickListener listener) {
		ToggleButton button = new ToggleButton(context);
		button.setOnClickListener(listener);
		return button;
	}

	public void switchPlayer(Context context) {
	}
}
