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
		// Shows settingsMenu anchored at the pressed view, as BaseActivityMenuAction does on the
		// other screens; the Menu key shows mainMenu.
		if (null != activity.settingsMenu) {
			activity.settingsMenu.show(v);
		}
	}

}
