// Stand-in for the maker's widget library: a button of an ActionBar.
package com.talmevio.android.widget;

import android.view.View;

public interface ActionBarAction {

	/** Drawable resource shown on the button. */
	int getIconId();

	/** Called with the button when it is clicked. */
	void performAction(View view);
}
