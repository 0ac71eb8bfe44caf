/*
 * Parses speaking.xml on a background thread in doInBackground. Then onPostExecute, on the UI
 * thread, turns each bubble into a ViewInfoSpeaking row, installs the adapter and passes the same
 * SpeakingData on. If the read or parse fails, the result is null and both steps are skipped, so
 * no adapter is set and nothing plays.
 */
package com.privevo.worldwideenglish.task;

import android.os.AsyncTask;

import com.privevo.worldwideenglish.data.SpeakingBubbleData;
import com.privevo.worldwideenglish.data.SpeakingData;
import com.privevo.worldwideenglish.listactivity.Speaking;
import com.privevo.worldwideenglish.viewinfo.ViewAdapter;
import com.privevo.worldwideenglish.viewinfo.ViewInfoSpeaking;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the dialogue of a speaking lesson, speaking.xml in the lesson folder, fills the list with
 * its bubbles and hands it to Speaking.playSpeakingData. A file that can't be read leaves the list
 * empty.
 */
public class SpeakingLoader extends AsyncTask<String, Void, SpeakingData> {
	private Speaking context;

	public SpeakingLoader(Speaking context) {
		super();
		this.context = context;
	}

	@Override
	protected SpeakingData doInBackground(String... params) {
		try {
			String modulePath = params[0];
			SpeakingData data = new SpeakingData();
			NodeList bubbles = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(modulePath + "speaking.xml")).getElementsByTagName("bubble");
			for (int i = 0; i < bubbles.getLength(); i++) {
				Element bubble = (Element) bubbles.item(i);
				SpeakingBubbleData bubbleData = new SpeakingBubbleData();
				bubbleData.name = bubble.getAttribute("name");
				bubbleData.text = bubble.getAttribute("text");
				bubbleData.prompt = bubble.getAttribute("prompt");
				// The bubble's position among all bubble elements: the third bubble gets index 2,
				// which matches its row position in the list built in onPostExecute.
				bubbleData.index = i;
				// modulePath must end with a separator. An absent audio attribute yields an empty
				// string, so the path is then just the folder.
				bubbleData.audioPath = modulePath + bubble.getAttribute("audio");
				data.getBubbles().add(bubbleData);
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(SpeakingData data) {
		if (data == null) {
			return;
		}
		ArrayList<ViewInfoSpeaking> rows = new ArrayList<ViewInfoSpeaking>();
		for (SpeakingBubbleData bubble : data.getBubbles()) {
			rows.add(new ViewInfoSpeaking(bubble));
		}
		// The adapter is set before playSpeakingData because the speaking players read their rows
		// back from the list adapter.
		context.setListAdapter(new ViewAdapter<ViewInfoSpeaking>(context, rows));
		context.playSpeakingData(data);
	}
}
