/*
 * Orders Profile objects by their address field, using a collator with China locale rules. compare
 * casts both arguments to Profile, so any other type throws ClassCastException.
 */
package com.talmevio.wishsms2x;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import com.talmevio.wishsms2x.common.model.Profile;

public class ContactsListComparator implements Comparator{
	final ContactsListActivity activity;
	
	public ContactsListComparator(ContactsListActivity activity){
		this.activity = activity;
	}
	
	public int compareContacts(Profile contact1, Profile contact2){
		// A collator instance is obtained on every comparison.
		Collator myCollator = Collator.getInstance(Locale.CHINA);
		return myCollator.compare(contact1.address, contact2.address);
	}
	
	public int compare(Object obj1, Object obj2){
		return compareContacts((Profile)obj1, (Profile)obj2);
	}

}
