// Stand-in for the maker's widget library: told when a Panel opens or closes.
package com.talmevio.android.widget;

public interface PanelListener {

	void onPanelOpened(Panel panel);

	void onPanelClosed(Panel panel);
}
