/*
 * Checks how recurrence rules expand a master appointment into occurrences within a window.
 * register() runs once before all cases. The helper builds a master from begin and end, lets the
 * rule expand it between from and to up to a limit, and renders each occurrence's begin as
 * "MM-dd". For each occurrence it first checks that it points back to the master and keeps the
 * master's duration. The cases cover weekly, monthly and WeekNDay rules with interval, count,
 * until, exception dates and week start, and times of day across daylight saving changes.
 */
package com.zenvetix.time4bacnet.service.program;

import static org.junit.jupiter.api.Assertions.*;

import com.zenvetix.time4bacnet.service.program.ext.value.Appointment;
import com.zenvetix.time4bacnet.service.program.ext.value.IRecurrenceRule;
import com.zenvetix.time4bacnet.service.program.ext.value.RecurrenceRule;
import com.zenvetix.time4bacnet.service.program.ext.value.RecurringAppointment;
import com.zenvetix.time4bacnet.service.program.ext.value.WeekNDayRecurrenceRule;
import com.zenvetix.time4bacnet.service.program.ext.value.WeekNDayValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RecurrenceRuleExpanderTest {

	/**
	 * SimpleDateFormat takes the default time zone when it is constructed, so FORMAT keeps the
	 * zone in force at class load; the daylight saving case builds its own formats after changing
	 * the default.
	 */
	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	@BeforeAll
	static void register() throws Exception {
		RecurrenceRuleExpander.register();
	}

	private static Date date(String s) throws Exception {
		// A 10-character input is a bare date and gets midnight, e.g. "2024-01-17" becomes
		// "2024-01-17 00:00".
		return FORMAT.parse(s.length() == 10 ? s + " 00:00" : s);
	}

	/**
	 * The begins of the occurrences as "MM-dd" (or with the time when withTime)
	 */
	private static String expand(IRecurrenceRule rule, String begin, String end, String from, String to, int max) throws Exception {
		Appointment master = new Appointment();
		master.setBegin(date(begin));
		master.setEnd(date(end));
		master.setRecurrenceRule(rule);
		List result = new ArrayList();
		// expand fills the raw list with at most max RecurringAppointment entries.
		rule.expand(master, date(from), date(to), result, max);
		StringBuilder sb = new StringBuilder();
		for (Object o : result) {
			RecurringAppointment a = (RecurringAppointment) o;
			assertSame(master, a.getMasterAppointment());
			// Each occurrence must keep the master's length in milliseconds, one hour in most
			// cases here.
			assertEquals(date(end).getTime() - date(begin).getTime(), a.getEnd().getTime() - a.getBegin().getTime());
			sb.append(sb.length() > 0 ? " " : "").append(new SimpleDateFormat("MM-dd").format(a.getBegin()));
		}
		return sb.toString();
	}

	@Test
	void weeklyWithIntervalCountUntilAndExceptionDates() throws Exception {
		// 2024-01-01 is a Monday; every 2nd week on Monday and Wednesday
		RecurrenceRule rule = new RecurrenceRule(RecurrenceRule.FREQUENCY_WEEKLY, new int[] { Calendar.MONDAY, Calendar.WEDNESDAY });
		rule.setInterval(2);
		rule.setCount(6);
		rule.setExDates(new Date[] { date("2024-01-17") });
		// The excluded Wednesday still counts
		assertEquals("01-01 01-03 01-15 01-29 01-31", expand(rule, "2024-01-01 10:00", "2024-01-01 11:00", "2024-01-01", "2024-04-01", 100));
		// A window from 01-02 to 01-20 drops 01-01, and 01-17 is excluded, leaving two.
		assertEquals("01-03 01-15", expand(rule, "2024-01-01 10:00", "2024-01-01 11:00", "2024-01-02", "2024-01-20", 100));
		// max 2 stops the expansion after two occurrences.
		assertEquals("01-01 01-03", expand(rule, "2024-01-01 10:00", "2024-01-01 11:00", "2024-01-01", "2024-04-01", 2));
		rule.setCount(-1);
		rule.setUntil(date("2024-01-15"));
		// Count -1 lifts the limit; 01-15 at 10:00 is still included though until is midnight of
		// that day, and the early window adds nothing before the master's begin.
		assertEquals("01-01 01-03 01-15", expand(rule, "2024-01-01 10:00", "2024-01-01 11:00", "2023-12-01", "2024-04-01", 100));
		// Week start Sunday: a master on Sunday 01-07 starts the week before Monday 01-08
		rule.setUntil(null);
		rule.setWeekStart(Calendar.SUNDAY);
		rule.setDaysOfWeek(new int[] { Calendar.SUNDAY, Calendar.MONDAY });
		// With weeks running Sunday to Saturday, 01-07 and 01-08 share a week; skipping one gives
		// 01-21 and 01-22.
		assertEquals("01-07 01-08 01-21 01-22", expand(rule, "2024-01-07 10:00", "2024-01-07 11:00", "2024-01-01", "2024-01-31", 100));
	}

	@Test
	void monthlyByDayOfMonth() throws Exception {
		RecurrenceRule rule = new RecurrenceRule();
		rule.setFrequency(RecurrenceRule.FREQUENCY_MONTHLY);
		rule.setDaysOfMonth(new int[] { 15, 31 });
		// Months without a 31st have only the 15th
		assertEquals("01-31 02-15 03-15 03-31 04-15", expand(rule, "2024-01-31 08:00", "2024-01-31 09:00", "2024-01-01", "2024-05-01", 100));
		// The 2nd Tuesday of every other month
		rule.setDaysOfMonth(null);
		rule.setInterval(2);
		rule.setDaysOfWeek(new int[] { Calendar.TUESDAY });
		rule.setDaysOfWeekIndices(new int[] { 2 });
		// The index 2 picks the second Tuesday: 01-09, then every second month 03-12 and 05-14;
		// days of month are cleared first so they do not add to the Tuesdays.
		assertEquals("01-09 03-12 05-14", expand(rule, "2024-01-01 08:00", "2024-01-01 09:00", "2024-01-01", "2024-07-01", 100));
	}

	@Test
	void weekNDayByMonthWeekAndDay() throws Exception {
		// Friday (BACnet 5) of the last week of every month, as a whole day without date
		WeekNDayRecurrenceRule rule = new WeekNDayRecurrenceRule(new WeekNDayValue(WeekNDayValue.UNDEFINED, WeekNDayValue.LAST_WEEK_OF_MONTH, 5));
		// The master's year does not limit the output; the last Fridays of January to March 2024
		// are 01-26, 02-23 and 03-29.
		assertEquals("01-26 02-23 03-29", expand(rule, "2000-01-01", "2000-01-02", "2024-01-01", "2024-04-01", 100));
		// The first Monday of even months
		rule = new WeekNDayRecurrenceRule(new WeekNDayValue(WeekNDayValue.EVEN_MONTHS, 1, 1));
		// First Mondays of the even months in 2024: 02-05, 04-01 and 06-03.
		assertEquals("02-05 04-01 06-03", expand(rule, "2000-01-01 07:00", "2000-01-01 08:00", "2024-01-01", "2024-07-01", 100));
		// Every Monday, from the master's begin on
		rule = new WeekNDayRecurrenceRule(new WeekNDayValue(WeekNDayValue.UNDEFINED, WeekNDayValue.UNDEFINED, 1));
		// The window opens in January, but occurrences start only at the master's begin, Monday
		// 06-02.
		assertEquals("06-02 06-09 06-16 06-23 06-30", expand(rule, "2025-06-02 08:00", "2025-06-02 09:00", "2025-01-01", "2025-07-01", 100));
	}

	@Test
	void timesOfDayHoldAcrossDaylightSavingChanges() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// The default zone is global to the JVM; the finally block restores it even when an
		// assertion fails.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
			StringBuilder sb = new StringBuilder();
			// Each row gives master begin, master end, a frequency ("2" for weekly, else daily)
			// and a count; in Berlin clocks go forward on 2024-03-31 and back on 2024-10-27 and
			// 2025-10-26, so the second row's 02:30 on 03-31 does not exist and shows as 03:30.
			for (String[] entry : new String[][] { { "2024-10-20 00:00", "2024-10-21 00:00", "2", "3" }, { "2024-03-30 02:30", "2024-03-30 03:00", "1", "3" },
					{ "2025-10-25 22:00", "2025-10-26 05:30", "1", "2" }, { "2025-03-30 00:00", "2025-03-31 00:00", "1", "2" } }) {
				Appointment master = new Appointment();
				master.setBegin(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(entry[0]));
				master.setEnd(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(entry[1]));
				RecurrenceRule rule = new RecurrenceRule();
				rule.setFrequency(entry[2].equals("2") ? RecurrenceRule.FREQUENCY_WEEKLY : RecurrenceRule.FREQUENCY_DAILY);
				rule.setCount(Integer.parseInt(entry[3]));
				List list = new ArrayList();
				// The window runs 30 days from the master's begin with a limit of 10, so only each
				// row's count limits it.
				rule.expand(master, master.getBegin(), new Date(master.getBegin().getTime() + 30L * 86400000L), list, 10);
				for (Object o : list) {
					sb.append(format.format(((RecurringAppointment) o).getBegin())).append('-').append(format.format(((RecurringAppointment) o).getEnd())).append(' ');
				}
			}
			// A whole day ends at midnight; a time that does not exist on the day of the change
			// moves by the change, and the days after it keep their time; masters that span a
			// change keep their end time
			assertEquals("10-20 00:00-10-21 00:00 10-27 00:00-10-28 00:00 11-03 00:00-11-04 00:00 "
					+ "03-30 02:30-03-30 03:00 03-31 03:30-03-31 04:00 04-01 02:30-04-01 03:00 "
					+ "10-25 22:00-10-26 05:30 10-26 22:00-10-27 05:30 03-30 00:00-03-31 00:00 03-31 00:00-04-01 00:00 ", sb.toString());
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
