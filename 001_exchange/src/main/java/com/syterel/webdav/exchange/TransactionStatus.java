/*
 * Declares two constants, ABORT and COMMIT, with no attached data or methods.
 */
package com.syterel.webdav.exchange;

public enum TransactionStatus {
    ABORT,
    COMMIT
}
