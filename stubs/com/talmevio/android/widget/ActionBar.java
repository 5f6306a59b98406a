// Stand-in for the maker's widget library: the title bar at the top of each screen.
package com.talmevio.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal bar: a home button on the left, the title, then one button for each added
 * action. Clicking a button calls its action's performAction with the button.
 */
public class ActionBar extends LinearLayout {

	private final ImageButton homeButton;
	private final TextView titleView;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		if (getBackground() == null) {
			setBackgroundColor(0xFF2B2B2B);
		}
		homeButton = newButton();
		homeButton.setVisibility(GONE);
		addView(homeButton);
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		int pad = dp(8);
		titleView.setPadding(pad, 0, pad, 0);
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
	}

	public void setHomeAction(ActionBarAction action) {
		bind(homeButton, action);
		homeButton.setVisibility(VISIBLE);
	}

	public void addAction(ActionBarAction action) {
		ImageButton button = newButton();
		bind(button, action);
		addView(button);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	private ImageButton newButton() {
		ImageButton button = new ImageButton(getContext());
		button.setBackgroundColor(Color.TRANSPARENT);
		int size = dp(48);
		button.setLayoutParams(new LayoutParams(size, size));
		return button;
	}

	private static void bind(ImageButton button, final ActionBarAction action) {
		button.setImageResource(action.getIconId());
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				action.performAction(v);
			}
		});
	}

	private int dp(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}
}
