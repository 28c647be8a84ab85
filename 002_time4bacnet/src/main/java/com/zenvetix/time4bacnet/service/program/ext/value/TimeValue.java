package com.zenvetix.time4bacnet.service.program.ext.value;

import com.zenvetix.time4bacnet.service.program.ext.basic.Tools;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A representation of a Time value, with hours, minutes, seconds and hundredth, where each part
 * may be unspecified (255/*).
 */
public class TimeValue extends AValue implements IValue {
    /**
     * Uses 24 as the hour, which the Calendar-based constructor never produces, to mark the end of
     * a day.
     */
    public static final TimeValue ZERO_O_CLOCK = new TimeValue(  0, 0,   0,   0);
    public static final TimeValue TWENTY_FOUR_O_CLOCK = new TimeValue( 24, 0,   0,   0);

    /**
     * 0xff (255) means the field is unspecified, shown as "*".
     */
    private int hour = 0xff;
    private int minute = 0xff;
    private int second = 0xff;
    private int hundredth = 0xff;

    public TimeValue() {
        this(0xff, 0xff, 0xff, 0xff);
    }

    public TimeValue(Date date) {
        this(Tools.dateToCalendar(date));
    }

    /**
     * Only hundredths are kept; for example, 987 ms becomes 98 and the remaining 7 ms are dropped.
     */
    public TimeValue(Calendar calendar) {
        this(calendar.get(Calendar.HOUR_OF_DAY),
             calendar.get(Calendar.MINUTE),
             calendar.get(Calendar.SECOND),
             calendar.get(Calendar.MILLISECOND) / 10);
    }

    /**
     * No range check is made; any int is stored, and only exactly 255 counts as unspecified.
     */
    public TimeValue(int hour, int minute, int second, int hundredth) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.hundredth = hundredth;
    }

    public boolean isFullySpecified() {
        return isHourSpecified() && isMinuteSpecified() && isSecondSpecified() && isHundredthSpecified();
    }

    public boolean isFullyUnspecified() {
        return !isHourSpecified() && !isMinuteSpecified() && !isSecondSpecified() && !isHundredthSpecified();
    }

    public boolean isHourSpecified() {
        return hour != 0xff;
    }

    public int getHour() {
        return hour;
    }
    
    public boolean isMinuteSpecified() {
        return minute != 0xff;
    }

    public int getMinute() {
        return minute;
    }

    public boolean isSecondSpecified() {
        return second != 0xff;
    }

    public int getSecond() {
        return second;
    }

    public boolean isHundredthSpecified() {
        return hundredth != 0xff;
    }

    public int getHundredth() {
        return hundredth;
    }

    public Object getStringableValueOrNull() {
        StringBuilder sb = new StringBuilder();

        appendStarOrTwoDigitNumber(sb, hour);
        sb.append(':');
        appendStarOrTwoDigitNumber(sb, minute);
        sb.append(':');
        appendStarOrTwoDigitNumber(sb, second);
        sb.append('.');
        appendStarOrTwoDigitNumber(sb, hundredth);

        return sb.toString();
    }

    /*
     * Appends the specified number to the specified StringBuilder, using two digits if possible, or the
     * single digit '*' if the numberToAppend equals 255.
     * @param sb The StringBuilder to append to
     * @param numberToAppend the number to get represented in the StringBuilder
     */
    public static void appendStarOrTwoDigitNumber(StringBuilder sb, int numberToAppend) {
        // Numbers of 100 or more and negative numbers are appended without padding; for example,
        // -3 becomes "0-3".
        if (numberToAppend == 0xff) {
            sb.append('*');
        } else if (numberToAppend < 10) {
            sb.append('0').append(numberToAppend);
        } else {
            sb.append(numberToAppend);
        }
    }

    /**
     * Converts this instance into a java.util.Date instance, using the specified java.util.Date instance
     * to retrieve day, month and year. If no TimeZone is specified, the default TimeZone is used.
     * Millisecond precision is lost in the conversion.
     * @param date the Date instance to use for day, month and year
     * @param timezone the TimeZone to use (may be null)
     * @return the resulting java.util.Date
     */
    public Date toDate(Date date, TimeZone timezone) {
        // Any wildcard part makes the conversion fail, since no single instant can be chosen.
        if (!isFullySpecified()) {
            throw new RuntimeException("Cannot convert a wildcard TimeValue to java.util.Date: "+this);
        } else {
            // The Calendar is lenient by default, so hour 24 rolls over to 00:00 of the following
            // day.
            Calendar calendar = (timezone != null) ? Calendar.getInstance(timezone) : Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, getHour());
            calendar.set(Calendar.MINUTE, getMinute());
            calendar.set(Calendar.SECOND, getSecond());
            calendar.set(Calendar.MILLISECOND, getHundredth() * 10);
            return calendar.getTime();
        }
    }

    /**
     * Converts this TimeValue instance to a value expressed as milliseconds since midnight.
     * @return the time in milliseconds
     */
    public long toMillis() {
        if (!isFullySpecified()) {
            throw new RuntimeException("Cannot convert a wildcard BacnetTime to long: "+this);
        } else {
            // Example: 01:02:03.04 gives 3600000 + 120000 + 3000 + 40 = 3723040 ms.
            return hour * 60L * 60L * 1000L + minute * 60L * 1000L + second * 1000L + hundredth * 10;
        }
    }

    public int hashCode() {
        // An XOR of the parts, so permutations such as 1:2 and 2:1 collide; this is allowed but
        // weak.
        return hour ^ minute ^ second ^ hundredth;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof TimeValue)) {
            return false;
        }

        TimeValue value = (TimeValue)obj;
        return hour == value.hour && minute == value.minute && second == value.second && hundredth == value.hundredth;
    }

    public static String formatHundredth(int hundredth, int length) {
        if (hundredth == 0xff) {
            return "*";
        }
        return Tools.fillLeft(Integer.toString(hundredth), length, '0');
    }

    public static String formatSecond(int second, int length) {
        if (second == 0xff) {
            return "*";
        }
        return Tools.fillLeft(Integer.toString(second), length, '0');
    }

    public static String formatMinute(int minute, int length) {
        if (minute == 0xff) {
            return "*";
        }
        return Tools.fillLeft(Integer.toString(minute), length, '0');
    }

    public static String formatHour(int hour, int length) {
        if (hour == 0xff) {
            return "*";
        }
        return Tools.fillLeft(Integer.toString(hour), length, '0');
    }

    public String toString() {
        return formatHour(hour, 2)+':'+formatMinute(minute, 2)+':'+formatSecond(second, 2)+'.'+formatHundredth(hundredth, 2);
    }
}
