/*
 * Wraps one int code compared by value; hashCode returns the code and doubleValue returns it
 * widened, so users of INumericValue can treat it as a number.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

/**
 * A BACnet reliability enumeration value as int.
 */
public class ReliabilityValue 
extends AValue 
implements INumericValue, IValue {

	private int value;
	
	public ReliabilityValue(int value) {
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
		// Other enumeration wrappers holding the same code fail this type check and are never
		// equal.
		if (!(obj instanceof ReliabilityValue)) 
			return false;
		ReliabilityValue v = (ReliabilityValue) obj;
		return value == v.value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		return Integer.toString(value);
	}
}
