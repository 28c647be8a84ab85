/*
 * Five color constants; their declaration order fixes each one's ordinal() value.
 */
package com.syterel.webdav.exchange;

public enum Color {
	BLUE,
	GREEN,
	PINK,
	YELLOW,
	WHITE
}
