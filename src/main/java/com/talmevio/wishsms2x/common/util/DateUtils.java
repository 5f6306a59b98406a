package com.talmevio.wishsms2x.common.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * Next occurrence of a yearly day. Both methods take a zero-padded "MM-dd" and return the epoch
 * milliseconds of local midnight of that day, counting today, so solar and lunar results can be
 * compared with each other.
 */
public class DateUtils {

	/**
	 * Gregorian month and day, e.g. "12-25".
	 */
	public static long nextSolarDate(String monthDay) {
		long today = todayMidnight();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(today);
		cal.set(Calendar.MONTH, Integer.parseInt(monthDay.substring(0, 2)) - 1);
		cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(monthDay.substring(3)));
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
			lunar.clear();
			lunar.set(ChineseCalendar.EXTENDED_YEAR, year);
			lunar.set(ChineseCalendar.MONTH, Integer.parseInt(monthDay.substring(0, 2)) - 1);
			lunar.set(ChineseCalendar.IS_LEAP_MONTH, 0);
			lunar.set(ChineseCalendar.DAY_OF_MONTH, Integer.parseInt(monthDay.substring(3)));
			if (lunar.getTimeInMillis() >= today) {
				return lunar.getTimeInMillis();
			}
		}
	}

	private static long todayMidnight() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}
}
