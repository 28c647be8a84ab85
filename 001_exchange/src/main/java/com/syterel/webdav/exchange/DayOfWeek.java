/*
 * Seven days starting with SUNDAY, which DayOfWeekMask writes as two-letter codes.
 */
package com.syterel.webdav.exchange;

public enum DayOfWeek {
    SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY
}
