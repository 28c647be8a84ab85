/*
 * Enumeration of three constants, NONE, THIS_AND_FUTURE and THIS_AND_PRIOR, with no fields or
 * methods.
 */
package com.syterel.webdav.exchange;

public enum RecurrenceIDRange {
	NONE,
	THIS_AND_FUTURE,
	THIS_AND_PRIOR
}
