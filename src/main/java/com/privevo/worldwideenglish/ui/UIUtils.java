package com.privevo.worldwideenglish.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class UIUtils {

	/**
	 * An alert with a title, a message and an OK button that closes it.
	 */
	public static void setAlertWindow(String title, String message, Context context) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static void dismissProgressDialog(ProgressDialog progressDialog) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
