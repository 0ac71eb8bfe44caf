package com.privevo.worldwideenglish.task;

import android.os.AsyncTask;

import com.privevo.worldwideenglish.listactivity.TextSelect;

public class TextSelectLoader extends AsyncTask<String, Void, Object> {
	private TextSelect context;

	public TextSelectLoader(TextSelect context) {
		super();
		this.context = context;
	}

	@Override
	protected Object doInBackground(String... params) {
		return null;
	}
}
