package com.privevo.worldwideenglish.data;

import java.util.ArrayList;

/**
 * One sliding ball row: its audio (folder ending with a separator, and file name), its text and
 * the lines of its path.
 */
public class SlideBallRawData {
	private String audioPath;
	private String fileName;
	private String text;
	private ArrayList<SlideBallLineData> lines = new ArrayList<SlideBallLineData>();

	public SlideBallRawData(String audioPath, String fileName, String text) {
		this.audioPath = audioPath;
		this.fileName = fileName;
		this.text = text;
	}

	public String getAudioPath() {
		return audioPath;
	}

	public String getFileName() {
		return fileName;
	}

	public String getText() {
		return text;
	}

	public ArrayList<SlideBallLineData> getLines() {
		return lines;
	}
}
