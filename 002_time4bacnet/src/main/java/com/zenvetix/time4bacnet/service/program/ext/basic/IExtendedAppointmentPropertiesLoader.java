/*
 * Declares one callback that takes an appointment array and reports a boolean.
 */
package com.zenvetix.time4bacnet.service.program.ext.basic;

import com.zenvetix.time4bacnet.service.program.ext.value.Appointment;

public interface IExtendedAppointmentPropertiesLoader {

    public boolean loadExtendedProperties(final Appointment[] appointments);

}
