/*
 * Shows and clears status-bar notifications for a module download. A progress notification always
 * uses id 0 and is marked ongoing, while the success or failure notification uses the hash of the
 * current download's first value and cancels itself when tapped. The module name and that id both
 * come from NavigationMenuUtils.getCurrentDownload, so the result must be shown or cancelled while
 * the same download is current. Every public method builds a RemoteViews layout and passes it to
 * displayNotification, which posts it through the NotificationManager.
 */
package com.privevo.worldwideenglish.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;

public class DownloadingNotifier {
	public static void displayDownloadResultNotification(Context context,
			boolean isSuccess) {
		int icon = 0;
		if (isSuccess)
			icon = R.drawable.menu2_notification_success;
		else
			icon = R.drawable.menu2_notification_fail;
		// The second value of the current download is the name shown in the text and titles.
		String downloadModuleName = NavigationMenuUtils
				.getCurrentDownload().second;
		String tickerText = "";
		if (isSuccess)
			tickerText = String.format(context.getApplicationContext()
					.getString(R.string.menu2_download_success_module),
					downloadModuleName);
		else
			tickerText = String.format(context.getApplicationContext()
					.getString(R.string.menu2_download_failed_module),
					downloadModuleName);
		int flags = Notification.FLAG_AUTO_CANCEL;
		// An empty Intent with request code 0 gives the notification a content intent to hold.
		PendingIntent contentIntent = PendingIntent.getActivity(
				context.getApplicationContext(), 0, new Intent(), 0);

		RemoteViews contentView = null;
		if (isSuccess)
			contentView = getDownloadSuccessView(
					context.getApplicationContext(), downloadModuleName);
		else
			contentView = getDownloadFailedView(
					context.getApplicationContext(), downloadModuleName);
		// The same hash is used again in cancelResultNotification, so both find the same
		// notification for one download.
		int id = NavigationMenuUtils.getCurrentDownload().first
				.hashCode();
		displayNotification(context.getApplicationContext(), icon, tickerText,
				flags, contentIntent, contentView, id);
	}

	public static void displayDownloadNotification(Context context,
			int progress) {
		// Clears any earlier result notification before progress is shown, so a new download does
		// not sit beside an old success or failure.
		cancelResultNotification(context.getApplicationContext());
		int icon = R.drawable.menu2_notification_anim;
		String downloadModuleName = NavigationMenuUtils
				.getCurrentDownload().second;
		String tickerText = null;
		// Ticker text is only set at 0 %, so later progress updates replace the view without
		// repeating the ticker.
		if (progress == 0)
			tickerText = String.format(
					context.getApplicationContext().getString(
							R.string.menu2_download_module),
					downloadModuleName);
		// Ongoing, so the user cannot swipe it away; cancelDownloadNotification removes it.
		int flags = Notification.FLAG_ONGOING_EVENT;
		PendingIntent contentIntent = PendingIntent.getActivity(
				context.getApplicationContext(), 0, new Intent(), 0);
		RemoteViews contentView = getDownloadNotificationView(
				context.getApplicationContext(), progress, downloadModuleName);
		displayNotification(context.getApplicationContext(), icon, tickerText,
				flags, contentIntent, contentView, 0);
	}

	public static void cancelDownloadNotification(Context context) {
		// Id 0 matches the id displayDownloadNotification posts under.
		cancelNotification(context.getApplicationContext(), 0);
	}

	public static void cancelResultNotification(Context context) {
		int id = NavigationMenuUtils.getCurrentDownload().first
				.hashCode();
		cancelNotification(context.getApplicationContext(), id);
	}

	private static RemoteViews getDownloadNotificationView(Context context,
			int progress, String downloadModuleName) {
		RemoteViews contentView = new RemoteViews(context
				.getApplicationContext().getPackageName(),
				R.layout.download_progress);
		// The bar's maximum is 100, so progress is read as a percentage in the range 0 to 100.
		contentView.setProgressBar(R.id.pbController, 100, progress, false);
		contentView.setTextViewText(R.id.tvTitle, downloadModuleName);
		String progressNotification = String.format(context
				.getApplicationContext().getString(
						R.string.menu2_download_progress), progress);
		contentView.setTextViewText(R.id.tvProgress, progressNotification);
		return contentView;
	}

	private static RemoteViews getDownloadSuccessView(Context context,
			String downloadModuleName) {
		RemoteViews contentView = new RemoteViews(context
				.getApplicationContext().getPackageName(),
				R.layout.download_result);
		contentView.setTextViewText(R.id.tvTitle, downloadModuleName);
		contentView.setTextViewText(R.id.tvResult, context
				.getApplicationContext()
				.getString(R.string.menu2_download_success));
		return contentView;
	}

	private static RemoteViews getDownloadFailedView(Context context,
			String downloadModuleName) {
		RemoteViews contentView = new RemoteViews(context
				.getApplicationContext().getPackageName(),
				R.layout.download_result);
		contentView.setTextViewText(R.id.tvTitle, downloadModuleName);
		contentView.setTextViewText(R.id.tvResult, context
				.getApplicationContext()
				.getString(R.string.menu2_download_failed));
		return contentView;
	}

	private static void displayNotification(Context context, int icon,
			String tickerText, int flags, PendingIntent contentIntent,
			RemoteViews contentView, int id) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = icon;
		// A null ticker leaves the field unset, so no ticker text scrolls by for that update.
		if (tickerText != null) {
			notification.tickerText = tickerText;
		}
		notification.flags = flags;
		notification.contentIntent = contentIntent;
		notification.contentView = contentView;

		// Posting with an id that is already shown replaces that notification, which is how each
		// progress update changes the bar.
		mNotificationManager.notify(id, notification);
	}

	private static void cancelNotification(Context context, int id) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(id);
	}

}
