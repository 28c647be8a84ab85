package allPackages;

/**
 * The BACnet boolean; TRUE and FALSE are the only instances.
 */
public class BacnetBoolean extends BacnetType {
	public static final BacnetBoolean TRUE = new BacnetBoolean(true);
	public static final BacnetBoolean FALSE = new BacnetBoolean(false);

	private boolean value;

	/**
	 * Private, so TRUE and FALSE stay the only instances and two BacnetBoolean values can be
	 * compared with ==.
	 */
	private BacnetBoolean(boolean value) {
		this.value = value;
	}

	public boolean getValue() {
		return value;
	}

	public String toString() {
		return value ? "True" : "False";
	}
}
