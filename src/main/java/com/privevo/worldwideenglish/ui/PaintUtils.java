package com.privevo.worldwideenglish.ui;

import android.content.Context;
import android.graphics.Paint;

/**
 * Paints for drawn views.
 */
public class PaintUtils {

	/**
	 * A smooth 2 dp stroke of the colour, so that a path of lines shows.
	 */
	public static Paint getPaint(Context context, int colorRes) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(context.getResources().getColor(colorRes));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
		return paint;
	}
}
