package allPackages;

/**
 * Wrapper for a value whose type is only known at runtime.
 */
public class BacnetAny extends BacnetType {
	private BacnetType value;

	public BacnetAny(BacnetType value) {
		// Null is rejected, so getValue never returns null.
		if (value == null)
			throw new RuntimeException("Value may not be null");
		this.value = value;
	}

	public BacnetType getValue() {
		return value;
	}

	public String toString() {
		return "Any(" + value + ")";
	}
}
