/*
 * Robolectric tests of the Flashcards lesson of the sample module: each test opens the screen
 * through the menus and waits for the loading dialog to close. It then reads the
 * FlashcardFlipper's cards or drives it with horizontal swipes sent as touch events. The third
 * test first deletes the card file, then checks that the screen stays open with no cards.
 */
package com.privevo.worldwideenglish.activity;

import static com.privevo.worldwideenglish.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.MotionEvent;
import android.widget.ListView;

import com.privevo.worldwideenglish.Host;
import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.listactivity.NavigationMenu1;
import com.privevo.worldwideenglish.widget.FlashcardFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FlashcardsTest {

	/**
	 * The screen's flipper once the loader's dialog is gone.
	 */
	private static FlashcardFlipper loaded(Activity screen) throws Exception {
		// Waits until the most recent dialog stops showing; the first test reads that dialog as
		// the loader's progress dialog, so by then the cards are in the flipper.
		Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return (FlashcardFlipper) screen.findViewById(R.id.flipper);
	}

	private static void swipe(Activity screen, float fromX, float toX) {
		// A down and an up event with the same time and the same y of 100, differing only in x, so
		// the gesture is a horizontal move from fromX to toX.
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void opensOnTheFirstCardAfterTheDialog() throws Exception {
		Flashcards screen = Host.openLesson("Flashcards");
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(screen.getString(R.string.pleaseWait), shadowOf(dialog).getTitle());
		assertEquals(screen.getString(R.string.retrievingData), shadowOf(dialog).getMessage());
		FlashcardFlipper flipper = loaded(screen);
		assertEquals(4, flipper.getChildCount());
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals("Hello", text(flipper.getCurrentView(), R.id.tvWord));
		assertEquals("You say it when you meet someone.", text(flipper.getCurrentView(), R.id.tvMeaning));
	}

	@Test
	public void swipesTurnTheCardsUpToEitherEnd() throws Exception {
		Flashcards screen = Host.openLesson("Flashcards");
		FlashcardFlipper flipper = loaded(screen);
		// The test expects card 0 still to show after both gestures: a right swipe on the first
		// card, then a short 50-pixel move to the left.
		swipe(screen, 100, 300);
		swipe(screen, 300, 250);
		assertEquals(0, flipper.getDisplayedChild());
		// Four left swipes over four cards: the flipper is expected to stop on the last card,
		// index 3, and not wrap.
		for (int i = 0; i < 4; i++) {
			swipe(screen, 300, 100);
		}
		assertEquals(3, flipper.getDisplayedChild());
		// One right swipe back from the last card shows the card before it, whose word is Good
		// morning.
		swipe(screen, 100, 300);
		assertEquals("Good morning", text(flipper.getCurrentView(), R.id.tvWord));
	}

	@Test
	public void unreadableCardsLeaveAnEmptyScreen() throws Exception {
		File module = Host.installSampleModule();
		new File(module, "Flashcards/flashcards.xml").delete();
		Activity screen = Robolectric.buildActivity(NavigationMenu1.class).setup().get();
		// Opens menu 1 row 0, menu 2 row 0, then lesson row 2, starting after each click the
		// activity that the click started.
		for (int item : new int[] {0, 0, 2}) {
			ListView list = Host.rows(screen);
			list.performItemClick(list.getChildAt(item), item, item);
			screen = Host.next(screen);
		}
		FlashcardFlipper flipper = loaded(screen);
		swipe(screen, 300, 100);
		// With the card file gone the flipper holds no cards, and the swipe on the empty screen
		// does not finish the activity.
		assertEquals(0, flipper.getChildCount());
		assertFalse(screen.isFinishing());
	}
}
