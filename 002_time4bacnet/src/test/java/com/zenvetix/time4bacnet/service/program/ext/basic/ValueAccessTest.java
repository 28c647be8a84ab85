/*
 * Checks that a ValueHolder built by ValueHolderHelper reads its wrapped IValue back as Java
 * types. When the value has another type or is null, it falls back to fixed or caller-given
 * defaults. Output writes strings, string arrays, reals, binary states and date-times into value
 * form. The last test fixes how java.util Calendar and Date map to DateValue: Java counts months
 * from 0 and starts the week on Sunday = 1, while DateValue has March as 3 and days of the week
 * from Monday = 1 to Sunday = 7.
 */
package com.zenvetix.time4bacnet.service.program.ext.basic;

import static org.junit.jupiter.api.Assertions.*;

import com.zenvetix.time4bacnet.service.program.ext.value.CharacterStringValue;
import com.zenvetix.time4bacnet.service.program.ext.value.DateValue;
import com.zenvetix.time4bacnet.service.program.ext.value.EngineeringUnitValue;
import com.zenvetix.time4bacnet.service.program.ext.value.IValue;
import com.zenvetix.time4bacnet.service.program.ext.value.RealValue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class ValueAccessTest {

	/**
	 * Every holder in these tests is created with the same second argument, 1000L.
	 */
	private static ValueHolder holder(IValue value) {
		return ValueHolderHelper.createValueHolder(value, 1000L);
	}

	@Test
	void readsValueInTypedForm() {
		ValueHolder real = holder(new RealValue(2.75f));
		assertTrue(real.isReal());
		assertEquals(2.75f, real.getReal());
		assertEquals(2.75, real.toDouble());
		// 2.75 gives 2, so the int read drops the fraction rather than rounding up to 3.
		assertEquals(2, real.toInt());
		assertTrue(real.toBoolean());
		assertFalse(real.isString());
	}

	@Test
	void otherTypesAndMissingValuesFallBackToDefaults() {
		ValueHolder string = holder(new CharacterStringValue("x"));
		// Without an explicit default, a non-numeric value reads as -1 and as false; the overloads
		// that take an argument return that argument instead (7.5f, true).
		assertEquals(-1, string.toInt());
		assertEquals(7.5f, string.toFloat(7.5f));
		assertFalse(string.toBoolean());
		assertTrue(string.toBoolean(true));
		// Typed getters do not convert: asking a string value for its real throws, with exactly
		// this message.
		RuntimeException e = assertThrows(RuntimeException.class, string::getReal);
		assertEquals("Value is not a RealValue", e.getMessage());
		// A null value falls back the same way as a wrong type, here to -1.0.
		assertEquals(-1.0, holder(null).toDouble());
		// enumeration values read as their number
		assertEquals(62, holder(new EngineeringUnitValue(62)).toInt());
	}

	@Test
	void writesValuesFromJavaTypes() {
		Output out = new Output(null, 3, "out", null, false, false);
		out.setString("abc");
		assertEquals("abc", out.getCharacterString());
		out.setStringArray(new String[] { "a", "b" });
		assertArrayEquals(new String[] { "a", "b" }, out.getStringArray());
		// The double 1.5 is stored as a real and read back as the float 1.5f.
		out.setReal(1.5);
		assertEquals(1.5f, out.getReal());
		out.setBinaryPV(true);
		assertTrue(out.getBinaryPV());
		// A binary true reads as the int 1.
		assertEquals(1, out.toInt());
		// The fourth argument, 5, becomes the DateValue's day of week (15 March 2024 is a Friday,
		// counting Monday as 1), and the sixth, 30, becomes the minute.
		out.setDateTime(2024, 3, 15, 5, 8, 30, 0, 0);
		assertEquals(new DateValue(2024, 3, 15, 5), out.getDateTimeValue().getDateValue());
		assertEquals(30, out.getDateTimeValue().getTimeValue().getMinute());
		assertTrue(out.isValueWasSetProgrammatically());
	}

	@Test
	void dateFromCalendarUsesBacnetMonthAndDayOfWeek() {
		Output out = new Output(null, 0, "d", null, false, false);
		// Calendar.MARCH is 2 in Java, but the assertions below expect 3.
		out.setDate(new GregorianCalendar(2024, Calendar.MARCH, 17)); // a Sunday
		DateValue sunday = out.getDateValue();
		assertEquals(2024, sunday.getYear());
		assertEquals(3, sunday.getMonth());
		assertEquals(17, sunday.getDayOfMonth());
		// Sunday is 1 in java.util.Calendar but 7 here.
		assertEquals(7, sunday.getDayOfWeek());
		out.setDate(new GregorianCalendar(2024, Calendar.MARCH, 18).getTime()); // a Monday
		assertEquals(1, out.getDateValue().getDayOfWeek());
		// Saturday 23 March at 13:05 becomes day of week 6 and hour 13.
		out.setDateTime(new GregorianCalendar(2024, Calendar.MARCH, 23, 13, 5)); // a Saturday
		assertEquals(new DateValue(2024, 3, 23, 6), out.getDateTimeValue().getDateValue());
		assertEquals(13, out.getDateTimeValue().getTimeValue().getHour());
	}
}
