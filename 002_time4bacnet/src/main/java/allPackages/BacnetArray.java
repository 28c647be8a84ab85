package allPackages;

import java.util.Arrays;

/**
 * BACnet array of values plus the declared element class. The array is stored and
 * returned without copying.
 */
public class BacnetArray extends BacnetType {
	private BacnetType[] values;
	private Class elementClass;

	/**
	 * Takes the element class from the runtime component type, so a BacnetCharacterString[] gives
	 * BacnetCharacterString.class.
	 */
	public BacnetArray(BacnetType[] values) {
		// Null is passed through here so the two-argument constructor throws its own error rather
		// than a NullPointerException.
		this(values, values == null ? null : values.getClass().getComponentType());
	}

	/**
	 * elementClass may differ from the array's runtime component type.
	 */
	public BacnetArray(BacnetType[] values, Class elementClass) {
		if (values == null)
			throw new RuntimeException("Values may not be null");

		this.values = values;
		this.elementClass = elementClass;
	}

	public int size() {
		return values.length;
	}

	public BacnetType[] getValues() {
		return values;
	}

	public Class getElementClass() {
		return elementClass;
	}

	public String toString() {
		return Arrays.toString(values);
	}
}
