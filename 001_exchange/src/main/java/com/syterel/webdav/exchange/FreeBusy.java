/*
 * Turns the raw free/busy values for one recipient into dates and lists of time ranges, then
 * answers whether a moment or a span is free. The package-private constructor does all the work:
 * it reads the recipient, the range bounds and the last-modified date, then decodes four pairs of
 * encoded value lists and month indexes into all, busy, out-of-office and tentative ranges. Range
 * bounds are minutes counted from 1 January 1601 00:00 GMT, while each range entry is an offset in
 * minutes from the first day of its month. The isFree methods consult only the all and
 * out-of-office arrays.
 */
package com.syterel.webdav.exchange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FreeBusy {

    private String user;
    private Date startRange;
    private Date endRange;
    private Date lastModified;

    /**
     * These start empty so the getters and isFree still work when the constructor returns early.
     */
    private DateTimeRange[] allRanges = new DateTimeRange[0];
    private DateTimeRange[] busyRanges = new DateTimeRange[0];
    private DateTimeRange[] outOfOfficeRanges = new DateTimeRange[0];
    private DateTimeRange[] tentativeRanges = new DateTimeRange[0];

    FreeBusy(String recipient, String allRangeValues, String allRangeIndexes, String busyRangeValues, String busyRangeIndexes, String outOfOfficeRangeValues, String outOfOfficeIndexes, String tentativeRangeValues, String tentativeRangeIndexes, String rangeStart, String rangeEnd, String lastModifiedString) {
        Calendar startRangeDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        startRangeDate.set(1601, 0, 1, 0, 0, 0);
        startRangeDate.set(Calendar.MILLISECOND, 0);

        Calendar endRangeDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        endRangeDate.set(1601, 0, 1, 0, 0, 0);
        endRangeDate.set(Calendar.MILLISECOND, 0);

        // Any failure in this block, such as a null recipient or a non-numeric bound, returns at
        // once, leaving all four range arrays empty and any field not yet set null; user is set
        // first, so it can survive a later failure.
        try {
            // Keeps the text after the last "="; with none, lastIndexOf gives -1 and the whole
            // string is kept.
            user = recipient.substring(recipient.lastIndexOf("=") + 1);

            // The bound is split into whole days and leftover minutes: a value of 3000 gives 2
            // days and 120 minutes, so 1601-01-03 02:00 GMT.
            int days = Integer.parseInt(rangeStart) / (1440); // 1 day = 1440 minutes

            int minutes = Integer.parseInt(rangeStart) - (days * 1440);
            startRangeDate.add(Calendar.DATE, days);
            startRangeDate.add(Calendar.MINUTE, minutes);

            days = Integer.parseInt(rangeEnd) / (1440); // 1 day = 1440 minutes

            minutes = Integer.parseInt(rangeEnd) - (days * 1440);
            endRangeDate.add(Calendar.DATE, days);
            endRangeDate.add(Calendar.MINUTE, minutes);

            startRange = startRangeDate.getTime();
            endRange = endRangeDate.getTime();

            lastModified = SqlEscaper.parseDate(lastModifiedString);
        } catch (Exception ex) {
            return;
        }

        // These parses sit outside the try, so a non-numeric index makes the constructor throw
        // NumberFormatException instead of returning quietly. Each value list is later paired by
        // position with its index list.
        int[] allIntegers = parseIntArray(allRangeIndexes);
        int[] busyIntegers = parseIntArray(busyRangeIndexes);
        int[] outOfOfficeIntegers = parseIntArray(outOfOfficeIndexes);
        int[] tentativeIntegers = parseIntArray(tentativeRangeIndexes);

        String[] allValues = SqlEscaper.parseList(allRangeValues);
        String[] busyValues = SqlEscaper.parseList(busyRangeValues);
        String[] outOfOfficeValues = SqlEscaper.parseList(outOfOfficeRangeValues);
        String[] tentativeValues = SqlEscaper.parseList(tentativeRangeValues);

        allRanges = parseRanges(allValues, allIntegers);
        busyRanges = parseRanges(busyValues, busyIntegers);
        outOfOfficeRanges = parseRanges(outOfOfficeValues, outOfOfficeIntegers);
        tentativeRanges = parseRanges(tentativeValues, tentativeIntegers);
    }

    /**
     * Any range in allRanges or outOfOfficeRanges that contains the date makes it not free; the
     * busy and tentative arrays are not read here.
     */
    public boolean isFree(Date date) {
        for (int i = 0; i < allRanges.length; i++) {
            if (allRanges[i].contains(date)) {
                return false;
            }
        }

        for (int i = 0; i < outOfOfficeRanges.length; i++) {
            if (outOfOfficeRanges[i].contains(date)) {
                return false;
            }
        }

        return true;
    }

    public boolean isFree(DateTimeRange range) {
        return isFree(range.getStart(), range.getEnd());
    }

    /**
     * Checks each of the two arrays three ways: an exact start and end match, an existing range
     * containing either endpoint of the request, and the request containing either endpoint of an
     * existing range. The first match of any kind returns false.
     */
    public boolean isFree(Date startDate, Date endDate) {
        DateTimeRange range = new DateTimeRange(startDate, endDate);

        for (int i = 0; i < allRanges.length; i++) {
            if (allRanges[i].getStart().compareTo(startDate) == 0 && allRanges[i].getEnd().compareTo(endDate) == 0) {
                return false;
            }
        }

        for (int i = 0; i < allRanges.length; i++) {
            if (allRanges[i].contains(startDate) || allRanges[i].contains(endDate)) {
                return false;
            }
        }

        for (int i = 0; i < allRanges.length; i++) {
            Date start = allRanges[i].getStart();
            Date end = allRanges[i].getEnd();

            if (range.contains(start) || range.contains(end)) {
                return false;
            }
        }

        for (int i = 0; i < outOfOfficeRanges.length; i++) {
            if (outOfOfficeRanges[i].getStart().compareTo(startDate) == 0 && outOfOfficeRanges[i].getEnd().compareTo(endDate) == 0) {
                return false;
            }
        }

        for (int i = 0; i < outOfOfficeRanges.length; i++) {
            if (outOfOfficeRanges[i].contains(startDate) || outOfOfficeRanges[i].contains(endDate)) {
                return false;
            }
        }

        for (int i = 0; i < outOfOfficeRanges.length; i++) {
            Date start = outOfOfficeRanges[i].getStart();
            Date end = outOfOfficeRanges[i].getEnd();

            if (range.contains(start) || range.contains(end)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Decodes each non-empty value into bytes and reads them four at a time, one range per group;
     * the output keeps value order, then group order within a value.
     */
    private static DateTimeRange[] parseRanges(String[] values, int[] positions) {
        List<DateTimeRange> ranges = new ArrayList<DateTimeRange>();

        for (int i = 0; i < values.length; i++) {
            if (values[i].length() > 0) {
                try {
                    byte[] bytes = SqlEscaper.decodeBytes(values[i]);

                    // The index packs year and month as year*16 plus a 1-based month: 2010*16+3 =
                    // 32163 gives 32163 % 16 = 3, so month 2 (March, zero-based for Calendar), and
                    // (32163-2)/16 = 2010 after integer division. A remainder of 0 gives month -1,
                    // which the default lenient Calendar rolls back to December of the year
                    // before.
                    int month = (positions[i] % 16) - 1;
                    int year = (positions[i] - month) / 16;

                    // An index list shorter than the value list throws before any group of that
                    // value is read, and a byte count that is not a multiple of 4 throws on the
                    // last partial group; either way the trace is printed, groups already added
                    // stay, and the loop moves on to the next value.
                    for (int j = 0; j < bytes.length; j += 4) {
                        // Get Start Date
                        Calendar startDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                        startDate.set(year, month, 1, 0, 0, 0);
                        startDate.set(Calendar.MILLISECOND, 0);

                        // Get End Date
                        Calendar endDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                        endDate.set(year, month, 1, 0, 0, 0);
                        endDate.set(Calendar.MILLISECOND, 0);

                        // Byte 2 = high byte of start
                        // Byte 1 = low  byte of start
                        // start in minutes = (Byte 2 x 256) + Byte 1

                        String hex2 = String.format("%02X", bytes[j + 1]);
                        // %02X on a byte prints its unsigned value, so a negative byte such as -96
                        // becomes "A0"; joining high then low byte and parsing base 16 reads a
                        // 16-bit little-endian value, e.g. bytes A0 05 give 0x05A0 = 1440 minutes,
                        // one day past the month start.
                        String hex1 = String.format("%02X", bytes[j]);

                        // Byte 4 = high byte of end
                        // Byte 3 = low  byte of end
                        // end in minutes = (Byte 4 x 256) + Byte 3

                        String hex4 = String.format("%02X", bytes[j + 3]);
                        String hex3 = String.format("%02X", bytes[j + 2]);

                        int minutes1 = Integer.parseInt(hex2 + hex1, 16);
                        int minutes2 = Integer.parseInt(hex4 + hex3, 16);

                        startDate.add(Calendar.MINUTE, minutes1);
                        endDate.add(Calendar.MINUTE, minutes2);

                        Calendar localStart = Calendar.getInstance();
                        Calendar localEnd = Calendar.getInstance();

                        localStart.setTimeInMillis(startDate.getTimeInMillis());
                        localEnd.setTimeInMillis(endDate.getTimeInMillis());

                        Date start = localStart.getTime();
                        Date end = localEnd.getTime();

                        ranges.add(new DateTimeRange(start, end));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        DateTimeRange[] array = new DateTimeRange[ranges.size()];

        for (int i = 0; i < array.length; i++) {
            array[i] = ranges.get(i);
        }

        return array;
    }

    /**
     * Splits with SqlEscaper.parseList and parses each entry; any bad entry throws.
     */
    private static int[] parseIntArray(String values) {
        String[] array = SqlEscaper.parseList(values);
        int[] result = new int[array.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = Integer.parseInt(array[i]);
        }

        return result;
    }

    public String getUser() {
        return user;
    }

    public Date getStartRange() {
        return startRange;
    }

    public Date getEndRange() {
        return endRange;
    }

    public Date getLastModified() {
        return lastModified;
    }

    /**
     * Returns the field array itself, so changes made by a caller alter this object's ranges.
     */
    public DateTimeRange[] getAll() {
        return allRanges;
    }

    public DateTimeRange[] getBusy() {
        return busyRanges;
    }

    public DateTimeRange[] getOutOfOffice() {
        return outOfOfficeRanges;
    }

    public DateTimeRange[] getTentative() {
        return tentativeRanges;
    }
}
