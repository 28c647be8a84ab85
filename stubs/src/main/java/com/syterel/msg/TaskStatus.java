// Stand-in for com.syterel.msg.TaskStatus of the outside .msg file library, which can't be had here: the constants the exchange client sets.
package com.syterel.msg;

public enum TaskStatus {
    NOT_STARTED, IN_PROGRESS, COMPLETED, WAITING_ON_OTHERS, DEFERRED
}
