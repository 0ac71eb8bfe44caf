package com.privevo.worldwideenglish.task;

import android.os.AsyncTask;

import com.privevo.worldwideenglish.listactivity.SlideBall;

public class SlideBallLoader extends AsyncTask<String, Void, Object> {
	private SlideBall context;

	public SlideBallLoader(SlideBall context) {
		super();
		this.context = context;
	}

	@Override
	protected Object doInBackground(String... params) {
		return null;
	}
}
