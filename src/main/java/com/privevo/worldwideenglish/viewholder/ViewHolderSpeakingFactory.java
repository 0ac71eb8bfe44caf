/*
 * Styles an already inflated speaking row as a chat bubble. Its sides, colors and text depend on
 * whether the speaker name equals "You", ignoring case. The method finds each child view by id,
 * edits its RelativeLayout parameters and sets a generated gradient or tail drawable as its
 * background. It reads shared SpeakingData state to choose between the prompt and the text, and to
 * decide whether the row fades in.
 */
package com.privevo.worldwideenglish.viewholder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.data.SpeakingBubbleData;
import com.privevo.worldwideenglish.data.SpeakingData;
import com.privevo.worldwideenglish.screen.ScreenResolution;
import com.privevo.worldwideenglish.ui.ShapeUtils;

public class ViewHolderSpeakingFactory {
	
	/**
	 * The view must contain tvSentence, tvName, ivBubbleShadow, ivBubbleBottom and
	 * ivBubbleBottomShadow inside a RelativeLayout, because their layout params are cast to
	 * RelativeLayout.LayoutParams. The bubble's name must also be non-null for the "You" test.
	 */
	public static void createViewHolder(View v, SpeakingBubbleData speakingBubbleData, boolean isHighLighted, boolean isExampleInYours) {
		boolean isYou = speakingBubbleData.name.equalsIgnoreCase("You");
		TextView tvSentence = (TextView)v.findViewById(R.id.tvSentence);
		TextView tvName = (TextView)v.findViewById(R.id.tvName);
		// Only tablets override the layout's text size, and the size is chosen from tab_sw. For
		// example, 800 gives 38 dip, anything above 1200 gives 40, and every other width gives 30.
		if(ScreenResolution.isTablet(v.getContext())) {
			float sw = v.getResources().getDimension(R.dimen.tab_sw);
			int size = 30;
			if(sw <= 600) {
				size = 30;
			} else if(sw <= 720) {
				size = 30;
			} else if(sw <= 800) {
				size = 38;
			} else if(sw <= 1200) {
				size = 30;
			} else {
				size = 40;
			}
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
			tvSentence.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		}
		RelativeLayout.LayoutParams lpSentence = (RelativeLayout.LayoutParams) tvSentence.getLayoutParams();
		
		// The speaker's own side gets the small margin and the far side gets the large one, so
		// "You" bubbles hug the right edge and other speakers hug the left.
		int lMargin = (int)ScreenResolution.getByDimension(v.getContext(), 10); 
		int rMargin = (int)ScreenResolution.getByDimension(v.getContext(), 60);
		lpSentence.rightMargin = isYou ? lMargin : rMargin;
		lpSentence.leftMargin = isYou ? rMargin : lMargin;
		lpSentence.addRule(isYou ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
		tvSentence.setLayoutParams(lpSentence);
		
		ImageView ivBubbleShadow = (ImageView)v.findViewById(R.id.ivBubbleShadow);
		RelativeLayout.LayoutParams lpBubbleShadow = (RelativeLayout.LayoutParams) ivBubbleShadow.getLayoutParams();
		// The shadow is pinned to all four edges of the sentence, and its -5 px margins push it 5
		// px outward on each side, so it shows as a border behind the bubble.
		lpBubbleShadow.addRule(RelativeLayout.ALIGN_LEFT, R.id.tvSentence);
		lpBubbleShadow.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tvSentence);
		lpBubbleShadow.addRule(RelativeLayout.ALIGN_TOP, R.id.tvSentence);
		lpBubbleShadow.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tvSentence);
		lpBubbleShadow.setMargins(-5, -5, -5, -5);
		ivBubbleShadow.setLayoutParams(lpBubbleShadow);
		
