/*
 * Finishes ContactsListActivity with RESULT_OK and returns selectedNumbers under "numberStr" in
 * the launching intent.
 */
package com.talmevio.wishsms2x;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DoneClickListener implements View.OnClickListener {
	
	final ContactsListActivity activity;
	
	DoneClickListener(ContactsListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// In mode 101, syncSelection must run before selectedNumbers is packed, since the list is
		// read right after.
		if (ContactsListActivity.mode == 101) {
			activity.syncSelection();
		}
		Intent i = activity.getIntent();
		Bundle b = new Bundle();
		String text = activity.inputText;
		if (!"".equals(text)) {
			text = text.substring(1);
		}
		b.putSerializable("numberStr", activity.selectedNumbers);
		i.putExtras(b);
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}
}
