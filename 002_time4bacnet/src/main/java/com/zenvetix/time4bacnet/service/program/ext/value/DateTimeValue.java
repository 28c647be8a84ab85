/*
 * Combines a DateValue and a TimeValue, either of which may be null; the Date and Calendar
 * constructors split one instant into both parts, and equality and hashing combine the two parts.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

import com.zenvetix.time4bacnet.service.program.ext.basic.Tools;

import java.util.Calendar;
import java.util.Date;

/**
 * A date and a time of day.
 */
public class DateTimeValue 
extends AValue 
implements IValue {

	private DateValue dateValue;
	private TimeValue timeValue;
	
	public DateTimeValue(Date date) {
		// Tools.dateToCalendar uses the default time zone, so the same Date can give different
		// date and time parts on machines set to other zones.
		this(Tools.dateToCalendar(date));
	}
	
	public DateTimeValue(Calendar calendar) {
		this(new DateValue(calendar), new TimeValue(calendar));
	}
	
	public DateTimeValue(DateValue dateValue, TimeValue timeValue) {
		this.dateValue = dateValue;
		this.timeValue = timeValue;
	}
	
	public DateValue getDateValue() {
		return dateValue;
	}
	
	public TimeValue getTimeValue() {
		return timeValue;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		return (dateValue != null ? dateValue.hashCode() : 0) ^ (timeValue != null ? timeValue.hashCode() : 0);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof DateTimeValue)) 
			return false;
		DateTimeValue v = (DateTimeValue) obj;
		return Tools.getObjectsEqual(dateValue, v.dateValue) && 
			Tools.getObjectsEqual(timeValue, v.timeValue);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		// A null part prints as "null".
		return dateValue + " " + timeValue;
	}
}
