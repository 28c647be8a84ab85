/*
 * Checks that a RecurrencePattern renders to a single rule string and parses back to the same
 * type, interval, end date and week start. Also checks that DayOfWeekMask.parse keeps well-formed
 * BYDAY entries and drops malformed ones.
 */
package com.syterel.webdav.exchange;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import org.junit.jupiter.api.Test;

class RecurrencePatternTest
{
	@Test
	void ruleRoundTrip() throws Exception
	{
		DayOfWeekMask mask = new DayOfWeekMask();
		mask.addDay(DayOfWeek.MONDAY);
		// An offset of -1 renders as -1FR after the plain MO, which was added without an offset.
		mask.addDay(DayOfWeek.FRIDAY, -1);
		RecurrencePattern pattern = new RecurrencePattern(RecurrenceType.MONTHLY, 2, mask);
		pattern.setEndDate(new Date(1700000000000L));
		pattern.setFirstDayOfWeek(DayOfWeek.MONDAY);

		String rule = pattern.getRule()[0];
		// The epoch-millisecond end date appears as the UTC UNTIL stamp. The parts come in the
		// order FREQ, INTERVAL, BYDAY, UNTIL, WKST.
		assertEquals("FREQ=MONTHLY;INTERVAL=2;BYDAY=MO,-1FR;UNTIL=20231114T221320Z;WKST=MO", rule);

		RecurrencePattern parsed = RecurrencePattern.parse(rule);
		assertEquals(RecurrenceType.MONTHLY, parsed.getRecurrenceType());
		assertEquals(2, parsed.getInterval());
		assertEquals(new Date(1700000000000L), parsed.getEndDate());
		assertEquals(DayOfWeek.MONDAY, parsed.getFirstDayOfWeek());
		assertEquals(rule, parsed.getRule()[0]);
	}

	@Test
	void dayMaskSkipsBadEntries()
	{
		// XX, the full name MONDAY and the empty entry are dropped, while 2TU and SU are kept in
		// their input order.
		assertEquals("BYDAY=2TU,SU", DayOfWeekMask.parse("BYDAY=2TU,XX,MONDAY,,SU").getMask());
		// Input without the BYDAY= prefix, and with a space between offset and day, is still
		// accepted.
		assertEquals("BYDAY=-2WE", DayOfWeekMask.parse("-2 WE").getMask());
		assertEquals("", DayOfWeekMask.parse("BYDAY=").getMask());
	}
}
