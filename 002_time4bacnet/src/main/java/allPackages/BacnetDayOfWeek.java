package allPackages;

/**
 * Day of week of a BACnet WeekNDay: 1 Monday..7 Sunday, 255 any.
 */
public class BacnetDayOfWeek extends BacnetEnumerated {
	private BacnetDayOfWeek(int value) {
		super(value);
	}

	/**
	 * Each call creates a new object. A negative value throws; values outside 1..7 and 255 are
	 * kept.
	 */
	public static BacnetDayOfWeek forValue(int value) {
		return new BacnetDayOfWeek(value);
	}
}
