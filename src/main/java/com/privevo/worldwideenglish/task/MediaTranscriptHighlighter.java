/*
 * Polls the transcript screen's video position every half second on a background thread and
 * highlights the transcript line whose time has been reached. The loop ends only when the task is
 * cancelled. Each pass publishes the new line index if it changed, or null otherwise, to the
 * player info's onUpdate on the UI thread.
 */
package com.privevo.worldwideenglish.task;

import android.os.AsyncTask;

import com.privevo.worldwideenglish.listactivity.MediaTranscript;
import com.privevo.worldwideenglish.viewinfo.ViewAdapter;
import com.privevo.worldwideenglish.viewinfo.ViewInfo;
import com.privevo.worldwideenglish.viewinfo.ViewInfoMediaTranscript;

import java.util.ArrayList;

public class MediaTranscriptHighlighter extends AsyncTask<Void, Integer, Integer>
{
	private MediaTranscript context;
	
	public MediaTranscriptHighlighter(MediaTranscript context)
	{
		super();
		this.context = context;
	}
	
	@Override
	protected Integer doInBackground(Void... params)
	{
		int lastHighlightPosition = -1;
		
		while (true)
		{
			try
			{
				// An interrupted sleep is ignored; cancellation is checked right after.
				Thread.sleep(500);
			} 
			catch (InterruptedException e)
			{
			
			}
			
			//-----task cancelled-----
			if (isCancelled())
			{
				// Clearing the reference makes any queued onProgressUpdate skip the screen.
				context = null;
				return null;
			}
			
			int currentTime = context.getVideoView().getCurrentPosition();
			int highlightPosition = getHighlightPosition(context, currentTime);
			
			// Only a valid index that differs from the previous pass counts as changed. Passes
			// giving 2, 2, 3 publish 2, null, 3, and -1 always publishes null.
			boolean isHighlightPositionChanged = (highlightPosition >= 0) && (lastHighlightPosition != highlightPosition);
			lastHighlightPosition = highlightPosition;
			
			publishProgress(isHighlightPositionChanged ? highlightPosition : null);
        }
	}
	
	@Override
	protected void onProgressUpdate(Integer... currentPosition)
	{
		if (context != null)
		{
			context.getPlayerInfo().onUpdate(currentPosition[0]);
		}
	}
	
	//currentPlayTime in millisecond
	public static int getHighlightPosition(MediaTranscript context, int currentPlayTime)
	{
		// Clears every transcript highlight, then counts the transcript items whose timeout has
		// passed and uses the count minus one as a list index. With timeouts 0, 4000 and 9000 at
		// time 5000, the result is index 1.
		ViewAdapter viewAdapter = (ViewAdapter) context.getListAdapter();
		ArrayList<ViewInfo> views = (ArrayList<ViewInfo>) viewAdapter.getViews();
		
		int positionHighlight = -1;
		
		for (ViewInfo view : views)
		{
			if (view instanceof ViewInfoMediaTranscript)
			{
				((ViewInfoMediaTranscript) view).highlight(false);
				
				if (((ViewInfoMediaTranscript) view).getTimeout() <= currentPlayTime)
				{
					positionHighlight++;
				}
			}
		}
		
		if (positionHighlight != -1)
		{
			ViewInfo view = views.get(positionHighlight);
			((ViewInfoMediaTranscript) view).highlight(true);
		}
		
		return positionHighlight;
	}
}
