/*
 * Empty abstract base shared by the value types that implement IValue.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

public abstract class AValue
        implements IValue
{
}
