/*
 * Refreshes ViewSentStatusActivity on each broadcast by reapplying the filter of the selected tab:
 * null for all, "Y" for sent, "N" for failed. With no tab selected nothing is refreshed.
 */
package com.talmevio.wishsms2x;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SentStatusReceiver extends BroadcastReceiver {
	
	final ViewSentStatusActivity activity;
	
	SentStatusReceiver(ViewSentStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.tabAll.isSelected()) {
			activity.applyFilter(null);
		} else if (activity.tabSent.isSelected()) {
			activity.applyFilter("Y");
		} else if (activity.tabFailed.isSelected()) {
			activity.applyFilter("N");
		}
	}
}
