/*
 * Draws a set of traced lines on white and places a ball bitmap on one of their frame points. The
 * constructor works out the screen scaling, builds the path from the raw lines while collecting
 * every frame into one list, and then puts the ball on the first frame. setPosition later moves
 * the ball by its index into that list.
 */
package com.privevo.worldwideenglish.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.data.FrameData;
import com.privevo.worldwideenglish.data.SlideBallLineData;
import com.privevo.worldwideenglish.data.SlideBallRawData;
import com.privevo.worldwideenglish.screen.ScreenResolution;
import com.privevo.worldwideenglish.ui.PaintUtils;

import java.io.IOException;
import java.util.ArrayList;

public class SlideBallView extends View {
	@SuppressWarnings("unused")
	static final String Tag = SlideBallView.class.getSimpleName();

	private Path path = null;
	private Paint paint = null;
	private float scale = 0;
	private float scaleX = 0;
	private int ballShift = 0;
	private Bitmap ballBitmap = null;
	public float left = 0;
	public float top = 0;
	private SlideBallRawData rawData = null;
	ArrayList<FrameData> allFrames = new ArrayList<FrameData>();

	public SlideBallView(Context context, SlideBallRawData data)
			throws IOException {
		super(context);
		// Y coordinates use the display density, enlarged on tablets by a factor chosen from
		// tab_sw; for example, density 2.0 with tab_sw 720 gives 2.8.
		scale = context.getResources().getDisplayMetrics().density;
		if (ScreenResolution.isTablet(context)) {
			float sw = context.getResources().getDimension(R.dimen.tab_sw);
			if (sw <= 600) {
				scale = (float) (scale * 1.4);
			} else if (sw <= 720) {
				scale = (float) (scale * 1.4);
			} else if (sw <= 800) {
				scale = (float) (scale * 1.6);
			} else if (sw <= 1200) {
				scale = (float) (scale * 1.5);
			} else {
				scale = scale * 2.0f;
			}
		}
		// X coordinates use a separate factor; that factor and the ball offset are each picked
		// from the listed per-screen values.
		scaleX = ScreenResolution.getByDimension(context, 0.46f, 0.65f,
				0.98f, 1.46f, 2.22f, 2.22f, 2.22f, 1.6f, 2.42f, 3.1f);
		ballShift = ScreenResolution.getByDimension(context, 9, 12, 18, 24,
				33, 33, 33, 16, 25, 28);
		rawData = data;
		// getPath must run before setPosition(0), because it is getPath that fills allFrames.
		path = getPath();
		paint = PaintUtils.getPaint(context, R.color.slide_ball);
		ballBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ball_20);
		setPosition(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Filling with white on every draw erases the ball from its previous position.
		canvas.drawColor(Color.WHITE);
		canvas.drawPath(path, paint);
		canvas.drawBitmap(ballBitmap, left - ballShift,
				top - ballShift, null);
	}

	private Path getPath() {
		Path p = new Path();
		ArrayList<SlideBallLineData> lines = rawData.getLines();
		FrameData startFrame;
		for (SlideBallLineData line : lines) {
			ArrayList<FrameData> frames = line.getFrames();
			allFrames.addAll(frames);
			// Each line needs at least one frame, because its first frame is read without a check.
			startFrame = frames.get(0);
			p.moveTo(startFrame.getX() * scaleX,
					startFrame.getY() * scale);

			for (FrameData frame : frames) {
				p.lineTo(frame.getX() * scaleX,
						frame.getY() * scale);
				// Moving to the point just reached starts a new subpath, so each segment becomes
				// its own contour.
				p.moveTo(frame.getX() * scaleX,
						frame.getY() * scale);
			}
		}
		return p;
	}

	public void setPosition(int index) {
		// The index runs across all lines in order; with three frames in the first line and two in
		// the second, index 3 is the second line's first frame.
		FrameData frame = allFrames.get(index);
		left = (int) (frame.getX() * scaleX);
		top = (int) (frame.getY() * scale);
		invalidate();
	}
}
