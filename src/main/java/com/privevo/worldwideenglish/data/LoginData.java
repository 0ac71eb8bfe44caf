package com.privevo.worldwideenglish.data;

import java.util.ArrayList;

/**
 * The login web service's answer: the user's activities.
 */
public class LoginData {
	private ArrayList<LessonData> activityDetails = new ArrayList<LessonData>();

	public ArrayList<LessonData> getActivityDetails() {
		return activityDetails;
	}
}
