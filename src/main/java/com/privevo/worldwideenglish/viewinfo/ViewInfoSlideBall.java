/*
 * Builds a row holding a SlideBallView for the raw data with a caption TextView below it, both
 * added to lViewInfo. Both views are kept in one holder owned by this object, so setPosition
 * drives whichever ball view the latest getView created. The object also derives per-frame timing
 * from the total number of frames across all lines.
 */
package com.privevo.worldwideenglish.viewinfo;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.data.SlideBallLineData;
import com.privevo.worldwideenglish.data.SlideBallRawData;
import com.privevo.worldwideenglish.screen.ScreenResolution;
import com.privevo.worldwideenglish.widget.SlideBallView;

import java.io.IOException;
import java.util.ArrayList;

public class ViewInfoSlideBall extends ViewInfo {

	private static class ViewHolder {
		SlideBallView v;
		TextView t;
	}
	private ViewHolder holder = new ViewHolder();
	private SlideBallRawData rawData = null;
	
	public ViewInfoSlideBall(SlideBallRawData rawData) {
		this.rawData = rawData;
	}
	
	

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View v = inflater.inflate(R.layout.slide_ball, null);
		LinearLayout lViewInfo = (LinearLayout) v.findViewById(R.id.lViewInfo);
		Context c = v.getContext();
        // The 360×80 base size is scaled by display density and, on tablets, by a factor chosen
        // from tab_sw. For example, density 2 with tab_sw 800 gives a scale of 3.2, so the view is
        // 1152×256.
        int size_w = 360;
        int size_h = 80;
        float scale_w = c.getResources().getDisplayMetrics().density;
        float scale_h = scale_w;
        int paddingBottom = 0;
        if(ScreenResolution.isTablet(c)) {
    		float sw = c.getResources().getDimension(R.dimen.tab_sw);
            if(sw <= 600) {
            	scale_w *= 1.2;
            	scale_h *= 1.2;
            	paddingBottom = 30;
            } else if(sw <= 720) {
            	scale_w *= 1.2;
            	scale_h *= 1.2;
            	paddingBottom = 30;
            } else if(sw <= 800) {
            	scale_w *= 1.6;
            	scale_h *= 1.6;
            	paddingBottom = 20;
            } else if(sw <= 1200) {
            	scale_w *= 1.6;
            	scale_h *= 1.6;
            	paddingBottom = 30;
            } else {
            	scale_w *= 1.3;
            	scale_h *= 1.3;
            	paddingBottom = 0;
            }
               
        	Log.e("test", "sw: " + sw + " scale: " + scale_w);
        }
        size_w *= scale_w;
        size_h *= scale_h;
        ViewGroup.LayoutParams vgparams = new ViewGroup.LayoutParams(size_w, size_h);
        SlideBallView vSlideBallView;
		// If building the SlideBallView throws IOException, neither view is added and the holder
		// keeps whatever views it held before.
		try {
			vSlideBallView = new SlideBallView(c, rawData);
	        holder.v = vSlideBallView;
	        vSlideBallView.setLayoutParams(vgparams);
	        lViewInfo.addView(vSlideBallView);
	        
	        ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams (
	            	ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        TextView t = new TextView(c);
	        t.setLayoutParams(lparams);
	        t.setText(rawData.getText());
	        // The left padding is 15 times the factor that getByDimension picks from the ten
	        // options.
	        int lPadding = (int) (15 * ScreenResolution.getByDimension(c, 0.7f, 1, 1.7f, 2, 3.9f, 2, 2f, 2.2f, 2, 2.2f));
	        t.setPadding(lPadding, 0, 0, paddingBottom);
	        int textSize = ScreenResolution.getByDimension(c, 14, 14, 15, 17, 17, 26, 26, 28, 30, 40);
	        t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
	        t.setTextColor(Color.BLACK);
	        holder.t = t;
	        lViewInfo.addView(t);
		} catch (IOException e) {
			e.printStackTrace();
		}

        // The tag is set even when construction failed.
        v.setTag(holder);
		
		return v;
	}

	
	/**
	 * The path and file name are joined with no separator, so the audio path must already end with
	 * one.
	 */
	public String getAudioPath() {
		return rawData.getAudioPath() + rawData.getFileName();
	}

	public double getFrameTimeout(int duration) {
		int framesCount = getFramesCount();
		// The division is done on integers before widening to double: 1000 over 3 frames gives
		// 333.0. Zero frames returns 0 instead of dividing by zero.
		return framesCount==0 ? 0 : duration/framesCount;
	}

	public int getFramesCount() {
		ArrayList<SlideBallLineData> lines = rawData.getLines();
		int count = 0;
		for(SlideBallLineData line : lines) {
			count += line.getFrames().size();
		}
		return count;
	}

	/**
	 * A successful getView call must come first, or holder.v is still null.
	 */
	public void setPosition(int position) {
		holder.v.setPosition(position);
	}

}
