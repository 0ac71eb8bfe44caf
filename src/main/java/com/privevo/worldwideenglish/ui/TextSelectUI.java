package com.privevo.worldwideenglish.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.privevo.worldwideenglish.data.TextSelectItemData;

public class TextSelectUI {

	public static View createTextSelectView(Context context, TextSelectItemData item, Drawable selectDrawable) {
		return createTextOnlyView(context, item);
	}

	public static View createTextOnlyView(Context context, TextSelectItemData item) {
		TextView tv = new TextView(context);
		tv.setText(item.text);
		return tv;
	}
}
