// Stand-in for the maker's widget library: one entry of a DropdownMenu.
package com.talmevio.android.widget;

import android.graphics.drawable.Drawable;

/** A title with an optional icon, an id and a code string that the caller reads back. */
public class DropdownMenuItem {

	final String title;
	final Drawable icon;
	final int id;
	private final String code;

	public DropdownMenuItem(String title, Drawable icon, int id, String code) {
		this.title = title;
		this.icon = icon;
		this.id = id;
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
