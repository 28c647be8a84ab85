// Stand-in for com.syterel.msg.LastVerbExecuted of the outside .msg file library, which can't be had here: the constants the exchange client sets.
package com.syterel.msg;

public enum LastVerbExecuted {
    REPLY_TO_SENDER, REPLY_TO_ALL, FORWARD
}
