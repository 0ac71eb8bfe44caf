package com.privevo.worldwideenglish.data;

import java.util.ArrayList;

/**
 * One stroke of a sliding ball path.
 */
public class SlideBallLineData {
	private ArrayList<FrameData> frames = new ArrayList<FrameData>();

	public ArrayList<FrameData> getFrames() {
		return frames;
	}
}
