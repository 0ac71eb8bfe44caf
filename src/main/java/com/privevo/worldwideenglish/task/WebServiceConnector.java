package com.privevo.worldwideenglish.task;

import android.os.AsyncTask;

import com.privevo.worldwideenglish.data.LoginData;
import com.privevo.worldwideenglish.widget.LoginDialog;

public class WebServiceConnector extends AsyncTask<String, Void, LoginData> {
	private LoginDialog context;

	public WebServiceConnector(LoginDialog context) {
		super();
		this.context = context;
	}

	@Override
	protected LoginData doInBackground(String... params) {
		return null;
	}

	@Override
	protected void onPostExecute(LoginData loginData) {
		context.onLoginResponse(loginData);
	}
}
