/*
 * Lists seven comparison operators, including the null tests IS_NULL and IS_NOT_NULL.
 */
package com.syterel.webdav.exchange;

public enum Operator 
{	
	EQUALS,
	LESS_THEN,
	GREATER_THEN,
	LESS_THEN_OR_EQUALS,
	GREATER_THEN_OR_EQUALS,
	IS_NULL,	
	IS_NOT_NULL	
}
