/*
 * Four frequencies that RecurrencePattern maps to and from the FREQ part of a rule string.
 */
package com.syterel.webdav.exchange;

public enum RecurrenceType {
	DAILY,
	WEEKLY,
	MONTHLY,
	YEARLY
}
