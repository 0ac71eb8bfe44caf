package com.privevo.worldwideenglish.listactivity;

import static com.privevo.worldwideenglish.Host.openLesson;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationMenu3Test {

	@Test
	public void aLessonOpensItsScreen() throws Exception {
		Activity lesson = openLesson("Text selection");
		assertEquals(TextSelect.class, lesson.getClass());
	}
}
