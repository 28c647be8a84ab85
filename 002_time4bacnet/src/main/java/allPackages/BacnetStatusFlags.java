package allPackages;

import java.util.Arrays;

/**
 * The four BACnet status flags: in alarm, fault, overridden, out of service. The array is stored
 * and returned without copying.
 */
public class BacnetStatusFlags extends BacnetType {
	private boolean[] values;

	public BacnetStatusFlags(boolean[] values) {
		if (values == null)
			throw new RuntimeException("Values may not be null");
		// Exactly four flags: index 0 in alarm, 1 fault, 2 overridden, 3 out of service.
		if (values.length != 4)
			throw new RuntimeException("Values must contain 4 elements");
		this.values = values;
	}

	public boolean[] getValues() {
		return values;
	}

	public String toString() {
		return Arrays.toString(values);
	}
}
