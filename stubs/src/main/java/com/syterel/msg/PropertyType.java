// Stand-in for com.syterel.msg.PropertyType of the outside .msg file library, which can't be had here: the constants the exchange client sets.
package com.syterel.msg;

public enum PropertyType {
    STRING
}
