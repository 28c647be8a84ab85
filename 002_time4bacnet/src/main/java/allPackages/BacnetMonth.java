package allPackages;

/**
 * Month of a BACnet WeekNDay: 1..12, 13 odd months, 14 even months, 255 any.
 */
public class BacnetMonth extends BacnetEnumerated {
	private BacnetMonth(int value) {
		super(value);
	}

	/**
	 * Values outside 1..14 and 255 are kept; only a negative value throws.
	 */
	public static BacnetMonth forValue(int value) {
		return new BacnetMonth(value);
	}
}
