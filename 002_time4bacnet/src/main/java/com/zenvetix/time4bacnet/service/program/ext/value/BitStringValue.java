/*
 * Wraps a non-null boolean array as a bit-string value, hashed by the positions of its true
 * entries and printed as True/False words.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

import com.zenvetix.time4bacnet.service.program.ext.basic.Tools;

public class BitStringValue extends AValue
        implements IValue
{
    protected boolean[] values;

    public BitStringValue(boolean... values)
    {
        if (values == null) {
            throw new RuntimeException("Values may not be null");
        }
        this.values = values;
    }

    public boolean[] getValues()
    {
        return values;
    }

    @Override
    public int hashCode()
    {
        int hashCode = 0;
        if (values != null) {
            for (int i = 0, l = values.length; i < l; i++) {
                if (values[i]) {
                    // Bit i is set for each true entry, e.g. {true, false, true} gives 1 ^ 4 = 5.
                    // From index 32 on the shift wraps, so index 32 reuses bit 0.
                    hashCode ^= (1 << i);
                }
            }
        }
        return hashCode;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof BitStringValue)) {
            return false;
        }
        BitStringValue that = (BitStringValue)obj;
        return Tools.getArraysEqual(this.values, that.values);
    }

    @Override
    public String toString()
    {
        int l = values.length;
        // Seven characters per entry covers "False, ", and the extra two cover the brackets.
        StringBuilder sb = new StringBuilder(l * 7 + 2);
        sb.append('[');
        for (int i = 0; i < l; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(values[i] ? "True" : "False");
        }
        sb.append(']');
        return sb.toString();
    }

}
