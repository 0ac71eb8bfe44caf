/*
 * Checks the two navigation menus and the options menu under Robolectric. The first menu lists the
 * levels, and tapping one starts the second menu with that level's modules. Each row's tvItem
 * background is a LayerDrawable whose layer levels carry the row's colour and state icon, which
 * layerLevel reads back. A module state stored through NavigationMenuUtils before the menus open
 * shows up in the second menu's row.
 */
package com.privevo.worldwideenglish.listactivity;

import static com.privevo.worldwideenglish.Host.next;
import static com.privevo.worldwideenglish.Host.rows;
import static com.privevo.worldwideenglish.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.activity.Help;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationMenuTest {

	/**
	 * The level of a row's layer: 1 its level colour, 3 its icon.
	 */
	private static int layerLevel(View row, int layer) {
		// The cast needs the row's tvItem background to be a LayerDrawable, and the row to have at
		// least four layers for layer 3.
		return ((LayerDrawable) row.findViewById(R.id.tvItem).getBackground()).getDrawable(layer).getLevel();
	}

	@Test
	public void startShowsTheLevelsWithTheirColourIconAndFont() throws Exception {
		NavigationMenu1 menu1 = Robolectric.buildActivity(NavigationMenu1.class).setup().get();
		ListView levels = rows(menu1);
		assertEquals("World Wide English", text(menu1, R.id.tvTitle));
		// Six levels, each a row of the adapter.
		assertEquals(6, levels.getCount());
		assertEquals("Pre-intermediate", text(levels.getChildAt(2), R.id.tvItem));
		// The row at index 2 is drawn at level 2 for both its colour layer and its icon layer.
		assertEquals(2, layerLevel(levels.getChildAt(2), 1));
		assertEquals(2, layerLevel(levels.getChildAt(2), 3));
		assertNotNull(((TextView) menu1.findViewById(R.id.tvTitle)).getTypeface());
	}

	@Test
	public void aLevelListsItsModulesWithTheirState() throws Exception {
		// The state is stored before the first menu is built so that the second menu reads it when
		// it opens. It is asserted below in the second row of the second level as icon level 153
		// and "50%".
		NavigationMenuUtils.setMenu2State("wwe202", 103 + 50);
		NavigationMenu1 menu1 = Robolectric.buildActivity(NavigationMenu1.class).setup().get();
		ListView levels = rows(menu1);
		// Position 1 picks the second level, whose title the second menu then shows.
		levels.performItemClick(levels.getChildAt(1), 1, 1);
		NavigationMenu2 menu2 = next(menu1);
		ListView modules = rows(menu2);
		assertEquals("Level 2: Elementary", text(menu2, R.id.tvTitle));
		assertNotNull(menu2.findViewById(R.id.tvTitle).getBackground());
		assertEquals("At the shops", text(modules.getChildAt(0), R.id.tvItem));
		// A module with no stored state draws its icon at level 0.
		assertEquals(0, layerLevel(modules.getChildAt(0), 3));
		assertEquals(153, layerLevel(modules.getChildAt(1), 3));
		assertEquals("50%", text(modules.getChildAt(1), R.id.tvCompletion));
	}

	@Test
	public void optionsMenuOpensHelpAndTheLoginDialog() throws Exception {
		NavigationMenu1 menu1 = Robolectric.buildActivity(NavigationMenu1.class).setup().get();
		shadowOf(menu1).clickMenuItem(R.id.iHelp);
		// Help is checked through the intent that the menu item fires, not by starting the
		// activity.
		assertEquals(Help.class.getName(), shadowOf(menu1).getNextStartedActivity().getComponent().getClassName());
		shadowOf(menu1).clickMenuItem(R.id.iLogIn);
		// The login item opens an AlertDialog whose OK button is on screen.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnLoginOK).isShown());
	}
}
