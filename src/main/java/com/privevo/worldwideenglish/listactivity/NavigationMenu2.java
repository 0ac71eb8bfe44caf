/*
 * Shows the second menu level, where each item is a unit that must be downloaded before its
 * third-level menu can open. Each incoming bundle is saved as the shared menu2 bundle, so
 * NavigationMenu3 can return here or leave a refresh request that setTitleData acts on. A click
 * queues a download, offers login or purchase, or opens NavigationMenu3. While a download runs,
 * the activity binds to DownloadService and registers as its callback, so each status change
 * redraws the list.
 */
package com.privevo.worldwideenglish.listactivity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.appinterface.IDownloadCallBack;
import com.privevo.worldwideenglish.application.AmesVVApplication;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.data.ApplicationData;
import com.privevo.worldwideenglish.data.NavigationMenuTitleData;
import com.privevo.worldwideenglish.service.DownloadService;
import com.privevo.worldwideenglish.test.DownloadSimulator;
import com.privevo.worldwideenglish.viewinfo.ViewAdapter;
import com.privevo.worldwideenglish.viewinfo.ViewInfoNavigationMenu;
import com.privevo.worldwideenglish.widget.LoginOrPurchaseDialog;
import com.privevo.worldwideenglish.widget.RefreshDialog;

public class NavigationMenu2 extends NavigationMenuBase implements IDownloadCallBack {
	private static final String TAG = "NavigationMenu2";
	
	/**
	 * Set only while bound through mDownloadServiceConnection; the pause, resume, finish and
	 * destroy paths check it for null before using the service.
	 */
	private DownloadService mDownloadService = null;
	@SuppressWarnings("unused")
	private DownloadSimulator mDownloadSimulator = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public String[] getLoadData(Bundle bundle) {
		NavigationMenuUtils.setMenu2Bundle(bundle);
		
		return new String[]{bundle.getString("id"), bundle.getString("level"), bundle.getString("item"), bundle.getString("extra")};
	}
	
