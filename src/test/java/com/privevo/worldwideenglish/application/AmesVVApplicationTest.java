/*
 * Tests that menu 2 shows owned modules. A purchase that BillingStandIn reports but the app's
 * owned list lacks is expected to show as owned on menu 2's first load. A later purchase is
 * expected to show once the rows are read again. tearDown undoes both purchases and empties the
 * owned list for later tests.
 */
package com.privevo.worldwideenglish.application;

import static com.privevo.worldwideenglish.Host.next;
import static com.privevo.worldwideenglish.Host.rows;
import static com.privevo.worldwideenglish.widget.LoginOrPurchaseDialogTest.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.privevo.worldwideenglish.billing.BillingStandIn;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.data.ApplicationData;
import com.privevo.worldwideenglish.listactivity.NavigationMenu1;
import com.privevo.worldwideenglish.listactivity.NavigationMenu2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmesVVApplicationTest {

	@After
	public void tearDown() {
		BillingStandIn.setOwned("wwe103", false);
		BillingStandIn.setOwned("wwe102", false);
		NavigationMenuUtils.setOwnedItems(null);
	}

	@Test
	public void ownedModulesAreRestoredOnTheFirstVisitAndAPurchaseRedraws() throws Exception {
		// Bought earlier; this start of the app knows of no owned item.
		BillingStandIn.setOwned("wwe103", true);
		// The online list and the owned items start empty, so the icons checked below can come
		// only from what menu 2 learns when it first loads.
		NavigationMenuUtils.clearOnlineAvailableItems();
		NavigationMenuUtils.setOwnedItems(null);

		NavigationMenu1 menu1 = Robolectric.buildActivity(NavigationMenu1.class).setup().get();
		ListView levels = rows(menu1);
		levels.performItemClick(levels.getChildAt(0), 0, 0);
		NavigationMenu2 menu2 = next(menu1);
		ListView modules = rows(menu2);
		assertTrue(ApplicationData.getAppDataBoolean("db_initialized"));
		// The test expects icon value 1 for row 2 (wwe103, the earlier purchase) and 0 for row 1
		// (wwe102, not bought yet).
		assertEquals(1, icon(modules, 2));
		assertEquals(0, icon(modules, 1));

		BillingStandIn.setOwned("wwe102", true);
		// rows is called again after the second purchase, and row 1 is expected to show as owned
		// without leaving the screen.
		assertEquals(1, icon(rows(menu2), 1));
	}
}
