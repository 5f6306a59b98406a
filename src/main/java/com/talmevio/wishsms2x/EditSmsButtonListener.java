/*
 * Action bar pencil action that opens the edit screen for a result with request code 3, passing
 * the shown SMS text and sendId.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talmevio.android.widget.ActionBarAction;
import com.talmevio.wishsms2x.common.util.AppUtils;

	class EditSmsButtonListener implements ActionBarAction {
		
		final SendSmsActivity activity;
		
		EditSmsButtonListener (SendSmsActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public int getIconId() {
			return R.drawable.nav_pencil;
		}
		
		@Override
		public void performAction(View v) {
			//pass the sms content to edit view
			String smsContent = activity.contentText.getText().toString().trim();
			final String signature = AppUtils.getSignature(activity);
			// Strips the appended signature before editing: with signature "Sig", "Hello ~Sig"
			// becomes "Hello". The cut is made at the last " ~Sig", so any text after it is
			// dropped too.
			if (!AppUtils.isEmpty(signature) && smsContent.contains(" ~" + signature)) {
				smsContent = smsContent.substring(0, smsContent.lastIndexOf(" ~" + signature));
			}
			Intent intent = new Intent("action_wishsms_edit_sms");
			final Bundle bundle = new Bundle();
			bundle.putString("bundle_key_wish_sms_send_content", smsContent);
			//pass sms id
			bundle.putLong("bundle_key_wish_sms_send_id", activity.sendId);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 3);
		}
	}
