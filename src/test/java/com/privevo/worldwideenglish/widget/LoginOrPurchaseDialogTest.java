package com.privevo.worldwideenglish.widget;

import static com.privevo.worldwideenglish.Host.next;
import static com.privevo.worldwideenglish.Host.rows;
import static com.privevo.worldwideenglish.Host.text;
import static com.privevo.worldwideenglish.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.LayerDrawable;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.data.ApplicationData;
import com.privevo.worldwideenglish.listactivity.NavigationMenu1;
import com.privevo.worldwideenglish.listactivity.NavigationMenu2;
import com.privevo.worldwideenglish.login.LoginServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LoginOrPurchaseDialogTest {
	private HttpServer server;
	private NavigationMenu2 menu2;
	private ListView modules;

	/**
	 * The login web service stand-in on a free port, and menu 2 of the first level.
	 */
	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which the next line reads back.
		server = LoginServer.start(0, new File("stubs/login/users.xml"));
		ApplicationData.setAppDataString("login_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/login");
		NavigationMenuUtils.clearOnlineAvailableItems();
		// Clearing both sets makes each test start with no module available.
		NavigationMenuUtils.setOwnedItems(null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ApplicationData.setAppDataString("userName", "teacher");
		// These saved credentials are what the login dialog is pre-filled with.
		ApplicationData.setAppDataString("password", "w0rld wide&");
		NavigationMenu1 menu1 = Robolectric.buildActivity(NavigationMenu1.class).setup().get();
		ListView levels = rows(menu1);
		// Position 0 opens the first level's modules.
		levels.performItemClick(levels.getChildAt(0), 0, 0);
		menu2 = next(menu1);
		modules = rows(menu2);
	}

	@After
	public void tearDown() {
		server.stop(0);
		// Clearing again after stopping the server keeps the available modules from one test out
		// of the next.
		NavigationMenuUtils.clearOnlineAvailableItems();
	}

	/**
	 * Menu 2's icon level (state) of the module in that row, as drawn.
	 */
	public static int icon(ListView modules, int row) {
		// Layer 3 of the row's tvItem background is the state icon, which must be a LayerDrawable
		// with at least four layers.
		return ((LayerDrawable) modules.getChildAt(row).findViewById(R.id.tvItem).getBackground()).getDrawable(3).getLevel();
	}

	@Test
	public void logInFromTheOptionsMenuMakesTheUsersModulesAvailable() throws Exception {
		assertEquals(0, icon(modules, 1));
		shadowOf(menu2).clickMenuItem(R.id.iLogIn);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("teacher", text(dialog.getWindow().getDecorView(), R.id.username));
		assertEquals("w0rld wide&", text(dialog.getWindow().getDecorView(), R.id.password));
		// While the request runs, Cancel is disabled and the progress view is shown.
		dialog.findViewById(R.id.btnLoginOK).performClick();
		assertFalse(dialog.findViewById(R.id.btnLoginCancel).isEnabled());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.pLogin).getVisibility());

		waitFor(() -> !dialog.isShowing());
		assertEquals("You are logged in.", ShadowToast.getTextOfLatestToast());
		// The menu's rows are fetched again so that the icon is read from the views redrawn after
		// login.
		assertEquals(1, icon(rows(menu2), 1));
	}

	@Test
	public void wrongPasswordKeepsTheDialogOpen() throws Exception {
		modules.performItemClick(modules.getChildAt(1), 1, 1);
		// Tapping an unavailable module opens a dialog whose login button opens the login dialog.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnLogin).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText password = dialog.findViewById(R.id.password);
		password.setText("english");
		// The Done action of the password field submits like OK.
		password.onEditorAction(EditorInfo.IME_ACTION_DONE);

		// OK is enabled again once the server has refused the password with 401.
		waitFor(() -> dialog.findViewById(R.id.btnLoginOK).isEnabled());
		assertEquals("Log in failed.", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// A failed login leaves the module's stored state at 0.
		assertEquals(0, NavigationMenuUtils.getMenu2State("wwe102"));
	}

	@Test
	public void purchaseUnpaidLeavesTheModuleUnavailable() throws Exception {
		modules.performItemClick(modules.getChildAt(1), 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Module not available", shadowOf(dialog).getTitle());
		assertEquals("Log in or purchase this module to use it.", shadowOf(dialog).getMessage());
		dialog.findViewById(R.id.btnPurchase).performClick();

		assertFalse(dialog.isShowing());
		// Purchasing closes the dialog, and the module stays at icon level 0.
		assertEquals(0, icon(rows(menu2), 1));
	}
}
