/*
 * Toggles a contact row's checkbox and keeps selectedNumbers and each Profile's enabled flag in
 * step with it. The tapped position indexes the list for the current mode (100 all, 102 recent,
 * 103 filtered), so the rows must be in the same order as that list.
 */
package com.talmevio.wishsms2x;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.talmevio.wishsms2x.common.model.Profile;

import java.util.ArrayList;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	
	final ContactsListActivity activity;
	
	ContactItemClickListener(ContactsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		LinearLayout vg = (LinearLayout) view;
		// The checkbox is looked up inside the row's second child, so the row layout must keep it
		// there.
		View child = vg.getChildAt(1);
		CheckBox cb = (CheckBox)child.findViewById(R.id.checkbox);
		if (cb.isChecked()) {
			cb.setChecked(false);
			Profile currentProfile = new Profile();
			ArrayList<Profile> newList = new ArrayList<Profile>();
			// In any other mode currentProfile stays a new blank Profile and no list entry's flag
			// changes.
			if (ContactsListActivity.mode == 100) {
				currentProfile = activity.allContacts.get(position);
				activity.inputText = activity.inputText.replace("," + activity.allContacts.get(position).getEmail(), "");
				activity.allContacts.get(position).enabled = false;
			} else if (ContactsListActivity.mode == 102) {
				currentProfile = activity.recentContacts.get(position);
				activity.recentContacts.get(position).enabled = false;
			} else if (ContactsListActivity.mode == 103) {
				currentProfile = activity.filteredContacts.get(position);
				activity.filteredContacts.get(position).enabled = false;
			}
			// Unchecking builds a new list without every entry sharing the tapped email, so
			// duplicates leave together and code holding the old list keeps the old contents.
			for (Profile p : activity.selectedNumbers) {
				if (!p.getEmail().equals(currentProfile.getEmail())) {
					newList.add(p);
				}
			}
			activity.selectedNumbers = newList;
		} else {
			cb.setChecked(true);
			// Only mode 100 also passes the comma-prefixed email to containsSelectedNumber,
			// matching the inputText removal done on uncheck.
			if (ContactsListActivity.mode == 100) {
				activity.selectedNumbers.add(activity.allContacts.get(position));
				activity.containsSelectedNumber("," + activity.allContacts.get(position).getEmail());
				activity.allContacts.get(position).enabled = true;
			} else if (ContactsListActivity.mode == 102) {
				activity.selectedNumbers.add(activity.recentContacts.get(position));
				activity.recentContacts.get(position).enabled = true;
			} else if (ContactsListActivity.mode == 103) {
				activity.selectedNumbers.add(activity.filteredContacts.get(position));
				activity.filteredContacts.get(position).enabled = true;
			}
		}
	}
}
