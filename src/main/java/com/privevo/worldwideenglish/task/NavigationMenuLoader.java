/*
 * Loads navigation menu data in the background using the load arguments and title data the
 * activity derives from the first Bundle. On the UI thread it sets the title and shows the rows as
 * the list adapter at the top.
 */
package com.privevo.worldwideenglish.task;

import android.os.AsyncTask;
import android.os.Bundle;

import com.privevo.worldwideenglish.api.NavigationMenuAPI;
import com.privevo.worldwideenglish.data.NavigationMenuData;
import com.privevo.worldwideenglish.listactivity.NavigationMenuBase;
import com.privevo.worldwideenglish.viewinfo.ViewAdapter;
import com.privevo.worldwideenglish.viewinfo.ViewInfo;

public class NavigationMenuLoader extends AsyncTask<Bundle, Void, NavigationMenuData>
{
	private NavigationMenuBase context;
	
	public NavigationMenuLoader(NavigationMenuBase context)
	{
		super();
		this.context = context;
	}
	
	@Override
	protected NavigationMenuData doInBackground(Bundle... extras)
	{
		NavigationMenuData data = null;
		
		try
		{
			String[] loadData = context.getLoadData(extras[0]);
			
			data = NavigationMenuAPI.getNavigationMenuData(context, loadData);
			data.setTitleData(context.getTitleData(extras[0]));
		}
		catch (Exception ex)
		{
			// loadFailed runs here on the background thread and data stays null, so onPostExecute
			// then fails and goes back.
			context.loadFailed(extras[0]);
		}
		
		return data;
	}
	
	@Override
	protected void onPostExecute(NavigationMenuData data) 
	{
		try
		{
			context.setTitleData(data.getTitleData());
			ViewAdapter<ViewInfo> adapter = new ViewAdapter<ViewInfo>(context, data.getRaws());
			
			context.setListAdapter(adapter);
			adapter.notifyDataSetChanged();
			context.setSelection(0);
		}
		catch (Exception ex)
		{
			// Any failure here, including null data, leaves the screen through onBackPressed.
			context.onBackPressed();
		}
	}
}
