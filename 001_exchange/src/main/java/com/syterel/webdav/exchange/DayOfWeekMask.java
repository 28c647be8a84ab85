/*
 * Builds and reads the BYDAY part of a recurrence rule, keeping a list of days each paired with an
 * ordinal. Callers add days through the constructors or addDay, then getMask renders them in
 * insertion order; parse goes the other way and returns a new mask. An ordinal of 0 means the bare
 * day, and any other value is written in front of the two-letter code, so MONDAY with 2 becomes
 * "2MO".
 */
package com.syterel.webdav.exchange;

import java.util.ArrayList;
import java.util.List;

public class DayOfWeekMask {

    /**
     * Each entry is a ValueCodec holding one day and its ordinal; duplicates are kept and written
     * twice.
     */
    private List<ValueCodec> entries = new ArrayList<ValueCodec>();

    public DayOfWeekMask() {

    }

    public DayOfWeekMask(DayOfWeek day) {
        this(day, 0);
    }

    /**
     * The ordinal is stored unchecked; 0 marks a day with no ordinal prefix.
     */
    public DayOfWeekMask(DayOfWeek day, int ordinal) {
        addDay(day, ordinal);
    }

    public DayOfWeekMask(DayOfWeek[] days) {
        for (int i = 0; i < days.length; i++) {
            addDay(days[i], 0);
        }
    }

    public void addDay(DayOfWeek day) {
        addDay(day, 0);
    }

    public void addDay(DayOfWeek day, int ordinal) {
        ValueCodec entry = new ValueCodec(day, ordinal);
        entries.add(entry);
    }

    /**
     * Example: adding MONDAY and then TUESDAY with ordinal 2 gives "BYDAY=MO,2TU"; an empty mask
     * gives the empty string, not "BYDAY=". A negative ordinal prints with its sign, so FRIDAY
     * with -1 gives "-1FR".
     */
    public String getMask() {
        String result = "";

        if (entries != null && entries.size() > 0) {
            result = "BYDAY=";
            for (int i = 0; i < entries.size(); i++) {
                DayOfWeek day = entries.get(i).getDayOfWeek();
                int ordinal = entries.get(i).getOrdinal();
                if (day == DayOfWeek.MONDAY) {
                    if (ordinal == 0) {
                        result += "MO,";
                    } else {
                        result += ordinal + "MO,";
                    }
                } else if (day == DayOfWeek.TUESDAY) {
                    if (ordinal == 0) {
                        result += "TU,";
                    } else {
                        result += ordinal + "TU,";
                    }
                } else if (day == DayOfWeek.WEDNESDAY) {
                    if (ordinal == 0) {
                        result += "WE,";
                    } else {
                        result += ordinal + "WE,";
                    }
                } else if (day == DayOfWeek.THURSDAY) {
                    if (ordinal == 0) {
                        result += "TH,";
                    } else {
                        result += ordinal + "TH,";
                    }
                } else if (day == DayOfWeek.FRIDAY) {
                    if (ordinal == 0) {
                        result += "FR,";
                    } else {
                        result += ordinal + "FR,";
                    }
                } else if (day == DayOfWeek.SATURDAY) {
                    if (ordinal == 0) {
                        result += "SA,";
                    } else {
                        result += ordinal + "SA,";
                    }
                } else if (day == DayOfWeek.SUNDAY) {
                    if (ordinal == 0) {
                        result += "SU,";
                    } else {
                        result += ordinal + "SU,";
                    }
                }
            }
        }

        // Every branch appends a trailing comma, so the last one is cut off here.
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1).trim();
        }

        return result;
    }

    public static DayOfWeekMask parse(String string) {
        // Everything up to the last "=" is dropped, so "FREQ=WEEKLY;BYDAY=MO,FR" and "MO,FR" parse
        // alike; a null string throws.
        int index = string.lastIndexOf("=");

        if (index >= 0) {
            string = string.substring(index + 1);
        }

        String[] days = string.split(",");

        DayOfWeekMask daysOfWeek = new DayOfWeekMask();

        for (int i = 0; i < days.length; i++) {
            // Tokens are trimmed and then split on single spaces; two spaces inside a token leave
            // an empty second part, which fails the day check and drops the token.
            String[] day = days[i].trim().split(" ");

            // Tokens are sorted by length: two characters is a bare day, three a one-character
            // ordinal, four a two-character ordinal, and a space-separated form like "2 TU" is
            // handled last. Day codes must be uppercase, and a token that fits none of these rules
            // or fails a check is skipped without error.
            if (day.length == 1 && day[0].length() == 2) {
                boolean isValidDay = isValidDay(day[0]);

                if (isValidDay) {
                    daysOfWeek.addDay(ValueCodec.parseDayOfWeek(day[0]));
                }
            } else if (day.length == 1 && day[0].length() == 3) {
                // For "2TU" the first character "2" is the ordinal and "TU" the day.
                String numberPart = day[0].substring(0, 1);
                String dayPart = day[0].substring(1);

                int ordinal = 0;

                boolean isInt = true;

                try {
                    ordinal = Integer.parseInt(numberPart);
                } catch (Exception ex) {
                    isInt = false;
                }

                boolean isValidDay = isValidDay(dayPart);

                if (isInt && isValidDay) {
                    daysOfWeek.addDay(ValueCodec.parseDayOfWeek(dayPart), ordinal);
                }
            } else if (day.length == 1 && day[0].length() == 4) {
                // For "-1FR" the ordinal is -1; "+1MO" also parses, giving 1.
                String numberPart = day[0].substring(0, 2);
                String dayPart = day[0].substring(2);

                // This starting value never reaches addDay: a failed parse clears isInt and the
                // day is not added.
                int ordinal = -1;

                boolean isInt = true;

                try {
                    ordinal = Integer.parseInt(numberPart);
                } catch (Exception ex) {
                    isInt = false;
                }

                boolean isValidDay = isValidDay(dayPart);

                if (isInt && isValidDay) {
                    daysOfWeek.addDay(ValueCodec.parseDayOfWeek(dayPart), ordinal);
                }
            } else if (day.length > 1) {
                // Here the day code is the second part and the ordinal the first, so "2 TU" gives
                // TUESDAY with 2; any parts past the second are ignored.
                String abbreviation = day[1];

                boolean isValidDay = isValidDay(abbreviation);

                if (isValidDay) {
                    int ordinal = 0;

                    boolean isInt = true;

                    try {
                        ordinal = Integer.parseInt(day[0]);
                    } catch (Exception ex) {
                        isInt = false;
                    }

                    if (isInt) {
                        daysOfWeek.addDay(ValueCodec.parseDayOfWeek(day[1]), ordinal);
                    }
                }
            }
        }

        return daysOfWeek;
    }

    /**
     * Exact, case-sensitive match against the seven codes that getMask writes.
     */
    private static boolean isValidDay(String dayValue) {
        String[] days = new String[] {"MO", "TU", "WE", "TH", "FR", "SA", "SU" };
        for (int i = 0; i < days.length; i++) {
            if (dayValue.equals(days[i])) {
                return true;
            }
        }

        return false;
    }
}
