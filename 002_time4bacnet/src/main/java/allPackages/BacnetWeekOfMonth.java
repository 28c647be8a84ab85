package allPackages;

/**
 * Week of month of a BACnet WeekNDay: 1..5, 6 last week, 255 any.
 */
public class BacnetWeekOfMonth extends BacnetEnumerated {
	private BacnetWeekOfMonth(int value) {
		super(value);
	}

	/**
	 * Values outside 1..6 and 255 are kept; only a negative value throws.
	 */
	public static BacnetWeekOfMonth forValue(int value) {
		return new BacnetWeekOfMonth(value);
	}
}
