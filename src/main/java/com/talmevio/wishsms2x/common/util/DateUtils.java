package com.talmevio.wishsms2x.common.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Next occurrence of a yearly day. Both methods take a zero-padded "MM-dd" and return the epoch
 * milliseconds of local midnight of that day, counting today, so solar and lunar results can be
 * compared with each other.
 */
public class DateUtils {

	private DateUtils() {
	}

	/**
	 * Gregorian month and day, e.g. "12-25". "02-29" gives the next leap day.
	 */
	public static long nextSolarDate(String monthDay) {
		int month = parseMonth(monthDay);
		int day = parseDay(monthDay, 31);
		long today = todayMidnight();
		int year = new GregorianCalendar().get(Calendar.YEAR);
		// A day a month never has ("04-31") is found in no year, so the search is bounded.
		for (int i = 0; i <= 8; i++) {
			Calendar cal = new GregorianCalendar(year + i, month - 1, 1);
			if (day <= cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				cal.set(Calendar.DAY_OF_MONTH, day);
				if (cal.getTimeInMillis() >= today) {
					return cal.getTimeInMillis();
				}
			}
		}
		throw new IllegalArgumentException("No such day: " + monthDay); //$NON-NLS-1$
	}

	/**
	 * Chinese lunar month and day, e.g. "08-15", converted to the Gregorian day it falls on. Leap
	 * months are skipped. Day 30 of a 29-day month gives that month's last day. The conversion is
	 * ICU's astronomical one, which can differ by a day from published calendars when a new moon
	 * falls within minutes of midnight Beijing time.
	 */
	public static long nextLunarDate(String monthDay) {
		int month = parseMonth(monthDay);
		int day = parseDay(monthDay, 30);
		long today = todayMidnight();
		// ChineseCalendar works in the default time zone, so cleared time fields mean local
		// midnight.
		ChineseCalendar lunar = new ChineseCalendar();
		lunar.setTimeInMillis(today);
		int year = lunar.get(ChineseCalendar.EXTENDED_YEAR);
		// Every day of an earlier lunar year is already past, and the next lunar year has every
		// month, so two years are enough.
		for (int i = 0; i <= 1; i++) {
			lunar.clear();
			lunar.set(ChineseCalendar.EXTENDED_YEAR, year + i);
			lunar.set(ChineseCalendar.MONTH, month - 1);
			lunar.set(ChineseCalendar.IS_LEAP_MONTH, 0);
			lunar.set(ChineseCalendar.DAY_OF_MONTH, 1);
			int lastDay = lunar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
			lunar.set(ChineseCalendar.DAY_OF_MONTH, Math.min(day, lastDay));
			if (lunar.getTimeInMillis() >= today) {
				return lunar.getTimeInMillis();
			}
		}
		throw new IllegalStateException("No lunar date found for " + monthDay); //$NON-NLS-1$
	}

	private static long todayMidnight() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	private static int parseMonth(String monthDay) {
		int month = Integer.parseInt(monthDay.substring(0, monthDay.indexOf('-')));
		if (month < 1 || month > 12) {
			throw new IllegalArgumentException("Bad month: " + monthDay); //$NON-NLS-1$
		}
		return month;
	}

	private static int parseDay(String monthDay, int max) {
		int day = Integer.parseInt(monthDay.substring(monthDay.indexOf('-') + 1));
		if (day < 1 || day > max) {
			throw new IllegalArgumentException("Bad day: " + monthDay); //$NON-NLS-1$
		}
		return day;
	}
}
