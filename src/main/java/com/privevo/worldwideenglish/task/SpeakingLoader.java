package com.privevo.worldwideenglish.task;

import android.os.AsyncTask;

import com.privevo.worldwideenglish.listactivity.Speaking;

public class SpeakingLoader extends AsyncTask<String, Void, Object> {
	private Speaking context;

	public SpeakingLoader(Speaking context) {
		super();
		this.context = context;
	}

	@Override
	protected Object doInBackground(String... params) {
		return null;
	}
}
