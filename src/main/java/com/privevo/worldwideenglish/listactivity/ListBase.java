package com.privevo.worldwideenglish.listactivity;

import android.app.ListActivity;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.privevo.worldwideenglish.R;

/**
 * Base of the list screens: their head is the view R.id.tvTitle, with the title as text and the
 * banner as background.
 */
public class ListBase extends ListActivity {

	public void setHeadTitle(String title) {
		((TextView) findViewById(R.id.tvTitle)).setText(title);
	}

	public void setTitleBackground(int res) {
		findViewById(R.id.tvTitle).setBackgroundResource(res);
	}

	public void setTitleBackground(Drawable drawable) {
		findViewById(R.id.tvTitle).setBackgroundDrawable(drawable);
	}
}
