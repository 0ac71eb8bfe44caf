package com.privevo.worldwideenglish.listactivity;

import static com.privevo.worldwideenglish.Host.next;
import static com.privevo.worldwideenglish.Host.rows;
import static com.privevo.worldwideenglish.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.activity.Help;
import com.privevo.worldwideenglish.viewinfo.ViewInfoNavigationMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationMenuTest {

	@Test
	public void startShowsLevelsAndALevelItsModules() throws Exception {
		NavigationMenu1 menu1 = Robolectric.buildActivity(NavigationMenu1.class).setup().get();
		ListView levels = rows(menu1);
		assertEquals("World Wide English", text(menu1, R.id.tvTitle));
		assertEquals(6, levels.getCount());
		assertEquals("Beginner", text(levels.getChildAt(0), R.id.tvItem));

		levels.performItemClick(levels.getChildAt(0), 0, 0);
		NavigationMenu2 menu2 = next(menu1);
		ListView modules = rows(menu2);
		assertEquals("Level 1: Beginner", text(menu2, R.id.tvTitle));
		assertEquals("wwe101", ((ViewInfoNavigationMenu) modules.getAdapter().getItem(0)).getId());
	}

	@Test
	public void optionsMenuOpensHelpAndTheLoginDialog() throws Exception {
		NavigationMenu1 menu1 = Robolectric.buildActivity(NavigationMenu1.class).setup().get();
		shadowOf(menu1).clickMenuItem(R.id.iHelp);
		assertEquals(Help.class.getName(), shadowOf(menu1).getNextStartedActivity().getComponent().getClassName());
		shadowOf(menu1).clickMenuItem(R.id.iLogIn);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnLoginOK).isShown());
	}
}
