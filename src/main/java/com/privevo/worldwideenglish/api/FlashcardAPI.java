/*
 * Parses a lesson folder's flashcards.xml into Flashcard objects, one for each card element in
 * document order; parse and I/O failures are thrown to the caller.
 */
package com.privevo.worldwideenglish.api;

import com.privevo.worldwideenglish.parser.Flashcard;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the cards of a flashcards lesson from the lesson folder's flashcards.xml, in order.
 */
public class FlashcardAPI {
	private static final String LESSON_FILE = "flashcards.xml";

	public static ArrayList<Flashcard> getFlashcards(String modulePath) throws Exception {
		ArrayList<Flashcard> flashcards = new ArrayList<Flashcard>();
		// The path is plain concatenation, so modulePath must end with a separator: "/x/lesson1/"
		// gives "/x/lesson1/flashcards.xml".
		NodeList cards = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(modulePath + LESSON_FILE)).getElementsByTagName("card");
		for (int i = 0; i < cards.getLength(); i++) {
			flashcards.add(new Flashcard((Element) cards.item(i)));
		}
		return flashcards;
	}
}
