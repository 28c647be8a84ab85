/*
 * forValue accepts any non-negative value, not only 0 and 1; negatives throw in BacnetEnumerated.
 */
package allPackages;

/**
 * BACnet polarity enumeration: 0 normal, 1 reverse.
 */
public class BacnetPolarity extends BacnetEnumerated {
	private BacnetPolarity(int value) {
		super(value);
	}

	public static BacnetPolarity forValue(int value) {
		return new BacnetPolarity(value);
	}
}