		Resources res = v.getResources();
		int endShadowColor = res.getColor(isYou ? R.color.speaking_bubble_you_shadow_end : R.color.speaking_bubble_shadow_end);
		// There are four fill palettes, chosen by isExampleInYours (the recording variants) and
		// isYou. The end color is reused below as the tail's fill, so the tail matches the
		// bubble's bottom edge.
		int startColor = isExampleInYours ? res.getColor(isYou ? R.color.speaking_bubble_you_start_recording
				: R.color.speaking_bubble_start_recording) : res
				.getColor(isYou ? R.color.speaking_bubble_you_start : R.color.speaking_bubble_start);
		int endColor = isExampleInYours ? res.getColor(isYou ? R.color.speaking_bubble_you_end_recording
				: R.color.speaking_bubble_end_recording) : res
				.getColor(isYou ? R.color.speaking_bubble_you_end : R.color.speaking_bubble_end);
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				startColor, endColor });
		// Every gradient stop has the same color, so the shadow is a flat rounded shape.
		GradientDrawable gdShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				endShadowColor, endShadowColor, endShadowColor });
		gdShadow.setCornerRadius(res.getDimension(R.dimen.speaking_bubble_radius));
		gdShadow.setGradientCenter(0.0f, 29.0f);
		ivBubbleShadow.setBackgroundDrawable(gdShadow);

		int strokeWidth = isHighLighted ? res.getInteger(R.integer.bubble_bottom_stroke) : 0;
		int strokeWidthByDimension = (int) ScreenResolution.getByDimension(v.getContext(), strokeWidth);
		int strokeColor = res.getColor(R.color.speaking_bubble_stroke);
		
		gd.setCornerRadius(res.getDimension(R.dimen.speaking_bubble_radius));
		gd.setStroke(strokeWidthByDimension, strokeColor);
		tvSentence.setBackgroundDrawable(gd);
		// A "You" bubble shows its prompt only when SpeakingData.isYours() is true; every other
		// case shows the text. Both strings are parsed as HTML.
		if(SpeakingData.isYours() && isYou) {
			tvSentence.setText(Html.fromHtml(speakingBubbleData.prompt));
		} else {
			tvSentence.setText(Html.fromHtml(speakingBubbleData.text));
		}
		
		
		RelativeLayout.LayoutParams lpName = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
		lpName.addRule(isYou ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
		tvName.setLayoutParams(lpName);
		tvName.setText(speakingBubbleData.name);
		
		ImageView ivBubbleBottom = (ImageView)v.findViewById(R.id.ivBubbleBottom);
		RelativeLayout.LayoutParams lpBubbleBottom = (RelativeLayout.LayoutParams) ivBubbleBottom.getLayoutParams();
		lpBubbleBottom.addRule(isYou ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
		ivBubbleBottom.setLayoutParams(lpBubbleBottom);
		int bubbleBottom = v.getResources().getInteger(R.integer.bubble_bottom);
		// The tail receives half of bubble_bottom and the full value, is filled with endColor and
		// is stroked like the bubble.
		Drawable bubbleBottomDrawable = ShapeUtils.getBubbleBottom(isYou, bubbleBottom/2, bubbleBottom, endColor, strokeColor, strokeWidth);
		ivBubbleBottom.setBackgroundDrawable(bubbleBottomDrawable);
		
		ImageView ivBubbleBottomShadow = (ImageView)v.findViewById(R.id.ivBubbleBottomShadow);
		RelativeLayout.LayoutParams lpBubbleBottomShadow = (RelativeLayout.LayoutParams) ivBubbleBottomShadow.getLayoutParams();
		lpBubbleBottomShadow.addRule(isYou ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
		// The tail's shadow sits below the bubble shadow, on the speaker's side.
		lpBubbleBottomShadow.addRule(RelativeLayout.BELOW, R.id.ivBubbleShadow);
		ivBubbleBottomShadow.setLayoutParams(lpBubbleBottomShadow);
		Drawable bubbleBottomShadowDrawable = ShapeUtils.getBubbleBottomShadow(isYou, 
				bubbleBottom/2, bubbleBottom, endShadowColor, res.getInteger(R.integer.bubble_bottom_stroke), isHighLighted);
		ivBubbleBottomShadow.setBackgroundDrawable(bubbleBottomShadowDrawable);
		// The row fades in only when it is the current bubble, it is highlighted and SpeakingData
		// allows animation.
		if(SpeakingData.getCurrentIndex() == speakingBubbleData.index && isHighLighted && SpeakingData.isAnimate()) {
			Animation fadeInAnimation = AnimationUtils.loadAnimation(v.getContext(), R.anim.fade_in);
			v.startAnimation(fadeInAnimation);
		}
	}

}
