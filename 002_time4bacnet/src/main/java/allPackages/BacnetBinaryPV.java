package allPackages;

/**
 * BACnet binary present value; INACTIVE (0) and ACTIVE (1) are the only instances.
 */
public class BacnetBinaryPV extends BacnetEnumerated {
	public static final BacnetBinaryPV INACTIVE = new BacnetBinaryPV(0);
	public static final BacnetBinaryPV ACTIVE = new BacnetBinaryPV(1);

	/**
	 * The private constructor keeps the two constants as the only instances, which lets toString
	 * compare with ==.
	 */
	private BacnetBinaryPV(int value) {
		super(value);
	}

	public String toString() {
		return this == ACTIVE ? "active" : "inactive";
	}
}
