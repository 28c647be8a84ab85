package com.zenvetix.time4bacnet.service.program;

import com.zenvetix.time4bacnet.service.program.ext.value.Appointment;
import com.zenvetix.time4bacnet.service.program.ext.value.IRecurrenceRule;
import com.zenvetix.time4bacnet.service.program.ext.value.IRecurrenceRuleConstants;
import com.zenvetix.time4bacnet.service.program.ext.value.IRecurrenceRuleExpander;
import com.zenvetix.time4bacnet.service.program.ext.value.RecurrenceRule;
import com.zenvetix.time4bacnet.service.program.ext.value.RecurringAppointment;
import com.zenvetix.time4bacnet.service.program.ext.value.WeekNDayRecurrenceRule;
import com.zenvetix.time4bacnet.service.program.ext.value.WeekNDayValue;

import java.lang.reflect.Field;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Expands recurrence rules into the occurrences of a master appointment: each starts at the
 * master's time of day and ends as many days later as the master, at the master's end time of day.
 */
public class RecurrenceRuleExpander implements IRecurrenceRuleExpander, IRecurrenceRuleConstants {

	/**
	 * Sets the expander of RecurrenceRule and WeekNDayRecurrenceRule, which they keep in a private
	 * static field set from outside.
	 */
	public static void register() throws Exception {
		// One instance serves both rule classes, so both expand with the same code.
		RecurrenceRuleExpander expander = new RecurrenceRuleExpander();
		for (Class c : new Class[] { RecurrenceRule.class, WeekNDayRecurrenceRule.class }) {
			// Each class must declare a field named "expander", or this throws
			// NoSuchFieldException at run time. Renaming the field still compiles.
			Field field = c.getDeclaredField("expander");
			field.setAccessible(true);
			// The null target works only for a static field; for an instance field this throws
			// NullPointerException.
			field.set(null, expander);
		}
	}

	/**
	 * Adds the occurrences that overlap the window to result, at most maxIterations of them. A
	 * RecurrenceRule counts its occurrences from the master's begin (excluded dates count too);
	 * until is the last day; exception dates drop the occurrence of that day.
	 */
	public void expand(IRecurrenceRule rule, Appointment master, Date windowBegin, Date windowEnd, List result, int maxIterations) {
		Calendar first = Calendar.getInstance();
		first.setTime(master.getBegin());
		Calendar last = Calendar.getInstance();
		last.setTime(master.getEnd());
		ZoneId zone = ZoneId.systemDefault();
		// Whole calendar days between the master's begin and end dates, in the default zone. For
		// example, 22:00 Monday to 02:00 Tuesday gives 1, and 08:00 to 17:00 on one day gives 0.
		int masterDays = (int) ChronoUnit.DAYS.between(master.getBegin().toInstant().atZone(zone).toLocalDate(), master.getEnd().toInstant().atZone(zone).toLocalDate());
		int added = 0;
		if (rule instanceof WeekNDayRecurrenceRule) {
			WeekNDayValue w = ((WeekNDayRecurrenceRule) rule).getWeekNDayValue();
			Calendar day = Calendar.getInstance();
			day.setTime(windowBegin);
			// Starts early enough for an occurrence that began before the window and still runs
			day.add(Calendar.DATE, -masterDays - 1);
			// setTimeOfDay changes day in place, so every candidate is checked and added at the
			// master's begin time.
			for (; setTimeOfDay(day, first).getTime().before(windowEnd) && added < maxIterations; day.add(Calendar.DATE, 1)) {
				// Days before the master's begin are never occurrences, even when the window
				// starts earlier.
				if (!day.before(first) && matches(w, day) && add(master, day, last, masterDays, windowBegin, result)) added++;
			}
			return;
		}
		RecurrenceRule r = (RecurrenceRule) rule;
		int frequency = r.getFrequency();
		// The scan starts at the period holding the master's begin. For weekly rules that is the
		// week start on or before it; for monthly and yearly rules it is the first of its month.
		Calendar period = (Calendar) first.clone();
		int step = r.getInterval();
		if (frequency == FREQUENCY_WEEKLY) {
			while (period.get(Calendar.DAY_OF_WEEK) != r.getWeekStart()) period.add(Calendar.DATE, -1);
		} else if (frequency == FREQUENCY_MONTHLY || frequency == FREQUENCY_YEARLY) {
			// Stepping from day 1 means adding months never clamps. From 31 January, one month
			// would give 28 or 29 February and shift every later month.
			period.set(Calendar.DAY_OF_MONTH, 1);
			// Yearly rules step by months, so only the master's month is scanned each year.
			// Interval 2 gives 24 months.
			if (frequency == FREQUENCY_YEARLY) step *= 12;
		}
		int count = 0;
		for (; period.getTime().before(windowEnd); period.add(frequency == FREQUENCY_DAILY ? Calendar.DATE : frequency == FREQUENCY_WEEKLY ? Calendar.WEEK_OF_YEAR : Calendar.MONTH, step)) {
			// The days of one period in order: a day, a week from the week start, or a month
			int days = frequency == FREQUENCY_DAILY ? 1 : frequency == FREQUENCY_WEEKLY ? 7 : period.getActualMaximum(Calendar.DAY_OF_MONTH);
			for (int i = 0; i < days; i++) {
				Calendar day = (Calendar) period.clone();
				day.add(Calendar.DATE, i);
				setTimeOfDay(day, first);
				// Non-matching days do not add to count.
				if (day.before(first) || !matches(r, frequency, day, first)) continue;
				// until is compared by date only, so an occurrence at any time on that day is
				// kept. Later days can only be later, so the scan ends here.
				if (r.getUntil() != null && dayKey(day.getTime()) > dayKey(r.getUntil())) return;
				// A count of -1 means no limit. The check comes before the exception-date test, so
				// excluded days use up the count.
				if (!day.getTime().before(windowEnd) || (r.getCount() != -1 && count >= r.getCount())) return;
				count++;
				if (isExDate(r, day.getTime())) continue;
				// Only occurrences that reach add are limited; skipped and excluded days are not
				// counted against maxIterations.
				if (added >= maxIterations) return;
				// add rejects occurrences that end before the window. They still count toward the
				// rule's count.
				if (add(master, day, last, masterDays, windowBegin, result)) added++;
			}
		}
	}

