package allPackages;

/**
 * BACnet single precision real.
 */
public class BacnetReal extends BacnetType {
	private float value;

	public BacnetReal(float value) {
		this.value = value;
	}

	public float getValue() {
		return value;
	}

	public int hashCode() {
		return Float.floatToIntBits(value);
	}

	/**
	 * Compares the bit patterns, so NaN equals NaN and 0.0 differs from -0.0.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof BacnetReal))
			return false;
		return Float.floatToIntBits(value) == Float.floatToIntBits(((BacnetReal) obj).value);
	}

	public String toString() {
		return Float.toString(value);
	}
}
