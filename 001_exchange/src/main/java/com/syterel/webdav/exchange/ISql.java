/*
 * One method, toSql, through which From and GroupBy render their clause text.
 */
package com.syterel.webdav.exchange;

public interface ISql {

    public String toSql();
}
