package com.privevo.worldwideenglish.activity;

import android.app.Activity;

public class SpeakingStart extends Activity {
}
