package com.privevo.worldwideenglish.api;

import com.privevo.worldwideenglish.parser.Flashcard;

import java.util.ArrayList;

public class FlashcardAPI {

	public static ArrayList<Flashcard> getFlashcards(String modulePath) throws Exception {
		return null;
	}
}
