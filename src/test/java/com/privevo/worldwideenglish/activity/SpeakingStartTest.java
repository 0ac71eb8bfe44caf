/*
 * Checks that both mode buttons of the Speaking lesson's start screen launch the Speaking list.
 * Each launch carries the module's Speaking folder on external storage, and the two differ only in
 * the speakingMode extra.
 */
package com.privevo.worldwideenglish.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.privevo.worldwideenglish.Host;
import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.listactivity.Speaking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeakingStartTest {

	@Test
	public void eachModeOpensSpeakingOnTheLesson() throws Exception {
		SpeakingStart start = Host.openLesson("Speaking");
		int[] modes = { R.id.btnModeExample, R.id.btnModeYours };
		for (int i = 0; i < 2; i++) {
			start.findViewById(modes[i]).performClick();
			Intent intent = shadowOf(start).getNextStartedActivity();
			assertEquals(Speaking.class.getName(), intent.getComponent().getClassName());
			// Button 0 is expected to send false or no extra (read as false here), and button 1 to
			// send true.
			assertEquals(i == 1, intent.getBooleanExtra("speakingMode", false));
			assertEquals(Environment.getExternalStorageDirectory() + "/ames/wwe101/Speaking/", intent.getStringExtra("speakingModule"));
		}
	}
}
