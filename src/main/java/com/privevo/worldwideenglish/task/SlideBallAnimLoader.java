/*
 * Advances the slide ball by one step. It sleeps 10 ms in the background, then passes the given
 * position plus one to the activity's onChangePosition on the UI thread, so 7 becomes 8.
 */
package com.privevo.worldwideenglish.task;

import android.os.AsyncTask;

import com.privevo.worldwideenglish.listactivity.SlideBall;

public class SlideBallAnimLoader extends AsyncTask<Integer, Void, Integer>
{
	private SlideBall context;
	
	public SlideBallAnimLoader(SlideBall context)
	{
		super();
		this.context = context;
	}
	
	@Override
	protected Integer doInBackground(Integer... args)
	{
		try
		{
			Thread.sleep(10);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		return args[0] + 1;
	}
	
	@Override
	protected void onPostExecute(Integer position) 
	{
		context.onChangePosition(position);
	}
}
