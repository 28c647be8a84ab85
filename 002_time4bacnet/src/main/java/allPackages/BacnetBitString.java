package allPackages;

import java.util.Arrays;

/**
 * BACnet bit string. The array is stored and returned without copying.
 */
public class BacnetBitString extends BacnetType {
	private boolean[] values;

	public BacnetBitString(boolean[] values) {
		// Null is rejected, so getValues never returns null. An empty array is accepted.
		if (values == null)
			throw new RuntimeException("Values may not be null");
		this.values = values;
	}

	public boolean[] getValues() {
		return values;
	}

	public String toString() {
		return Arrays.toString(values);
	}
}
