/*
 * Builds a text-select row: an optional play toggle, then one view per text item, all added to
 * lViewInfo and collected in a fresh holder set as the row's tag. Items whose isCorrect is
 * non-null get a selectable view with the select drawable; the others are plain text. The single
 * player created with this object serves every row it builds, and the play listener controls it.
 */
package com.privevo.worldwideenglish.viewinfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.data.TextSelectItemData;
import com.privevo.worldwideenglish.data.TextSelectRawData;
import com.privevo.worldwideenglish.player.TextSelectPlayer;
import com.privevo.worldwideenglish.ui.TextSelectUI;

import java.util.ArrayList;

public class ViewInfoTextSelect extends ViewInfo {

	private static class ViewHolder {
		private ArrayList<View> tvs = new ArrayList<View>();
	}

	private ViewHolder holder = new ViewHolder();
	private TextSelectPlayer player = new TextSelectPlayer();
	private TextSelectRawData rawData = null;

	public ViewInfoTextSelect(TextSelectRawData rawData) {
		this.rawData = rawData;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View v = inflater.inflate(R.layout.text_select, null);
		// Each inflated row gets its own holder, so it keeps only its own views.
		holder = new ViewHolder();
		LinearLayout lViewInfo = (LinearLayout) v.findViewById(R.id.lViewInfo);
		Context c = v.getContext();
		
		float density = c.getResources().getDisplayMetrics().density;
		int leftRightMargin, topBottomMargin, leftPadding;
		leftRightMargin = (int) (15 * density);
		// The top margin grows by the same amount the bottom shrinks, so the toggle shifts
		// vertically without changing its total height. At density 2.0 or more it moves down 20
		// px; below that it moves up 7 px.
		topBottomMargin = density >= 2.0f ? 20 : -7;
		leftPadding = (int) (17 * density);

		// The sound path must be non-null; an empty path means no play button.
		boolean usePlay = rawData.getSoundPath().length() > 0;
		if (usePlay) {
			// Add a play button for the sound to the current layout
			ToggleButton toggle = player.createPlayButton(c, rawData.getSoundPath(), createPlayButtonListener(c));
			lViewInfo.addView(toggle);
			// The params are read after addView, which supplies LinearLayout params when the
			// toggle has none.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) toggle.getLayoutParams();
			lp.setMargins(leftRightMargin, lp.topMargin + topBottomMargin, leftRightMargin,
					lp.bottomMargin - topBottomMargin);
			toggle.setLayoutParams(lp);

			holder.tvs.add(toggle);
		} else {
			// Without a play button, the layout's own left padding grows by 17 dp instead.
			lViewInfo.setPadding(lViewInfo.getPaddingLeft() + leftPadding, lViewInfo.getPaddingTop(),
					lViewInfo.getPaddingRight(), lViewInfo.getPaddingBottom());
		}
		for (TextSelectItemData value : rawData.getTexts()) {
			View tvText = null;
			if (value.isCorrect != null) {
				Drawable selectDrawable = v.getResources().getDrawable(R.drawable.select_unselect);
				tvText = TextSelectUI.createTextSelectView(c, value, selectDrawable);
			} else {
				tvText = TextSelectUI.createTextOnlyView(c, value);
			}
			lViewInfo.addView(tvText);
			holder.tvs.add(tvText);
		}

		v.setTag(holder);

		return v;
	}

	/**
	 * Each click toggles the player shared by this object, using the captured context.
	 */
	private View.OnClickListener createPlayButtonListener(final Context context) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				player.switchPlayer(context);
			}
		};
	}

}
