/*
 * Holds a BACnet character string; getValue and toString both return the same stored text, which
 * is never null.
 */
package allPackages;

public class BacnetCharacterString extends BacnetType {
	private String value;

	public BacnetCharacterString(String value) {
		if (value == null)
			throw new RuntimeException("Value may not be null");
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return value;
	}
}
