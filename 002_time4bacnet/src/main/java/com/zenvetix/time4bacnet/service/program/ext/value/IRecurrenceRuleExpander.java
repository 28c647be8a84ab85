/*
 * RecurrenceRule.expand delegates here, passing itself with the master, window, result list and
 * cap.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

import java.util.Date;
import java.util.List;

public interface IRecurrenceRuleExpander {
	void expand(IRecurrenceRule rule, Appointment masterAppointment, Date windowBegin, Date windowEnd, List result, int maxIterations);
}
