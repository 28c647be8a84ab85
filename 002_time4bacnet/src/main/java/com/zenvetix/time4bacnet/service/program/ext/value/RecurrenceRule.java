/*
 * Holds the parts of a recurrence pattern as plain settable fields: frequency, interval, weekdays
 * with optional ordinals, days of month, end date, count, excluded dates and week start. Expansion
 * is not done here, because expand hands the rule to a shared static expander. toString builds a
 * readable phrase from these fields.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

import com.zenvetix.time4bacnet.service.program.ext.basic.Tools;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import softspirit.framework.util.ErrorHandler;

public class RecurrenceRule 
implements IRecurrenceRule {

	/**
	 * Seven single-day weekly rules ordered Monday to Sunday, so index 0 is Monday and index 6 is
	 * Sunday.
	 */
	public static final RecurrenceRule[] WEEKLY_RECURRENCE_RULES = {
		// MO 
		new RecurrenceRule(FREQUENCY_WEEKLY, new int[] { Calendar.MONDAY }),
		// TUE  
		new RecurrenceRule(FREQUENCY_WEEKLY, new int[] { Calendar.TUESDAY }),
		// WED 
		new RecurrenceRule(FREQUENCY_WEEKLY, new int[] { Calendar.WEDNESDAY }),
		// THU  
		new RecurrenceRule(FREQUENCY_WEEKLY, new int[] { Calendar.THURSDAY }),
		// FRI 
		new RecurrenceRule(FREQUENCY_WEEKLY, new int[] { Calendar.FRIDAY }),
		// SAT  
		new RecurrenceRule(FREQUENCY_WEEKLY, new int[] { Calendar.SATURDAY }),
		// SUN  
		new RecurrenceRule(FREQUENCY_WEEKLY, new int[] { Calendar.SUNDAY }),
	};
	
	/**
	 * One expander serves all rules, and every call to expand goes through it.
	 */
	private static IRecurrenceRuleExpander expander;

	private Date until;
	private int frequency;
	private int[] daysOfWeek;
	/**
	 * Read by position alongside daysOfWeek; each entry is an ordinal printed before its day, such
	 * as "2. Monday", and -1 means none.
	 */
	private int[] daysOfWeekIndices;
	private int[] daysOfMonth;
	/**
	 * -1 means no occurrence count is set, and toString then omits the times clause.
	 */
	private int count = -1;
	private int interval = 1;
	private Date[] exDates;
	private int weekStart = Calendar.MONDAY;	
	
	public RecurrenceRule() {
	}
	
	public RecurrenceRule(int frequency, int[] daysOfWeek) {
		this.frequency = frequency;
		this.daysOfWeek = daysOfWeek;
	}
	
	public Date getUntil() {
		return until;
	}
	public void setUntil(Date until) {
		this.until = until;
	}
	
	public int getFrequency() {
		return frequency;
	}
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
	
	public int[] getDaysOfWeek() {
		return daysOfWeek;
	}
	public void setDaysOfWeek(int[] daysOfWeek) {
		this.daysOfWeek = daysOfWeek;
	}
	
	public int[] getDaysOfWeekIndices() {
		return daysOfWeekIndices;
	}
	public void setDaysOfWeekIndices(int[] daysOfWeekIndices) {
		this.daysOfWeekIndices = daysOfWeekIndices;
	}
	
	public int[] getDaysOfMonth() {
		return daysOfMonth;
	}
	public void setDaysOfMonth(int[] daysOfMonth) {
		this.daysOfMonth = daysOfMonth;
	}
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
	public int getInterval() {
		return interval;
	}
	public void setInterval(int interval) {
		this.interval = interval;
	}
	
	public Date[] getExDates() {
		return exDates;
	}
	public void setExDates(Date[] exDates) {
		this.exDates = exDates;
	}
	
	public int getWeekStart() {
		return weekStart;
	}
	public void setWeekStart(int weekStart) {
		this.weekStart = weekStart;
	}

	/**
	 * {@inheritDoc}
	 */
	public void expand(Appointment masterAppointment, Date windowBegin, Date windowEnd, List result, int maxIterations) {
		// Passes this rule and all arguments unchanged to the shared expander.
		expander.expand(this, masterAppointment, windowBegin, windowEnd, result, maxIterations);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		// A constant hash stays consistent with equals whatever fields are set, since equal rules
		// always share 0.
		return 0;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof RecurrenceRule)) return false;
		RecurrenceRule v = (RecurrenceRule) obj;
		// until is compared through Tools.getObjectsEqual, the int fields by ==, and the arrays
		// through Tools.getArraysEqual.
		return 
			Tools.getObjectsEqual(until, v.until) &&
			frequency == v.frequency &&
			Tools.getArraysEqual(daysOfWeek, v.daysOfWeek) &&
			Tools.getArraysEqual(daysOfWeekIndices, v.daysOfWeekIndices) &&
			Tools.getArraysEqual(daysOfMonth, v.daysOfMonth) &&
			count == v.count &&
			interval == v.interval &&
			Tools.getArraysEqual(exDates, v.exDates) &&
			weekStart == v.weekStart;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		try {
			// Example: weekly, interval 2, days {MONDAY, FRIDAY} and count 5 gives "every 2nd week
			// on Monday and Friday, 5 times" in an English default locale; FREQUENCY_OTHER adds no
			// frequency text.
			if (frequency == FREQUENCY_DAILY) {
				switch (interval) {
				case 1: sb.append("every day"); break;
				case 2: sb.append("every 2nd day"); break;
				case 3: sb.append("every 3rd day"); break;
				// Intervals above 3 print as a number followed by a period, e.g. 4 gives "every 4.
				// day".
				default: sb.append("every ").append(interval).append(". day"); break;
				}					
			} else if (frequency == FREQUENCY_WEEKLY) {
				switch (interval) {
				case 1: sb.append("every week"); break;
				case 2: sb.append("every 2nd week"); break;
				case 3: sb.append("every 3rd week"); break;
				default: sb.append("every ").append(interval).append(" week"); break;
				}					
				sb.append(" on ");
				appendDaysOfWeek(sb);
			} else if (frequency == FREQUENCY_MONTHLY) {
				switch (interval) {
				case 1: sb.append("every month"); break;
				case 2: sb.append("every 2nd month"); break;
				case 3: sb.append("every 3rd month"); break;
				default: sb.append("every ").append(interval).append(" month"); break;
				}					
				sb.append(" on ");
				// Monthly rules print weekdays when daysOfWeek is set and days of the month
				// otherwise; if both are null, the catch below adds the error suffix.
				if (daysOfWeek != null) appendDaysOfWeek(sb);
				else appendDaysOfMonth(sb);
			} else if (frequency == FREQUENCY_YEARLY) {
				switch (interval) {
				case 1: sb.append("every year"); break;
				case 2: sb.append("every 2nd year"); break;
				case 3: sb.append("every 3rd year"); break;
				default: sb.append("every ").append(interval).append(" year"); break;
				}					
			}
			DateFormat date = DateFormat.getDateInstance(DateFormat.SHORT);
			if (until != null) {
				sb.append(", until ").append(date.format(until));
			}
			if (count != -1) {
				sb.append(", ").append(count).append(" times");
			}
		} catch (Throwable t) {
			// Any failure, such as a missing days array, is reported, and the result is the text
			// built so far followed by " (Internal Error)".
			ErrorHandler.handleInternalError(t);
			sb.append(" (Internal Error)");
		}
		return sb.toString();
	}

	private void appendDaysOfWeek(StringBuilder sb) {
		Locale locale = Locale.getDefault();
		Calendar cal = Calendar.getInstance();
		// All days but the last are joined by commas, and the last is added after the loop with "
		// and " when there are several, e.g. {MONDAY, WEDNESDAY, FRIDAY} gives "Monday, Wednesday
		// and Friday".
		for (int i=0; i<daysOfWeek.length - 1; ++i) {
			cal.set(Calendar.DAY_OF_WEEK, daysOfWeek[i]);
			if (i > 0) sb.append(", ");
			if (daysOfWeekIndices != null) {
				int index = daysOfWeekIndices[i];
				if (index != -1) {
					sb.append(index).append(". ");
				}
			}
			sb.append(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale));
		}
		// An empty array makes this index -1 and throws, which toString turns into the error
		// suffix.
		cal.set(Calendar.DAY_OF_WEEK, daysOfWeek[daysOfWeek.length - 1]);
		if (daysOfWeek.length > 1) sb.append(" and ");
		if (daysOfWeekIndices != null) {
			int index = daysOfWeekIndices[daysOfWeekIndices.length - 1];
			if (index != -1) {
				sb.append(index).append(". ");
			}
		}
		sb.append(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale));
	}
	
	private void appendDaysOfMonth(StringBuilder sb) {
		// Days are joined the same way as weekdays, each number followed by a period, e.g. {1, 15}
		// gives "1. and 15.".
		for (int i=0; i<daysOfMonth.length - 1; ++i) {
			if (i > 0) sb.append(", ");
			sb.append(daysOfMonth[i]).append('.');
		}
		if (daysOfMonth.length > 1) sb.append(" and ");
		sb.append(daysOfMonth[daysOfMonth.length - 1]).append('.');
	}
}
