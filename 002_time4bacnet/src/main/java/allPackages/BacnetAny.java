package allPackages;

/**
 * Wrapper for a value whose type is only known at runtime.
 */
public class BacnetAny extends BacnetType {
	private BacnetType value;

	public BacnetAny(BacnetType value) {
		if (value == null)
			throw new RuntimeException("Value may not be null");
		this.value = value;
	}

	public BacnetType getValue() {
		return value;
	}

	public int hashCode() {
		return value.hashCode();
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof BacnetAny))
			return false;
		return value.equals(((BacnetAny) obj).value);
	}

	public String toString() {
		return "Any(" + value + ")";
	}
}
