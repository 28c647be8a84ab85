/*
 * Each forValue call makes a new instance; BacnetEnumerated rejects negatives, so those throw.
 */
package allPackages;

/**
 * BACnet engineering unit enumeration.
 */
public class BacnetEngineeringUnit extends BacnetEnumerated {
	private BacnetEngineeringUnit(int value) {
		super(value);
	}

	public static BacnetEngineeringUnit forValue(int value) {
		return new BacnetEngineeringUnit(value);
	}
}
