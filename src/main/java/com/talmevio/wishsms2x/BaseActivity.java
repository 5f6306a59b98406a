/*
 * Screens extending this class share two PopupMenuWindow fields built from string-array resources
 * by createMenu. A subclass calls initMainMenu and initSettingsMenu in onCreate and then sets
 * listeners on mainMenu and settingsMenu; until then both fields are null.
 */
package com.talmevio.wishsms2x;

import android.app.Activity;
import android.content.Context;

import com.talmevio.android.widget.PopupMenuWindow;

/**
 * Base of the plain screens. Each screen has a primary menu (item ids 0 to 5, where 5 toggles the
 * menu) and a secondary menu (item ids from 6); the screen picks the labels and sets the listener.
 */
public class BaseActivity extends Activity {

	PopupMenuWindow mainMenu;

	PopupMenuWindow settingsMenu;

	/**
	 * Builds a new primary menu; item ids are the label positions.
	 */
	void initMainMenu(int labels) {
		mainMenu = createMenu(this, labels, 0);
	}

	/**
	 * Builds a new secondary menu; item ids start at 6.
	 */
	void initSettingsMenu(int labels) {
		settingsMenu = createMenu(this, labels, 6);
	}

	/**
	 * One item per label of the array, with the id firstId plus its position. An empty label leaves
	 * its id out of the menu.
	 */
	static PopupMenuWindow createMenu(Context context, int labels, int firstId) {
		PopupMenuWindow menu = new PopupMenuWindow(context);
		String[] items = context.getResources().getStringArray(labels);
		for (int i = 0; i < items.length; i++) {
			// The position counts even for a blank label: labels {"Save", "", "Help"} with firstId
			// 6 give items 6 and 8, so the ids stay fixed.
			if (items[i].length() > 0) {
				menu.addItem(firstId + i, items[i]);
			}
		}
		return menu;
	}
}
