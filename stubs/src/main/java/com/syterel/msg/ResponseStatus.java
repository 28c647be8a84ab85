// Stand-in for com.syterel.msg.ResponseStatus of the outside .msg file library, which can't be had here: the constants the exchange client sets.
package com.syterel.msg;

public enum ResponseStatus {
    ORGANIZED, TENTATIVE, ACCEPTED, DECLINED, NOT_RESPONDED
}
