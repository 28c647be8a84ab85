package com.syterel.webdav.exchange;

/**
 * Enumeration of Task Status values.
 *
 */
public enum TaskStatus 
{
	/**
	 * The order here does not set the stored value. Task maps each constant to "0" to "4"
	 * explicitly.
	 */
	OPEN,
	IN_PROGRESS,
	COMPLETED,
	WAITING,
	DEFERRED
}
