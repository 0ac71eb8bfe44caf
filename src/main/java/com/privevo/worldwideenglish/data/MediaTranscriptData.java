package com.privevo.worldwideenglish.data;

import com.privevo.worldwideenglish.viewinfo.ViewInfo;

import java.util.ArrayList;

/**
 * The lines of a transcript, in time order.
 */
public class MediaTranscriptData {
	private ArrayList<ViewInfo> raws = new ArrayList<ViewInfo>();

	public ArrayList<ViewInfo> getRaws() {
		return raws;
	}
}
