/*
 * Supplies a raw appointment count and a raw appointment array.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

public interface ICalendarSource {
	int sizeRaw();
	Appointment[] getAppointmentsRaw();
}
