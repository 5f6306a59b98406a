/*
 * Negative-button handler of the reminder dialog that reads the dialog's checkbox, stores the
 * update-check setting from it, and then dismisses the dialog.
 */
package com.talmevio.wishsms2x;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.talmevio.wishsms2x.common.util.AppUtils;

class ToggleCheckBoxListener implements DialogInterface.OnClickListener {
	final WishSmsListActivity activity;

	ToggleCheckBoxListener(WishSmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The checkbox lives in the dialog's custom view, so it is looked up through the dialog,
		// which is cast to AlertDialog.
		CheckBox checkBox = (CheckBox) ((AlertDialog)dialog).findViewById(R.id.checkbox);
		
		// A ticked box turns update checks off, and an unticked box turns them on.
		AppUtils.setUpdateCheckEnabled(activity, !checkBox.isChecked());
		
		dialog.dismiss();
	}
}
