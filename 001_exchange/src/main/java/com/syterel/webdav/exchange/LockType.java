/*
 * Names the two lock kinds, write and transaction.
 */
package com.syterel.webdav.exchange;

public enum LockType {
	WRITE, TRANSACTION
}
