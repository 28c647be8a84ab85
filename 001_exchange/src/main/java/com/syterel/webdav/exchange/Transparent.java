/*
 * Declares two constants, OPAQUE and TRANSPARENT, with no attached data or methods.
 */
package com.syterel.webdav.exchange;

public enum Transparent
{
    OPAQUE,
    TRANSPARENT
}
