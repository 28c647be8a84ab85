package com.zenvetix.time4bacnet.service.program.ext.basic;

/**
 * Codes for the reason a program run was started. They begin at 1, and the values must stay stable
 * for anything that stores or compares them.
 */
public interface IExecutionTypeConstants {

    /**
     * Automatic execution
     */
    public static final int EXECUTION_AUTO = 1;
    /**
     * Execution caused by the initial trigger
     */
    public static final int EXECUTION_INITIAL_TRIGGER = 2;
    /**
     * Execution caused by change of a triggering value
     */
    public static final int EXECUTION_VALUE_CHANGE_TRIGGER = 3;
    /**
     * Execution requested in the last run
     */
    public static final int EXECUTION_REQUESTED_IN_LAST_RUN = 4;
    /**
     * Manually started (Hot)
     */
    public static final int EXECUTION_MANUALLY_HOT = 5;
    /**
     * Manually started (Simulation)
     */
    public static final int EXECUTION_MANUALLY_SIMULATION = 6;
    /**
     * Execution requested via web
     */
    public static final int EXECUTION_WEB = 7;

}
