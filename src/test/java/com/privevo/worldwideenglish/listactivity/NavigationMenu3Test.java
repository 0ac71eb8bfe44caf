/*
 * Tests menu 3, a module's lesson list, reached through openModule by level 0 and a module row in
 * menu 2. With the sample module installed, it checks the title, the lesson rows, the intent a
 * lesson starts and the completion shown back in menu 2. It also checks that back goes up the
 * menus. A last test marks a module as downloaded with nothing of it on storage, then expects a
 * return to menu 2 with an offer to download it again.
 */
package com.privevo.worldwideenglish.listactivity;

import static com.privevo.worldwideenglish.Host.installSampleModule;
import static com.privevo.worldwideenglish.Host.next;
import static com.privevo.worldwideenglish.Host.rows;
import static com.privevo.worldwideenglish.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationMenu3Test {

	/**
	 * From the start: level 1, then its module at that position.
	 */
	private NavigationMenu3 openModule(int position) throws Exception {
		NavigationMenu1 menu1 = Robolectric.buildActivity(NavigationMenu1.class).setup().get();
		ListView levels = rows(menu1);
		levels.performItemClick(levels.getChildAt(0), 0, 0);
		NavigationMenu2 menu2 = next(menu1);
		ListView modules = rows(menu2);
		modules.performItemClick(modules.getChildAt(position), position, position);
		return next(menu2);
	}

	@Test
	public void aDownloadedModuleListsItsLessonsAndALessonCountsTowardsCompletion() throws Exception {
		installSampleModule();
		NavigationMenu3 menu3 = openModule(0);
		ListView lessons = rows(menu3);
		assertEquals("Hello and goodbye", text(menu3, R.id.tvTitle));
		assertNotNull(menu3.findViewById(R.id.tvTitle).getBackground());
		// The sample module has six lessons: row 0 is Video, and row 1 opens AudioTranscript with
		// the lesson's name as the item extra.
		assertEquals(6, lessons.getCount());
		assertEquals("Video", text(lessons.getChildAt(0), R.id.tvItem));

		lessons.performItemClick(lessons.getChildAt(1), 1, 1);
		Intent lesson = shadowOf(menu3).getNextStartedActivity();
		assertEquals(AudioTranscript.class.getName(), lesson.getComponent().getClassName());
		assertEquals("Audio", lesson.getStringExtra("item"));

		// Back from menu 3 starts menu 2, which next then follows.
		menu3.onBackPressed();
		ListView modules = rows(next(menu3));
		// One of six lessons opened is 16.67%, and the row is expected to show it as 16%.
		assertEquals("16%", text(modules.getChildAt(0), R.id.tvCompletion));
	}

	@Test
	public void backGoesUpTheMenus() throws Exception {
		installSampleModule();
		NavigationMenu3 menu3 = openModule(0);
		rows(menu3);
		menu3.onBackPressed();
		NavigationMenu2 menu2 = next(menu3);
		menu2.onBackPressed();
		// Back from menu 2 starts menu 1.
		assertEquals(NavigationMenu1.class.getName(),
				shadowOf(menu2).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aModuleThatCantBeReadGoesBackAndOffersARefresh() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// wwe102 is marked as downloaded though none of its files are on storage, so menu 3 starts
		// menu 2 again, which is expected to ask about downloading module row 1 again.
		NavigationMenuUtils.setMenu2State("wwe102", 103);
		NavigationMenu2 menu2 = next(openModule(1));
		rows(menu2);
		assertEquals(NavigationMenu2.class, menu2.getClass());
		assertEquals("Download Family and friends again?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
