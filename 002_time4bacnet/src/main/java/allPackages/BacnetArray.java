package allPackages;

import java.util.Arrays;

/**
 * BACnet array of non-null values plus the declared element class. The array is stored and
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
		this(values, values == null ? null : values.getClass().getComponentType());
	}

	public BacnetArray(BacnetType[] values, Class elementClass) {
		if (values == null)
			throw new RuntimeException("Values may not be null");
		for (int i = 0; i < values.length; i++)
			if (values[i] == null)
				throw new RuntimeException("Values may not contain null");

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

	public int hashCode() {
		return Arrays.hashCode(values);
	}

	/**
	 * Equal only to an object of the same class with the same element class and equal elements.
	 */
	public boolean equals(Object obj) {
		if (obj == null || obj.getClass() != getClass())
			return false;
		BacnetArray that = (BacnetArray) obj;
		return elementClass == that.elementClass && Arrays.equals(values, that.values);
	}

	public String toString() {
		return Arrays.toString(values);
	}
}
