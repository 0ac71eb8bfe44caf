package com.privevo.worldwideenglish.data;

/**
 * One line of a speaking dialogue: who says it, the text, the prompt shown instead for the
 * learner's own ("You") lines, its place in the dialogue and the path of its audio.
 */
public class SpeakingBubbleData {
	public String name;
	public String text;
	public String prompt;
	public int index;
	public String audioPath;
}
