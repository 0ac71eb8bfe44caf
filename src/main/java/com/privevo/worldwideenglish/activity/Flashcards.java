/*
 * Shows a flashcards lesson as a set of swipeable card views. onCreate builds the layout and finds
 * the flipper, then starts FlashcardsLoader with this activity and the lesson folder taken from
 * the intent extras. showFlashcards turns each loaded card into a view inside the flipper. Touches
 * the activity receives are handed to the flipper.
 */
package com.privevo.worldwideenglish.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.parser.Flashcard;
import com.privevo.worldwideenglish.task.FlashcardsLoader;
import com.privevo.worldwideenglish.widget.FlashcardFlipper;

import java.util.ArrayList;

/**
 * A flashcards lesson: one card at a time; a swipe shows the next or the previous card.
 */
public class Flashcards extends Activity {
	private FlashcardFlipper flipper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flashcards);
		// The flipper has to be found before the loader starts, because showFlashcards adds the
		// card views to it.
		flipper = (FlashcardFlipper) findViewById(R.id.flipper);

		String modulePath = NavigationMenuUtils.getActivityModulePath(getIntent().getExtras());
		FlashcardsLoader task = new FlashcardsLoader(this);
		task.execute(new String[]{modulePath});
	}

	/**
	 * One view per card, in order; the flipper shows the first.
	 */
	public void showFlashcards(ArrayList<Flashcard> flashcards) {
		for (Flashcard flashcard : flashcards) {
			// Passing the flipper as parent with attachToRoot false gives the card layout params
			// from the flipper, while the addView below does the one attaching.
			View card = getLayoutInflater().inflate(R.layout.flashcard, flipper, false);
			((TextView) card.findViewById(R.id.tvWord)).setText(flashcard.getWord());
			((TextView) card.findViewById(R.id.tvMeaning)).setText(flashcard.getMeaning());
			flipper.addView(card);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity only receives touches that no child view consumed; the flipper's answer
		// says whether this one was used.
		return flipper.onTouch(event);
	}
}
