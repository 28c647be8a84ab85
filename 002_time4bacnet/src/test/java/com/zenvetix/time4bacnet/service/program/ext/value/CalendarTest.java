/*
 * Checks the appointment model. A CalendarValue filled through Output.setCalendar keeps the
 * appointments it is given. A RecurringAppointment takes subject, body, type, status and value
 * from its master but keeps its own begin and end, and only those may be changed. The tests also
 * cover the code lookups of AppointmentType and ResponseStatus, content equality of appointments,
 * and the NO_DATE constants. The last test checks that attendees are fetched through a loader
 * once, on first read.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

import static org.junit.jupiter.api.Assertions.*;

import allPackages.ReadOnlyException;

import com.zenvetix.time4bacnet.service.program.ext.basic.Output;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class CalendarTest {

	/**
	 * A time on the given day of May 2024 at minute 0, in the default time zone.
	 */
	private static Date date(int day, int hour) {
		return new GregorianCalendar(2024, Calendar.MAY, day, hour, 0).getTime();
	}

	/**
	 * Each call builds a new appointment with the same content, so tests can compare separate
	 * instances with equals.
	 */
	private static Appointment master() {
		Appointment master = new Appointment();
		master.setBegin(date(1, 8));
		master.setEnd(date(1, 9));
		master.setSubject("Heating");
		master.setBody("Office");
		master.setType(AppointmentType.get(10));
		master.setResponseStatus(ResponseStatus.get(4));
		master.setValue(new RealValue(21f));
		master.setRecurrenceRule(RecurrenceRule.WEEKLY_RECURRENCE_RULES[2]);
		return master;
	}

	@Test
	void calendarValueHoldsAppointmentsAndOccurrences() {
		Appointment master = master();
		RecurringAppointment occurrence = new RecurringAppointment(master, date(8, 8), date(8, 9));
		// A raw list, which is the form setCalendar takes; it mixes a master with one of its own
		// occurrences.
		ArrayList list = new ArrayList();
		list.add(master);
		list.add(occurrence);
		Output out = new Output(null, 0, "calendar", null, false, false);
		out.setCalendar(list);
		CalendarValue calendar = out.getCalendar();
		assertEquals(2, calendar.sizeRaw());
		// The calendar holds the given occurrence itself, not a copy.
		assertSame(occurrence, calendar.getAppointmentsRaw()[1]);
		// Equality goes by content: a freshly built master inside a new array still matches.
		assertEquals(new CalendarValue(new Appointment[] { master(), occurrence }), calendar);

		// Begin comes from the occurrence and the fields checked after it come from the master. So
		// type code 10 reads back as SWITCHING_OPERATION and status code 4 counts as accepted.
		assertEquals(date(8, 8), occurrence.getBegin());
		assertEquals("Heating", occurrence.getSubject());
		assertEquals("Office", occurrence.getBody());
		assertSame(AppointmentType.SWITCHING_OPERATION, occurrence.getType());
		assertTrue(ResponseStatus.isLogicallyAccepted(occurrence.getResponseStatus()));
		assertEquals(new RealValue(21f), occurrence.getValue());
		assertFalse(occurrence.isMasterAppointment());
		assertSame(master, occurrence.getMasterAppointment());
	}

	@Test
	void occurrenceRefusesChangesExceptTimes() {
		RecurringAppointment occurrence = new RecurringAppointment(master(), date(8, 8), date(8, 9));
		// Each setter for master-owned content throws ReadOnlyException, while setEnd below is
		// accepted.
		assertThrows(ReadOnlyException.class, () -> occurrence.setSubject("x"));
		assertThrows(ReadOnlyException.class, () -> occurrence.setBody("x"));
		assertThrows(ReadOnlyException.class, () -> occurrence.setValue(new NullValue()));
		assertThrows(ReadOnlyException.class, () -> occurrence.setPriority(1));
		assertThrows(ReadOnlyException.class, () -> occurrence.setRequiredAttendees(Attendee.EMPTY_ARRAY));
		occurrence.setEnd(date(8, 10));
		assertEquals(date(8, 10), occurrence.getEnd());
		// occurrences differ by their own times
		assertEquals(new RecurringAppointment(occurrence.getMasterAppointment(), date(8, 8), date(8, 10)), occurrence);
		assertNotEquals(new RecurringAppointment(occurrence.getMasterAppointment(), date(15, 8), date(15, 10)), occurrence);
	}

	@Test
	void lookupsAndAppointmentEquality() {
		assertSame(AppointmentType.MEETING, AppointmentType.get(4));
		assertSame(ResponseStatus.DECLINED, ResponseStatus.get(5));
		// Codes outside the defined set, such as 6 for a type or 0 for a status, throw rather than
		// return null.
		assertThrows(RuntimeException.class, () -> AppointmentType.get(6));
		assertThrows(RuntimeException.class, () -> ResponseStatus.get(0));
		assertFalse(ResponseStatus.isLogicallyAccepted(ResponseStatus.TENTATIVE));
		assertTrue(ResponseStatus.isLogicallyAccepted(ResponseStatus.ORGANIZED));

		Appointment other = master();
		// Changing only the value, from 21 to 22, is enough to break equality.
		assertEquals(master(), other);
		other.setValue(new RealValue(22f));
		assertNotEquals(master(), other);
		// Appointments repeating on the same WeekNDay are equal
		other = master();
		Appointment same = master();
		other.setRecurrenceRule(new WeekNDayRecurrenceRule(new WeekNDayValue(1, 6, 5)));
		same.setRecurrenceRule(new WeekNDayRecurrenceRule(new WeekNDayValue(1, 6, 5)));
		assertEquals(same, other);

		// NO_DATE is the start of 1 January 2000 in the default time zone, and NO_DATE_PLUS_ONE
		// lies exactly 24 * 3600 * 1000 = 86,400,000 ms after it.
		Calendar noDate = Calendar.getInstance();
		noDate.setTime(Appointment.NO_DATE);
		assertEquals(2000, noDate.get(Calendar.YEAR));
		assertEquals(1, noDate.get(Calendar.DAY_OF_YEAR));
		assertEquals(24L * 3600 * 1000, Appointment.NO_DATE_PLUS_ONE.getTime() - Appointment.NO_DATE.getTime());
	}

	@Test
	void attendeesAreLoadedOnceOnFirstRead() {
		// The lambda can only capture effectively final locals, so one-element arrays let it count
		// its calls and hand out a fixed attendee array.
		final int[] loads = { 0 };
		final Attendee[] attendees = { new Attendee() };
		Appointment master = master();
		RecurringAppointment occurrence = new RecurringAppointment(master, date(8, 8), date(8, 9));
		// The loader receives the appointments to fill and sets the required attendees on the
		// first one.
		occurrence.setExtendedAppointmentPropertiesLoader(appointments -> {
			loads[0]++;
			appointments[0].setRequiredAttendees(attendees);
			return true;
		});
		// The first read calls the loader and returns the very array the loader set.
		assertSame(attendees, occurrence.getRequiredAttendees());
		// The count stays at 1 after this read of another attendee list on the master. That list
		// comes back empty, not null.
		assertEquals(0, master.getOptionalAttendees().length);
		assertEquals(1, loads[0]);
	}
}
