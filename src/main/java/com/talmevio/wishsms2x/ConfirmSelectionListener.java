/*
 * Hands a list of contacts back to the screen that started ContactsListActivity and closes it.
 * Which list is sent depends on the current mode, and it travels under "numberStr" in the
 * launching intent with RESULT_OK.
 */
package com.talmevio.wishsms2x;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ConfirmSelectionListener implements View.OnClickListener {
	
	final ContactsListActivity activity;
	
	ConfirmSelectionListener(ContactsListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent i = activity.getIntent();
		Bundle b = new Bundle();
		if (activity.allContacts != null) {
			for (int k = 0; k < activity.allContacts.size(); k++) {
				activity.containsSelectedNumber("," + activity.allContacts.get(k).getEmail());
			}
		}
		String text = activity.inputText;
		// Entries in inputText start with a comma, as the removal in ContactItemClickListener
		// shows, so dropping the first character turns ",a@x,b@y" into "a@x,b@y".
		if (!"".equals(text)) {
			text = text.substring(1);
		}
		// Modes 100, 101, 102 and 103 send the all, selected, recent and filtered lists; any other
		// mode leaves numberStr out of the result.
		switch (ContactsListActivity.mode) {
		case 100:
			b.putSerializable("numberStr", activity.allContacts);
			break;
		case 101:
			b.putSerializable("numberStr", activity.getSelectedContacts());
			break;
		case 102:
			b.putSerializable("numberStr", activity.recentContacts);
			break;
		case 103:
			b.putSerializable("numberStr", activity.filteredContacts);
			break;
		}
		i.putExtras(b);
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}
}
