/*
 * Builds and reads recurrence rule strings made of semicolon-separated KEY=VALUE parts in the
 * iCalendar RRULE style, with the keys FREQ, INTERVAL, BYDAY, BYMONTHDAY, BYSETPOS, BYMONTH,
 * UNTIL, COUNT and WKST. getRule writes the current fields out in a fixed order, and parse fills a
 * fresh instance from such a string, so a rule written by one reads back through the other for the
 * keys parse recognizes. noEndDate and endDate work as a pair: setEndDate clears noEndDate, and
 * UNTIL is written only when noEndDate is false and endDate is set. UNTIL dates are formatted and
 * parsed in GMT. duration, instance, startDate and the two pattern dates are only carried through
 * getters and setters and take no part in either method.
 */
package com.syterel.webdav.exchange;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RecurrencePattern {
	/**
	 * Scratch field rebuilt by each getRule call; parse never sets it.
	 */
	private String rule;
	/**
	 * Day of the month; 0 or less leaves BYMONTHDAY out of the rule.
	 */
	private int dayOfMonth;
	private DayOfWeek firstDayOfWeek;
	private DayOfWeekMask dayOfWeekMask;
	private Date duration;
	private Date endDate;
	private int instance;
	private int interval;
	private int monthOfYear;
	/**
	 * Starts true, so no UNTIL is written until setEndDate or setNoEndDate(false) clears it.
	 */
	private boolean noEndDate = true;
	private int occurrences;
	/**
	 * Any nonzero value, negative ones included, is written as BYSETPOS, so -1 stays -1 in the
	 * rule.
	 */
	private int position;
	private Date patternEndDate;
	private Date patternStartDate;
	private RecurrenceType recurrenceType = RecurrenceType.DAILY;
	private Date startDate;

	/**
	 * Defaults that every other constructor picks up through this(): interval 1 and week start
	 * SUNDAY, while recurrenceType already defaults to DAILY through its field initializer.
	 */
	public RecurrencePattern() {
		this.interval = 1;
		this.firstDayOfWeek = DayOfWeek.SUNDAY;
	}

	public RecurrencePattern(RecurrenceType recurrenceType) {
		this();
		this.recurrenceType = recurrenceType;
	}

	public RecurrencePattern(RecurrenceType recurrenceType, int interval) {
		this();
		this.recurrenceType = recurrenceType;
		this.interval = interval;
	}

	public RecurrencePattern(RecurrenceType recurrenceType, int interval, DayOfWeekMask dayOfWeekMask) {
		this();
		this.recurrenceType = recurrenceType;
		this.interval = interval;
		this.dayOfWeekMask = dayOfWeekMask;
	}

	public RecurrencePattern(RecurrenceType recurrenceType, int interval, DayOfWeekMask dayOfWeekMask, int dayOfMonth) {
		this();
		this.recurrenceType = recurrenceType;
		this.interval = interval;
		this.dayOfWeekMask = dayOfWeekMask;
		this.dayOfMonth = dayOfMonth;
	}

	public RecurrencePattern(RecurrenceType recurrenceType, int interval, int dayOfMonth, int monthOfYear) {
		this();
		this.recurrenceType = recurrenceType;
		this.interval = interval;
		this.dayOfMonth = dayOfMonth;
		this.monthOfYear = monthOfYear;
	}

	public RecurrencePattern(RecurrenceType recurrenceType, DayOfWeekMask dayOfWeekMask) {
		this();
		this.recurrenceType = recurrenceType;
		this.dayOfWeekMask = dayOfWeekMask;
	}

	public RecurrencePattern(RecurrenceType recurrenceType, DayOfWeekMask dayOfWeekMask, int dayOfMonth) {
		this();
		this.recurrenceType = recurrenceType;
		this.dayOfWeekMask = dayOfWeekMask;
		this.dayOfMonth = dayOfMonth;
	}

	public RecurrencePattern(RecurrenceType recurrenceType, int dayOfMonth, int monthOfYear) {
		this();
		this.recurrenceType = recurrenceType;
		this.dayOfMonth = dayOfMonth;
		this.monthOfYear = monthOfYear;
	}

	/**
	 * Rebuilds rule in a fixed key order: FREQ and INTERVAL always, then each optional part whose
	 * field is set, then WKST always. For example, WEEKLY with interval 2, 5 occurrences and all
	 * other fields at their defaults gives FREQ=WEEKLY;INTERVAL=2;COUNT=5;WKST=SU. COUNT and UNTIL
	 * are both written when both are set, and the result is always a one-element array.
	 */
	public String[] getRule() {
		if (recurrenceType == RecurrenceType.DAILY) {
			rule = "FREQ=DAILY;INTERVAL=" + interval;
		} else if (recurrenceType == RecurrenceType.WEEKLY) {
			rule = "FREQ=WEEKLY;INTERVAL=" + interval;
		} else if (recurrenceType == RecurrenceType.MONTHLY) {
			rule = "FREQ=MONTHLY;INTERVAL=" + interval;
		} else if (recurrenceType == RecurrenceType.YEARLY) {
			rule = "FREQ=YEARLY;INTERVAL=" + interval;
		}

		// The mask text is appended as given after a semicolon and skipped when empty; its key and
		// format come from DayOfWeekMask.getMask.
		if (dayOfWeekMask != null) {
			String mask = dayOfWeekMask.getMask();
			if (mask.length() > 0) {
				rule += ";" + mask;
			}
		}

		if (dayOfMonth > 0) {
			rule += ";BYMONTHDAY=" + Integer.toString(dayOfMonth);
		}

		if (position != 0) {
			rule += ";BYSETPOS=" + position;
		}

		if (monthOfYear > 0) {
			rule += ";BYMONTH=" + Integer.toString(monthOfYear);
		}

		// UNTIL needs both a cleared noEndDate and a non-null endDate; the date is written in GMT
		// as yyyyMMdd, a literal T, HHmmss and a trailing Z.
		if (noEndDate == false && endDate != null) {
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

			DateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
			format.setCalendar(calendar);

			String value = format.format(endDate);
			rule += ";UNTIL=" + value;
		}

		if (occurrences > 0) {
			rule += ";COUNT=" + occurrences;
		}

		// Any week start other than the five days tested here, SUNDAY and null included, becomes
		// SU.
		rule += ";WKST=" + (firstDayOfWeek == DayOfWeek.MONDAY ? "MO"
				: firstDayOfWeek == DayOfWeek.THURSDAY ? "TH"
						: firstDayOfWeek == DayOfWeek.WEDNESDAY ? "WE"
								: firstDayOfWeek == DayOfWeek.TUESDAY ? "TU"
										: firstDayOfWeek == DayOfWeek.FRIDAY ? "FR"
												: firstDayOfWeek == DayOfWeek.SATURDAY ? "SA" : "SU");

		String[] rules = new String[1];
		rules[0] = rule;

		return rules;
	}

	/**
	 * Fills a default instance from a semicolon-separated rule; unknown keys and unknown FREQ
	 * values are ignored, so any missing part keeps the constructor default (DAILY, interval 1,
	 * SUNDAY). Numeric parts go through Integer.parseInt, which throws NumberFormatException on
	 * non-digits, and an unparsable UNTIL raises ParseException.
	 */
	public static RecurrencePattern parse(String value) throws ParseException {
		RecurrencePattern recurrencePattern = new RecurrencePattern();

		String[] rules = value.split(";");
		for (int i = 0; i < rules.length; i++) {
			if (rules[i].startsWith("FREQ=")) {
				String frequency = rules[i].substring(5);
				if (frequency.equals("DAILY")) {
					recurrencePattern.setRecurrenceType(RecurrenceType.DAILY);
				} else if (frequency.equals("WEEKLY")) {
					recurrencePattern.setRecurrenceType(RecurrenceType.WEEKLY);
				} else if (frequency.equals("MONTHLY")) {
					recurrencePattern.setRecurrenceType(RecurrenceType.MONTHLY);
				} else if (frequency.equals("YEARLY")) {
					recurrencePattern.setRecurrenceType(RecurrenceType.YEARLY);
				}
			} else if (rules[i].startsWith("INTERVAL=")) {
				recurrencePattern.setInterval(Integer.parseInt(rules[i].substring(9)));
			} else if (rules[i].startsWith("UNTIL=")) {
				// Same GMT pattern as getRule, so an UNTIL written there parses back to the same
				// instant to the second.
				Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

				DateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
				format.setCalendar(calendar);

				Date date = format.parse(rules[i].substring(6));
				recurrencePattern.setEndDate(date);
				recurrencePattern.setNoEndDate(false);
			} else if (rules[i].startsWith("BYDAY=")) {
				String dayOfWeekMask = rules[i].substring(6);
				recurrencePattern.setDayOfWeekMask(DayOfWeekMask.parse(dayOfWeekMask));
			} else if (rules[i].startsWith("BYMONTHDAY=")) {
				recurrencePattern.setDayOfMonth(Integer.parseInt(rules[i].substring(11)));
			} else if (rules[i].startsWith("COUNT=")) {
				recurrencePattern.setOccurrences(Integer.parseInt(rules[i].substring(6)));
			} else if (rules[i].startsWith("BYSETPOS=")) {
				recurrencePattern.setPosition(Integer.parseInt(rules[i].substring(9)));
			} else if (rules[i].startsWith("BYMONTH=")) {
				recurrencePattern.setMonthOfYear(Integer.parseInt(rules[i].substring(8)));
			} else if (rules[i].startsWith("WKST=")) {
				// The WKST text is trimmed before decoding, so surrounding whitespace does not
				// affect the result.
				String day = rules[i].substring(5);
				day = day.trim();
				recurrencePattern.setFirstDayOfWeek(ValueCodec.parseDayOfWeek(day));
			}
		}

		return recurrencePattern;
	}

	public int getDayOfMonth() {
		return dayOfMonth;
	}

	public void setDayOfMonth(int dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	public DayOfWeek getFirstDayOfWeek() {
		return firstDayOfWeek;
	}

	public void setFirstDayOfWeek(DayOfWeek firstDayOfWeek) {
		this.firstDayOfWeek = firstDayOfWeek;
	}

	public DayOfWeekMask getDayOfWeekMask() {
		return dayOfWeekMask;
	}

	public void setDayOfWeekMask(DayOfWeekMask dayOfWeekMask) {
		this.dayOfWeekMask = dayOfWeekMask;
	}

	public Date getDuration() {
		return duration;
	}

	public void setDuration(Date duration) {
		this.duration = duration;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Setting any end date, even null, clears noEndDate; getRule still leaves out UNTIL while
	 * endDate is null.
	 */
	public void setEndDate(Date endDate) {
		this.noEndDate = false;
		this.endDate = endDate;
	}

	public int getInstance() {
		return instance;
	}

	public void setInstance(int instance) {
		this.instance = instance;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getMonthOfYear() {
		return monthOfYear;
	}

	public void setMonthOfYear(int monthOfYear) {
		this.monthOfYear = monthOfYear;
	}

	public boolean getNoEndDate() {
		return noEndDate;
	}

	public void setNoEndDate(boolean noEndDate) {
		this.noEndDate = noEndDate;
	}

	public int getOccurrences() {
		return occurrences;
	}

	public void setOccurrences(int occurrences) {
		this.occurrences = occurrences;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public Date getPatternEndDate() {
		return patternEndDate;
	}

	public void setPatternEndDate(Date patternEndDate) {
		this.patternEndDate = patternEndDate;
	}

	public Date getPatternStartDate() {
		return patternStartDate;
	}

	public void setPatternStartDate(Date patternStartDate) {
		this.patternStartDate = patternStartDate;
	}

	public RecurrenceType getRecurrenceType() {
		return recurrenceType;
	}

	public void setRecurrenceType(RecurrenceType recurrenceType) {
		this.recurrenceType = recurrenceType;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

}
