/*
 * Pairs two DateValue endpoints, either of which may be null, and compares them endpoint by
 * endpoint; nothing checks that begin comes before end.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

import com.zenvetix.time4bacnet.service.program.ext.basic.Tools;

/**
 * A range of dates from a begin date to an end date.
 */
public class DateRangeValue 
extends AValue 
implements IValue {

	private DateValue beginDate;
	private DateValue endDate;
	
	public DateRangeValue(DateValue beginDate, DateValue endDate) {
		this.beginDate = beginDate;
		this.endDate = endDate;
	}
	
	public DateValue getBeginDate() {
		return beginDate;
	}
	
	public DateValue getEndDate() {
		return endDate;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		// XOR of the endpoint hashes, so swapping begin and end gives the same hash, though equals
		// still tells the two ranges apart.
		return (beginDate != null ? beginDate.hashCode() : 0) ^ (endDate != null ? endDate.hashCode() : 0);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof DateRangeValue)) 
			return false;
		DateRangeValue v = (DateRangeValue) obj;
		return Tools.getObjectsEqual(beginDate, v.beginDate) && 
			Tools.getObjectsEqual(endDate, v.endDate);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		// Each side uses the DateValue text, e.g. "2025-12-22 Monday - 2026-01-06 Tuesday"; a null
		// endpoint prints as "null".
		return beginDate + " - " + endDate;
	}
}
