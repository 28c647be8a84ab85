/*
 * Holds one immutable boolean with value semantics: equality compares only the flag, so any two
 * instances with the same flag are equal and share the hash 0 or 1.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

/**
 * A binary present value: true means active, false inactive.
 */
public class BinaryPVValue 
extends AValue 
implements IValue {

	private boolean value;
	
	public BinaryPVValue(boolean value) {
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
		if (!(obj instanceof BinaryPVValue)) 
			return false;
		BinaryPVValue v = (BinaryPVValue) obj;
		return value == v.value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		return value ? "Active" : "Inactive";
	}
}
