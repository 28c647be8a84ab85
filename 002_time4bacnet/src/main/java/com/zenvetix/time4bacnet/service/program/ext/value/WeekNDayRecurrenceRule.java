package com.zenvetix.time4bacnet.service.program.ext.value;

import java.util.Date;
import java.util.List;

/**
 * BACnet DateRange with 'weekNDay' type recurrence rule.
 */
public class WeekNDayRecurrenceRule
implements IRecurrenceRule {
	/*
	 * External class to expand the IRecurrenceRule into appointments.
	 */
	private static IRecurrenceRuleExpander expander;
	
	private WeekNDayValue weekNDayValue;

	public WeekNDayRecurrenceRule(WeekNDayValue value) {
		weekNDayValue = value;
	}

	public WeekNDayValue getWeekNDayValue() {
        return weekNDayValue;
    }

    public int getFrequency() {
	    // FREQUENCY_OTHER is returned for every instance.
	    return FREQUENCY_OTHER;
    }

	/**
	 * Expand-method for the IRecurrenceRule. For details see
	 * {@link IRecurrenceRuleExpander}
	 */
	@Override
	public void expand(Appointment masterAppointment, Date startDate, Date endDate, List appointments, int maxCount) {
		expander.expand(this, masterAppointment, startDate, endDate, appointments, maxCount);
	}
	
	@Override
	public int hashCode() {
	    // A null weekNDayValue makes hashCode, equals and toString throw NullPointerException.
	    return weekNDayValue.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof WeekNDayRecurrenceRule)) {
			return false;
		}
		WeekNDayRecurrenceRule rule = (WeekNDayRecurrenceRule)obj;
		return weekNDayValue.equals(rule.weekNDayValue);
	}

	@Override
    public String toString() {
	    return weekNDayValue.toString();
	}
}
