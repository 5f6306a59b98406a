/*
 * Opens the contacts list screen for a result, passing the current number list as a serializable
 * extra under "nums"; request code 1 identifies the reply.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

	class ContactsPickListener implements View.OnClickListener {	
		final SendSmsActivity activity;
		
		ContactsPickListener (SendSmsActivity activity) {
			this.activity = activity;
		}		
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent("action_wishsms_contacts_list");
			Bundle bundle = new Bundle();
			bundle.putSerializable("nums", activity.numberList);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 1);
		}
	}
