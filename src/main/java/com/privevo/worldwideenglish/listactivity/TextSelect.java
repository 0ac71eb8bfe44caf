/*
 * Runs a text-selection exercise. onCreate locks the screen to portrait, sizes the score bar on
 * tablets and starts TextSelectLoader for the module path taken from the navigation bundle.
 * Pressing check raises a shared counter in ApplicationData, redraws the list and shows the counts
 * stored there, with a dialog once every correct text has been selected. While TextSelectUtils
 * reports audio playing, move gestures are consumed so the list cannot be dragged.
 */
package com.privevo.worldwideenglish.listactivity;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.common.TextSelectUtils;
import com.privevo.worldwideenglish.data.ApplicationData;
import com.privevo.worldwideenglish.screen.ScreenResolution;
import com.privevo.worldwideenglish.task.TextSelectLoader;
import com.privevo.worldwideenglish.ui.UIUtils;
import com.privevo.worldwideenglish.viewinfo.ViewAdapter;

public class TextSelect extends ListBase {
    private boolean isScrolling = false;
	private int moveEvents = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.text_select_list);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);		
		setHeadTitle(getString(R.string.text_select_title));
        setTabletSroreBarSizes();
        // Clears the playing flag, since dispatchTouchEvent blocks moves while it is set.
        TextSelectUtils.setPlaying(false);
        setTabletSroreBarSizes();
        Bundle bundle = getIntent().getExtras();
        String modulePath = NavigationMenuUtils.getActivityModulePath(bundle);        
		TextSelectLoader task = new TextSelectLoader(this);
		task.execute(new String[]{modulePath});
    }

    public void onCheckSelectedText(View view){
    	// The counts below are read only after the counter has been raised and the list redrawn.
    	ApplicationData.setAppDataInt("CheckIndex", ApplicationData.getAppDataInt("CheckIndex") + 1);
    	((ViewAdapter)getListAdapter()).notifyDataSetChanged();
    	TextView tvScoreCorrect = (TextView)findViewById(R.id.tvScoreCorrect);
    	// The counts are compared as decimal strings, which matches numeric equality for these
    	// integers.
    	String sSelectedCorrect = String.valueOf(ApplicationData.getAppDataInt("SelectedCorectText"));
    	tvScoreCorrect.setText(sSelectedCorrect);
    	
    	TextView tvScoreAll = (TextView)findViewById(R.id.tvScoreAll);
    	String sAllCorrect = String.valueOf(ApplicationData.getAppDataInt("CorrectText"));
    	tvScoreAll.setText(sAllCorrect);    	
    	
    	int iSelectedIncorrect = ApplicationData.getAppDataInt("SelectedIncorectText");
    	Resources res = getResources();
    	//Well done
    	if ((iSelectedIncorrect == 0) && sSelectedCorrect.equalsIgnoreCase(sAllCorrect)){
    		UIUtils.setAlertWindow(getResources().getString(R.string.text_select_well_done_title), String.format(res.getString(R.string.text_select_well_done), sAllCorrect), this);
    	} else if (sSelectedCorrect.equalsIgnoreCase(sAllCorrect)) {
    		UIUtils.setAlertWindow(getResources().getString(R.string.text_select_try_again_title), String.format(res.getString(R.string.text_select_try_again), sSelectedCorrect, sAllCorrect, iSelectedIncorrect), this);
    	}
    }
    
    private void setTabletSroreBarSizes(){
    	// Phones keep the layout's own sizes; only tablets get the tiers below.
    	if (ScreenResolution.isTablet(this)){
	        TextView tvScore = (TextView)findViewById(R.id.tvScore);
	        TextView tvScoreCorrect = (TextView)findViewById(R.id.tvScoreCorrect);
	        TextView tvScoreDivider = (TextView)findViewById(R.id.tvScoreDivider);
	        TextView tvScoreAll = (TextView)findViewById(R.id.tvScoreAll);
	        Button btnCheckSelectedText = (Button)findViewById(R.id.btnCheckSelectedText);

			int fontSize = 25;
			int paddingHorisontal = 24;
			int paddingVertical = 12;
			float sw = getResources().getDimension(R.dimen.tab_sw);
			// The first test reduces to sw <= 720. Up to 720 gives font 25 and padding 24x12, up
			// to 800 gives 30 and 30x15, up to 1200 gives 30 and 50x15, and anything larger gives
			// 40 and 50x20; for example, sw 1000 gives font 30 with padding 50x15.
			if (sw <= 600 || sw <= 720){	
				fontSize = 25;
				paddingHorisontal = 24;
				paddingVertical = 12;
			} else if (sw <= 800){
				fontSize = 30;
				paddingHorisontal = 30;
				paddingVertical = 15;
			} else if (sw <= 1200) {
				fontSize = 30;
				paddingHorisontal = 50;
				paddingVertical = 15;
			} else {
				fontSize = 40;
				paddingHorisontal = 50;
				paddingVertical = 20;
			}
			
        	// Font sizes are in dip, while setPadding below takes raw pixels.
        	tvScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        	tvScoreCorrect.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        	tvScoreDivider.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        	tvScoreAll.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
			btnCheckSelectedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
			btnCheckSelectedText.setPadding(paddingHorisontal, paddingVertical, paddingHorisontal, paddingVertical);
    	}    	
    }	
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
		boolean ret = false;
		       		
		// During playback each move is consumed without being dispatched and reported as
		// unhandled; the toast appears once, on the tenth consecutive move, not on every move
		// after it.
		if ((ev.getAction() == MotionEvent.ACTION_MOVE) && TextSelectUtils.isPlaying()){
			moveEvents++;
			if (moveEvents == 10){
				Toast.makeText(this, R.string.text_select_audio_playing, Toast.LENGTH_SHORT).show();
			}
		} else {
			// Any other event, or any event while audio is idle, resets the count and is
			// dispatched normally.
			moveEvents = 0;
			ret = super.dispatchTouchEvent(ev);
		}
		return ret;
    }    
}
