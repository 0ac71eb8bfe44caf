package com.privevo.worldwideenglish.data;

import com.privevo.worldwideenglish.viewinfo.ViewInfo;

import java.util.ArrayList;

/**
 * The rows of one menu screen, the size of a module's data.zip in MiB as given by its module.xml
 * ("0" where none is given), and the screen's title data.
 */
public class NavigationMenuData {
	private ArrayList<ViewInfo> raws = new ArrayList<ViewInfo>();
	private String dataAmountTitle = "0";
	private NavigationMenuTitleData titleData = null;

	public ArrayList<ViewInfo> getRaws() {
		return raws;
	}

	public String getDataAmountTitle() {
		return dataAmountTitle;
	}

	public void setDataAmountTitle(String dataAmountTitle) {
		this.dataAmountTitle = dataAmountTitle;
	}

	public NavigationMenuTitleData getTitleData() {
		return titleData;
	}

	public void setTitleData(NavigationMenuTitleData titleData) {
		this.titleData = titleData;
	}
}
