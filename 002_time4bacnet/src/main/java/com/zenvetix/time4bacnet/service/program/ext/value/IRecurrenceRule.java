/*
 * Recurrence rule contract: expand gets a master appointment, a date window, a result list and an
 * iteration cap, and listeners hear each matched date.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public interface IRecurrenceRule 
extends IRecurrenceRuleConstants {

	void expand(Appointment masterEntry, Date begin, Date end, List result, int maxIterations);
	String toString();

	public interface IDateMatchListener {
		void dateMatches(Calendar c, Date minutetime, int iterationCount);
	}
}
