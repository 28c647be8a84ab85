// Stand-in for com.syterel.msg.FlagStatus of the outside .msg file library, which can't be had here: the constants the exchange client sets.
package com.syterel.msg;

public enum FlagStatus {
    COMPLETE, MARKED
}
