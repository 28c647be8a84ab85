/*
 * Stands for the absent value: every NullValue equals every other NullValue, hashes to 0 and
 * prints as "Null".
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

/**
 * The null value.
 */
public class NullValue 
extends AValue 
implements IValue {

	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		return 0;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof NullValue)) 
			return false;
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		return "Null";
	}
}
