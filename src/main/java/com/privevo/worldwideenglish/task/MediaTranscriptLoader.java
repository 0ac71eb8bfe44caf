/*
 * Fetches the transcript data for one id in the background and installs its rows as the
 * ListActivity's adapter, then scrolls to the first row. Any failure while installing is logged
 * and leaves the list as it was.
 */
package com.privevo.worldwideenglish.task;

import android.app.ListActivity;
import android.os.AsyncTask;

import com.privevo.worldwideenglish.api.MediaTranscriptAPI;
import com.privevo.worldwideenglish.data.MediaTranscriptData;
import com.privevo.worldwideenglish.viewinfo.ViewAdapter;
import com.privevo.worldwideenglish.viewinfo.ViewInfo;

public class MediaTranscriptLoader extends AsyncTask<String, Void, MediaTranscriptData>
{
	private ListActivity context;
	
	public MediaTranscriptLoader(ListActivity context)
	{
		super();
		this.context = context;
	}
	
	@Override
	protected void onPreExecute()
	{
		
	}
	
	@Override
	protected MediaTranscriptData doInBackground(String... params)
	{
		// The result may be null. In that case the catch in onPostExecute logs the failure and
		// the list stays unchanged.
		MediaTranscriptData data = MediaTranscriptAPI.getTranscriptData(params[0]);

		return data;
	}
	
	@Override
	protected void onPostExecute(MediaTranscriptData data) 
	{
		try
		{
			ViewAdapter<ViewInfo> adapter = new ViewAdapter<ViewInfo>(context, data.getRaws());
			
			context.setListAdapter(adapter);
			adapter.notifyDataSetChanged();
			context.setSelection(0);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
