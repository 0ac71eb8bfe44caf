/*
 * Holds public references to one speaking row's name and sentence text views and its three bubble
 * image views.
 */
package com.privevo.worldwideenglish.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderSpeaking {
	public TextView tvName;
	public TextView tvSentence;
	public ImageView ivBubbleBottom;
	public ImageView ivBubbleBottomShadow;
	public ImageView ivBubbleShadow;
}
