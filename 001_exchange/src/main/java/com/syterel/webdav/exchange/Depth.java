/*
 * Four depth choices, from ZERO through INFINITY, including ONE_NO_ROOT.
 */
package com.syterel.webdav.exchange;

public enum Depth {

    ZERO, ONE, ONE_NO_ROOT, INFINITY

}
