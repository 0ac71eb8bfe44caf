package com.privevo.worldwideenglish.data;

/**
 * One activity the login web service grants the user: its code is a module id.
 */
public class LessonData {
	public String activityCode;
}
