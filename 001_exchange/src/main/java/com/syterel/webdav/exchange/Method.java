/*
 * Lists eight method values, ADD through REQUEST, as a closed set.
 */
package com.syterel.webdav.exchange;

public enum Method
{
	ADD, 
	CANCEL, 
	COUNTER, 
	DECLINE_COUNTER,
    PUBLISH,
    REFRESH,
    REPLY, 
    REQUEST
}
