package com.zenvetix.time4bacnet.service.program.ext.value;

import com.zenvetix.time4bacnet.service.program.ext.basic.Tools;

import java.util.Calendar;
import java.util.Date;

/**
 * A date with year, month (1-12), day of month and day of week (1 = Monday ... 7 = Sunday, as in
 * BACnet), where each part may be unspecified (255/*).
 */
public class DateValue 
extends AValue 
implements IValue {

	private int year = 0xff;
	private int month = 0xff;
	private int dayOfMonth = 0xff;
	private int dayOfWeek = 0xff;
	
	public DateValue(Date date) {
		this(Tools.dateToCalendar(date));
	}
	
	/**
	 * The month is made 1-based and the Calendar day of week (1 = Sunday) is converted to the
	 * BACnet numbering (1 = Monday).
	 */
	public DateValue(Calendar calendar) {
		this(calendar.get(Calendar.YEAR),
			calendar.get(Calendar.MONTH) + 1,
			calendar.get(Calendar.DAY_OF_MONTH),
			(calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
	}
	
	/**
	 * No range check is made; any int is stored, and only exactly 255 counts as unspecified.
	 */
	public DateValue(int year, int month, int dayOfMonth, int dayOfWeek) {
		this.year = year;
		this.month = month;
		this.dayOfMonth = dayOfMonth;
		this.dayOfWeek = dayOfWeek;
	}
	
	public int getYear() {
		return year;
	}
	
	public int getMonth() {
		return month;
	}
	
	public int getDayOfMonth() {
		return dayOfMonth;
	}
	
	public int getDayOfWeek() {
		return dayOfWeek;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		// Once the year passes 255 its bits overlap the day of month. Equal dates still hash
		// alike.
		return year ^ (month << 16) ^ (dayOfMonth << 8) ^ (dayOfWeek << 24);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof DateValue)) 
			return false;
		DateValue v = (DateValue) obj;
		return year == v.year && month == v.month && dayOfMonth == v.dayOfMonth && dayOfWeek == v.dayOfWeek;
	}
	
	private static String format(int part, int length) {
		// Only 255 prints as "*"; other values are padded with zeros, e.g. 5 to "05" or 987 to
		// "0987".
		return part == 0xff ? "*" : Tools.fillLeft(Integer.toString(part), length, '0');
	}
	
	/**
	 * E.g. "2024-03-15 Friday" or "*-03-*" with the unspecified parts as "*".
	 */
	public String toString() {
		// The weekday name is added only for 1 to 7. An unspecified or invalid day of week adds
		// nothing.
		return format(year, 4) + '-' + format(month, 2) + '-' + format(dayOfMonth, 2) + 
			(dayOfWeek >= 1 && dayOfWeek <= 7 ? " " + Tools.getDayOfWeekLongName(dayOfWeek) : "");
	}
}
