/*
 * Holds public references to a row's name and sentence text views.
 */
package com.privevo.worldwideenglish.viewholder;

import android.widget.TextView;

public class ViewHolderSpeakingPatch {
	public TextView tvName;
	public TextView tvSentence;
}
