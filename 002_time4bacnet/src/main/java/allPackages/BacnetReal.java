/*
 * Wraps a float; toString uses Float.toString, e.g. 21.5f prints as "21.5".
 */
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

	public String toString() {
		return Float.toString(value);
	}
}
