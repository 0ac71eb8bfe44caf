/*
 * Runs queued downloads one after another inside a service that can be both started and bound.
 * Items wait in a queue held by NavigationMenuUtils. Each start command or finished task pops the
 * queue and runs an FTPDataLoader on the new current item's id, and that task reports back through
 * onDownloadProgress and onDownloadComplete. When nothing remains, the bound callback hears
 * onDownloadFinish and the service stops itself. An item's menu state becomes 103 on success, 1 on
 * failure, and 0 when cleared on destroy.
 */
package com.privevo.worldwideenglish.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.privevo.worldwideenglish.appinterface.IDownload;
import com.privevo.worldwideenglish.appinterface.IDownloadCallBack;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.notification.DownloadingNotifier;
import com.privevo.worldwideenglish.task.FTPDataLoader;

public class DownloadService extends Service implements IDownload
{
	/**
	 * Set by a bound client through setDownloadCallBack; it may stay null, so each use checks it
	 * first.
	 */
	private IDownloadCallBack mCallBack = null;
	private final IBinder mBinder = new DownloadServiceBinder();
	
	@Override
	public void onCreate() 
	{
		// Clears any download notification still showing from an earlier run of the service.
		DownloadingNotifier.cancelDownloadNotification(this);
	}
	
	@Override
	public synchronized int onStartCommand(Intent intent, int flags, int startId)
	{
		startDownloadTask();
		// START_STICKY asks the system to recreate the service if it is killed, which starts the
		// next download again.
		return Service.START_STICKY;
	}
	
	@Override
	public void onDestroy()
	{
		DownloadingNotifier.cancelDownloadNotification(this);
		clearDownloadData();
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return mBinder;
	}
	
	public synchronized void clearDownloadData()
	{
		//clear download status
		while(NavigationMenuUtils.getCurrentDownload() != null)
		{
			// Resets each remaining item's menu state to 0 while popping, until no current
			// download is left.
			NavigationMenuUtils.setMenu2State(NavigationMenuUtils.getCurrentDownload().first, 0);
			NavigationMenuUtils.popDownloadData();
		}
	}
	
	@Override
	public synchronized void onDownloadComplete(boolean result)
	{
		DownloadingNotifier.cancelDownloadNotification(this);
		DownloadingNotifier.displayDownloadResultNotification(this, result);
		
		if (result)
		{
			// The finished item's state must be set before startDownloadTask, because that call
			// pops this entry off the queue.
			NavigationMenuUtils.setMenu2State(NavigationMenuUtils.getCurrentDownload().first, 103);
			if(mCallBack != null)
			{
				mCallBack.onDownloadStatusChanged();
			}
		}
		else
		{
			NavigationMenuUtils.setMenu2State(NavigationMenuUtils.getCurrentDownload().first, 1);
			if(mCallBack != null)
			{
				mCallBack.onDownloadStatusChanged();
			}
		}
		
	    //Start the downloading task again
		startDownloadTask();
	}
	
	@Override
	public synchronized void onDownloadProgress(int progress)
	{
		NavigationMenuUtils.setDownloadProgress(progress);

		DownloadingNotifier.displayDownloadNotification(this, progress);
			
		if(mCallBack != null)
		{
			mCallBack.onDownloadStatusChanged();
		}
	}
	
	/**
	 * Reads the in-progress flag before pushing, so the returned value describes the state before
	 * this item was added.
	 */
	public static synchronized boolean addDownloadData(String itemId, String itemName)
	{
		boolean isWorking = NavigationMenuUtils.isDownloadingInProgress();
		NavigationMenuUtils.pushDownloadData(itemId, itemName);
		
		return isWorking;
	}
	
	@Override
	public synchronized void setDownloadCallBack(IDownloadCallBack callBack)
	{
		mCallBack = callBack;
	}
	
	private synchronized void startDownloadTask()
	{
		// The pop removes the entry just handled, so the current download read next is the
		// following queued item.
		NavigationMenuUtils.popDownloadData();
		
		//no more download available => close service
		if(NavigationMenuUtils.getCurrentDownload() == null)
		{
			if(mCallBack != null)
			{
				mCallBack.onDownloadFinish();
			}
			
			stopSelf();
		}
		else
		{
			FTPDataLoader task = new FTPDataLoader(this);
			task.execute(NavigationMenuUtils.getCurrentDownload().first);
		}
	}
	
	public class DownloadServiceBinder extends Binder
	{
		/**
		 * Lets a bound client reach this service instance directly, for example to register its
		 * callback.
		 */
		public DownloadService getService()
		{
		    return DownloadService.this;
		}
	}
}
