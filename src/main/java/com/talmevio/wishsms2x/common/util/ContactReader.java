/*
 * Builds lists of Profile entries from contact data, keeping only numbers that pass isValidNumber
 * once a leading +86 or 86 is stripped. Each loader reads a cursor row by row, puts the name in
 * nickname and the number in email, and checks the caller's shared contacts list for duplicates. A
 * profile is enabled when its number appears in the given recipient array. loadPhoneContacts lets
 * a later duplicate replace the earlier one, while loadContactsFromUri keeps the first.
 * buildRecipientList joins the valid recipients that are not already in that list.
 */
package com.talmevio.wishsms2x.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.model.Profile;

import java.util.ArrayList;

public class ContactReader implements SmsUris {
	private Context context;

	/**
	 * Create a contact reader with the specified context.
	 * @param ctx the context for accessing the resolver.
	 */
	public ContactReader(Context ctx) {
		context = ctx;
	}
	
	/**
	 * Accepts three shapes: 11 characters starting with 13, 14, 15 or 18; 14 characters starting
	 * with +86; or 4 to 6 characters not starting with 9. So "13812345678" passes, while
	 * "12345678901" and "95555" fail; a null number throws.
	 */
	public static boolean isValidNumber(String number) {
		if (number.length() == 11) {
			if (number.startsWith("13") || number.startsWith("14")
					 || number.startsWith("15") || number.startsWith("18")  ) {
				return true;
			}
		} else if (number.length() == 14) {
			if (number.startsWith("+86")) {
				return true;
			}
		} else if ((number.length() >= 4) && (number.length() <= 6)) {
			if (!number.startsWith("9")) {
				return true;
			}
		} else {
			return false;
		}
		return false;
	}
	
	private boolean containsString(String [] checkArray, String string) {
		for (int i = 0; i < checkArray.length; i ++) {
			if (string.equals(checkArray[i])) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A valid recipient that matches a profile number is blanked in the caller's array and left
	 * out. Each remaining one is added with a leading comma, so {"13812345678"} with an empty
	 * contacts list gives ",13812345678".
	 */
	public String buildRecipientList(String [] recipients,
			ArrayList contacts) {
		String recipientList = "";
		for (int i = 0; i < recipients.length; i++) {
			if (!isValidNumber(recipients[i])) {
				continue;
			}
			for (int j = 0; j < contacts.size(); j++) {
				if (recipients[i].equals(((Profile)contacts.get(j)).email)) {
					recipients[i] = "";
					break;
				}
			}
			if (!recipients[i].equals("")) {
				recipientList += "," + recipients[i];
			}
		}
		
		return recipientList;
	}
	
	/**
	 * The cursor must expose "name" and "number" columns. Any exception ends the loop and is only
	 * logged, and profiles added before it stay in contacts.
	 */
	public void loadContactsFromUri(String uri, Cursor myPhoneCursor,
			ArrayList contacts,
			String [] recvPhoneArray,
			String recvPhoneNumberStr) {
		String recvPhoneStrTmp = recvPhoneNumberStr;
		try {
			Intent pickin  = new Intent(); 
			pickin.setData(Uri.parse(uri)); 
			Uri uriPhone = pickin.getData();  
			Cursor cursor = context.getContentResolver().query(uriPhone, null, null, null, null);  
			  			    
			if(cursor!=null){ 
				
				while (cursor.moveToNext())
				{
					Profile p = new Profile();
					
					p.nickname = 
						cursor.getString(cursor.getColumnIndex("name"));
					p.email = 
						cursor.getString(cursor.getColumnIndex("number"));
					p.email = stripCountryCode(p.email);
					p.enabled =false;
					
					//not a valid phone number
					if (!isValidNumber(p.email))
						continue;
					// Filter duplicates
					if (listContainsNumber(contacts, p.email)) {
						continue;
					}
					/*
					 * A specify number comes in
					 */
					if(containsString(recvPhoneArray, p.email)){
						p.enabled=true;
						recvPhoneStrTmp += ","+p.email;
					}
					
					contacts.add(p);
					
				}
			    cursor.close();
			} 
		}catch(Exception ex)
		{
			Log.e("WishSMS", ex.toString());
			ex.printStackTrace();
		}  
	}
	
	public void loadPhoneContacts(ArrayList contacts,	
			String [] recvPhoneArray,
			String recvPhoneNumberStr) {
		String recvPhoneStrTmp = recvPhoneNumberStr;
		ContentResolver cr = context.getContentResolver();
		Cursor c =null;
		//get the phone number
		c = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
				null,
				null,
				null, 
				null);
		
		while (c.moveToNext())
		{
			Profile p = new Profile();
			
			p.nickname = c.getString(
					c.getColumnIndex("display_name"));
			p.email = c.getString(
					c.getColumnIndex("data1"));
			// Trimming after stripping lets "+86 13812345678" become " 13812345678" and then the
			// 11-character "13812345678", which passes validation.
			p.email = stripCountryCode(p.email).trim();
			p.enabled =false;
			
			//not a valid phone number
			if (!isValidNumber(p.email))
				continue;
			/*
			 * Replace duplicates if exist duplicates in contact list
			 */
			if (!listContainsNumber(contacts, p.email)) {
				if(containsString(recvPhoneArray, p.email)){
					p.enabled=true;
					recvPhoneStrTmp += ","+p.email;
				}
				
				contacts.add(p);
			} else {
				if(containsString(recvPhoneArray, p.email)){
					p.enabled=true;
					contacts.set(indexOfContact(contacts, p.email), p);
				} else {
					p.enabled=false;
					contacts.set(indexOfContact(contacts, p.email), p);
				}
			}
			
		}
		c.close();
	}
	
	public boolean listContainsNumber(ArrayList contacts, String recipient) {
		for (int i = 0; i < contacts.size(); i++) {
			if (recipient.equals(((Profile)contacts.get(i)).email)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns 0 when nothing matches; both callers run it only after listContainsNumber found the
	 * number.
	 */
	public int indexOfContact(ArrayList contacts, String recipient) {
		for (int x=0; x<contacts.size(); x++) {
			if (((Profile)contacts.get(x)).getEmail().equals(recipient)) {
				return x;
			}
		}
		return 0;
	}
	
	/**
	 * A null input gives an empty string, which isValidNumber rejects. "8613812345678" becomes
	 * "13812345678".
	 */
	public String stripCountryCode(String phone) {
		if (phone != null) {
			if (phone.startsWith("+86")) {
				phone = phone.substring(3);	
			} else if (phone.startsWith("86")){
				phone = phone.substring(2);
			}
		} else {
			phone = "";
		}
		return phone;
	}
	

}
