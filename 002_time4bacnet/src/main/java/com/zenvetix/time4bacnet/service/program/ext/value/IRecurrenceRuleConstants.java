/*
 * Frequency codes 1 to 5, stored in RecurrenceRule.frequency and used by its toString.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

public interface IRecurrenceRuleConstants {

	int FREQUENCY_DAILY = 1;
	int FREQUENCY_WEEKLY = 2;
	int FREQUENCY_MONTHLY = 3;
	int FREQUENCY_YEARLY = 4;
	int FREQUENCY_OTHER = 5;
}
