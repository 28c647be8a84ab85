package com.zenvetix.time4bacnet.service.program.ext.basic;

/**
 * Marker interface for hidden classes.
 */
public interface IHiddenClass {
}
