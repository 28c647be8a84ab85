package allPackages;

/**
 * BACnet enumerated value. The named enumerations (event state, engineering unit, object type, ...)
 * are subclasses, so getValue() gives an int for all of them; a value must therefore lie in
 * 0..Integer.MAX_VALUE.
 */
public class BacnetEnumerated extends BacnetType {
	private int value;

	/**
	 * Takes a long so that an unsigned 32-bit value such as 4294967295 is rejected instead of
	 * wrapping to -1.
	 */
	public BacnetEnumerated(long value) {
		if (value < 0 || value > Integer.MAX_VALUE)
			throw new RuntimeException("Invalid Enumerated value: " + value);
		this.value = (int) value;
	}

	public int getValue() {
		return value;
	}

	public String toString() {
		return Integer.toString(value);
	}
}
