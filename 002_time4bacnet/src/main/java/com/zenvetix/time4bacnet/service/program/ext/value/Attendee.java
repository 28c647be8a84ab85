package com.zenvetix.time4bacnet.service.program.ext.value;

/**
 * An attendee of an appointment; filled in by an IExtendedAppointmentPropertiesLoader.
 */
public class Attendee {

	/**
	 * A zero-length array cannot change, so one instance is shared instead of a new one each time.
	 */
	public static final Attendee[] EMPTY_ARRAY = new Attendee[0];
}
