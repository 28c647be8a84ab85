// Stand-in for com.syterel.msg.Priority of the outside .msg file library, which can't be had here: the constants the exchange client sets.
package com.syterel.msg;

public enum Priority {
    LOW, NORMAL, HIGH
}
