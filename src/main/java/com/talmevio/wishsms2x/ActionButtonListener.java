package com.talmevio.wishsms2x;

import android.view.View;

import com.talmevio.android.widget.ActionBarAction;

public class ActionButtonListener implements ActionBarAction {

	final BaseListActivity activity;

	protected ActionButtonListener(BaseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getIconId() {
		return R.drawable.ic_menu_5;
	}

	@Override
	public void performAction(View v) {
		// Shows mainMenu anchored at the pressed view; without a main menu the press does
		// nothing.
		if (null != activity.mainMenu) {
			activity.mainMenu.show(v);
		}
	}

}
