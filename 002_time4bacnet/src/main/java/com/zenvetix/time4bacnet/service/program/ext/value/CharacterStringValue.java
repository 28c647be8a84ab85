/*
 * Wraps one string, which may be null, and compares instances by string content.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

import com.zenvetix.time4bacnet.service.program.ext.basic.Tools;

/**
 * A character string value.
 */
public class CharacterStringValue 
extends AValue 
implements IValue {

	private String value;
	
	public CharacterStringValue(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		// A null string hashes to 0, which keeps the hash consistent with equals treating two
		// nulls as equal.
		return value != null ? value.hashCode() : 0;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof CharacterStringValue)) 
			return false;
		CharacterStringValue v = (CharacterStringValue) obj;
		return Tools.getObjectsEqual(value, v.value);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		// Returns the stored string itself, so a null value gives null rather than the text
		// "null".
		return value;
	}
}
