package com.privevo.worldwideenglish.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.listactivity.Speaking;

/**
 * Opens a speaking lesson: the learner picks the example dialogue or their own speaking, and
 * Speaking opens in that mode on the lesson's folder.
 */
public class SpeakingStart extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speaking_start);
	}

	public void onModeExample(View v) {
		startSpeaking(false);
	}

	public void onModeYours(View v) {
		startSpeaking(true);
	}

	private void startSpeaking(boolean isModeYours) {
		Intent intent = new Intent(this, Speaking.class);
		intent.putExtra("speakingMode", isModeYours);
		intent.putExtra("speakingModule", NavigationMenuUtils.getActivityModulePath(getIntent().getExtras()));
		startActivity(intent);
	}
}
