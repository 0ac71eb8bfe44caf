/*
 * Plays a list item's audio while stepping a frame animation in time with it. A click prepares the
 * clip, derives a per-frame time from its duration, starts playback, records the start time and
 * launches SlideBallAnimLoader at frame 0. Each onChangePosition call recomputes the frame from
 * elapsed time and launches the next loader. This continues until the frames run out or playback
 * stops, and pausing stops both.
 */
package com.privevo.worldwideenglish.listactivity;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.player.SlideBallPlayer;
import com.privevo.worldwideenglish.screen.ScreenResolution;
import com.privevo.worldwideenglish.task.SlideBallAnimLoader;
import com.privevo.worldwideenglish.task.SlideBallLoader;
import com.privevo.worldwideenglish.viewinfo.ViewInfoSlideBall;

public class SlideBall extends ListBase {
	private SlideBallPlayer player = new SlideBallPlayer();
	/**
	 * Milliseconds per frame, since elapsed milliseconds are divided by it; zero means the clip is
	 * not played.
	 */
	private double frameTimeout = 0.0;
	private long startTime = 0;
	private ViewInfoSlideBall viewInfoAnimating = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.slide_ball_list);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			setHeadTitle (getString(R.string.slide_ball_title));
			setTabletTitleSize();
			
			Bundle bundle = getIntent().getExtras();
			String modulePath = NavigationMenuUtils.getActivityModulePath(bundle);
			SlideBallLoader task = new SlideBallLoader(this);
			task.execute(new String[]{modulePath});
		}
		catch (Exception e){
			e.printStackTrace();
			finish();
		}
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		stopSlideBall();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id){
		ViewInfoSlideBall viewInfo = (ViewInfoSlideBall) getListAdapter().getItem(position);
		
		// Only one item animates at a time, so a playing clip is stopped and its row reset first.
		if (player.isPlaying())
			stopSlideBall();
		
        player.prepare(getApplicationContext(), viewInfo.getAudioPath());
		
		int duration = player.getDuration();
        frameTimeout = viewInfo.getFrameTimeout(duration);
        
        if (frameTimeout != 0){	
        	player.play(getApplicationContext(), viewInfo.getAudioPath());
			startTime = System.currentTimeMillis();	// the right time to start
			viewInfoAnimating = viewInfo;
			SlideBallAnimLoader al = new SlideBallAnimLoader(this);
			al.execute(new Integer[]{0});
        }
	}
	
	public synchronized void onChangePosition(int index) {
		if (viewInfoAnimating != null) {
			int position = (int) (System.currentTimeMillis() - startTime);
			
			if (index < viewInfoAnimating.getFramesCount() && player.isPlaying()){
				// The frame comes from elapsed time, not the passed index. With 250 ms frames and
				// 1000 ms elapsed it is 1000/250 - 1 = 3; under 250 ms gives -1, which is clamped
				// to 0.
				index = (int) (position/frameTimeout) - 1;
			
				if (index < 0)
					index = 0;
			}
		
			// Past the last frame, or once playback ends, the position resets to 0 and no loader
			// is started, which ends the animation.
			if (index < viewInfoAnimating.getFramesCount() && player.isPlaying()){
				viewInfoAnimating.setPosition(index);
				SlideBallAnimLoader al = new SlideBallAnimLoader(this);
				al.execute(new Integer[]{index});
			}
			else
				viewInfoAnimating.setPosition(0);
		}
	}
	
	public synchronized void stopSlideBall(){
		// The player stops first, so onChangePosition takes its reset branch and puts the row back
		// to frame 0.
		player.stop();
		onChangePosition(0);
		viewInfoAnimating = null;
	}

	private void setTabletTitleSize() {
		if (ScreenResolution.isTablet(this)){
			TextView txtListTitle = (TextView) findViewById(R.id.tvTitle);
			float sw = getResources().getDimension(R.dimen.tab_sw);
			// Widths up to 720 keep the layout's title size. Above that, a tab_sw of 1024 gives 30
			// dip, for example, and the 721 to 800 band adds 50 pixels of left padding.
			if (sw <= 600)
				;
			else if (sw <= 720)
				;
			else if (sw <= 800){
				txtListTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
				txtListTitle.setPadding(50, 0, 0, 0);
			}
			else if (sw <= 1200){
				txtListTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			}
			else{
				txtListTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
			}
		}
	}	
}
