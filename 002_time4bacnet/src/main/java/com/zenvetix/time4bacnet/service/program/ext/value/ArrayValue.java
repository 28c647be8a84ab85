/*
 * Wraps a fixed array of non-null IValue elements together with an element class. Equality needs
 * the same class object and elements that are equal under Tools.getArraysEqual.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

import com.zenvetix.time4bacnet.service.program.ext.basic.Tools;

public class ArrayValue extends AValue
        implements IValue
{
    private IValue[] values;
    private Class valueClass;

    public ArrayValue(IValue... values)
    {
        // The element class is the runtime component type of the array passed in. Separate
        // arguments give IValue.class, a BitStringValue[] passed whole gives BitStringValue.class,
        // and the two never compare equal. A null array throws NullPointerException here, before
        // the null check below runs.
        this(values, values.getClass().getComponentType());
    }

    public ArrayValue(IValue[] values, Class valueClass)
    {
        if (values == null) {
            throw new RuntimeException("Values may not be null");
        }
        for (IValue value : values) {
            if (value == null) {
                throw new RuntimeException("Values may not contain null");
            }
        }

        // The caller's array is kept, not copied, so later writes to it show through getValues.
        this.values = values;
        this.valueClass = valueClass;
    }

    public int size()
    {
        return values.length;
    }

    public IValue[] getValues()
    {
        return values;
    }

    public Class getValueClass()
    {
        return valueClass;
    }

    @Override
    public int hashCode()
    {
        int hashCode = 0;
        if (values != null) {
            int l = values.length;
            for (int i = 0; i < l; i++) {
                IValue value = values[i];
                if (value != null) {
                    // XOR makes the hash independent of element order, e.g. [a, b] and [b, a] hash
                    // alike.
                    hashCode ^= values[i].hashCode();
                }
            }
        }

        return hashCode;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ArrayValue)) {
            return false;
        }
        ArrayValue that = (ArrayValue)obj;
        return ((this.valueClass == that.valueClass) &&
                Tools.getArraysEqual(this.values, that.values));
    }

    @Override
    public String toString()
    {
        return toString(null, values);
    }

    public static String toString(Object[] keys, Object[] objects)
    {
        if (objects == null) {
            return "null";
        } else {
            StringBuilder sb = new StringBuilder("[");
            for (int i = 0; i < objects.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                // Keys shorter than objects leave the remaining entries unlabelled: keys {"a"}
                // with objects {1, 2} give [a=1, 2].
                if ((keys != null) && (keys.length > i)) {
                    sb.append(keys[i]).append("=");
                }
                sb.append(objects[i]);
            }
            sb.append(']');
            return sb.toString();
        }
    }

}
