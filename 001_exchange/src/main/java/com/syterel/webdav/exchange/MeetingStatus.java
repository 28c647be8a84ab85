/*
 * Lists six meeting states, and their ordinals follow declaration order.
 */
package com.syterel.webdav.exchange;

public enum MeetingStatus {
	NON_MEETING, MEETING, RECEIVED, CANCELLED_ORGANIZER, CANCELLED, NONE
}
