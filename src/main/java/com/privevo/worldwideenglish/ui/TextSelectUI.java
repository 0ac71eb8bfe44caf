package com.privevo.worldwideenglish.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.privevo.worldwideenglish.data.ApplicationData;
import com.privevo.worldwideenglish.data.TextSelectItemData;

/**
 * The views of a text selection row's texts.
 */
public class TextSelectUI {

	/**
	 * A text that a tap selects or unselects. The item keeps the choice, so a redrawn view shows it
	 * again, and each tap moves SelectedCorectText or SelectedIncorectText by one.
	 */
	public static View createTextSelectView(Context context, final TextSelectItemData item, Drawable selectDrawable) {
		TextView tv = (TextView) createTextOnlyView(context, item);
		tv.setBackgroundDrawable(selectDrawable);
		tv.setSelected(item.isSelected);
		tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				item.isSelected = !item.isSelected;
				v.setSelected(item.isSelected);
				String key = item.isCorrect ? "SelectedCorectText" : "SelectedIncorectText";
				ApplicationData.setAppDataInt(key, ApplicationData.getAppDataInt(key) + (item.isSelected ? 1 : -1));
			}
		});
		return tv;
	}

	public static View createTextOnlyView(Context context, TextSelectItemData item) {
		TextView tv = new TextView(context);
		tv.setText(item.text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		return tv;
	}
}
