// Stand-in for com.syterel.msg.TaskDelegationState of the outside .msg file library, which can't be had here: the constants the exchange client sets.
package com.syterel.msg;

public enum TaskDelegationState {
    OWNED, OWN_NEW, ACCEPTED, DECLINED, NO_MATCH
}
