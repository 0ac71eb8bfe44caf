/*
 * Offers a choice between logging in and buying one item. Login opens a LoginDialog, and purchase
 * asks the application object to request a purchase of the item. Both buttons first check the
 * network, show a toast when there is no connection, and dismiss this dialog in every case.
 */
package com.privevo.worldwideenglish.widget;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.application.AmesVVApplication;
import com.privevo.worldwideenglish.common.Network;
import com.privevo.worldwideenglish.listactivity.NavigationMenu2;

public class LoginOrPurchaseDialog {
	private AlertDialog dialog;
	private NavigationMenu2 context = null;
	private String itemId = null;

	public LoginOrPurchaseDialog(NavigationMenu2 c, String itemId) {
		context = c;
		this.itemId = itemId;
	}

	public void showDialog() {
		final View dialogView = LayoutInflater.from(context).inflate(
				R.layout.login_or_purchase_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(
				R.string.login_or_purchase_title));
		builder.setMessage(context.getResources().getString(
				R.string.login_message));
		builder.setView(dialogView);

		Button btnLogin = (Button) dialogView.findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The login form is shown only with a connection; without one the user gets a
				// toast, and this dialog still closes.
				if (Network.isConnected(context)) {
					LoginDialog mLogin = new LoginDialog(context);
					mLogin.showDialog();
				} else {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.network_connection_unavailable),
							Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
			}
		});
		Button btnPurchase = (Button) dialogView.findViewById(R.id.btnPurchase);
		btnPurchase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The item id is lower-cased before the request, so it must not be null; for
				// example, "Unit1" is requested as "unit1".
				if (Network.isConnected(context)) {
					((AmesVVApplication) context.getApplication())
							.requestPurchase(itemId.toLowerCase());
				} else {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.network_connection_unavailable),
							Toast.LENGTH_LONG).show();
				}

				dialog.dismiss();
			}
		});
		dialog = builder.create();
		dialog.show();
	}
}
