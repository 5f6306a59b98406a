/*
 * Dialog button handler that hands the trimmed edited text back to the calling screen as an OK
 * result and then closes the editor.
 */
package com.talmevio.wishsms2x;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class EditSmsConfirmListener implements DialogInterface.OnClickListener {
	final EditSmsContentActivity activity;
	EditSmsConfirmListener(EditSmsContentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int button) {
		// Trimmed, so leading and trailing whitespace never reaches the caller, and a blank field
		// yields an empty string.
		String contentStr = activity.contentEdit.getText().toString().trim();

		Intent smsIntent = new Intent();
		smsIntent.putExtra("bundle_key_wish_sms_send_content", contentStr);
		// The result is set before finish so the caller receives RESULT_OK together with this
		// extra.
		activity.setResult(Activity.RESULT_OK, smsIntent);
		activity.finish();
	}
}
