// Stand-in for com.syterel.msg.MeetingStatus of the outside .msg file library, which can't be had here: the constants the exchange client sets.
package com.syterel.msg;

public enum MeetingStatus {
    NON_MEETING, MEETING, RECEIVED, CANCELED_ORGANIZER, CANCELED
}
