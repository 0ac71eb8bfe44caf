/*
 * Waits for a delay off the UI thread, then asks the scroll controller to make a list position
 * visible. args[0] is the delay in milliseconds and args[1] the position, so execute(300, 5)
 * brings item 5 into view after 300 ms.
 */
package com.privevo.worldwideenglish.task;

import android.os.AsyncTask;

import com.privevo.worldwideenglish.listview.ScrollController;

public class ScrollControllerEnsureVisible extends AsyncTask<Integer, Void, Integer>
{
	private ScrollController scrollController;
	
	public ScrollControllerEnsureVisible(ScrollController scrollController)
	{
		super();
		this.scrollController = scrollController;
	}
	
	@Override
	protected Integer doInBackground(Integer... args)
	{
		try
		{
			Thread.sleep(args[0]);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		// An interrupted wait only ends early; the position is still delivered.
		return args[1];
	}
	
	@Override
	protected void onPostExecute(Integer position)
	{
		try
		{
			scrollController.ensureVisible(position);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
