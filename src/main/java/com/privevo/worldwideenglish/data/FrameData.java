package com.privevo.worldwideenglish.data;

/**
 * One point of a sliding ball path, in dp-like units of the lesson file.
 */
public class FrameData {
	private float x;
	private float y;

	public FrameData(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
