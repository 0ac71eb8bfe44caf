/*
 * Asks whether to refresh one item's data and names the item in the message. Refresh hands the
 * item's id and name to the host's addDownloadData and then closes the dialog, while Cancel only
 * closes it.
 */
package com.privevo.worldwideenglish.widget;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.listactivity.NavigationMenu2;

public class RefreshDialog {
	private AlertDialog dialog;
	private NavigationMenu2 context = null;
	private String itemId = null;
	private String itemName = null;

	public RefreshDialog(NavigationMenu2 c, String itemId,String itemName) {
		context = c;
		this.itemId = itemId;
		this.itemName = itemName;
	}

	public void showDialog() {
		final View dialogView = LayoutInflater.from(context).inflate(
				R.layout.refresh_data_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources()
				.getString(R.string.refresh_title));
		// refresh_message is a format pattern, and its placeholder receives itemName.
		builder.setMessage(String.format(context.getResources().getString(R.string.refresh_message),itemName));
		builder.setView(dialogView);

		Button btnRefresh = (Button) dialogView.findViewById(R.id.btnRefresh);
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// addDownloadData runs before dismiss, so the dialog stays open until that call
				// returns.
				context.addDownloadData(itemId,itemName);
				dialog.dismiss();
			}
		});
		Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		dialog.show();
	}
}
