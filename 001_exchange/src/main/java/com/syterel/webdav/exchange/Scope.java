/*
 * Enumeration of three constants, with no fields or methods.
 */
package com.syterel.webdav.exchange;

public enum Scope {
	SHALLOW,
	DEEP,
	HIERARCHICAL
}
