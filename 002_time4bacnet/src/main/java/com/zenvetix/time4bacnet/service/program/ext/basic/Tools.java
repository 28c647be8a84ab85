package com.zenvetix.time4bacnet.service.program.ext.basic;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Static helpers for comparing, formatting and parsing. Dates are formatted and parsed in the
 * default time zone; names come from the default locale.
 */
public class Tools {

	/**
	 * Tolerates nulls: two nulls are equal, a null and a non-null are not.
	 */
	public static boolean getObjectsEqual(Object o1, Object o2) {
		return o1 == o2 || (o1 != null && o1.equals(o2));
	}

	/**
	 * Element-wise; two null arrays are equal.
	 */
	public static boolean getArraysEqual(boolean[] a1, boolean[] a2) {
		return Arrays.equals(a1, a2);
	}

	public static boolean getArraysEqual(byte[] a1, byte[] a2) {
		return Arrays.equals(a1, a2);
	}

	public static boolean getArraysEqual(int[] a1, int[] a2) {
		return Arrays.equals(a1, a2);
	}

	/**
	 * Element-wise with equals; null elements are equal only to null.
	 */
	public static boolean getArraysEqual(Object[] a1, Object[] a2) {
		return Arrays.equals(a1, a2);
	}

	/**
	 * E.g. "2024-03-15 08:30:00"; null gives "null".
	 */
	public static String formatDateTime(Date date) {
		// A new formatter per call, as SimpleDateFormat is not safe to share between threads.
		return date != null ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date) : "null";
	}

	/**
	 * Formats a time in milliseconds since 1970, e.g. "2024-03-15 08:30:00.123".
	 */
	public static String format(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(millis));
	}

	/**
	 * Parses "yyyy-MM-dd" to midnight of that day; text that does not parse throws.
	 */
	public static Date parseDate(String s) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Not lenient, so "2024-02-30" throws instead of rolling over to 1 March. Text after a
			// valid date is ignored by DateFormat.parse(String).
			format.setLenient(false);
			return format.parse(s);
		} catch (ParseException e) {
			throw new RuntimeException("Invalid date: " + s, e);
		}
	}

	public static Calendar dateToCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	/**
	 * Pads s on the left with c up to length; a longer s is returned unchanged.
	 */
	public static String fillLeft(String s, int length, char c) {
		StringBuilder sb = new StringBuilder(length);
		// A null s throws NullPointerException. For example, "5" with length 3 and '0' gives
		// "005".
		for (int i = s.length(); i < length; i++) {
			sb.append(c);
		}
		return sb.append(s).toString();
	}

	/**
	 * The month is 0-based (0 = January) as in java.util.Calendar.
	 */
	public static String getMonthLongName(int month) {
		// A negative month throws ArrayIndexOutOfBoundsException.
		return new DateFormatSymbols().getMonths()[month];
	}

	/**
	 * The day of week is numbered as in BACnet: 1 = Monday ... 7 = Sunday.
	 */
	public static String getDayOfWeekLongName(int dayOfWeek) {
		// Calendar numbers the days 1 = Sunday ... 7 = Saturday.
		return new DateFormatSymbols().getWeekdays()[dayOfWeek % 7 + 1];
	}
}
