package com.privevo.worldwideenglish.activity;

import android.app.Activity;

import com.privevo.worldwideenglish.parser.Flashcard;

import java.util.ArrayList;

public class Flashcards extends Activity {

	public void showFlashcards(ArrayList<Flashcard> flashcards) {
	}
}
