package allPackages;

/**
 * BACnet double precision real.
 */
public class BacnetDouble extends BacnetType {
	private double value;

	public BacnetDouble(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

	public int hashCode() {
		long bits = Double.doubleToLongBits(value);
		return (int) (bits ^ (bits >>> 32));
	}

	/**
	 * Compares the bit patterns, so NaN equals NaN and 0.0 differs from -0.0.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof BacnetDouble))
			return false;
		return Double.doubleToLongBits(value) == Double.doubleToLongBits(((BacnetDouble) obj).value);
	}

	public String toString() {
		return Double.toString(value);
	}
}
