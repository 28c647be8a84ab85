/*
 * Three levels in rising order: LOW, NORMAL and HIGH.
 */
package com.syterel.webdav.exchange;

public enum Importance {
    LOW, NORMAL, HIGH
}
