/*
 * Dialog button handler that removes the currently selected number from the send list, then
 * refreshes the list and its count label.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;
import android.view.View;

class SendSmsRemoveItemListener implements DialogInterface.OnClickListener {
	final SendSmsActivity activity;
	SendSmsRemoveItemListener(SendSmsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int button) {
		// The adapter removes whatever selectedNumber holds at click time, so it must be set
		// before this dialog is shown.
		activity.adapter.remove(activity.selectedNumber);
		activity.adapter.notifyDataSetChanged();
		// The count is read after notifyDataSetChanged so that it reflects the removal; an empty
		// list hides both the list and its label.
		if (activity.getListView().getCount() == 0) {
			activity.countText.setVisibility(View.GONE);
			activity.getListView().setVisibility(View.GONE);
		} else {
			activity.getListView().setVisibility(View.VISIBLE);
			activity.countText.setVisibility(View.VISIBLE);
			// Example: with two items left, the label shows the selected-title string formatted
			// with 2.
			activity.countText.setText(activity.getString(R.string.multi_sms_selected_title, activity.getListView().getCount()));
		}
	}
}
