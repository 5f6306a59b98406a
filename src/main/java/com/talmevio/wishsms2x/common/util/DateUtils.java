/*
 * Both next-date methods start from todayMidnight and move forward to the first matching day at or
 * after it. The other methods format and parse with a new US-locale SimpleDateFormat on each call
 * and map null or empty input to "" or null instead of throwing.
 */
package com.talmevio.wishsms2x.common.util;

import android.icu.util.ChineseCalendar;
import android.util.Log;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates and timestamps. nextSolarDate and nextLunarDate give the next occurrence of a yearly day:
 * both take a zero-padded "MM-dd" and return the epoch milliseconds of local midnight of that day,
 * counting today, so solar and lunar results can be compared with each other.
 */
public class DateUtils {

	/**
	 * Gregorian month and day, e.g. "12-25".
	 */
	public static long nextSolarDate(String monthDay) {
		long today = todayMidnight();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(today);
		// The month and day are read at fixed positions, hence the zero padding: "12-25" gives
		// MONTH 11 (zero-based) and DAY_OF_MONTH 25.
		cal.set(Calendar.MONTH, Integer.parseInt(monthDay.substring(0, 2)) - 1);
		cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(monthDay.substring(3)));
		// If today is the day, the result equals today and is kept. A day already past this year
		// moves to next year. Under the lenient default Calendar, "02-29" in a year without that
		// day rolls on to March 1.
		if (cal.getTimeInMillis() < today) {
			cal.add(Calendar.YEAR, 1);
		}
		return cal.getTimeInMillis();
	}

	/**
	 * Chinese lunar month and day, e.g. "08-15", converted to the Gregorian day it falls on; leap
	 * months are skipped.
	 */
	public static long nextLunarDate(String monthDay) {
		long today = todayMidnight();
		// ChineseCalendar works in the default time zone, so cleared time fields mean local
		// midnight.
		ChineseCalendar lunar = new ChineseCalendar();
		lunar.setTimeInMillis(today);
		// The day is either still ahead in this lunar year or in the next one.
		for (int year = lunar.get(ChineseCalendar.EXTENDED_YEAR);; year++) {
			// clear resets every field, the time included, so each try lands on the day's midnight
			// and nothing carries over from the previous year.
			lunar.clear();
			lunar.set(ChineseCalendar.EXTENDED_YEAR, year);
			lunar.set(ChineseCalendar.MONTH, Integer.parseInt(monthDay.substring(0, 2)) - 1);
			lunar.set(ChineseCalendar.IS_LEAP_MONTH, 0);
			// A day such as 30 in a month of 29 days rolls over leniently into the next month.
			lunar.set(ChineseCalendar.DAY_OF_MONTH, Integer.parseInt(monthDay.substring(3)));
			if (lunar.getTimeInMillis() >= today) {
				return lunar.getTimeInMillis();
			}
		}
	}

	/**
	 * The current local time with hour, minute, second and millisecond set to zero: the start of
	 * today in the default time zone.
	 */
	private static long todayMidnight() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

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
		// Text of spaces only also returns null; any other text is parsed untrimmed.
		if (s == null || s.trim().equals("")) { //$NON-NLS-1$
			return null;
		}
		DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
		Date d = null;
		try {
			// parse(String) reads from the start of the text and ignores anything left after a
			// parsed date; it throws ParseException only when no date can be read.
			java.util.Date date = dateFormat.parse(s);
			d = new Date(date.getTime());
		}catch(Exception e) {
			Log.e("WishSMS", "Parser Exception: Invalid Date or pattern!"); //$NON-NLS-1$
			// Rethrowing the caught Exception compiles because the try body can throw only
			// ParseException or unchecked exceptions, which the throws clause allows.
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
			// Compared with the time of the call, so the same t can turn from false to true
			// between calls.
			Timestamp now = new Timestamp(System.currentTimeMillis());
			if (t.before(now)) {
				return true;
			} else {
				return false;
			}
		}
	}
	/**
	 * Logs and rethrows as parseDate does, but returns a Timestamp.
	 */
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
