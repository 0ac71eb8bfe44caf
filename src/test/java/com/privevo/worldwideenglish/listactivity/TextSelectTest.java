/*
 * Opens the "Text selection" lesson and checks its three rows, its selection counters, its Check
 * scoring and its playback. In each row, column 0 is a play toggle and the later columns are words
 * that may be tapped. Counters are read from ApplicationData under the keys the lesson writes,
 * with the key spellings as they stand. The row views are fetched again after every click, because
 * the lesson lays out its rows anew.
 */
package com.privevo.worldwideenglish.listactivity;

import static com.privevo.worldwideenglish.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.common.TextSelectUtils;
import com.privevo.worldwideenglish.data.ApplicationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TextSelectTest {

	/** The view at column of row, laid out anew. */
	private static TextView at(TextSelect lesson, int row, int column) throws Exception {
		// A fresh lookup on each call. A view held across a click can be stale, which is why the
		// play button is fetched again below.
		return (TextView) ((ViewGroup) rows(lesson).getChildAt(row)).getChildAt(column);
	}

	private static int count(String key) {
		return ApplicationData.getAppDataInt(key);
	}

	@Test
	public void theLessonShowsItsRowsAndCountsSelections() throws Exception {
		TextSelect lesson = openLesson("Text selection");
		ListView list = rows(lesson);
		assertEquals("Select the text", text(lesson, R.id.tvTitle));
		assertEquals("0", text(lesson, R.id.tvScoreAll));
		assertEquals(3, list.getCount());
		// Opening the lesson stores its count of correct words, 3.
		assertEquals(3, count("CorrectText"));
		assertTrue(at(lesson, 0, 0) instanceof ToggleButton);
		// All whitespace is removed, so the third row compares as one run of text.
		assertEquals("Anna:Thanks.Goodbye!", screen(list.getChildAt(2), "").replaceAll("\\s", ""));
		at(lesson, 0, 2).performClick();
		at(lesson, 0, 3).performClick();
		assertTrue(at(lesson, 0, 2).isSelected());
		assertFalse(at(lesson, 0, 1).isClickable());
		// The first word of the first row is not clickable, so tapping it leaves the counts at one
		// correct and one wrong.
		at(lesson, 0, 1).performClick();
		assertEquals(1, count("SelectedCorectText"));
		assertEquals(1, count("SelectedIncorectText"));
		at(lesson, 0, 3).performClick();
		assertFalse(at(lesson, 0, 3).isSelected());
		// Tapping a selected word again deselects it and takes it back off its counter.
		assertEquals(0, count("SelectedIncorectText"));
	}

	@Test
	public void checkScoresTheSelection() throws Exception {
		TextSelect lesson = openLesson("Text selection");
		at(lesson, 0, 2).performClick();
		at(lesson, 1, 2).performClick();
		lesson.findViewById(R.id.btnCheckSelectedText).performClick();
		assertEquals(1, count("CheckIndex"));
		assertEquals("2", text(lesson, R.id.tvScoreCorrect));
		// Two of the three correct words were selected, so the score reads 2 of 3. No dialog opens
		// while some are still unfound.
		assertEquals("3", text(lesson, R.id.tvScoreAll));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		at(lesson, 2, 2).performClick();
		at(lesson, 2, 1).performClick();
		lesson.findViewById(R.id.btnCheckSelectedText).performClick();
		// With all three found and one wrong word also selected, the dialog reports both numbers.
		assertEquals("You found 3 of 3 correct answers, but 1 of your answers are wrong.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		at(lesson, 2, 1).performClick();
		lesson.findViewById(R.id.btnCheckSelectedText).performClick();
		// Once the wrong word is deselected, Check opens the success dialog.
		assertEquals("Well done", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void playingBlocksScrollingUntilTheSoundEnds() throws Exception {
		String sound = Environment.getExternalStorageDirectory() + "/ames/wwe101/Text selection/line1.wav";
		// The first line's sound lasts 500 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(500, 0));
		TextSelect lesson = openLesson("Text selection");
		ToggleButton play = (ToggleButton) at(lesson, 0, 0);
		play.performClick();
		assertTrue(TextSelectUtils.isPlaying());
		assertEquals("Stop", play.getText().toString());
		for (int i = 0; i < 12; i++) {
			// Twelve move events of 1 px each while the sound plays give a single toast, not one
			// per event.
			lesson.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10 + i, 0));
		}
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Audio is playing", ShadowToast.getTextOfLatestToast());
		// 600 ms is past the sound's 500 ms, so playback has ended and the toggle is unchecked
		// again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertFalse(TextSelectUtils.isPlaying());
		play = (ToggleButton) at(lesson, 0, 0);
		assertFalse(play.isChecked());
		play.performClick();
		assertTrue(TextSelectUtils.isPlaying());
		// Tapping the freshly fetched toggle while it plays stops playback.
		at(lesson, 0, 0).performClick();
		assertFalse(TextSelectUtils.isPlaying());
	}
}
