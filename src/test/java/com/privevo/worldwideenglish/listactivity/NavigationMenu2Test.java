/*
 * Tests module downloads from menu 2 against ContentServer, the local FTP server that the app is
 * pointed at. Before each test the server starts, the three module ids are marked online, and a
 * DownloadService built by Robolectric is bound so that the menu reaches it. After each test the
 * server stops and the online list and any queued downloads are emptied. Downloads advance only as
 * runDownloads steps the main looper, and results are read from the notifications' content views.
 */
package com.privevo.worldwideenglish.listactivity;

import static com.privevo.worldwideenglish.Host.next;
import static com.privevo.worldwideenglish.Host.rows;
import static com.privevo.worldwideenglish.Host.text;
import static com.privevo.worldwideenglish.common.NavigationMenuUtils.getMenu2State;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.privevo.worldwideenglish.ContentServer;
import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.api.NavigationMenuAPI;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class NavigationMenu2Test {
	/**
	 * The served tree under ContentServer's home folder; serve copies files of wwe101 from here
	 * into another id's folder.
	 */
	private static final File SERVED = new File("target/ftp/www root/WorldWideEnglish");
	private Application app;
	private DownloadService service;
	private NavigationMenu2 menu2;

	@Before
	public void openMenu2() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ContentServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (String id : new String[] {"wwe101", "wwe102", "wwe103"}) {
			NavigationMenuUtils.addOnlineAvailable(id);
		}
		service = Robolectric.buildService(DownloadService.class).create().get();
		// Hands the service's binder to any bindService call for DownloadService, since
		// Robolectric does not bind to services itself.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				service.onBind(null));
		NavigationMenu1 menu1 = Robolectric.buildActivity(NavigationMenu1.class).setup().get();
		// Clicks row 0 of menu 1 by position, with no view.
		rows(menu1).performItemClick(null, 0, 0);
		menu2 = next(menu1);
	}

	@After
	public void reset() {
		ContentServer.stop();
		NavigationMenuUtils.clearOnlineAvailableItems();
		while (NavigationMenuUtils.isDownloadingInProgress()) {
			NavigationMenuUtils.popDownloadData();
		}
	}

	@Test
	public void tappedModulesDownloadOneAfterTheOther() throws Exception {
		// wwe102 gets wwe101's module.xml and data.zip, so that both tapped modules have files to
		// download.
		serve("wwe102", "module.xml", "data.zip");
		tap(0);
		tap(1);
		// Both modules read 2, queued, before any download runs.
		assertEquals(2, getMenu2State("wwe101"));
		assertEquals(2, getMenu2State("wwe102"));
		// the first tap's startService and bindService (Robolectric lists both as started)
		assertEquals(2, shadowOf(app).getAllStartedServices().size());
		assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Robolectric does not run a started service, so the test calls onStartCommand itself with
		// start id 1.
		service.onStartCommand(null, 0, 1);

		Set<String> shown = runDownloads();
		// At some step, both the progress notification and row 0 were seen at 1%; the set's
		// contents serve as the failure message.
		assertTrue(shown.toString(), shown.contains("notification 1%") && shown.contains("row 1%"));
		// The service stops itself once the queue has run out.
		assertTrue(shadowOf(service).isStoppedBySelf());
		File zip = new File(SERVED, "wwe101/data.zip");
		// The data amount title is the zip size in megabytes rounded up, (length + 2^20 − 1) >>
		// 20; for example 1,572,864 bytes (1.5 MB) gives 2621439 >> 20 = 2.
		assertEquals(NavigationMenuAPI.getNavigationMenuData(null, "wwe101", "", "", "").getDataAmountTitle(),
				String.valueOf((zip.length() + (1 << 20) - 1) >> 20));
		for (String id : new String[] {"wwe101", "wwe102"}) {
			assertEquals(103, getMenu2State(id));
			assertEquals("Download complete", result(id));
			File module = new File(Environment.getExternalStorageDirectory(), "ames/" + id);
			assertTrue(new File(module, "module.xml").exists());
			assertTrue(new File(module, "menu3_banner.png").exists());
			// The zip is gone after unpacking, and each of its entries must exist in the module
			// folder; wwe102 is checked against wwe101's zip because it was served a copy of it.
			assertFalse(new File(module, "data.zip").exists());
			try (ZipFile data = new ZipFile(zip)) {
				for (ZipEntry entry : Collections.list(data.entries())) {
					assertTrue(entry.getName(), new File(module, entry.getName()).exists());
				}
			}
		}
	}

	@Test
	public void aFailedDownloadMakesTheModuleAvailableAgain() throws Exception {
		// wwe103 is served a module.xml but no data.zip, so its download fails and the state drops
		// back to 1, available.
		serve("wwe103", "module.xml");
		tap(2);
		service.onStartCommand(null, 0, 1);
		runDownloads();
		assertEquals(1, getMenu2State("wwe103"));
		assertEquals("Download failed", result("wwe103"));

		// With the server stopped, a download of wwe101 fails as well; the start id is 2 because
		// this is the service's second start.
		ContentServer.stop();
		tap(0);
		service.onStartCommand(null, 0, 2);
		runDownloads();
		assertEquals(1, getMenu2State("wwe101"));
		assertEquals("Download failed", result("wwe101"));
	}

	@Test
	public void withoutStorageOrWhileQueuedATapOnlyTellsWhy() throws Exception {
		// Without mounted storage a tap only shows a toast and the state stays 1; once storage is
		// mounted, the first tap queues the module and a second tap only shows the downloading
		// toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		tap(0);
		assertEquals(menu2.getString(R.string.menu2_no_external_storage), ShadowToast.getTextOfLatestToast());
		assertEquals(1, getMenu2State("wwe101"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap(0);
		tap(0);
		assertEquals(menu2.getString(R.string.menu2_downloading), ShadowToast.getTextOfLatestToast());
		assertEquals(2, getMenu2State("wwe101"));
	}

	@Test
	public void longPressOnADownloadedModuleRefreshesIt() throws Exception {
		NavigationMenuUtils.setMenu2State("wwe101", 103);
		// Cancel on the long-press dialog starts no service, while Refresh queues the module again
		// (state 2) and the files are back after the download with state 103.
		longPress().findViewById(R.id.btnCancel).performClick();
		assertNull(shadowOf(app).getNextStartedService());
		longPress().findViewById(R.id.btnRefresh).performClick();
		assertEquals(2, getMenu2State("wwe101"));
		service.onStartCommand(null, 0, 1);
		runDownloads();
		assertEquals(103, getMenu2State("wwe101"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "ames/wwe101/module.xml").exists());
	}

	/** Serves these files of wwe101 as module id's. */
	private void serve(String id, String... files) throws Exception {
		// Creates the id's folder first, because Files.copy does not create the target's parent
		// folder.
		new File(SERVED, id).mkdirs();
		for (String file : files) {
			Files.copy(new File(SERVED, "wwe101/" + file).toPath(), new File(SERVED, id + "/" + file).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private void tap(int row) throws Exception {
		rows(menu2).performItemClick(null, row, row);
	}

	private Dialog longPress() throws Exception {
		ListView list = rows(menu2);
		// Calls the long-click listener directly for row 0, then returns the latest dialog, which
		// is the one that the long click showed.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		return ShadowDialog.getLatestDialog();
	}

	/** Runs the main looper a message at a time until the queue is done; what progress showed. */
	private Set<String> runDownloads() throws Exception {
		Set<String> shown = new HashSet<>();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 20000;
		// Loops until the queue empties or 20 seconds pass, sleeping 2 ms while the looper has no
		// message, so that the next update can be posted.
		while (NavigationMenuUtils.isDownloadingInProgress() && System.currentTimeMillis() < end) {
			if (looper.isIdle()) {
				Thread.sleep(2);
				continue;
			}
			looper.runOneTask();
			// Notification id 0 is read as the progress notification; each step records its
			// tvProgress text and row 0's completion text, with non-breaking spaces removed.
			if (notifications().getNotification(0) != null) {
				shown.add("notification " + shown(0, R.id.tvProgress));
			}
			shown.add("row " + text(rows(menu2).getChildAt(0), R.id.tvCompletion).replace("\u00a0", ""));
		}
		// A last idle runs any messages that are still pending once the queue is empty.
		looper.idle();
		return shown;
	}

	private String result(String id) {
		// Result notifications are read under the module id's hashCode as the notification id.
		return shown(id.hashCode(), R.id.tvResult);
	}

	private String shown(int notification, int view) {
		// Inflates the notification's RemoteViews content view in order to read one of its text
		// views.
		return text(notifications().getNotification(notification).contentView.apply(app, null), view);
	}

	private org.robolectric.shadows.ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}
}