	/**
	 * A weekly rule with no days of week uses the master's weekday. Otherwise days of month win
	 * over days of week. With neither, a daily rule takes every day, and a monthly or yearly rule
	 * takes the master's day of month, so a master on the 31st skips shorter months. The days of
	 * week here hold Calendar numbers (1 = Sunday).
	 */
	private static boolean matches(RecurrenceRule r, int frequency, Calendar day, Calendar first) {
		int[] daysOfWeek = r.getDaysOfWeek();
		int[] daysOfMonth = r.getDaysOfMonth();
		int dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
		int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
		if (frequency == FREQUENCY_WEEKLY) {
			return daysOfWeek == null ? dayOfWeek == first.get(Calendar.DAY_OF_WEEK) : indexOf(daysOfWeek, dayOfWeek) != -1;
		}
		if (daysOfMonth != null) return indexOf(daysOfMonth, dayOfMonth) != -1;
		if (daysOfWeek != null) {
			// An index n picks the n-th such weekday of the month; -1 every one
			int[] indices = r.getDaysOfWeekIndices();
			for (int i = 0; i < daysOfWeek.length; i++) {
				// Indices run parallel to daysOfWeek. Week n covers days 7n-6 to 7n; day 15 gives
				// (15 - 1) / 7 + 1 = 3. An index other than -1 or 1 to 5 never matches.
				if (daysOfWeek[i] == dayOfWeek && (indices == null || indices[i] == -1 || indices[i] == (dayOfMonth - 1) / 7 + 1)) return true;
			}
			return false;
		}
		return frequency == FREQUENCY_DAILY || dayOfMonth == first.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * BACnet numbering: months 1-12, 13 odd and 14 even months; weeks 1-5 are days 1-7, 8-14 and
	 * so on, 6 the last seven days; days of week 1 (Monday) to 7; 255 any.
	 */
	private static boolean matches(WeekNDayValue w, Calendar day) {
		// Calendar months are 0-based, BACnet months 1-based.
		int month = day.get(Calendar.MONTH) + 1;
		int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
		int week = w.getWeekOfMonth();
		return (!w.isMonthSpecified() || w.getMonth() == month
					|| (w.getMonth() == WeekNDayValue.ODD_MONTHS && month % 2 == 1)
					|| (w.getMonth() == WeekNDayValue.EVEN_MONTHS && month % 2 == 0))
				&& (!w.isWeekOfMonthSpecified() || (week == WeekNDayValue.LAST_WEEK_OF_MONTH
					? dayOfMonth > day.getActualMaximum(Calendar.DAY_OF_MONTH) - 7 : week == (dayOfMonth - 1) / 7 + 1))
				&& (!w.isDayOfWeekSpecified() || w.getDayOfWeek() == (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
	}

	/**
	 * The occurrence ends days after its begin's date at the end time of day of last, so a change of
	 * daylight saving time in between keeps the end time. Where the begin moved past the end (a
	 * begin time that does not exist on the day of a change), it lasts as long as the master.
	 */
	private static boolean add(Appointment master, Calendar begin, Calendar last, int days, Date windowBegin, List result) {
		// A clone, so the begin Calendar that the caller keeps stepping is not moved.
		Calendar end = (Calendar) begin.clone();
		end.add(Calendar.DATE, days);
		Date endDate = setTimeOfDay(end, last).getTime();
		if (!endDate.after(begin.getTime())) endDate = new Date(begin.getTimeInMillis() + master.getEnd().getTime() - master.getBegin().getTime());
		// Only an occurrence that lies wholly before the window is dropped. One that starts before
		// it and is still running is kept.
		if (!endDate.after(windowBegin) && begin.getTime().before(windowBegin)) return false;
		result.add(new RecurringAppointment(master, begin.getTime(), endDate));
		return true;
	}

	/**
	 * Copies the time of day from hour to millisecond. It changes day itself and returns it, so it
	 * can be used inside a condition.
	 */
	private static Calendar setTimeOfDay(Calendar day, Calendar time) {
		for (int field : new int[] { Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND }) {
			day.set(field, time.get(field));
		}
		return day;
	}

	private static boolean isExDate(RecurrenceRule r, Date date) {
		if (r.getExDates() != null) {
			for (Date exDate : r.getExDates()) {
				if (dayKey(exDate) == dayKey(date)) return true;
			}
		}
		return false;
	}

	/**
	 * Year times 1000 plus day of year, e.g. 15 March 2024 gives 2024075. It orders like the
	 * dates, since a day of year never exceeds 366. Read in the default zone.
	 */
	private static int dayKey(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
	}

	private static int indexOf(int[] values, int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) return i;
		}
		return -1;
	}
}
