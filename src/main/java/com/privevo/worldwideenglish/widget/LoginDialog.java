/*
 * Shows a login form prefilled with the saved user name and password, saves whatever is entered,
 * and starts a WebServiceConnector with those two values. While the request runs, both buttons and
 * back-key cancelling are disabled and a progress bar shows. onLoginResponse turns them back on
 * and, when the reply lists any activities, marks each as available online and refreshes the host
 * list. showDialog must run before login, setEnabled or onLoginResponse, because each of them
 * works through the dialog it creates.
 */
package com.privevo.worldwideenglish.widget;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.data.ApplicationData;
import com.privevo.worldwideenglish.data.LessonData;
import com.privevo.worldwideenglish.data.LoginData;
import com.privevo.worldwideenglish.listactivity.NavigationMenuBase;
import com.privevo.worldwideenglish.task.WebServiceConnector;
import com.privevo.worldwideenglish.viewinfo.ViewAdapter;

public class LoginDialog {
	private AlertDialog dialog;
	private NavigationMenuBase context = null;

	/**
	 * The host activity supplies inflation, resources, toasts and the list adapter that is
	 * refreshed after a successful login.
	 */
	public LoginDialog(NavigationMenuBase c) {
		context = c;
	}

	public void showDialog() {
		final View dialogView = LayoutInflater.from(context).inflate(
				R.layout.login_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(dialogView);
		final EditText username = (EditText) dialogView
				.findViewById(R.id.username);
		username.setText(ApplicationData.getAppDataString("userName", ""));
		final EditText password = (EditText) dialogView
				.findViewById(R.id.password);
		password.setText(ApplicationData.getAppDataString("password", ""));
		password.setImeActionLabel(
				context.getResources().getString(R.string.login_title),
				KeyEvent.KEYCODE_ENTER);
		// Any editor action on the password field submits the form, including the Enter action
		// labelled with the login title; returning false lets the field's default handling run as
		// well.
		password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				login(dialogView);
				return false;
			}
		});

		Button btnLoginOK = (Button) dialogView
				.findViewById(R.id.btnLoginOK);
		btnLoginOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login(dialogView);
			}
		});
		Button btnLoginCancel = (Button) dialogView
				.findViewById(R.id.btnLoginCancel);
		btnLoginCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		// Keeps the keyboard hidden when the dialog opens, and pans the window instead of resizing
		// it when the keyboard does appear.
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		dialog.show();
	}

	/**
	 * The controls are disabled first, so a second tap cannot start another request; both values
	 * are stored before sending, so they are prefilled next time whether or not the login
	 * succeeds.
	 */
	public void login(View dialogView) {
		setEnabled(false);
		final EditText username = (EditText) dialogView
				.findViewById(R.id.username);
		String strUsername = username.getText().toString();
		ApplicationData.setAppDataString("userName", strUsername);
		final EditText password = (EditText) dialogView
				.findViewById(R.id.password);
		String strPassword = password.getText().toString();
		ApplicationData.setAppDataString("password", strPassword);
		WebServiceConnector taskWebServiceUserActivitiesConnector = new WebServiceConnector(
				this);
		taskWebServiceUserActivitiesConnector.execute(strUsername,
				strPassword);
	}

	public void setEnabled(boolean isEnable) {
		Button btnLoginOK = (Button) dialog.findViewById(R.id.btnLoginOK);
		btnLoginOK.setEnabled(isEnable);
		Button btnLoginCancel = (Button) dialog
				.findViewById(R.id.btnLoginCancel);
		btnLoginCancel.setEnabled(isEnable);
		// Also stops the back key from dismissing the dialog while a request is pending.
		dialog.setCancelable(isEnable);
		ProgressBar pLogin = (ProgressBar) dialog.findViewById(R.id.pLogin);
		pLogin.setVisibility(isEnable ? View.INVISIBLE : View.VISIBLE);
	}

	public void onLoginResponse(LoginData loginResponse) {
		try {
			// A null reply, or one whose activity list is empty, counts as a failure.
			boolean isFail = true;
			if (loginResponse != null
					&& loginResponse.getActivityDetails().size() != 0) {
				isFail = false;
			}
			// The controls are re-enabled on both outcomes, so after a failure the user can edit
			// the fields and retry.
			setEnabled(true);
			if (!isFail) {
				Toast.makeText(context, R.string.login_success, Toast.LENGTH_LONG).show();
				dialog.dismiss();
				// Each returned lesson's activity code is registered first; the adapter is
				// notified afterwards so the list redraws with all of them at once.
				for (LessonData l : loginResponse.getActivityDetails()) {
					NavigationMenuUtils
							.addOnlineAvailable(l.activityCode);
				}
				((ViewAdapter) context.getListAdapter()).notifyDataSetChanged();
			} else {
				Toast.makeText(context, R.string.login_failed, Toast.LENGTH_LONG).show();
			}
		} catch (Resources.NotFoundException nfe) {
			nfe.printStackTrace();
		}
	}
}
