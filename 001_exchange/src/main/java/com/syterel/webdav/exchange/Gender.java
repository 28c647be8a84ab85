/*
 * Three values, with UNSPECIFIED first so it has ordinal 0.
 */
package com.syterel.webdav.exchange;

public enum Gender {
    UNSPECIFIED, FEMALE, MALE
}
