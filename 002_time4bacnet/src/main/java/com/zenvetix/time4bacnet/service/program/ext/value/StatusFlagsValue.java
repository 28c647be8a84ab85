/*
 * Holds four status flags in fixed order: in alarm, fault, overridden and out of service, at
 * indexes 0 to 3 that the getters read. Both constructors end with an array of exactly four
 * entries. equals, hashCode and toString all work on that array.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

import com.zenvetix.time4bacnet.service.program.ext.basic.Tools;

public class StatusFlagsValue extends AValue implements IValue {
    private boolean[] values;

    public StatusFlagsValue(boolean inAlarm, boolean fault, boolean overridden, boolean outOfService) {
        this(new boolean[] {inAlarm, fault, overridden, outOfService});
    }

    /**
     * Throws for a null or shorter array. A longer one is cut to its first four entries, and an
     * array of exactly four is kept as the same object.
     */
    public StatusFlagsValue(boolean[] values) {
        if (values == null) {
            throw new RuntimeException("Values may not be null");
        }

        if (values.length != 4) {
            if (values.length < 4) {
                throw new RuntimeException("Values must contain 4 elements");
            }

            boolean[] dest = new boolean[4];
            System.arraycopy(values, 0, dest, 0, dest.length);
            values = dest;
        }

        this.values = values;
    }

    /**
     * Returns the held array itself, so writing to it changes this value.
     */
    public boolean[] getValues() {
        return values;
    }

    public boolean isInAlarm() {
        return values[0];
    }

    public boolean isFault() {
        return values[1];
    }

    public boolean isOverridden() {
        return values[2];
    }

    public boolean isOutOfService() {
        return values[3];
    }

    /**
     * Sets bit i for each true flag, so {true, false, true, false} gives 1 ^ 4 = 5.
     */
    public int hashCode() {
        int result = 0;

        if (values != null) {
            int length = values.length;
            int mask = 1;
            for (int i = 0 ; i < length ; i++, mask <<= 1) {
                if (values[i]) {
                    result ^= mask;
                }
            }
        }

        return result;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof StatusFlagsValue)) {
            return false;
        }

        StatusFlagsValue value = (StatusFlagsValue)obj;

        return Tools.getArraysEqual(values, value.values);
    }

    public String toString() {
        int length = values.length;
        StringBuilder sb = new StringBuilder(100);
        for (int i = 0 ; i < length ; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(values[i] ? "True" : "False");
        }

        return sb.toString();
    }
}
