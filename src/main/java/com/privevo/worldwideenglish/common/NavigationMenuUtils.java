/*
 * Static state and helpers for a three-level navigation menu: it builds and caches layered row
 * backgrounds, keeps a per-item integer state through ApplicationData, and tracks a download queue
 * plus sets of online-available and owned items. getMenu2State merges these sources, so that a
 * queued item reads 2, the current download reads 3 plus progress, stored values from 103 up read
 * as completion, and anything else reads 0 or 1 by availability. setDownloadProgress and
 * updateMenu2Completion write the raw values in those ranges. Cached drawables live in one shared
 * map until clearNavigationDrawableMap detaches and drops them.
 */
package com.privevo.worldwideenglish.common;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Pair;
import android.view.View;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.data.ApplicationData;
import com.privevo.worldwideenglish.viewinfo.ViewInfoNavigationMenu;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

public class NavigationMenuUtils {
	
	/**
	 * Item IDs offered online; filled by addOnlineAvailable and emptied by
	 * clearOnlineAvailableItems, and any entry makes isOnlineSubscribed true.
	 */
	private static Set<String> sOnlineAvailableItems = new HashSet<String>();
	
	/**
	 * IDs the user owns; setOwnedItems replaces the whole set, addOwnedItem adds one.
	 */
	private static Set<String> sOwnedItems = new HashSet<String>();
	
	/**
	 * Waiting downloads, item ID to item name; popDownloadData removes an ID as it becomes
	 * current, so the current download is never reported as queued.
	 */
	private static HashMap<String, String> sDownloadMap = new HashMap<String, String>();
	
	/**
	 * Order of waiting IDs; the last pushed is the first started.
	 */
	private static Stack<String> sDownloadStack = new Stack<String>();
	
	/**
	 * Download in progress as (item ID, item name), or null when none is running.
	 */
	private static Pair<String, String> sCurrentDownload = null;
	
	/**
	 * Built row backgrounds, keyed by menu number plus the values that shaped them, shared by
	 * every view that asks.
	 */
	private static HashMap<String, Drawable> sNavigationDrawableMap = new HashMap<String, Drawable>();
	
	private static Bundle sMenu2Bundle = null;

	public static Bundle getMenu2Bundle() {
		return sMenu2Bundle;
	}

	public static void setMenu2Bundle(Bundle bundle) {
		sMenu2Bundle = bundle;
	}

	/**
	 * Levels 0 to 5 map to the six level banners; any other value falls back to the menu1 banner.
	 */
	public static int getMenu2Banner(int level) {
		int res = R.drawable.menu1_banner;
		switch(level) {
		case 0:
			res = R.drawable.menu2_banner_level1;
			break;
		case 1:
			res = R.drawable.menu2_banner_level2;
			break;
		case 2:
			res = R.drawable.menu2_banner_level3;
			break;
		case 3:
			res = R.drawable.menu2_banner_level4;
			break;
		case 4:
			res = R.drawable.menu2_banner_level5;
			break;	
		case 5:
			res = R.drawable.menu2_banner_level6;
			break;
		}
		return res;
	}
	
	/**
	 * Layers are base, colour chosen by level, ellipse and icon chosen by level; cached under "1"
	 * + level, so each level is built once and the same instance is handed to every row of that
	 * level.
	 */
	public static Drawable getMenu1Backgrownd(View convertView, int level) {
		String key = "1" + level;
		if (!sNavigationDrawableMap.containsKey(key)) {
			Resources r = convertView.getContext().getApplicationContext().getResources();
			Drawable[] layers = new Drawable[4];
			layers[0] = r.getDrawable(R.drawable.menu_item_backgrownd);
			
			layers[1] = r.getDrawable(R.drawable.menu1_item_colour_levels);
			layers[1].setLevel(level);
			layers[1].invalidateSelf();
	
			layers[2] = r.getDrawable(R.drawable.menu1_item_ellipse);
			
			layers[3] = r.getDrawable(R.drawable.menu1_icons);
			layers[3].setLevel(level);
			layers[3].invalidateSelf();
			
			LayerDrawable layerDrawable = new LayerDrawable(layers); 
			sNavigationDrawableMap.put(key, layerDrawable);
		}
		return sNavigationDrawableMap.get(key);
	}

