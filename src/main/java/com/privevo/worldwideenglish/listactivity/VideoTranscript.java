/*
 * Video variant of the media transcript screen: it starts MediaTranscriptLoader for the module and
 * supplies the module's video file plus lazily built, cached start and pause drawables, with no
 * play image.
 */
package com.privevo.worldwideenglish.listactivity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.common.DrawableReader;
import com.privevo.worldwideenglish.task.MediaTranscriptLoader;

public class VideoTranscript extends MediaTranscript {
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MediaTranscriptLoader task = new MediaTranscriptLoader(this);
		task.execute(new String[]{getModulePath()});
	}
	
	@Override
	public String getVideoPath() {
		// Plain concatenation, so the module path must already end with its separator.
		return getModulePath() + "video.mp4";
	}
	
	@Override
	public Drawable getPlayImage() {
		return null;
	}	
	
	@Override
	public Drawable getStartImage() {
		if (startImage == null){
			Resources r = getResources();
			// Later layers draw on top, so the tap hint sits over the module's still image.
			Drawable drawables[] = new Drawable[]{DrawableReader.getDrawable(getModulePath(), "startimage.jpg"), r.getDrawable(R.drawable.tap_watch)};		
			startImage = new LayerDrawable(drawables);
		}		
		return startImage;
	}
	
	@Override
	public Drawable getPauseImage() {
		if (pauseImage == null){
			pauseImage = getResources().getDrawable(R.drawable.pause_button);
		}	    	
		return pauseImage;
	}

}
