/*
 * Stores a start and end Date by reference, both settable after construction, and tests whether a
 * date lies strictly between them.
 */
package com.syterel.webdav.exchange;

import java.util.Date;

public class DateTimeRange {
	private Date start;
    private Date end;
	
	public DateTimeRange(Date start, Date end) {
		this.start = start;
		this.end = end;		
	}
	
	/**
	 * Both bounds are exclusive, so a date equal to start or end returns false. A null date or a
	 * null bound throws NullPointerException.
	 */
	public boolean contains(Date date) {
		int startComparison = date.compareTo(this.start);
		int endComparison = date.compareTo(this.end);
		
		if (startComparison > 0 && endComparison < 0) {
			return true;
		}
		else {
			return false;
		}		
	}
	
	@Override
	public String toString() {
		return "Start: " + this.start + ", End: " + this.end;
	}

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}
}
