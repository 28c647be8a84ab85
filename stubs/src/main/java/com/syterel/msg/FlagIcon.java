// Stand-in for com.syterel.msg.FlagIcon of the outside .msg file library, which can't be had here: the constants the exchange client sets.
package com.syterel.msg;

public enum FlagIcon {
    PURPLE, ORANGE, GREEN, YELLOW, BLUE, RED
}
