package com.privevo.worldwideenglish.data;

import java.util.ArrayList;

/**
 * One text selection row: the path of its sound ("" for none) and its pieces of text.
 */
public class TextSelectRawData {
	private String soundPath;
	private ArrayList<TextSelectItemData> texts = new ArrayList<TextSelectItemData>();

	public TextSelectRawData(String soundPath) {
		this.soundPath = soundPath;
	}

	public String getSoundPath() {
		return soundPath;
	}

	public ArrayList<TextSelectItemData> getTexts() {
		return texts;
	}
}
