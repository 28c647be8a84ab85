/*
 * Holds an object type and an instance number as a value object. Two identifiers are equal exactly
 * when both numbers match, and toString renders them as "type #instance", e.g. "8 #5".
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

public class ObjectIdentifierValue 
extends AValue 
implements IValue {

	private int objectType;
	private int instanceNumber;
	
	public ObjectIdentifierValue(int objectType, int instanceNumber) {
		this.objectType = objectType;
		this.instanceNumber = instanceNumber;
	}

	/**
	 * @return the objectType
	 */
	public int getObjectType() {
		return objectType;
	}

	/**
	 * @return the instanceNumber
	 */
	public int getInstanceNumber() {
		return instanceNumber;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		// The hash is the sum of both numbers, so (8, 3) and (3, 8) both hash to 11 yet stay
		// unequal.
		return objectType + instanceNumber;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof ObjectIdentifierValue)) 
			return false;
		ObjectIdentifierValue v = (ObjectIdentifierValue) obj;
		return (objectType == v.objectType) && (instanceNumber == v.instanceNumber);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		return objectType + " #" + instanceNumber;
	}
}
