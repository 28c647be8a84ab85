// Stand-in for com.syterel.msg.RecurrenceType of the outside .msg file library, which can't be had here: the constants the exchange client sets.
package com.syterel.msg;

public enum RecurrenceType {
    DAILY, WEEKLY, MONTHLY, MONTH_NTH, YEARLY, YEAR_NTH
}
