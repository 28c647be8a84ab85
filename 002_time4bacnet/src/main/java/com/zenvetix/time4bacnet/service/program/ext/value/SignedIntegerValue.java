/*
 * Holds a signed integer either as a long or as a BigInteger, depending on which constructor built
 * it. Each accessor checks whether bigInteger is null to pick the field it reads. equals and
 * hashCode compare the numeric value across both forms.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

import java.math.BigInteger;

public class SignedIntegerValue extends AValue implements INumericValue, IValue {
    public static final long MIN_VALUE = Long.MIN_VALUE; // -2**63
    public static final long MAX_VALUE = Long.MAX_VALUE; // +2**63-1

    public static final BigInteger BIG_MIN_VALUE = new BigInteger("-9999999999999999999999999999999999999999");
    public static final BigInteger BIG_MAX_VALUE = new BigInteger("9999999999999999999999999999999999999999");

    public static final BigInteger BIG_INTEGER_MIN_LONG = new BigInteger("-9223372036854775808");
    public static final BigInteger BIG_INTEGER_MAX_LONG = new BigInteger("9223372036854775807");

    protected long longValue;
    protected BigInteger bigInteger;

    public SignedIntegerValue(long value) {
        longValue = value;

        if (longValue < MIN_VALUE || longValue > MAX_VALUE) {
            throw new RuntimeException("Invalid UnsignedInteger value: "+longValue);
        }
    }

    /**
     * Stores the BigInteger as given, with no range check. longValue stays 0, and a non-null
     * bigInteger is what marks this form for every other method.
     */
    public SignedIntegerValue(BigInteger value) {
        bigInteger = value;
    }

    public long getValue() {
        return longValue();
    }

    /**
     * Both branches keep only the low 32 bits, so 4294967297 gives 1.
     */
    public int intValue() {
        if (bigInteger != null) {
            return bigInteger.intValue();
        } else {
            return (int) longValue;
        }
    }

    /**
     * A BigInteger beyond the long range keeps only its low 64 bits here; isFitsIntoLong tells
     * whether the result is exact.
     */
    public long longValue() {
        if (bigInteger != null) {
            return bigInteger.longValue();
        } else {
            return longValue;
        }
    }

    @Override
    public double doubleValue() {
        // A BigInteger is widened as a whole, so a value beyond the long range keeps its size.
        return (bigInteger != null) ? bigInteger.doubleValue() : longValue;
    }

    /**
     * Builds a new BigInteger from the long's decimal text when none is held, which lets equals
     * compare across forms.
     */
    public BigInteger getBigIntegerValue() {
        return (bigInteger != null) ? bigInteger : new BigInteger(Long.toString(longValue));
    }

    /**
     * Any BigInteger-backed value reports false, even one as small as 5; only the long form is
     * range-checked against int.
     */
    public boolean isFitsIntoInt() {
        if (bigInteger != null) {
            return false;
        }

        return longValue >= Integer.MIN_VALUE && longValue <= Integer.MAX_VALUE;
    }

    public boolean isFitsIntoLong() {
        if (bigInteger == null) {
            return true;
        }

        return bigInteger.compareTo(BIG_INTEGER_MIN_LONG) >= 0 && bigInteger.compareTo(BIG_INTEGER_MAX_LONG) <= 0;
    }

    public boolean isBig() {
        return !isFitsIntoLong();
    }

    public int hashCode() {
        // The low 32 bits of the long for any value in the long range, in either form, so values
        // that equals treats as equal hash alike.
        return isBig() ? bigInteger.hashCode() : (int) longValue();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof SignedIntegerValue)) {
            return false;
        }

        // When either side holds a BigInteger, the other side is lifted to one, so new
        // SignedIntegerValue(5L) equals new SignedIntegerValue(BigInteger.valueOf(5)).
        SignedIntegerValue value = (SignedIntegerValue)obj;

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
