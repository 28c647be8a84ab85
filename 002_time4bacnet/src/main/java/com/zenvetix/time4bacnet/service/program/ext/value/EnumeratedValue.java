package com.zenvetix.time4bacnet.service.program.ext.value;

import java.math.BigInteger;

/**
 * Holds either a long or a BigInteger; bigInteger is non-null only when built from the BigInteger
 * constructor, and then it takes precedence everywhere.
 */
public class EnumeratedValue 
extends AValue 
implements INumericValue, IValue {

	/**
	 * The minimum possible value, i.e. zero.
	 */
	public static final long MIN_VALUE = 0;
	/**
	 * The maximum possible value, i.e. 2^63-1.
	 */
	public static final long MAX_VALUE = Long.MAX_VALUE;
	/**
	 * The minimum possible value, i.e. zero.
	 */
	public static final BigInteger BIG_MIN_VALUE = BigInteger.ZERO;
	/**
	 * The maximum possible big value.
	 */
	public static final BigInteger BIG_MAX_VALUE = new BigInteger("9999999999999999999999999999999999999999");

	/**
	 * The smallest long value as a BigInteger.
	 */
	public static final BigInteger BIG_INTEGER_MIN_LONG = new BigInteger("-9223372036854775808");
	/**
	 * The biggest long value as a BigInteger. 
	 */
	public static final BigInteger BIG_INTEGER_MAX_LONG = new BigInteger("9223372036854775807");

	/**
	 * The value.
	 */
	protected long longValue;
	/**
	 * The value, if given as a <code>BigInteger</code>.
	 */
	protected BigInteger bigInteger;
	
	/**
	 * Ctor.
	 * @param value the value.
	 */
	public EnumeratedValue(long value) {
		longValue = value;
		// The upper bound can never be exceeded by a long, so only negative values are rejected
		// here.
		if (longValue < MIN_VALUE || longValue > MAX_VALUE) 
			throw new RuntimeException("Invalid Enumerated value: " + longValue);
	}
	
	/**
	 * Ctor.
	 * @param bigInteger the value. 
	 */
	public EnumeratedValue(BigInteger bigInteger) {
		// No range check here, so a negative or oversized BigInteger is accepted as given.
		this.bigInteger = bigInteger;
	}
	
	/**
	 * Returns the value as <code>long</code>.
	 */
	public long getValue() {
		return longValue();
	}
	
	public int intValue() {
		// Narrowing cast keeps only the low 32 bits, e.g. 4294967297 becomes 1.
		return bigInteger != null ? bigInteger.intValue() : (int) longValue;
	}
	
	public long longValue() {
		return bigInteger != null ? bigInteger.longValue() : longValue; 
	}
	
	public BigInteger getBigIntegerValue() {
		return bigInteger != null ? bigInteger : new BigInteger(Long.toString(longValue));
	}

	/**
	 * Returns <code>true</code> if this value may be casted to an <code>int</code>.
	 */
	public boolean isFitsIntoInt() {
		// Any BigInteger-backed value reports false, even a small one such as 5.
		if (bigInteger != null) return false;
		return longValue >= Integer.MIN_VALUE && longValue <= Integer.MAX_VALUE;
	}
	
	/**
	 * Returns <code>true</code> if this value may be casted to a <code>long</code>.
	 */
	public boolean isFitsIntoLong() {
		if (bigInteger == null) return true; 
		// Zero to Long.MAX_VALUE inclusive; a negative BigInteger counts as not fitting.
		return bigInteger.compareTo(BigInteger.ZERO) >= 0 && 
			bigInteger.compareTo(BIG_INTEGER_MAX_LONG) <= 0;
	}
	
	/**
	 * Returns <code>true</code> if this is a big integer value, i.e. it
	 * holds a <code>BigInteger</code>. Whenever the decoded value may
	 * be converted into a <code>long</code> this property will be
	 * <code>false</code>. This property is equivalent to 
	 * <code>!isFitsIntoLong</code>.
	 * @see #isFitsIntoLong()
	 */
	public boolean isBig() {
		return !isFitsIntoLong();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public double doubleValue() {
		// A BigInteger is widened as a whole, so a value beyond the long range keeps its size.
		return bigInteger != null ? bigInteger.doubleValue() : longValue;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		// Values in the long range hash by their long in either form, e.g. long 5 and BigInteger 5.
		return isBig() ? bigInteger.hashCode() : (int) longValue();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof EnumeratedValue)) 
			return false;
		EnumeratedValue v = (EnumeratedValue) obj;
		// Mixed representations are compared as BigIntegers, so long 5 equals BigInteger 5.
		if (bigInteger != null) return bigInteger.equals(v.getBigIntegerValue());
		if (v.bigInteger != null) return v.bigInteger.equals(getBigIntegerValue());
		return longValue == v.longValue;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		return bigInteger != null ? bigInteger.toString() : Long.toString(longValue);
	}
}
