package com.privevo.worldwideenglish.common;

/**
 * Counts completed tasks out of a total and gives the percent done, at most 100.
 */
public class CompletionCalculator {
	private int tasksTotal;
	private int tasksCompleted = 0;

	public CompletionCalculator(int tasksTotal) {
		this.tasksTotal = tasksTotal;
	}

	public int incrementTasksCompletedGetCompletionPercent() {
		tasksCompleted++;
		return getCompletionPercent(tasksCompleted, tasksTotal);
	}

	/**
	 * A total of 0 or less gives 0.
	 */
	public static int getCompletionPercent(int tasksCompleted, int tasksTotal) {
		if (tasksTotal <= 0) {
			return 0;
		}
		return Math.min(100, tasksCompleted * 100 / tasksTotal);
	}
}
