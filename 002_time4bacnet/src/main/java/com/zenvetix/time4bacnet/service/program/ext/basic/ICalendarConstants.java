/*
 * Defines fixed time-span lengths as long counts, each built from the smaller units, plus aliases
 * that express every span in milliseconds.
 */
package com.zenvetix.time4bacnet.service.program.ext.basic;

public interface ICalendarConstants {

    public static final long MILLIS_PER_SECOND = 1000;
    public static final long SECONDS_PER_MINUTE = 60;
    public static final long MILLIS_PER_MINUTE = SECONDS_PER_MINUTE * MILLIS_PER_SECOND;

    public static final long MINUTES_PER_HOUR = 60;
    public static final long SECONDS_PER_HOUR = SECONDS_PER_MINUTE * MINUTES_PER_HOUR;
    public static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;

    public static final long HOURS_PER_DAY = 24;
    public static final long MINUTES_PER_DAY = HOURS_PER_DAY * MINUTES_PER_HOUR;
    public static final long SECONDS_PER_DAY = HOURS_PER_DAY * SECONDS_PER_HOUR;
    public static final long MILLIS_PER_DAY = HOURS_PER_DAY * MILLIS_PER_HOUR;

    public static final long DAYS_PER_WEEK = 7;
    public static final long HOURS_PER_WEEK = DAYS_PER_WEEK * HOURS_PER_DAY;
    public static final long MINUTES_PER_WEEK = DAYS_PER_WEEK * MINUTES_PER_DAY;
    public static final long SECONDS_PER_WEEK = DAYS_PER_WEEK * SECONDS_PER_DAY;
    public static final long MILLIS_PER_WEEK = DAYS_PER_WEEK * MILLIS_PER_DAY;

    /**
     * A month is taken as a flat 31 days, so MILLIS_PER_MONTH is 2678400000, which already exceeds
     * the int maximum and needs the long type.
     */
    public static final long DAYS_PER_MONTH = 31;
    public static final long HOURS_PER_MONTH = DAYS_PER_MONTH * HOURS_PER_DAY;
    public static final long MINUTES_PER_MONTH = DAYS_PER_MONTH * MINUTES_PER_DAY;
    public static final long SECONDS_PER_MONTH = DAYS_PER_MONTH * SECONDS_PER_DAY;
    public static final long MILLIS_PER_MONTH = DAYS_PER_MONTH * MILLIS_PER_DAY;

    /**
     * A year is a flat 365 days with no leap-day adjustment, so MILLIS_PER_YEAR is 31536000000.
     */
    public static final long DAYS_PER_YEAR = 365;
    public static final long HOURS_PER_YEAR = DAYS_PER_YEAR * HOURS_PER_DAY;
    public static final long MINUTES_PER_YEAR = DAYS_PER_YEAR * MINUTES_PER_DAY;
    public static final long SECONDS_PER_YEAR = DAYS_PER_YEAR * SECONDS_PER_DAY;
    public static final long MILLIS_PER_YEAR = DAYS_PER_YEAR * MILLIS_PER_DAY;

    // aliasses

    public static final long MILLISECOND = MILLIS_PER_SECOND / MILLIS_PER_SECOND;
    /**
     * These aliases are all millisecond counts, so 2 * HOUR means 7200000 milliseconds;
     * MILLISECOND just above works out to 1.
     */
    public static final long SECOND = MILLIS_PER_SECOND;
    public static final long MINUTE = MILLIS_PER_MINUTE;
    public static final long HOUR = MILLIS_PER_HOUR;
    public static final long DAY = MILLIS_PER_DAY;
    public static final long WEEK = MILLIS_PER_WEEK;
    public static final long MONTH = MILLIS_PER_MONTH;
    public static final long YEAR = MILLIS_PER_YEAR;

}
