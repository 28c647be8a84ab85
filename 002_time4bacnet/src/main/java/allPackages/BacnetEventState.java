/*
 * forValue creates a fresh instance per call; a negative value throws in BacnetEnumerated.
 */
package allPackages;

/**
 * BACnet event state enumeration.
 */
public class BacnetEventState extends BacnetEnumerated {
	private BacnetEventState(int value) {
		super(value);
	}

	public static BacnetEventState forValue(int value) {
		return new BacnetEventState(value);
	}
}
