package com.privevo.worldwideenglish.data;

import java.util.ArrayList;

/**
 * A loaded speaking dialogue, and the static state of the speaking lesson on screen.
 */
public class SpeakingData {
	private static boolean sIsYours = false;
	private static int sCurrentIndex = -1;
	private static boolean sIsAnimate = false;

	private ArrayList<SpeakingBubbleData> bubbles = new ArrayList<SpeakingBubbleData>();

	public ArrayList<SpeakingBubbleData> getBubbles() {
		return bubbles;
	}

	public static boolean isYours() {
		return sIsYours;
	}

	public static int getCurrentIndex() {
		return sCurrentIndex;
	}

	public static boolean isAnimate() {
		return sIsAnimate;
	}

	/**
	 * The mode on screen, the line reached (bubbles past it are hidden) and whether the bubble
	 * reached fades in: the player of the mode on screen sets them.
	 */
	public static void setState(boolean isYours, int currentIndex, boolean isAnimate) {
		sIsYours = isYours;
		sCurrentIndex = currentIndex;
		sIsAnimate = isAnimate;
	}

	public static void setSpeakingYoursExpiredMode(String modulePath, boolean isExpired) {
		ApplicationData.setAppDataBoolean(modulePath + "speakingYoursExpired", isExpired);
	}

	public static boolean getSpeakingYoursExpired(String modulePath) {
		return ApplicationData.getAppDataBoolean(modulePath + "speakingYoursExpired");
	}

	public static void setSpeakingExampleExpiredMode(String modulePath, boolean isExpired) {
		ApplicationData.setAppDataBoolean(modulePath + "speakingExampleExpired", isExpired);
	}

	public static boolean getSpeakingExampleExpired(String modulePath) {
		return ApplicationData.getAppDataBoolean(modulePath + "speakingExampleExpired");
	}
}
