/*
 * Abstract base with no members, extended by RowRange to render row ranges.
 */
package com.syterel.webdav.exchange;

public abstract class Range {

}
