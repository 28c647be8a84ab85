/*
 * Wraps one int code; two instances are equal when the codes match, the code doubles as the hash,
 * and doubleValue exposes it as a number through INumericValue.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

/**
 * A BACnet polarity enumeration value as int.
 */
public class PolarityValue 
extends AValue 
implements INumericValue, IValue {

	private int value;
	
	public PolarityValue(int value) {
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
		// Only another PolarityValue can be equal, even when a different enumeration wrapper holds
		// the same code.
		if (!(obj instanceof PolarityValue)) 
			return false;
		PolarityValue v = (PolarityValue) obj;
		return value == v.value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		return Integer.toString(value);
	}
}
