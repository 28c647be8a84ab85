/*
 * Four busy states; declaration order sets each constant's ordinal and compareTo order.
 */
package com.syterel.webdav.exchange;

public enum BusyStatus {
	FREE,
	TENTATIVE,
	BUSY,
	OUT_OF_OFFICE
}
