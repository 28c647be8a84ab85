package allPackages;

import java.math.BigInteger;

/**
 * BACnet signed integer of any size.
 */
public class BacnetSignedInteger extends BacnetType {
	private BigInteger value;

	public BacnetSignedInteger(long value) {
		this(BigInteger.valueOf(value));
	}

	public BacnetSignedInteger(BigInteger value) {
		if (value == null)
			throw new RuntimeException("Value may not be null");
		this.value = value;
	}

	/**
	 * Sign plus 63 bits fit a long: -2^63 has bitLength 63 and fits, while 2^63 has bitLength 64
	 * and does not.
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
