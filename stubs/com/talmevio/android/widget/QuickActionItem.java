// Stand-in for the maker's widget library: one action of a QuickActionPopup.
package com.talmevio.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** An icon, a title and the action id passed to the listener when the action is clicked. */
public class QuickActionItem {

	final Drawable icon;
	final CharSequence title;
	final int actionId;

	public QuickActionItem(Context context, int iconRes, int titleRes, int actionId) {
		this.icon = iconRes != 0 ? context.getResources().getDrawable(iconRes, context.getTheme()) : null;
		this.title = context.getText(titleRes);
		this.actionId = actionId;
	}
}
