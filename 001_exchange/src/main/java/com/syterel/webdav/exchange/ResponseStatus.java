/*
 * Enumeration of six status constants, with no fields or methods.
 */
package com.syterel.webdav.exchange;

public enum ResponseStatus {
	NONE,
	ORGANIZED,
	TENTATIVE,
	ACCEPTED,
	DECLINED,
	NOT_RESPONDED
}
