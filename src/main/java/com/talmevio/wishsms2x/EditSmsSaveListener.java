/*
 * Save-button handler that rejects blank text with an inline error, asks for confirmation through
 * dialog 1 when the text differs from the stored content, and otherwise just closes.
 */
package com.talmevio.wishsms2x;

import android.view.View;

import com.talmevio.wishsms2x.common.util.AppUtils;

class EditSmsSaveListener implements View.OnClickListener {
	final EditSmsContentActivity activity;
	EditSmsSaveListener(EditSmsContentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		String contentStr = activity.contentEdit.getText().toString().trim();
		if (AppUtils.isEmpty(contentStr)) {
			activity.contentEdit.setError(activity.getString(R.string.sms_content_required_error_message));
		} else {
			if (!activity.content.equals(contentStr)) {
				activity.showDialog(1);
			} else {
				activity.finish();
			}
		}
	}
}