	/**
	 * The icon layer is chosen by getMenu2State, and the state is part of the key, so a state
	 * change such as 13 to 23 builds a new entry instead of altering one already shown; item "A",
	 * level 2, state 1 gives key "2A21".
	 */
	public static Drawable getMenu2Backgrownd(View convertView, int level, String itemID) {
		int state = getMenu2State(itemID);
		String key = "2" + itemID + level + state;
		if (!sNavigationDrawableMap.containsKey(key)) {
			Drawable[] layers = new Drawable[4];
			Resources r = convertView.getContext().getApplicationContext().getResources();
			layers[0] = r.getDrawable(R.drawable.menu_item_backgrownd);
			
			layers[1] = r.getDrawable(R.drawable.menu1_item_colour_levels);
			layers[1].setLevel(level);
			layers[1].invalidateSelf();
			
			layers[2] = r.getDrawable(R.drawable.menu1_item_ellipse);
			
			layers[3] = r.getDrawable(R.drawable.menu2_icons);
			layers[3].setLevel(state);
			layers[3].invalidateSelf();
			
			LayerDrawable layerDrawable = new LayerDrawable(layers); 
			sNavigationDrawableMap.put(key, layerDrawable);
		}
		return sNavigationDrawableMap.get(key);
	}

	/**
	 * Icon layer comes from getMenu3TargetIcon, which yields null for an unmatched target name.
	 */
	public static Drawable getMenu3Backgrownd(View convertView, int level, String targetName, String item) {
		String key = "3" + level + targetName + item;
		if (!sNavigationDrawableMap.containsKey(key)) {
			Resources r = convertView.getContext().getApplicationContext().getResources();
			Drawable[] layers = new Drawable[4];
			layers[0] = r.getDrawable(R.drawable.menu_item_backgrownd);
			
			layers[1] = r.getDrawable(R.drawable.menu1_item_colour_levels);
			layers[1].setLevel(level);
			layers[1].invalidateSelf();
			
			layers[2] = r.getDrawable(R.drawable.menu1_item_ellipse);
			layers[3] = getMenu3TargetIcon(convertView, targetName);
			
			LayerDrawable layerDrawable = new LayerDrawable(layers); 
			sNavigationDrawableMap.put(key, layerDrawable);
		}
		return sNavigationDrawableMap.get(key);
	}
	
	/**
	 * Clearing callbacks first makes each cached drawable drop its reference to the view that last
	 * drew it before the map forgets it.
	 */
	public static void clearNavigationDrawableMap() {
		for (Drawable ld : sNavigationDrawableMap.values()) {
			NavigationMenuUtils.clearDrawable(ld);
		}
		sNavigationDrawableMap.clear();
	}
	
	/**
	 * Recurses into every layer of a LayerDrawable; null input is ignored.
	 */
	public static void clearDrawable(Drawable drawable) {
		if (drawable != null) {
			if (drawable instanceof LayerDrawable) {
				int num = ((LayerDrawable)drawable).getNumberOfLayers();
				for (int index = 0; index < num; index++) {
					Drawable d = ((LayerDrawable)drawable).getDrawable(index);
					clearDrawable(d);
				}
			}
			drawable.setCallback(null);
		}
	}	
	
	/**
	 * Must run only while a download is current, since getCurrentDownload is null otherwise; the
	 * percent is stored offset by 3, so 45 is stored as 48.
	 */
	public static synchronized void setDownloadProgress(int progressPersent) {
		
		String itemID = getCurrentDownload().first;
		
		setMenu2State(itemID, (progressPersent + 3)); 
	}
	
