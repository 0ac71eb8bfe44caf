/*
 * Parses the lesson on a background thread into one row per line element, each holding its sound
 * path and its text items, and tallies the right answers along the way. On the UI thread,
 * onPostExecute resets the three shared counters and installs the adapter together, so counts and
 * rows start from the same read; a null result changes neither.
 */
package com.privevo.worldwideenglish.task;

import android.os.AsyncTask;

import com.privevo.worldwideenglish.data.ApplicationData;
import com.privevo.worldwideenglish.data.TextSelectItemData;
import com.privevo.worldwideenglish.data.TextSelectRawData;
import com.privevo.worldwideenglish.listactivity.TextSelect;
import com.privevo.worldwideenglish.viewinfo.ViewAdapter;
import com.privevo.worldwideenglish.viewinfo.ViewInfoTextSelect;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the lesson folder's text_select.xml (args[0] is the folder, ending with "/") into the rows
 * of the list, and starts the counts: CorrectText is the number of right texts, and nothing is
 * selected yet.
 */
public class TextSelectLoader extends AsyncTask<String, Void, ArrayList<ViewInfoTextSelect>> {
	private TextSelect context;
	/**
	 * Written only in doInBackground and read in onPostExecute; AsyncTask makes the background
	 * write visible on the UI thread. It sums across all lines: lines with 2 and 1 right texts
	 * give 3.
	 */
	private int correctText = 0;

	public TextSelectLoader(TextSelect context) {
		super();
		this.context = context;
	}

	@Override
	protected ArrayList<ViewInfoTextSelect> doInBackground(String... args) {
		ArrayList<ViewInfoTextSelect> rows = new ArrayList<ViewInfoTextSelect>();
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(args[0] + "text_select.xml")).getDocumentElement();
			NodeList lines = root.getElementsByTagName("line");
			for (int i = 0; i < lines.getLength(); i++) {
				Element line = (Element) lines.item(i);
				String sound = line.getAttribute("sound");
				// A line without a sound attribute gets an empty path, not the bare folder.
				TextSelectRawData rawData = new TextSelectRawData(sound.length() > 0 ? args[0] + sound : "");
				NodeList texts = line.getElementsByTagName("text");
				for (int j = 0; j < texts.getLength(); j++) {
					Element text = (Element) texts.item(j);
					// No answer attribute makes plain text (isCorrect null).
					Boolean isCorrect = text.hasAttribute("answer") ? text.getAttribute("answer").equals("right") : null;
					// Only answer="right" counts. answer="wrong" or any other value gives false,
					// plain text gives null, and neither is counted.
					if (Boolean.TRUE.equals(isCorrect)) {
						correctText++;
					}
					rawData.getTexts().add(new TextSelectItemData(text.getTextContent(), isCorrect));
				}
				rows.add(new ViewInfoTextSelect(rawData));
			}
		} catch (Exception ex) {
			// An unreadable lesson leaves the list empty.
			rows = null;
		}
		return rows;
	}

	@Override
	protected void onPostExecute(ArrayList<ViewInfoTextSelect> rows) {
		if (rows != null) {
			// These key names must match the ones TextSelectUI updates on each tap, spelled
			// exactly as they stand.
			ApplicationData.setAppDataInt("CorrectText", correctText);
			ApplicationData.setAppDataInt("SelectedCorectText", 0);
			ApplicationData.setAppDataInt("SelectedIncorectText", 0);
			context.setListAdapter(new ViewAdapter<ViewInfoTextSelect>(context, rows));
		}
	}
}
