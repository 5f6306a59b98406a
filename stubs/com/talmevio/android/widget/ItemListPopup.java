// Stand-in for the maker's widget library: the popup window shared by PopupMenuWindow,
// QuickActionPopup and DropdownMenu.
package com.talmevio.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A PopupWindow holding a vertical list of rows, each a text with an optional icon on its left.
 * Clicking a row calls onRowClick with the row's position and then dismisses the popup. Back, a
 * touch outside or the Menu key also dismiss it.
 */
abstract class ItemListPopup {

	final Context context;
	final PopupWindow window;
	private final LinearLayout rows;

	ItemListPopup(Context context) {
		this.context = context;
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		rows.setBackgroundColor(0xF0303030);
		rows.setFocusableInTouchMode(true);
		rows.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode != KeyEvent.KEYCODE_MENU) {
					return false;
				}
				if (event.getAction() == KeyEvent.ACTION_UP) {
					window.dismiss();
				}
				return true;
			}
		});
		window = new PopupWindow(rows, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background lets Back and touches outside the rows dismiss the popup.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
	}

	/** Called when the row at position is clicked, before the popup is dismissed. */
	abstract void onRowClick(int position);

	final void addRow(CharSequence text, Drawable icon) {
		final int position = rows.getChildCount();
		int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextColor(Color.WHITE);
		row.setTextSize(16);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, pad, pad, pad);
		if (icon != null) {
			row.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			row.setCompoundDrawablePadding(pad);
		}
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRowClick(position);
				window.dismiss();
			}
		});
		rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Shows the popup just below the anchor, or across the bottom of the anchor's window when
	 * atBottom is true. An anchor that is not attached to a window cannot hold a popup; then
	 * nothing is shown.
	 */
	final void showAt(View anchor, boolean atBottom) {
		if (anchor == null || anchor.getWindowToken() == null || window.isShowing()) {
			return;
		}
		if (atBottom) {
			window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			window.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			window.showAsDropDown(anchor);
		}
	}
}
