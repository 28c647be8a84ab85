/*
 * Holds one immutable boolean compared by value; equals accepts only other BooleanValue instances,
 * so a BinaryPVValue with the same flag is not equal even though both hash to 0 or 1.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

/**
 * A boolean value.
 */
public class BooleanValue 
extends AValue 
implements IValue {

	private boolean value;
	
	public BooleanValue(boolean value) {
		this.value = value;
	}
	
	public boolean getValue() {
		return value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		return value ? 1 : 0;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof BooleanValue)) 
			return false;
		BooleanValue v = (BooleanValue) obj;
		return value == v.value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		return value ? "True" : "False";
	}
}
