package com.privevo.worldwideenglish.parser;

import org.w3c.dom.Element;

/**
 * One card of a flashcards lesson, read from its card element: a word or phrase on one side and
 * its meaning on the other.
 */
public class Flashcard {
	private String word;
	private String meaning;

	public Flashcard(Element card) {
		word = card.getAttribute("word");
		meaning = card.getAttribute("meaning");
	}

	public String getWord() {
		return word;
	}

	public String getMeaning() {
		return meaning;
	}
}
