/*
 * Wraps a double; toString uses Double.toString, so NaN and infinities print as such.
 */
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

	public String toString() {
		return Double.toString(value);
	}
}
