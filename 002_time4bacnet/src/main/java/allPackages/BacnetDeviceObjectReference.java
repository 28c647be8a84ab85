/*
 * Couples a device's identifier with the identifier of an object inside it; neither may be null.
 */
package allPackages;

/**
 * Reference to an object in a given device.
 */
public class BacnetDeviceObjectReference extends BacnetType {
	private BacnetObjectIdentifier deviceIdentifier;
	private BacnetObjectIdentifier objectIdentifier;

	public BacnetDeviceObjectReference(BacnetObjectIdentifier deviceIdentifier, BacnetObjectIdentifier objectIdentifier) {
		if (deviceIdentifier == null || objectIdentifier == null)
			throw new RuntimeException("Values may not be null");
		this.deviceIdentifier = deviceIdentifier;
		this.objectIdentifier = objectIdentifier;
	}

	public BacnetObjectIdentifier getDeviceIdentifier() {
		return deviceIdentifier;
	}

	public BacnetObjectIdentifier getObjectIdentifier() {
		return objectIdentifier;
	}

	/**
	 * Each half prints through BacnetObjectIdentifier.toString, e.g. types 8 and 0 with instances
	 * 12 and 3 give "8 #12/0 #3".
	 */
	public String toString() {
		return deviceIdentifier + "/" + objectIdentifier;
	}
}
