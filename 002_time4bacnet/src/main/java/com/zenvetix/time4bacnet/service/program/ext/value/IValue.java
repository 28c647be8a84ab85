package com.zenvetix.time4bacnet.service.program.ext.value;

/**
 * Common interface for all values.
 */
public interface IValue {
}
