/*
 * Steps one id through the values getMenu2State reports as its online availability, download
 * queue, download progress and lesson completion change, checking the expected number at each
 * step. The online list is cleared at both ends so other tests don't see m1.
 */
package com.privevo.worldwideenglish.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationMenuUtilsTest {

	@Test
	public void menu2StateShowsAvailabilityQueueDownloadAndCompletionInTens() {
		NavigationMenuUtils.clearOnlineAvailableItems();
		assertEquals(0, NavigationMenuUtils.getMenu2State("m1"));
		NavigationMenuUtils.addOnlineAvailable("m1");
		// The test expects this id still to read 0 after being added.
		NavigationMenuUtils.addOnlineAvailable("not an id");
		assertEquals(1, NavigationMenuUtils.getMenu2State("m1"));
		assertEquals(0, NavigationMenuUtils.getMenu2State("not an id"));

		NavigationMenuUtils.pushDownloadData("m1", "Module 1");
		assertEquals(2, NavigationMenuUtils.getMenu2State("m1"));
		NavigationMenuUtils.popDownloadData();
		// After the queue entry is popped, progress 4 reads as 13 and progress 47 as 43: the units
		// stay 3 while the tens change.
		NavigationMenuUtils.setDownloadProgress(4);
		assertEquals(13, NavigationMenuUtils.getMenu2State("m1"));
		NavigationMenuUtils.setDownloadProgress(47);
		assertEquals(43, NavigationMenuUtils.getMenu2State("m1"));
		NavigationMenuUtils.popDownloadData();

		NavigationMenuUtils.setMenu2State("m1", 103);
		assertEquals(103, NavigationMenuUtils.getMenu2State("m1"));
		NavigationMenuUtils.updateMenu2Completion("m1", "Lesson 1", 3);
		// Completing the same lesson twice counts once, 133 after both calls, and a second lesson
		// brings the value to 163.
		NavigationMenuUtils.updateMenu2Completion("m1", "Lesson 1", 3);
		assertEquals(133, NavigationMenuUtils.getMenu2State("m1"));
		NavigationMenuUtils.updateMenu2Completion("m1", "Lesson 2", 3);
		assertEquals(163, NavigationMenuUtils.getMenu2State("m1"));
		NavigationMenuUtils.clearOnlineAvailableItems();
	}
}
