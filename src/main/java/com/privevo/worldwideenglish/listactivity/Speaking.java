/*
 * Runs a speaking exercise screen with two modes, listening to examples or recording your own
 * speech, picked by an intent flag and then by a radio group. onCreate chooses the starting mode
 * and launches SpeakingLoader. Its result comes back through playSpeakingData, which builds the
 * scroll controller and both player helpers together. Until then the helper fields are null, so
 * each button handler and mode switch checks them and either does nothing or only records the
 * choice. Once loaded, the handlers drive the helpers, and the show/set methods let them swap the
 * record bar, the start-over/replay bar and the think-about bubble.
 */
package com.privevo.worldwideenglish.listactivity;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.data.SpeakingBubbleData;
import com.privevo.worldwideenglish.data.SpeakingData;
import com.privevo.worldwideenglish.listview.ScrollController;
import com.privevo.worldwideenglish.playerinfo.SpeakingExamplePlayerInfo;
import com.privevo.worldwideenglish.playerinfo.SpeakingPlayerInfo;
import com.privevo.worldwideenglish.task.SpeakingLoader;
import com.privevo.worldwideenglish.viewholder.ViewHolderSpeakingFactory;

public class Speaking extends ListBase implements RadioGroup.OnCheckedChangeListener{
	private SpeakingExamplePlayerInfo speakingExamplePlayerInfo = null;
	private SpeakingPlayerInfo speakingYoursPlayerInfo = null;
	private ScrollController scrollController = null;
	/**
	 * Flipped on every radio change rather than read from the checked id, so it only stays right
	 * while the group has two buttons and starts in step with the checked one.
	 */
	private boolean isModeYours = false;
	private String modulePath = null;
	/**
	 * Set once a mode has been shown; onCheckedChanged uses these to tell a first visit (onStart)
	 * from a return (onSwitch, or onStart followed by onPause).
	 */
	boolean yoursClicked = false;	
	boolean exampleClicked = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speaking_list);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		Bundle extras = getIntent().getExtras();
		// A missing extras bundle or a missing flag means example mode.
		isModeYours = (extras != null) && extras.getBoolean("speakingMode");
		if (isModeYours){
			yoursClicked = true;
			RadioButton rbModeYours = (RadioButton)findViewById(R.id.rbModeYours);
			// The button is checked before the listener is attached below, so this initial check
			// never reaches onCheckedChanged and cannot flip isModeYours.
			rbModeYours.setChecked(true);		
		} else {
			exampleClicked = true;
			RadioButton rbModeExample = (RadioButton)findViewById(R.id.rbModeExample);
			rbModeExample.setChecked(true);
		}
		
		RelativeLayout lRecord = (RelativeLayout)findViewById(R.id.lRecord);
		lRecord.setVisibility(isModeYours?View.VISIBLE:View.GONE);		
		Button btnRecord = (Button)findViewById(R.id.btnRecord);
		// Stays disabled until showRecordExample has filled in a sentence to record.
		btnRecord.setEnabled(false);
		
		RadioGroup rgSpeakingMode = (RadioGroup)findViewById(R.id.rgSpeakingMode);
		rgSpeakingMode.setOnCheckedChangeListener(this);
		
		modulePath = extras.getString("speakingModule");	
		// Both expired flags for this module are cleared before loading; playSpeakingData reads
		// the yours flag to choose between onStop and onStart.
		SpeakingData.setSpeakingYoursExpiredMode(getModulePath(), false);
		SpeakingData.setSpeakingExampleExpiredMode(getModulePath(), false);
		
		SpeakingLoader task = new SpeakingLoader(this);
		// Runs in the background; the player helpers stay null until playSpeakingData is called
		// with the loaded data.
		task.execute(new String[]{modulePath});
		
		ProgressBar pbRecord = (ProgressBar)findViewById(R.id.pbRecord);
		// Same scale as the values passed to showRecordAmplitude, so an amplitude of 17500 fills
		// half the bar.
		pbRecord.setMax(35000);
	}

	@Override
	protected void onPause(){
		super.onPause();
		if (isModeYours){ 
			if (speakingYoursPlayerInfo != null){
				speakingYoursPlayerInfo.onPause();
			}	
		} else {
			if (speakingExamplePlayerInfo != null){
				speakingExamplePlayerInfo.onPause();
			}			
		}		
	}	
		
	/**
	 * Set current state of recording
	 * @param recordAmplitude - current recording state
	 */
	public void showRecordAmplitude(int recordAmplitude){
		ProgressBar pbRecord = (ProgressBar)findViewById(R.id.pbRecord);
		pbRecord.setProgress(recordAmplitude);		
	}

	/**
	 * List Audio Player(Audio Service)
	 * @param speakingData - loaded speaking data
	 */
	public void playSpeakingData(SpeakingData speakingData){
		// Both helpers are created here together, so the handlers can treat
		// speakingExamplePlayerInfo != null as a test that loading has finished.
		scrollController = new ScrollController(this);
		speakingExamplePlayerInfo = new SpeakingExamplePlayerInfo(this);
		speakingYoursPlayerInfo = new SpeakingPlayerInfo(this);

		if (isModeYours){
			// An expired yours session for this module is stopped instead of started; onStartOver
			// clears the flag again.
			if (SpeakingData.getSpeakingYoursExpired(getModulePath())){
				speakingYoursPlayerInfo.onStop();
			} else{
				speakingYoursPlayerInfo.onStart();
			}				
		} else {
			speakingExamplePlayerInfo.onStart();
		}

	}
	
	@Override
	public void setSelection(int position){
		super.setSelection(position);
	}
	
	public void scrollTo(int position){
		// Before loading finishes there is no controller, so the list jumps straight to the row.
		if (scrollController == null){
			super.setSelection(position);
		} else {
			scrollController.scrollToHighlight(position);
		}
	}
	
	public void resetScroll(){
		// Without a controller yet, resetting just selects the first row.
		if (scrollController == null){
			super.setSelection(0);
		} else {
			scrollController.resetScroll();
		}
	}	

	/**
	 * Switch player. To change audio or video. Example or Your Speaking.
	 * @param v
	 */
    public void onSwitchPlayer(View v) {
    	// Testing the example helper also covers the yours helper, since playSpeakingData sets
    	// both.
    	if (speakingExamplePlayerInfo != null){
    		if (isModeYours){
    			speakingYoursPlayerInfo.switchPlayer();
    		} else {
    			speakingExamplePlayerInfo.switchPlayer();    		    			
    		}
    	}
    }
	
    public void onStartOver(View v) {
    	if (speakingExamplePlayerInfo != null){
    		if (isModeYours){
    			// In yours mode, start over resets the index through setLastIndex, turns replay
    			// off and clears the expired flag before onStart, which undoes the condition that
    			// makes playSpeakingData stop the session.
    			speakingYoursPlayerInfo.setLastIndex();
    			speakingYoursPlayerInfo.setIsReplay(false);
    			SpeakingData.setSpeakingYoursExpiredMode(getModulePath(), false);
    			speakingYoursPlayerInfo.onStart();
    		} else {
    			speakingExamplePlayerInfo.onStart();
    		}
    	}    	
    }
    
    public void onReplay(View v){
    	if (speakingExamplePlayerInfo != null){
    		if (isModeYours){
				// Same onStart as start over, but with replay on and with the index and the
				// expired flag left as they are.
				speakingYoursPlayerInfo.setIsReplay(true);
    			speakingYoursPlayerInfo.onStart();
    		} else {
    			speakingExamplePlayerInfo.onStart();
    		}
    	}    	    	
    }    
    
    /**
     * This handler and the three recording handlers below forward to the yours helper and do
     * nothing before loading.
     */
    public void onSoundYours(View v){
    	if (speakingYoursPlayerInfo != null){
			speakingYoursPlayerInfo.onSoundYours();
    	}    	
    }
    
    public void onRecord(View v){
    	if (speakingYoursPlayerInfo != null){
			speakingYoursPlayerInfo.onRecord();
    	}    	
    }     
    
    public void onCrossRecord(View v){
    	if (speakingYoursPlayerInfo != null){
			speakingYoursPlayerInfo.onCrossRecord();
    	}    	    	
    }    
    
    public void onTickRecord(View v){
    	if (speakingYoursPlayerInfo != null){
			speakingYoursPlayerInfo.onTickRecord();
    	}    	    	
    }     

	

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each change flips the mode; for example, going from example to yours sets it to true.
		isModeYours = !isModeYours;
		if (speakingExamplePlayerInfo == null){
			// Still loading: playSpeakingData starts the mode checked by then, as its first visit.
			yoursClicked |= isModeYours;
			exampleClicked |= !isModeYours;
			return;
		}
		if (isModeYours){
			// The outgoing mode is paused and its highlight cleared before the incoming mode
			// selects its row.
			speakingExamplePlayerInfo.onPause();
			speakingExamplePlayerInfo.cleanHighlight();
			speakingYoursPlayerInfo.setSelection();
			// A return visit resumes through onSwitch; the first visit calls onStart and marks the
			// mode as visited.
			if (yoursClicked){
				speakingYoursPlayerInfo.onSwitch();
			} else {
				speakingYoursPlayerInfo.onStart();
				yoursClicked = true;
			}		
		} else {
			speakingYoursPlayerInfo.onPause();
			speakingYoursPlayerInfo.cleanHighlight();
			speakingExamplePlayerInfo.setSelection();
			// Example mode calls onStart on every switch, but on a return visit onPause follows at
			// once, so only a first visit ends without a pause.
			speakingExamplePlayerInfo.onStart();
			if (exampleClicked){
				speakingExamplePlayerInfo.onPause();
			}
			exampleClicked = true;	
		}
	}
	
	/**
	 * Each of the three bar methods shows at most one of the record bar and the start-over/replay
	 * bar and hides the think-about bubble; only this one hides the bubble without the fade.
	 */
	public void showRecordBar(){
		setRecordVisibility(View.VISIBLE);
		setStartOverReplayRecordVisibility(View.GONE);
		setRecordExampleVisibility(View.GONE);
	}
	
	public void showStartOverReplayRecordBar(){
		setRecordVisibility(View.GONE);
		setStartOverReplayRecordVisibility(View.VISIBLE);
		setRecordExampleVisibilityAnimated(View.GONE);
	}

	public void showPlayerBar(){
		setRecordVisibility(View.GONE);
		setStartOverReplayRecordVisibility(View.GONE);
		setRecordExampleVisibilityAnimated(View.GONE);
	}	
	
	/**
	 * Show Think About Sentence for Your Speaking
	 * @param speakingBubbleData - data for filling
	 */
    public void showRecordExample(SpeakingBubbleData speakingBubbleData){
    	RelativeLayout iRecordExample = (RelativeLayout)findViewById(R.id.iRecordExample);
    	// Fills the bubble from the data and shows it, then enables recording and unchecks the
    	// sound toggle, so each new sentence starts with the toggle off.
    	ViewHolderSpeakingFactory.createViewHolder(iRecordExample, speakingBubbleData, true, true);
    	iRecordExample.setVisibility(View.VISIBLE);
    	
		Button btnRecord = (Button)findViewById(R.id.btnRecord);
		btnRecord.setEnabled(true);    	
		ToggleButton btnSoundYours = (ToggleButton)findViewById(R.id.btnSoundYours);
		btnSoundYours.setChecked(false);
    }	
        
	public void setRecordExampleVisibilityAnimated(int visibility){
		RelativeLayout iRecordExample = (RelativeLayout)findViewById(R.id.iRecordExample);
		iRecordExample.setVisibility(visibility);
		
		// The fade runs whatever visibility was passed in, after the new visibility has already
		// been set.
		final Animation fadeOutAnimation = AnimationUtils.loadAnimation(iRecordExample.getContext(), R.anim.fade_out_you);
		iRecordExample.startAnimation(fadeOutAnimation);		
	}
	
	public void setRecordExampleVisibility(int visibility){
		RelativeLayout iRecordExample = (RelativeLayout)findViewById(R.id.iRecordExample);
		iRecordExample.setVisibility(visibility);
	}	
	
	public void setRecordVisibility(int visibility){
		RelativeLayout lRecord = (RelativeLayout)findViewById(R.id.lRecord);
		lRecord.setVisibility(visibility);		
	}
	
	public void setStartOverReplayRecordVisibility(int visibility){
		LinearLayout lStartOverReplayRecord = (LinearLayout)findViewById(R.id.lStartOverReplayRecord);
		lStartOverReplayRecord.setVisibility(visibility);			
	}

	public String getModulePath(){
		return modulePath;
	}
}
