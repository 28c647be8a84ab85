/*
 * forValue wraps any non-negative int without checking it against known object types.
 */
package allPackages;

/**
 * BACnet object type enumeration.
 */
public class BacnetObjectType extends BacnetEnumerated {
	private BacnetObjectType(int value) {
		super(value);
	}

	public static BacnetObjectType forValue(int value) {
		return new BacnetObjectType(value);
	}
}