	/**
	 * The first call for an itemID and itemName pair marks that task done, raises the counter
	 * stored under itemID + "completion" and recomputes the percent; repeat calls reuse the stored
	 * value minus 103, so a stored 143 is written back as 143.
	 */
	public static void updateMenu2Completion(String itemID, String itemName, int taskAmount) {
		int completion = ApplicationData.getAppDataInt(itemID) - 103;
		boolean isCompleted = ApplicationData.getAppDataBoolean(itemID + itemName);
		
		if (!isCompleted) {
			ApplicationData.setAppDataBoolean(itemID + itemName, true);
			int completed = ApplicationData.getAppDataInt(itemID + "completion");
			completed++;
			ApplicationData.setAppDataInt(itemID + "completion", completed);
			completion = CompletionCalculator.getCompletionPercent(completed, taskAmount);
		}
		setMenu2State(itemID, (completion + 103) ); 
	}
	
	public static synchronized void setMenu2State(String itemID, int state) {
		ApplicationData.setAppDataInt(itemID, state);
	}

	/**
	 * Checks run in priority order: queued, then current download, then completion, then
	 * availability.
	 */
	public static synchronized int getMenu2State(String itemID) {
		int state = ApplicationData.getAppDataInt(itemID);
		if (isDownloadQueued(itemID)) {
			state = 2;
		}
		else if (isCurrentDownload(itemID)) {
			// A stored 48 gives progress 45, returned as 3 plus roundIn10s(45).
			state = getProgress(state, 3, true);
		}
		else if (state >= 103) {
			// Completion values keep their 103 base, so a stored 103 stays 103 plus roundIn10s(0).
			state = getProgress(state, 103, false);
		}
		else if (!isAvailable(itemID)) {
			state = 0;
		}
		else {
			state = 1;
		}
		return state;
	}
	
	/**
	 * Progress under 10 is raised to 10; for completion only when above 0, so no progress stays at
	 * zero, while a stored 105 becomes 103 plus roundIn10s(10).
	 */
	private static int getProgress(int state, int startState, boolean isMin10) {
		int progress = state - startState;
		if (isMin10) {
			if (progress < 10) {
				progress = 10;
			}
		}
		else if (progress > 0) {
			if (progress < 10) {
				progress = 10;
			}
		}
		return startState + Converter.roundIn10s(progress);
	}
	
				
	//***********************Available Zone********************************
	public static synchronized void clearOnlineAvailableItems() {
		sOnlineAvailableItems.clear();
	}
	
	public static synchronized boolean isAvailable(String itemID) {
		return isOnlineAvailable(itemID) || isPurchased(itemID);
	}
	
	public static synchronized boolean isOnlineSubscribed() {
		return sOnlineAvailableItems != null && sOnlineAvailableItems.size() > 0;
	}
	
	public static synchronized void addOnlineAvailable(String itemID) {
		// Only IDs accepted by Converter.isValidWebServiceItem are recorded.
		if (sOnlineAvailableItems != null && Converter.isValidWebServiceItem(itemID)) {
			sOnlineAvailableItems.add(itemID);
		}
	}
	
	//***********************Download Zone********************************
	public static synchronized void pushDownloadData(String itemID, String itemName) {
		sDownloadStack.push(itemID);
		sDownloadMap.put(itemID, itemName);
	}
	
	/**
	 * Moves the top ID to current with its stored name; an empty stack clears the current
	 * download, and a repeated ID popped again finds no name and gets null.
	 */
	public static synchronized void popDownloadData() {
		if(sDownloadStack.isEmpty()) {
			sCurrentDownload = null;
		}
		else {
			String itemID = sDownloadStack.pop();
			sCurrentDownload = new Pair<String, String>(
					itemID, 
					sDownloadMap.get(itemID));
			sDownloadMap.remove(itemID);
		}
	}
	
	public static synchronized Pair<String, String> getCurrentDownload() {
		return sCurrentDownload;
	}
	
	public static synchronized boolean isDownloading(String itemID) {
		// True for the running download and for any queued one.
		return isCurrentDownload(itemID) || sDownloadMap.containsKey(itemID);
	}
	
	public static synchronized boolean isDownloadQueued(String itemID) {
		return sDownloadMap.containsKey(itemID);
	}
	
	public static synchronized boolean isCurrentDownload(String itemID) {
		return sCurrentDownload != null && sCurrentDownload.first.equalsIgnoreCase(itemID);
	}
	
