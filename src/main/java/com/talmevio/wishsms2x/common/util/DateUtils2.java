package com.talmevio.wishsms2x.common.util;

import android.util.Log;

import com.talmevio.wishsms2x.common.SmsUris;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils2 implements SmsUris {
	
	/**
	 * Build a formated information with specified timeStamp and pattern.
	 * @return formated string, or an empty string for a null timestamp
	 */
	public static String formatTimestamp(Timestamp t, String pattern) {
		// A null timestamp gives an empty string. A new formatter per call avoids sharing
		// SimpleDateFormat, and Locale.US keeps output independent of the device locale.
		if (t == null) {
			return ""; //$NON-NLS-1$
		} else {
			SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
			return dateFormat.format(t);
		}
	}
	
	/**
	 * Null, empty or whitespace-only input returns null. Parse failures are logged and rethrown.
	 */
	public static Date parseDate(String s, String pattern) throws ParseException {
		if (s == null || s.trim().equals("")) { //$NON-NLS-1$
			return null;
		}
		DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
		Date d = null;
		try {
			java.util.Date date = new java.util.Date();
			date = dateFormat.parse(s);
			d = new Date(date.getTime());
		}catch(Exception e) {
			Log.e("WishSMS", "Parser Exception: Invalid Date or pattern!"); //$NON-NLS-1$
			throw e;
		}
		return d;
	}
	
	public static Timestamp now() {
		return new Timestamp(System.currentTimeMillis());
	}
	
	/**
	 * Null is never past, and a time equal to now is not past.
	 */
	public static boolean isPast(Timestamp t) {
		if (t == null) {
			return false;
		} else {
			Timestamp now = new Timestamp(System.currentTimeMillis());
			if (t.before(now)) {
				return true;
			} else {
				return false;
			}
		}
	}
	public static Timestamp parseTimestamp(String s, String pattern) throws ParseException{
		// Unlike parseDate, whitespace-only input is passed to the parser and throws.
		if (s == null || s.equals("")) //$NON-NLS-1$
			return null;
		DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
		Timestamp t = null;
		try {
			java.util.Date date = dateFormat.parse(s);
			t = new Timestamp(date.getTime());
		}catch(Exception e) {
			Log.e("WishSMS", "Parser Exception: Invalid Timestamp or pattern!"); //$NON-NLS-1$
			throw e;
		}
		return t;
	}

}
