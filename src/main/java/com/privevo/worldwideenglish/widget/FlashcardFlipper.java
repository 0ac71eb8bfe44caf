package com.privevo.worldwideenglish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.privevo.worldwideenglish.R;

// Support flick to transition between flashcards
public class FlashcardFlipper extends ViewFlipper {
	private Animation right_out;
	private Animation right_in;
	private Animation left_out;
	private Animation left_in;
	private float downXValue;

	public FlashcardFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.right_out = AnimationUtils.loadAnimation(context,
				R.anim.pg_push_right_out);
		this.right_in = AnimationUtils.loadAnimation(context,
				R.anim.pg_push_right_in);
		this.left_out = AnimationUtils.loadAnimation(context,
				R.anim.pg_push_left_out);
		this.left_in = AnimationUtils.loadAnimation(context,
				R.anim.pg_push_left_in);
	}

	public boolean onTouch(MotionEvent touchevent) {
		boolean result = false;
		switch (touchevent.getAction()) {
		// when user first touches the screen we get x and y coordinate
		case MotionEvent.ACTION_DOWN: {
			downXValue = touchevent.getX();
			break;
		}
		case MotionEvent.ACTION_UP: {
			float currentX = touchevent.getX();
			// if left to right swipe on screen
			if (Math.abs(downXValue - currentX) > 50) {
				if (downXValue < currentX) {
					this.setOutAnimation(this.right_out);
					this.setInAnimation(this.right_in);
					if (this.getDisplayedChild() > 0) {
						this.showPrevious();
					}
				}
				// if right to left swipe on screen
				if (downXValue > currentX) {
					this.setOutAnimation(this.left_out);
					this.setInAnimation(this.left_in);
					if (this.getDisplayedChild() < this.getChildCount() - 1) {
						this.showNext();
					}
				}

				result = true;
			}
			break;
		}
		}
		return result;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Detaching may throw; stop flipping instead of crashing
		try {
			super.onDetachedFromWindow();
		} catch (Exception e) {
			super.stopFlipping();
		}
	}
}
