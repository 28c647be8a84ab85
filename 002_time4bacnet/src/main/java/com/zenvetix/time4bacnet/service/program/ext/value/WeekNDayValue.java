/*
 * Holds a month, week-of-month and day-of-week triple in which 255 marks a wildcard part. Month
 * codes 13 and 14 stand for odd and even months, and week 6 for the last week. The constructor
 * accepts any int without checks. Validity only shows in toString, which routes each part through
 * a private formatter that renders wildcards as *, named codes as words and out-of-range numbers
 * as invalid (n).
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

import com.zenvetix.time4bacnet.service.program.ext.basic.Tools;

/**
 * A class for holding a date specified as a specific weekday of a specific week and month of the year.
 * Each part may be undefined (255/*).
 */
public class WeekNDayValue extends AValue implements IValue {
    public static final int ODD_MONTHS = 13;
    public static final int EVEN_MONTHS = 14;
    public static final int UNDEFINED = 255;
    public static final int LAST_WEEK_OF_MONTH = 6;

    private int month = UNDEFINED;
    private int weekOfMonth = UNDEFINED;
    private int dayOfWeek = UNDEFINED;

    public WeekNDayValue() {
        this(UNDEFINED, UNDEFINED, UNDEFINED);
    }

    public WeekNDayValue(int month, int weekOfMonth, int dayOfWeek) {
        this.month = month;
        this.weekOfMonth = weekOfMonth;
        this.dayOfWeek = dayOfWeek;
    }

    public int getMonth() {
        return month;
    }

    public int getWeekOfMonth() {
        return weekOfMonth;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    /**
     * Packs each part into its own byte when all are at most 255, so (3, 6, 1) gives 196608 + 1536
     * + 1 = 198145, and a fully undefined value gives 16777215.
     */
    public int hashCode() {
        return (month << 16) | (weekOfMonth << 8) | dayOfWeek;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof WeekNDayValue))
            return false;
        WeekNDayValue v = (WeekNDayValue) obj;
        return month == v.month && weekOfMonth == v.weekOfMonth && dayOfWeek == v.dayOfWeek;
    }

    public boolean isFullySpecified() {
        return isMonthSpecified() && isWeekOfMonthSpecified() && isDayOfWeekSpecified();
    }

    public boolean isFullyUnspecified() {
        return !isMonthSpecified() && !isWeekOfMonthSpecified() && !isDayOfWeekSpecified();
    }

    public boolean isMonthSpecified() {
        return month != UNDEFINED;
    }

    public boolean isWeekOfMonthSpecified() {
        return weekOfMonth != UNDEFINED;
    }

    public boolean isDayOfWeekSpecified() {
        return dayOfWeek != UNDEFINED;
    }

    /**
     * For example, (13, 6, 255) renders as [month=odd, weekOfMonth=last week of month,
     * dayOfWeek=*].
     */
    public String toString() {
        return "[month=" + formatMonth(month) +
               ", weekOfMonth=" + formatWeekOfMonth(weekOfMonth) +
               ", dayOfWeek=" + formatDayOfWeek(dayOfWeek) + "]";
    }

    private static String formatMonth(int month) {
        if (month == UNDEFINED) {
            return "*";
        } else if (month == ODD_MONTHS) {
            return "odd";
        } else if (month == EVEN_MONTHS) {
            return "even";
        } else if (month >= 1 && month <= 12) {
            // Tools receives the month minus one, so 1 becomes 0, while formatDayOfWeek passes its
            // 1 to 7 value unshifted.
            return Tools.getMonthLongName(month - 1);
        } else {
            return "invalid (" + month + ")";
        }
    }

    private static String formatWeekOfMonth(int weekOfMonth) {
        if (weekOfMonth == UNDEFINED) {
            return "*";
        } else if (weekOfMonth == LAST_WEEK_OF_MONTH) {
            // Only weeks 1 through 5 and code 6 are accepted, so 0 and 7 fall to the invalid
            // branch.
            return "last week of month";
        } else if (weekOfMonth >= 1 && weekOfMonth <= 5) {
            return Integer.toString(weekOfMonth);
        } else {
            return "invalid (" + weekOfMonth + ")";
        }
    }

    private static String formatDayOfWeek(int dayOfWeek) {
        if (dayOfWeek == UNDEFINED) {
            return "*";
        } else if (dayOfWeek >= 1 && dayOfWeek <= 7) {
            return Tools.getDayOfWeekLongName(dayOfWeek);
        } else {
            return "invalid (" + dayOfWeek + ")";
        }
    }
}
