package allPackages;

/**
 * The BACnet null value; INSTANCE is the only instance.
 */
public class BacnetNull extends BacnetType {
	public static final BacnetNull INSTANCE = new BacnetNull();

	/**
	 * Private, so INSTANCE stays the only one and can be tested with ==.
	 */
	private BacnetNull() {
	}

	public String toString() {
		return "Null";
	}
}
