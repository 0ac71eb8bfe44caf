/*
 * Shows the third menu level for a downloaded unit, with a banner read from that unit's folder on
 * external storage. Clicking a task records menu2 completion and starts the lesson activity named
 * by the item, while this screen stays open. Back navigation rebuilds NavigationMenu2 from the
 * shared menu2 bundle. A failed load leaves a refresh request in that bundle for NavigationMenu2
 * to show.
 */
package com.privevo.worldwideenglish.listactivity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.common.DrawableReader;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.data.NavigationMenuTitleData;
import com.privevo.worldwideenglish.viewinfo.ViewInfoNavigationMenu;

public class NavigationMenu3 extends NavigationMenuBase {
	Drawable menu3_banner = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public String[] getLoadData(Bundle bundle) {
		return new String[]{bundle.getString("id"), bundle.getString("level"), bundle.getString("item"), bundle.getString("extra")};
	}
	
	@Override
	public void setTitleData(NavigationMenuTitleData titleData) {
		setHeadTitle(titleData.title);
		setTitleBackground(titleData.titleBackgroundDrawable);
	}

	public NavigationMenuTitleData getTitleData(Bundle bundle) {
		NavigationMenuTitleData titleData = new NavigationMenuTitleData();
		
		//title background
		menu3_banner = DrawableReader.getDrawable(Environment.getExternalStorageDirectory() + "/ames/" + bundle.getString("id") + "/", "menu3_banner.png");
		
		//title
		titleData.title = bundle.getString("item");
		
		titleData.titleBackgroundDrawable = menu3_banner;
		return titleData;
	}
	
	protected void onItemClick(ViewInfoNavigationMenu viewInfo){
		// Update menu2 completion, then navigate to the target activity.
		String itemName = viewInfo.getItemName();
		String itemID = viewInfo.getId();
		// The number of rows in the list is passed as the unit's task count.
		int taskAmount = getListAdapter().getCount();
		
		NavigationMenuUtils.updateMenu2Completion(itemID, itemName, taskAmount);
		
		Class<?> targetLesson = NavigationMenuUtils.getMenu3TargetClass(viewInfo.getTargetName());
		Intent navigate2Target = new Intent(NavigationMenu3.this, targetLesson);
		Bundle bundle = NavigationMenuUtils.getNavigationMenuBundle(viewInfo);
		navigate2Target.putExtras(bundle);
		startActivity(navigate2Target);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// The banner is released only when the screen is leaving for good, not when a lesson
		// merely covers it.
		if (this.isFinishing()){
			NavigationMenuUtils.clearDrawable(menu3_banner);
		}
	}

	@Override
	public void onBackPressed() {
		try{
			Intent navigate2Target = new Intent(NavigationMenu3.this, NavigationMenu2.class);
			Bundle bundle = NavigationMenuUtils.getMenu2Bundle();
			navigate2Target.putExtras(bundle);
			startActivity(navigate2Target);
		}
		catch (Exception e){	//fall back to menu1
			e.printStackTrace();
			// If reopening menu2 throws, menu1 is tried instead. The finish and slide transition
			// below run either way.
			try {
				Intent i = new Intent(this, NavigationMenu1.class);
				startActivity(i);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		finish();
		overridePendingTransition(R.anim.menu_push_right_in, R.anim.menu_push_right_out);
	}

	@Override
	public void loadFailed(Bundle bundle) {
		Bundle bundleMenu2 = NavigationMenuUtils.getMenu2Bundle();
		// NavigationMenu2.setTitleData reads these keys, clears them and shows the refresh dialog.
		bundleMenu2.putString("menu2RefreshId", bundle.getString("id"));
		bundleMenu2.putString("menu2RefreshItem", bundle.getString("item"));
		NavigationMenuUtils.setMenu2Bundle(bundleMenu2);
	}
}
