/*
 * List screens get the same two menus by calling BaseActivity.createMenu with first ids 0 and 6;
 * both fields stay null until the init methods run.
 */
package com.talmevio.wishsms2x;

import android.app.ListActivity;

import com.talmevio.android.widget.PopupMenuWindow;

/**
 * Base of the list screens, with the same two menus as BaseActivity.
 */
public class BaseListActivity extends ListActivity {

	PopupMenuWindow mainMenu;

	PopupMenuWindow settingsMenu;

	void initMainMenu(int labels) {
		mainMenu = BaseActivity.createMenu(this, labels, 0);
	}

	void initSettingsMenu(int labels) {
		settingsMenu = BaseActivity.createMenu(this, labels, 6);
	}
}
