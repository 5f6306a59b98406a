/*
 * Clears the contact search field when a touch of any action lands over the clear icon at its
 * right edge; other touches return false so the field handles them normally.
 */
package com.talmevio.wishsms2x;

import android.view.MotionEvent;
import android.view.View;

class ClearTextTouchListener implements View.OnTouchListener {
	
	final ContactsListActivity activity;
	
	ClearTextTouchListener(ContactsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		// Example: width 480, right padding 10 and an icon 32 wide mean any x above 438 clears the
		// text.
		if (event.getX() > activity.searchEdit.getMeasuredWidth() - activity.searchEdit.getPaddingRight() - activity.getResources().getDrawable(R.drawable.keyboard_clear).getIntrinsicWidth()) {
			activity.searchEdit.setText("");
			handled = true;
		}
		return handled;
	}
}
