package allPackages;

import java.util.Arrays;

/**
 * BACnet octet string. The array is stored and returned without copying.
 */
public class BacnetOctetString extends BacnetType {
	private byte[] values;

	public BacnetOctetString(byte[] values) {
		if (values == null)
			throw new RuntimeException("Values may not be null");
		this.values = values;
	}

	public byte[] getValues() {
		return values;
	}

	/**
	 * Bytes print as signed numbers, so 255 shows as -1, e.g. "[1, -1]".
	 */
	public String toString() {
		return Arrays.toString(values);
	}
}
