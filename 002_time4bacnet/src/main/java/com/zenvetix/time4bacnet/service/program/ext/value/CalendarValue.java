package com.zenvetix.time4bacnet.service.program.ext.value;

import com.zenvetix.time4bacnet.service.program.ext.basic.Tools;

import java.util.ArrayList;

/**
 * A calendar, i.e. the raw appointments as given (recurring ones are not expanded). The array is
 * stored and returned without copying.
 */
public class CalendarValue 
extends AValue 
implements IValue, ICalendarSource {

	private Appointment[] appointments;
	
	public CalendarValue(Appointment[] appointments) {
		// The ArrayList constructor forwards null here, so both constructors reject null the same
		// way.
		if (appointments == null) throw new RuntimeException("Values may not be null");
		this.appointments = appointments;
	}
	
	/**
	 * The list must hold Appointment instances only.
	 */
	public CalendarValue(ArrayList appointments) {
		// An element that is not an Appointment makes toArray throw ArrayStoreException.
		this(appointments != null ? (Appointment[]) appointments.toArray(new Appointment[appointments.size()]) : null);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int sizeRaw() {
		return appointments.length;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Appointment[] getAppointmentsRaw() {
		return appointments;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		// The hash depends on the length only, so changing elements in place keeps it valid.
		return appointments.length;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof CalendarValue)) 
			return false;
		CalendarValue v = (CalendarValue) obj;
		return Tools.getArraysEqual(appointments, v.appointments);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		return ArrayValue.toString(null, appointments);
	}
}