	@Override
	public void setTitleData(NavigationMenuTitleData titleData) {
		setHeadTitle(titleData.title);
		setTitleBackground(titleData.titleBackgroundRes);
		
		ListView listView = (ListView) findViewById(android.R.id.list);
		// A long press offers a refresh only when the item's state is 103 or higher; for lower
		// states it does nothing but still consumes the press by returning true.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				ViewInfoNavigationMenu viewInfo = (ViewInfoNavigationMenu) getListAdapter().getItem(position);
				String itemID = viewInfo.getId();
				if (NavigationMenuUtils.getMenu2State(itemID) >= 103){
					RefreshDialog mRefresh = new RefreshDialog(NavigationMenu2.this, itemID, viewInfo.getItemName());
					mRefresh.showDialog();
				}
				return true;
			}
		});
		
		// Check billing supported
		boolean initialized = ApplicationData.getAppDataBoolean("db_initialized");
		// Billing support is checked only until the db_initialized flag is set.
		if (!initialized) {
			((AmesVVApplication) getApplication()).checkBillingSupported();
		}
		
		// Show the menu2 refresh dialog, menu2RefreshId != null means a refresh is needed
		Bundle bundleMenu2 = NavigationMenuUtils.getMenu2Bundle();
		String menu2RefreshId = bundleMenu2.getString("menu2RefreshId");
		String menu2RefreshItem = bundleMenu2.getString("menu2RefreshItem");
		// NavigationMenu3.loadFailed stores these keys. Both are nulled and saved back before the
		// dialog opens, so it appears once and not on every later title load.
		if (menu2RefreshId != null && menu2RefreshItem != null){
			// Clear the refresh request
			bundleMenu2.putString("menu2RefreshId", null);
			bundleMenu2.putString("menu2RefreshItem", null);
			NavigationMenuUtils.setMenu2Bundle(bundleMenu2);
			
			RefreshDialog mRefresh = new RefreshDialog(this, menu2RefreshId, menu2RefreshItem);
			mRefresh.showDialog();
		}
	}

	public NavigationMenuTitleData getTitleData(Bundle bundle) {
		NavigationMenuUtils.setMenu2Bundle(bundle);
		
		NavigationMenuTitleData titleData = new NavigationMenuTitleData();
		
		// The level is zero-based text: level "0" shows 1 in the header. A missing or non-numeric
		// value makes parseInt throw.
		int level = Integer.parseInt(bundle.getString("level"));
		titleData.titleBackgroundRes = NavigationMenuUtils.getMenu2Banner(level);
		titleData.title = String.format(getResources().getString(R.string.menu2_header), (level + 1) + "", bundle.getString("item"));
		
		return titleData;
	}

	protected void onItemClick(ViewInfoNavigationMenu viewInfo){
		final String storageState = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(storageState)){
			Toast.makeText(this, R.string.menu2_no_external_storage, Toast.LENGTH_LONG).show();
			return;
		}
		
		// Check if this item is downloading.
		String itemID = viewInfo.getId();
		if (NavigationMenuUtils.isDownloading(itemID)){
			Toast.makeText(this, R.string.menu2_downloading, Toast.LENGTH_LONG).show();
			return;
		}
		
		int state = NavigationMenuUtils.getMenu2State(itemID);
		// Below 103, an available item is queued. An unavailable one offers login or purchase only
		// when its state is 0, and any other low state does nothing.
		if (state < 103){
			//do not download item if it is not available
			if (NavigationMenuUtils.isAvailable(itemID))
				addDownloadData(itemID, viewInfo.getItemName());
			
			//inform user to login or purchase
			else if (state == 0){
				LoginOrPurchaseDialog mLoginOrPurchase = new LoginOrPurchaseDialog(this, itemID);
				mLoginOrPurchase.showDialog();
			}
		}
		else{	//downloaded
			// Opening a downloaded item is refused while any download runs, not only this item's.
			if (NavigationMenuUtils.isDownloadingInProgress()){
				Toast.makeText(this, R.string.menu2_downloading, Toast.LENGTH_LONG).show();
				return;
			}
			Intent navigate2Target = new Intent(this, NavigationMenu3.class);
			Bundle bundle = NavigationMenuUtils.getNavigationMenuBundle(viewInfo);
			navigate2Target.putExtras(bundle);
			startActivity(navigate2Target);
			finish();
			overridePendingTransition(R.anim.menu_push_left_in, R.anim.menu_push_left_out);
		}
	}
	
	public void addDownloadData(String itemID, String itemName){
		// The state is set and the list redrawn before queuing, so the row updates at once. When
		// the static queue call returns false, the service is started and bound so it runs and can
		// call back here.
		NavigationMenuUtils.setMenu2State(itemID, 2);
		refresh();
		
		if (!DownloadService.addDownloadData(itemID, itemName)){
			startService(new Intent(NavigationMenu2.this, DownloadService.class));
			bindService(new Intent(NavigationMenu2.this, DownloadService.class), mDownloadServiceConnection, Context.BIND_AUTO_CREATE);
		}
   }
	
	@Override
	protected void onPause(){
		super.onPause();
		// The callback is dropped while paused, so the service does not redraw a hidden list.
		if (mDownloadService != null)
			mDownloadService.setDownloadCallBack(null);
	}
		
	@Override
	protected void onResume(){
		super.onResume();
		
		// If the service is already held, the callback is restored at once; bindService is still
		// called, and onServiceConnected sets the callback again.
		if (NavigationMenuUtils.isDownloadingInProgress()){	//downloading task exists, bind to service.
			if (mDownloadService != null)
				mDownloadService.setDownloadCallBack(this);
			bindService(new Intent(this, DownloadService.class), mDownloadServiceConnection, Context.BIND_AUTO_CREATE);
		}
		else{	//no task now, release the service binding
			// With nothing downloading, onDownloadFinish releases any binding left over.
			onDownloadFinish();
		}
		refresh();
	}
	
	private ServiceConnection mDownloadServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			mDownloadService = ((DownloadService.DownloadServiceBinder) binder).getService();
			if (mDownloadService != null){
				mDownloadService.setDownloadCallBack(NavigationMenu2.this);
				refresh();
			}
		}
		@Override
		public void onServiceDisconnected(ComponentName className) {
			refresh();
			mDownloadService = null;
		}
	};

	@Override
	public synchronized void onDownloadFinish() {
		try{
			if (mDownloadService != null){
				mDownloadService.setDownloadCallBack(null);
				mDownloadService = null;
				unbindService(mDownloadServiceConnection);
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDownloadService != null)
			unbindService(mDownloadServiceConnection);
	}
	
	/**
	 * Clear static data associated with NavigationMenu2 and navigate back to menu1.
	 */
	@Override
	public void onBackPressed(){
		NavigationMenuUtils.setMenu2Bundle(null);
		Intent navigate2Target = new Intent(this, NavigationMenu1.class);
		startActivity(navigate2Target);
		finish();
		overridePendingTransition(R.anim.menu_push_right_in, R.anim.menu_push_right_out);
	}

	@Override
	public synchronized void onDownloadStatusChanged() {
		refresh();
	}

	@Override
	public void loadFailed(Bundle bundle) {}
	
	private void refresh(){
		// The adapter can be null before the loader fills the list, so early redraw requests are
		// skipped.
		if (getListAdapter() != null)
			((ViewAdapter) getListAdapter()).notifyDataSetChanged();
	}
}
