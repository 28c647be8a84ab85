/*
 * forValue returns a new instance per call, so compare by getValue rather than by reference.
 */
package allPackages;

/**
 * BACnet reliability enumeration.
 */
public class BacnetReliability extends BacnetEnumerated {
	private BacnetReliability(int value) {
		super(value);
	}

	public static BacnetReliability forValue(int value) {
		return new BacnetReliability(value);
	}
}
