/*
 * Names the three logical operators AND, OR and NOT.
 */
package com.syterel.webdav.exchange;

public enum LogicalOperator {
	AND, OR, NOT
}
