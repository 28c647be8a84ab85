/*
 * Enumeration of four constants, with no fields or methods.
 */
package com.syterel.webdav.exchange;

public enum Sensitivity {
	NONE,
	PERSONAL,
	PRIVATE,
	CONFIDENTIAL
}
