/*
 * Keeps one process-wide, synchronized flag telling whether text-select playback is currently
 * active.
 */
package com.privevo.worldwideenglish.common;

public class TextSelectUtils {

	private static boolean isPlaying = false;

	public static final synchronized boolean isPlaying() {
		return isPlaying;
	}

	public static final synchronized void setPlaying(boolean isPlaying) {
		TextSelectUtils.isPlaying = isPlaying;
	}	
}
