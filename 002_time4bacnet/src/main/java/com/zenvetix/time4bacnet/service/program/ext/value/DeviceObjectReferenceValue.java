/*
 * Pairs a device identifier with an object identifier; both are set only in the constructor and
 * read through getters, with no setters. Equality and hashing combine the two parts, and toString
 * joins them with a space, e.g. "8 #5 2 #1".
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

import com.zenvetix.time4bacnet.service.program.ext.basic.Tools;

public class DeviceObjectReferenceValue
extends AValue 
implements IValue {

	private ObjectIdentifierValue deviceIdentifier;
	private ObjectIdentifierValue objectIdentifier;
	
	public DeviceObjectReferenceValue(ObjectIdentifierValue deviceIdentifier, ObjectIdentifierValue objectIdentifier) {
		this.deviceIdentifier = deviceIdentifier;
		this.objectIdentifier = objectIdentifier;
	}
	
	/**
	 * @return the deviceIdentifier
	 */
	public ObjectIdentifierValue getDeviceIdentifier() {
		return deviceIdentifier;
	}

	/**
	 * @return the objectIdentifier
	 */
	public ObjectIdentifierValue getObjectIdentifier() {
		return objectIdentifier;
	}

	public int hashCode() {
		// XOR keeps equal pairs hashing alike; swapping the device and object identifiers gives
		// the same hash.
		return deviceIdentifier.hashCode() ^ objectIdentifier.hashCode();
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof DeviceObjectReferenceValue)) 
			return false;
		DeviceObjectReferenceValue v = (DeviceObjectReferenceValue) obj;
		return Tools.getObjectsEqual(deviceIdentifier, v.deviceIdentifier) &&
			Tools.getObjectsEqual(objectIdentifier, v.objectIdentifier);
	}
	
	public String toString() {
		return deviceIdentifier + " " + objectIdentifier;
	}
}
