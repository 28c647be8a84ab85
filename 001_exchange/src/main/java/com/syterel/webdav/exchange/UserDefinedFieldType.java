/*
 * Declares ten constants, TEXT through COMBINATION, with no attached data or methods.
 */
package com.syterel.webdav.exchange;

public enum UserDefinedFieldType
{
    TEXT,
    INTEGER,
    DATE,
    BOOLEAN,
    DURATION,
    KEYWORDS,
    NUMBER,
    CURRENCY,
    FORMULA,
    COMBINATION
}
