/*
 * Lists the four states a delegation can be in.
 */
package com.syterel.webdav.exchange;

public enum DelegationState {

    UPDATED, WAIT, ACCEPTED, DECLINED
}
