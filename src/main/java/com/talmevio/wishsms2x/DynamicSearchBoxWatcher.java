/*
 * Passes the whole text of the box to ContactsListActivity.filterContacts after every edit; the
 * other two callbacks do nothing.
 */
package com.talmevio.wishsms2x;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the contacts by the text typed in the manual input tab's search box.
 */
class DynamicSearchBoxWatcher implements TextWatcher {

	final ContactsListActivity activity;

	DynamicSearchBoxWatcher(ContactsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Also fires for setText and for clearing the box, so the list always follows the box.
		activity.filterContacts(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
