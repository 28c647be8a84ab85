package com.zenvetix.time4bacnet.service.program.ext.value;

import java.util.Calendar;
import java.util.Date;

public interface IRecurrenceRule$IDateMatchListener {
	/**
	 * Called for each matching date with the running iteration count.
	 */
	void dateMatches(Calendar c, Date minutetime, int iterationCount);
}
