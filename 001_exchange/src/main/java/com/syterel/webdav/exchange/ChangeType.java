/*
 * Two-constant enum telling a changed item apart from a deleted one.
 */
package com.syterel.webdav.exchange;

public enum ChangeType {
	CHANGED,
	DELETED
}
