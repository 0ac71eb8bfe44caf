package com.privevo.worldwideenglish.api;

import com.privevo.worldwideenglish.data.MediaTranscriptData;
import com.privevo.worldwideenglish.viewinfo.ViewInfoMediaTranscript;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a transcript lesson's transcript.xml: its lines in time order, each with the speaker's
 * name, the sentence (HTML) and the time in ms from the start of the media.
 */
public class MediaTranscriptAPI {
	private static final String TRANSCRIPT_FILE = "transcript.xml";

	/**
	 * modulePath is the lesson folder, ending with a separator. Null where the file can't be read.
	 */
	public static MediaTranscriptData getTranscriptData(String modulePath) {
		try {
			NodeList lines = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(modulePath + TRANSCRIPT_FILE)).getElementsByTagName("line");
			MediaTranscriptData data = new MediaTranscriptData();
			for (int i = 0; i < lines.getLength(); i++) {
				Element line = (Element) lines.item(i);
				data.getRaws().add(new ViewInfoMediaTranscript(line.getAttribute("name"),
						line.getTextContent().trim(), Integer.parseInt(line.getAttribute("time"))));
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
