package com.privevo.worldwideenglish.task;

import android.os.AsyncTask;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.data.ApplicationData;
import com.privevo.worldwideenglish.data.LessonData;
import com.privevo.worldwideenglish.data.LoginData;
import com.privevo.worldwideenglish.widget.LoginDialog;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Logs in to the login web service (setting login_url) and hands its answer, the user's
 * activities, to the login dialog.
 */
public class WebServiceConnector extends AsyncTask<String, Void, LoginData> {
	private LoginDialog context;

	public WebServiceConnector(LoginDialog context) {
		super();
		this.context = context;
	}

	/**
	 * Posts the user name and password (params 0 and 1) as the form fields username and password.
	 * The answer, <activities><activity code="..." /></activities>, lists the user's activities;
	 * null when the service refuses them or cannot be reached.
	 */
	@Override
	protected LoginData doInBackground(String... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					ApplicationData.getSetting(R.string.login_url)).openConnection();
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(("username=" + URLEncoder.encode(params[0], "UTF-8") + "&password="
					+ URLEncoder.encode(params[1], "UTF-8")).getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			NodeList activities = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(connection.getInputStream()).getElementsByTagName("activity");
			LoginData loginData = new LoginData();
			for (int i = 0; i < activities.getLength(); i++) {
				LessonData lesson = new LessonData();
				lesson.activityCode = ((Element) activities.item(i)).getAttribute("code");
				loginData.getActivityDetails().add(lesson);
			}
			return loginData;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(LoginData loginData) {
		context.onLoginResponse(loginData);
	}
}
