package com.privevo.worldwideenglish.task;

import android.os.AsyncTask;

import com.privevo.worldwideenglish.data.FrameData;
import com.privevo.worldwideenglish.data.SlideBallLineData;
import com.privevo.worldwideenglish.data.SlideBallRawData;
import com.privevo.worldwideenglish.listactivity.SlideBall;
import com.privevo.worldwideenglish.viewinfo.ViewAdapter;
import com.privevo.worldwideenglish.viewinfo.ViewInfoSlideBall;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the lesson file slide_ball.xml of a lesson folder into the rows of SlideBall's list: each
 * item gives its audio file (beside the lesson file), its text and the lines of its path, each line
 * a list of "x,y" frames.
 */
public class SlideBallLoader extends AsyncTask<String, Void, ArrayList<ViewInfoSlideBall>> {
	private static final String LESSON_FILE = "slide_ball.xml";
	private SlideBall context;

	public SlideBallLoader(SlideBall context) {
		super();
		this.context = context;
	}

	/**
	 * params[0] is the lesson folder, ending with a separator. A file that cannot be read or parsed
	 * leaves the rows read before the fault.
	 */
	@Override
	protected ArrayList<ViewInfoSlideBall> doInBackground(String... params) {
		ArrayList<ViewInfoSlideBall> rows = new ArrayList<ViewInfoSlideBall>();
		try {
			NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(params[0] + LESSON_FILE)).getElementsByTagName("item");
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				SlideBallRawData rawData = new SlideBallRawData(params[0], item.getAttribute("file"), item.getAttribute("text"));
				NodeList lines = item.getElementsByTagName("line");
				for (int j = 0; j < lines.getLength(); j++) {
					SlideBallLineData line = new SlideBallLineData();
					for (String frame : lines.item(j).getTextContent().trim().split("\\s+")) {
						String[] xy = frame.split(",");
						line.getFrames().add(new FrameData(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])));
					}
					rawData.getLines().add(line);
				}
				rows.add(new ViewInfoSlideBall(rawData));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}

	@Override
	protected void onPostExecute(ArrayList<ViewInfoSlideBall> rows) {
		context.setListAdapter(new ViewAdapter<ViewInfoSlideBall>(context, rows));
	}
}
