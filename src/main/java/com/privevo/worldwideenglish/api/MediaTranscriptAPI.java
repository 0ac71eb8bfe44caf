package com.privevo.worldwideenglish.api;

import com.privevo.worldwideenglish.data.MediaTranscriptData;

public class MediaTranscriptAPI {

	public static MediaTranscriptData getTranscriptData(String modulePath) {
		return null;
	}
}
