package com.privevo.worldwideenglish.ui;

import android.content.Context;
import android.graphics.Paint;

public class PaintUtils {

	public static Paint getPaint(Context context, int colorRes) {
		Paint paint = new Paint();
		paint.setColor(context.getResources().getColor(colorRes));
		return paint;
	}
}
