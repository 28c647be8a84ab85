// Stand-in for com.syterel.msg.BusyStatus of the outside .msg file library, which can't be had here: the constants the exchange client sets.
package com.syterel.msg;

public enum BusyStatus {
    FREE, TENTATIVE, BUSY, OUT_OF_OFFICE
}
