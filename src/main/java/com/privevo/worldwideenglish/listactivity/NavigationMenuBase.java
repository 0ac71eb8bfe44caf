package com.privevo.worldwideenglish.listactivity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.activity.Help;
import com.privevo.worldwideenglish.application.AmesVVApplication;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.common.Network;
import com.privevo.worldwideenglish.data.NavigationMenuTitleData;
import com.privevo.worldwideenglish.task.NavigationMenuLoader;
import com.privevo.worldwideenglish.viewinfo.ViewInfoNavigationMenu;
import com.privevo.worldwideenglish.widget.LoginDialog;

/**
 * Base class of the navigation menu activities.
 * Handle the event of clicking list item and the navigation menu related.
 * Both onCreate and onPause have to invoke the superclass.
 */
public abstract class NavigationMenuBase extends ListBase{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	// All setup is inside the try. On any failure the activity stays open with whatever was
    	// set up and no data loaded.
    	try {
    		super.onCreate(savedInstanceState);
    		// The layout must be set before tvTitle is looked up.
    		setContentView(R.layout.navigation_menu_list);
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		
    		// Set PT Sans Narrow font to title.
    		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
			Typeface typeFace = Typeface.createFromAsset(this.getAssets(), "fonts/PT_Sans-Narrow-Web-Regular.ttf");
			tvTitle.setTypeface(typeFace);
			
			Bundle extras = getIntent().getExtras();
			
			// Load the menu data in the background.
			NavigationMenuLoader task = new NavigationMenuLoader(this);	
			// The loader receives the raw intent extras. Subclasses turn them into load data and
			// title data through the abstract hooks below.
			task.execute(extras);
    	} 
    	catch (Exception e){
    		e.printStackTrace();
    		//this activity will stay but possibly will do nothing at all ...
    	}
	}
	
	public abstract String[] getLoadData(Bundle bundle);
	public abstract NavigationMenuTitleData getTitleData(Bundle bundle);
	public abstract void setTitleData(NavigationMenuTitleData titleData);
	public abstract void loadFailed(Bundle bundle);
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id){
		ViewInfoNavigationMenu viewInfo = (ViewInfoNavigationMenu) getListAdapter().getItem(position);
		onItemClick(viewInfo);
	}
	
	/**
	 * Handles a click on a list item; each menu screen overrides this.
	 * */
	protected abstract void onItemClick(ViewInfoNavigationMenu viewInfo);
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu){
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.navigation_menu, menu);
		
		return true;
	}
	
    @Override
	public boolean onOptionsItemSelected (MenuItem item){
		switch (item.getItemId()) {
		case R.id.iLogIn:
			if (Network.isConnected(this)){
				LoginDialog mLogin = new LoginDialog(this);
				mLogin.showDialog();
			}
			else
				Toast.makeText(this, getResources().getString(R.string.network_connection_unavailable), Toast.LENGTH_LONG).show();
			break;
		case R.id.iHelp:
            Intent navigate2Target = new Intent(NavigationMenuBase.this, Help.class);

            startActivity(navigate2Target);
			break;
		}
		// True is returned for every item, including ids not handled here.
		return true;
	}
    
    @Override
    protected void onPause(){
    	super.onPause();
    	
    	// Drawables are cleared on every pause, not only when finishing. The application's menu
    	// reference is cleared here and set again in onResume, so it refers only to the menu in
    	// the foreground.
    	NavigationMenuUtils.clearNavigationDrawableMap();	//release the BitmapDrawable
    	/**
    	 * Release the reference to this activity held by the application, so it is not leaked.
    	 */
    	((AmesVVApplication) getApplication()).setMenu(null);
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	((AmesVVApplication) getApplication()).setMenu(this);
    }
    
    @Override
    public void setHeadTitle(String title) {
    	super.setHeadTitle(title);
    }
}