	public static synchronized boolean isDownloadingInProgress() {
		// Stays true while a download runs or any ID is still stacked.
		return sCurrentDownload != null || (!sDownloadStack.isEmpty());
	}	

	//***********************Purchase Zone********************************
	public static synchronized void setOwnedItems(Set<String> ownedItems) {
		sOwnedItems.clear();
		if (ownedItems != null) {
			sOwnedItems.addAll(ownedItems);
		}
	}
	
	public static synchronized void addOwnedItem(String itemID) {
		sOwnedItems.add(itemID);
	}
	
	//***********************Navigation Zone********************************
	public static Class<?> getMenu3TargetClass(String targetName) {
		Class<?> c = com.privevo.worldwideenglish.listactivity.NavigationMenu3.class;
		if (targetName.equalsIgnoreCase("VideoTranscript")) {
			c = com.privevo.worldwideenglish.listactivity.VideoTranscript.class;
		}
		else if (targetName.equalsIgnoreCase("AudioTranscript")) {
			c = com.privevo.worldwideenglish.listactivity.AudioTranscript.class;
		}		
		else if (targetName.equalsIgnoreCase("Flashcards")) {
			c = com.privevo.worldwideenglish.activity.Flashcards.class;
		}
		else if (targetName.equalsIgnoreCase("TextSelect")) {
			c = com.privevo.worldwideenglish.listactivity.TextSelect.class;
		}
		else if (targetName.equalsIgnoreCase("SlideBall")) {
			c = com.privevo.worldwideenglish.listactivity.SlideBall.class;
		}
		else if (targetName.equalsIgnoreCase("SpeakingStart")) {
			c = com.privevo.worldwideenglish.activity.SpeakingStart.class;
		}
		return c;	
	}
	
	/**
	 * Uses the same names as getMenu3TargetClass; unmatched names return null.
	 */
	private static Drawable getMenu3TargetIcon(View convertView, String targetName) {
		Drawable d = null;
		Resources r = convertView.getContext().getApplicationContext().getResources();
		if (targetName.equalsIgnoreCase("VideoTranscript")) {
			d = r.getDrawable(R.drawable.menu3_icon_videoplayer);
		}
		else if (targetName.equalsIgnoreCase("AudioTranscript")) {
			d = r.getDrawable(R.drawable.menu3_icon_audioplayer);
		}		
		else if (targetName.equalsIgnoreCase("Flashcards")) {
			d = r.getDrawable(R.drawable.menu3_icon_flashcards);
		}
		else if (targetName.equalsIgnoreCase("TextSelect")) {
			d = r.getDrawable(R.drawable.menu3_icon_textselect);
		}
		else if (targetName.equalsIgnoreCase("SlideBall")) {
			d = r.getDrawable(R.drawable.menu3_icon_slidingballs);
		}
		else if (targetName.equalsIgnoreCase("SpeakingStart")) {
			d = r.getDrawable(R.drawable.menu3_icon_speaking);
		}
		return d;		
	}
	
	//***********************Module Zone********************************
	public static String getActivityModulePath(Bundle bundle) {
		return Environment.getExternalStorageDirectory() + "/ames/" + 
				bundle.getString("id") + "/" + 
				bundle.getString("item") + "/";
	}

	/**
	 * Packs the view info under the keys "extra", "target", "level", "item" and "id".
	 */
	public static Bundle getNavigationMenuBundle(ViewInfoNavigationMenu viewInfo) {
		Bundle bundle = new Bundle();
		bundle.putString("extra", viewInfo.getExtra());
		bundle.putString("target", viewInfo.getTargetName());
		bundle.putString("level", viewInfo.getLevel());
		bundle.putString("item", viewInfo.getItemName());
		bundle.putString("id", viewInfo.getId());
		return bundle;
	}
	
	//***********************Utility Zone********************************
		
	private static boolean isPurchased(String item) {
		return sOwnedItems != null && sOwnedItems.contains(item);
	}
	
	private static boolean isOnlineAvailable(String itemID) {
		return sOnlineAvailableItems != null && sOnlineAvailableItems.contains(itemID);
	}
}
