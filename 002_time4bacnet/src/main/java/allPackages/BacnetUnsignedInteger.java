package allPackages;

import java.math.BigInteger;

/**
 * BACnet unsigned integer of any size.
 */
public class BacnetUnsignedInteger extends BacnetType {
	private BigInteger value;

	public BacnetUnsignedInteger(long value) {
		this(BigInteger.valueOf(value));
	}

	public BacnetUnsignedInteger(BigInteger value) {
		if (value == null)
			throw new RuntimeException("Value may not be null");
		this.value = value;
	}

	/**
	 * Values up to 2^63-1 fit. 2^63, the first value in the upper half of the unsigned 64-bit
	 * range, does not.
	 */
	public boolean isFitsIntoLong() {
		return value.bitLength() <= 63;
	}

	/**
	 * Keeps only the low 64 bits when the value does not fit into a long.
	 */
	public long longValue() {
		return value.longValue();
	}

	public BigInteger getBigIntegerValue() {
		return value;
	}

	public String toString() {
		return value.toString();
	}
}
