package com.privevo.worldwideenglish.data;

/**
 * One piece of text of a text selection row. isCorrect is null for plain text, else whether
 * selecting it is right.
 */
public class TextSelectItemData {
	public String text;
	public Boolean isCorrect;
	public boolean isSelected = false;

	public TextSelectItemData(String text, Boolean isCorrect) {
		this.text = text;
		this.isCorrect = isCorrect;
	}
}
