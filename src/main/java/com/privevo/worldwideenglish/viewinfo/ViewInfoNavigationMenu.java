/*
 * Builds one navigation menu row and reuses convertView when one is given. Given a non-empty
 * level, the choice among three background styles depends on whether id and target are empty.
 * Level-2 rows also show a completion percentage read from ApplicationData.
 */
package com.privevo.worldwideenglish.viewinfo;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.data.ApplicationData;
import com.privevo.worldwideenglish.screen.ScreenResolution;

public class ViewInfoNavigationMenu extends ViewInfo {

	private String id;
	private String level;
	private String item;
	private String target;
	private String extra;

	public ViewInfoNavigationMenu(String id, String level, String item, String target, String extra) {
		this.id = id;
		this.level = level;
		this.item = item;
		this.target = target;
		this.extra = extra;

	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View v = convertView;
		// Any exception, such as a non-numeric level in parseInt, is printed and swallowed, and
		// the possibly half-filled view is still returned.
		try {
			if(v == null) {
				v = inflater.inflate(R.layout.navigation_menu, null);
			}
			setMenuItemView(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
	
	public void setMenuItemView(View v) {
		TextView tvItem = (TextView) v.findViewById(R.id.tvItem);
		// The typeface is created from the assets again on every call.
		Typeface typeFace = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/PT_Sans-Narrow-Web-Regular.ttf");
		TextView tvCompletion = (TextView) v.findViewById(R.id.tvCompletion);
		tvCompletion.setTypeface(typeFace);
		// The completion text is cleared first so a reused view keeps no stale percentage; only
		// level-2 rows fill it again.
		tvCompletion.setText("");
		tvItem.setTypeface(typeFace);
		tvItem.setText(item);

		Drawable backgroundDrawable = null;
		// Menu 3 needs level, id and target; menu 2 needs level and id without a target; menu 1
		// needs level alone. With an empty level, none match and the background is null.
		if (isMenu3()) {
			backgroundDrawable = NavigationMenuUtils.getMenu3Backgrownd(v, Integer.parseInt(level), target, item);
		} else if (isMenu2()) {
			backgroundDrawable = NavigationMenuUtils.getMenu2Backgrownd(v, Integer.parseInt(level), id);
			int appDataInt = ApplicationData.getAppDataInt(id);
			// Stored values from 3 to 102 show value minus 3, and values from 104 to 202 show
			// value minus 103. For example, 57 shows 54% and 150 shows 47%. Values below 3,
			// exactly 103, or 203 and above show nothing.
			if (appDataInt >= 3 && appDataInt < 103) {
				showProgress(v, 3, appDataInt);
			} else if (appDataInt > 103 && appDataInt < 203) {
				showProgress(v, 103, appDataInt);
			}
		} else if (isMenu1()) {
			backgroundDrawable = NavigationMenuUtils.getMenu1Backgrownd(v, Integer.parseInt(level));
		}
		tvItem.setBackgroundDrawable(backgroundDrawable);

		// On extra-large tablets the compound assignment truncates 300 × 1.3 to 390, which is
		// passed as the last size option.
		int w = 300;
		if (ScreenResolution.isXTablet(v.getContext()))
			w *= 1.3;
		int pxLeftPadding = ScreenResolution.getByDimension(v.getContext(), 	65, 
																				85, 
																				150, 
																				200, 
																				280, 
																				200, 
																				w);
		tvItem.setPadding(pxLeftPadding, 0, 0, 0);
	}

	private void showProgress(View v, int min, int appDataInt) {
		TextView tvCompletion = (TextView) v.findViewById(R.id.tvCompletion);
		int progress = appDataInt - min;
		// Single-digit values get a small non-breaking space first, so 5 renders as " 5%" and
		// lines up with two-digit values.
		boolean isSingleDigit = progress < 10;
		tvCompletion
				.setText(Html.fromHtml((isSingleDigit ? "<small>&nbsp;</small>" : "") + progress + "<small>%</small>"));
	}
	
	public String getId() {
		return id;
	}
	
	public String getExtra() {
		return extra;
	}
	
	public String getLevel() {
		return level;
	}

	public String getItemName() {
		return item;
	}

	public String getTargetName() {
		return target;
	}
	
	/**
	 * The target must be non-null here.
	 */
	public boolean isNavigationMenu() {
		return getTargetName().contains("NavigationMenu");
	}

	private boolean isMenu1() {
		return level!=null && level.length()!=0 
				&& (id==null || id.length()==0)
				&& (target==null || target.length()==0);
	}

	private boolean isMenu2() {
		return level!=null && level.length()!=0
				&& id!=null && id.length()!=0 
				&& (target==null || target.length()==0);
	}

	private boolean isMenu3() {
		return level!=null && level.length()!=0
				&& id!=null && id.length()!=0 
				&& target!=null && target.length()!=0;
	}

}
