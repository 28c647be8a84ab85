/*
 * Sort direction, ascending or descending, that OrderBy.add turns into ASC or DESC.
 */
package com.syterel.webdav.exchange;

public enum Order
{
	ASC,
	DESC
}
