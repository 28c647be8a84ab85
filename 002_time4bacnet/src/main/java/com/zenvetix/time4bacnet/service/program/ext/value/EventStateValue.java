/*
 * Holds one int code with value semantics: equals compares codes, the hash is the code, and
 * doubleValue widens it for numeric use.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

/**
 * A BACnet event state enumeration value as int.
 */
public class EventStateValue 
extends AValue 
implements INumericValue, IValue {

	private int value;
	
	public EventStateValue(int value) {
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
		if (!(obj instanceof EventStateValue)) 
			return false;
		EventStateValue v = (EventStateValue) obj;
		return value == v.value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		// Only the decimal code is printed; no name is looked up.
		return Integer.toString(value);
	}
}
