/*
 * Shows the static help screen with a fixed title and layout, and keeps no state.
 */
package com.privevo.worldwideenglish.activity;

import android.app.Activity;
import android.os.Bundle;

import com.privevo.worldwideenglish.R;

/**
 * How to use the course.
 */
public class Help extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.help_title);
		setContentView(R.layout.help);
	}
}
