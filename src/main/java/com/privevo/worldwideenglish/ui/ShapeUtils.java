package com.privevo.worldwideenglish.ui;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

/**
 * The tail under a speaking bubble: a right triangle hanging from the bubble's bottom edge, its
 * upright edge outward (right for "You", left for the others).
 */
public class ShapeUtils {

	/**
	 * The tail filled with fillColor; a stroke width above 0 outlines its two free edges.
	 */
	public static Drawable getBubbleBottom(boolean isYou, int width, int height, int fillColor, int strokeColor, int strokeWidth) {
		ShapeDrawable fill = getTail(isYou, width, height, fillColor);
		if (strokeWidth == 0) {
			return fill;
		}
		ShapeDrawable stroke = getTail(isYou, width, height, strokeColor);
		stroke.getPaint().setStyle(Paint.Style.STROKE);
		stroke.getPaint().setStrokeWidth(strokeWidth);
		return new LayerDrawable(new Drawable[] { fill, stroke });
	}

	/**
	 * The tail in the shadow colour; a highlighted bubble's shadow grows by the stroke so that it
	 * shows around the outline.
	 */
	public static Drawable getBubbleBottomShadow(boolean isYou, int width, int height, int color, int stroke, boolean isHighlighted) {
		ShapeDrawable shadow = getTail(isYou, width, height, color);
		if (isHighlighted) {
			shadow.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
			shadow.getPaint().setStrokeWidth(stroke);
		}
		return shadow;
	}

	/**
	 * The path runs from the top's outer corner down the outer edge and up to the top's inner
	 * corner, so that a stroke leaves the edge joined to the bubble open.
	 */
	private static ShapeDrawable getTail(boolean isYou, int width, int height, int color) {
		float outer = isYou ? width : 0;
		Path path = new Path();
		path.moveTo(outer, 0);
		path.lineTo(outer, height);
		path.lineTo(width - outer, 0);
		ShapeDrawable tail = new ShapeDrawable(new PathShape(path, width, height));
		tail.getPaint().setColor(color);
		tail.getPaint().setAntiAlias(true);
		return tail;
	}
}
