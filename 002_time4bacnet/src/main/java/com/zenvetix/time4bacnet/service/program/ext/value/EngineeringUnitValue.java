/*
 * Wraps one int enumeration code with value semantics; the hash is the code itself, and
 * doubleValue widens it so the value can be used where a number is expected.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

/**
 * A BACnet engineering unit enumeration value as int.
 */
public class EngineeringUnitValue 
extends AValue 
implements INumericValue, IValue {

	private int value;
	
	public EngineeringUnitValue(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public double doubleValue() {
		return value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		return value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof EngineeringUnitValue)) 
			return false;
		EngineeringUnitValue v = (EngineeringUnitValue) obj;
		return value == v.value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		// Prints the raw code, not a unit name.
		return Integer.toString(value);
	}
}
