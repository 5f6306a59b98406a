/*
 * Loads phone and SIM contacts on a background thread while dialog 0 is shown. Back on the UI
 * thread it sorts them, binds them to the list adapter and builds a display label for each. Every
 * loader writes into the activity's shared allContacts list, filtered by the selected numbers and
 * input text. The background step must therefore finish before onContactsLoaded reads that list;
 * AsyncTask runs onPreExecute, doInBackground and onPostExecute in that order.
 */
package com.talmevio.wishsms2x;

import android.os.AsyncTask;
import android.view.View;

import com.talmevio.wishsms2x.adapter.AlphabetListAdapter;
import com.talmevio.wishsms2x.common.model.Profile;

import java.util.Collections;
import java.util.Comparator;

	class ContactsLoadTask extends AsyncTask<String, Void, String> {
		
		final ContactsListActivity activity;
		
		ContactsLoadTask (ContactsListActivity activity) {
			this.activity = activity;
		}
		
		/**
		 * Runs off the UI thread; the returned empty string is passed through to onContactsLoaded
		 * unchanged.
		 */
		protected String loadContacts(String... args) {
			//load all contacts
			activity.phoneHelper.loadPhoneContacts(activity.allContacts, activity.selectedNumbersTrimmed, activity.inputText);
			//load SIM card contacts
	 		activity.phoneHelper.loadContactsFromUri("content://icc/adn", activity.cursor, activity.allContacts, activity.selectedNumbersTrimmed, activity.inputText);
	 		// Both SIM content URIs are queried into the same list, so contacts found under either
	 		// one are added.
	 		activity.phoneHelper.loadContactsFromUri("content://sim/adn", activity.cursor, activity.allContacts, activity.selectedNumbersTrimmed, activity.inputText);
	 		//load sort keys
	 		activity.loadSortKeys();
			
			return "";
		}
		
		protected void onContactsLoaded(String all) {
			// With no contacts the empty view replaces the list, and no adapter or labels are
			// built.
			if(activity.allContacts.size() == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.contactListView.setVisibility(View.INVISIBLE);
			} else {
				activity.emptyView.setVisibility(View.GONE);
				Comparator comparator = new ContactsListComparator(activity);
				Collections.sort(activity.allContacts, comparator);
				// Runs after sorting, so it sees allContacts in sorted order; the recipient list
				// is prepended to the existing input text.
				activity.inputText = activity.phoneHelper.buildRecipientList(activity.selectedNumbersTrimmed, activity.allContacts) + activity.inputText;
				
				activity.listAdapter = new AlphabetListAdapter(activity, activity.allContacts, ContactsListActivity.mode);
				activity.contactListView.setAdapter(activity.listAdapter);
				activity.contactListView.setTextFilterEnabled(true);
				//build a label for each contact
				activity.contactLabels = new String[activity.allContacts.size()];
				for (int i=0;i<activity.allContacts.size();i++){
					// Labels line up by index with allContacts, e.g. contact 2 gives contactLabels[2]
					// as nickname(email).
					activity.contactLabels[i]=activity.allContacts.get(i).nickname + "("+activity.allContacts.get(i).email+")";
				}
			}
			// Both branches dismiss the loading dialog opened in onPreExecute and mark the
			// activity for a refresh.
			activity.removeDialog(0);
			activity.pendingRefresh=true;
		}
		
		@Override
		protected String doInBackground(String... args) {
			return loadContacts(args);
		}
		
		@Override
		protected void onPostExecute(String all) {
			onContactsLoaded(all);
		}
		
		@Override
		protected void onPreExecute() {
			activity.showDialog(0);
		}
	}
