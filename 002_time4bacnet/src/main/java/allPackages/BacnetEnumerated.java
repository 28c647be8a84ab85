package allPackages;

/**
 * BACnet enumerated value. The named enumerations (event state, engineering unit, object type, ...)
 * are subclasses, so getValue() gives an int for all of them; a value must therefore lie in
 * 0..Integer.MAX_VALUE.
 */
public class BacnetEnumerated extends BacnetType {
	private int value;

	public BacnetEnumerated(long value) {
		if (value < 0 || value > Integer.MAX_VALUE)
			throw new RuntimeException("Invalid Enumerated value: " + value);
		this.value = (int) value;
	}

	public int getValue() {
		return value;
	}

	public int hashCode() {
		return value;
	}

	/**
	 * Equal only to an object of the same class with the same value, so an event state 2 differs
	 * from a plain enumerated 2.
	 */
	public boolean equals(Object obj) {
		if (obj == null || obj.getClass() != getClass())
			return false;
		return value == ((BacnetEnumerated) obj).value;
	}

	public String toString() {
		return Integer.toString(value);
	}
}
