/*
 * Holds an object type and an instance number; the type must be non-null, while the instance
 * number is stored unchecked.
 */
package allPackages;

/**
 * Identifies a BACnet object by type and instance number.
 */
public class BacnetObjectIdentifier extends BacnetType {
	private BacnetObjectType objectType;
	private int instanceNumber;

	public BacnetObjectIdentifier(BacnetObjectType objectType, int instanceNumber) {
		if (objectType == null)
			throw new RuntimeException("Value may not be null");
		this.objectType = objectType;
		this.instanceNumber = instanceNumber;
	}

	public BacnetObjectType getObjectType() {
		return objectType;
	}

	public int getInstanceNumber() {
		return instanceNumber;
	}

	public String toString() {
		// Prints the numeric type, e.g. type 2 with instance 7 gives "2 #7".
		return objectType.getValue() + " #" + instanceNumber;
	}
}
