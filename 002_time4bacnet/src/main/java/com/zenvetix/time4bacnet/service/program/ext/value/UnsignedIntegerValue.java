/*
 * Holds a non-negative integer either as a long checked against 0 through Long.MAX_VALUE, or as a
 * BigInteger stored as given. The constructor used decides the form, and each accessor checks
 * whether bigInteger is null to pick its field. equals and hashCode compare the numeric value
 * across the two forms.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

import java.math.BigInteger;

public class UnsignedIntegerValue extends AValue implements INumericValue, IValue {
    public static final long MIN_VALUE = 0L; // 0
    public static final long MAX_VALUE = Long.MAX_VALUE; // +2**63-1

    public static final BigInteger BIG_MIN_VALUE = BigInteger.ZERO;
    public static final BigInteger BIG_MAX_VALUE = new BigInteger("9999999999999999999999999999999999999999");

    public static final BigInteger BIG_INTEGER_MIN_LONG = new BigInteger("-9223372036854775808");
    public static final BigInteger BIG_INTEGER_MAX_LONG = new BigInteger("9223372036854775807");

    protected long longValue;
    protected BigInteger bigInteger;

    /**
     * A negative argument such as -1 throws here.
     */
    public UnsignedIntegerValue(long value) {
        longValue = value;
        
        if (longValue < MIN_VALUE || longValue > MAX_VALUE) {
            throw new RuntimeException("Invalid UnsignedInteger value: "+longValue);
        }
    }

    /**
     * No range check is made: a non-null bigInteger marks this form, and longValue stays 0.
     */
    public UnsignedIntegerValue(BigInteger value) {
        bigInteger = value;
    }

    public long getValue() {
        return longValue();
    }

    /**
     * Keeps the low 32 bits in both forms, so 4294967297 gives 1.
     */
    public int intValue() {
        if (bigInteger != null) {
            return bigInteger.intValue();
        } else {
            return (int) longValue;
        }
    }

    public long longValue() {
        if (bigInteger != null) {
            return bigInteger.longValue();
        } else {
            return longValue;
        }
    }

    @Override
    public double doubleValue() {
        return (bigInteger != null) ? bigInteger.doubleValue() : longValue;
    }

    public BigInteger getBigIntegerValue() {
        return (bigInteger != null) ? bigInteger : new BigInteger(Long.toString(longValue));
    }

    /**
     * A BigInteger-backed value reports false even when small, for example 7.
     */
    public boolean isFitsIntoInt() {
        if (bigInteger != null) {
            return false;
        }

        return longValue >= Integer.MIN_VALUE && longValue <= Integer.MAX_VALUE;
    }

    /**
     * The lower bound here is zero rather than the long minimum, so a negative BigInteger counts
     * as big and hashes by its BigInteger hash.
     */
    public boolean isFitsIntoLong() {
        if (bigInteger == null) {
            return true;
        }

        return bigInteger.compareTo(BigInteger.ZERO) >= 0 && bigInteger.compareTo(BIG_INTEGER_MAX_LONG) <= 0;
    }

    public boolean isBig() {
        return !isFitsIntoLong();
    }

    public int hashCode() {
        // Values in the long range hash by their long in either form, so equal instances hash alike.
        return isBig() ? bigInteger.hashCode() : (int) longValue();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof UnsignedIntegerValue)) {
            return false;
        }

        // Either side holding a BigInteger lifts the other to one, so new UnsignedIntegerValue(7L)
        // equals new UnsignedIntegerValue(BigInteger.valueOf(7)).
        UnsignedIntegerValue value = (UnsignedIntegerValue)obj;

        if (bigInteger != null) {
            return bigInteger.equals(value.getBigIntegerValue());
        }
        if (value.bigInteger != null) {
            return value.bigInteger.equals(getBigIntegerValue());
        }

        return this.longValue == value.longValue;
    }

    public String toString() {
        return (bigInteger != null) ? bigInteger.toString() : Long.toString(longValue);
    }
}
