/*
 * Marks an ISql part as a predicate; it adds no methods beyond toSql.
 */
package com.syterel.webdav.exchange;

public interface IPredicate extends ISql {

}
