/*
 * Gives the shared menu base the load arguments, head title and banner for the list of levels.
 * Clicking a level opens NavigationMenu2 with that row's bundle, then closes this screen with a
 * slide animation.
 */
package com.privevo.worldwideenglish.listactivity;

import android.content.Intent;
import android.os.Bundle;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.data.NavigationMenuTitleData;
import com.privevo.worldwideenglish.viewinfo.ViewInfoNavigationMenu;

/**
 * First-level menu and the app's start: the course's levels. A level opens NavigationMenu2.
 */
public class NavigationMenu1 extends NavigationMenuBase {

	public String[] getLoadData(Bundle bundle) {
		// No id and no level: the levels of the course.
		return new String[]{"", "", "", ""};
	}

	/**
	 * The title comes from a string resource, and the banner is a drawable resource rather than a
	 * loaded image.
	 */
	public NavigationMenuTitleData getTitleData(Bundle bundle) {
		NavigationMenuTitleData titleData = new NavigationMenuTitleData();
		titleData.title = getString(R.string.menu1_title);
		titleData.titleBackgroundRes = R.drawable.menu1_banner;
		return titleData;
	}

	/**
	 * The head is set from the values built in getTitleData.
	 */
	@Override
	public void setTitleData(NavigationMenuTitleData titleData) {
		setHeadTitle(titleData.title);
		setTitleBackground(titleData.titleBackgroundRes);
	}

	/**
	 * A failed load leaves the screen as it is and shows nothing extra.
	 */
	@Override
	public void loadFailed(Bundle bundle) {}

	protected void onItemClick(ViewInfoNavigationMenu viewInfo) {
		Intent navigate2Target = new Intent(this, NavigationMenu2.class);
		navigate2Target.putExtras(NavigationMenuUtils.getNavigationMenuBundle(viewInfo));
		startActivity(navigate2Target);
		// finish removes this menu from the back stack.
		finish();
		// Called right after startActivity and finish, so the push-left animation replaces the
		// default one for this switch.
		overridePendingTransition(R.anim.menu_push_left_in, R.anim.menu_push_left_out);
	}
}
