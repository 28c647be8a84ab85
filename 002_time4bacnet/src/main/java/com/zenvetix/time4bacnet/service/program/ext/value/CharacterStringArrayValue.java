package com.zenvetix.time4bacnet.service.program.ext.value;

import com.zenvetix.time4bacnet.service.program.ext.basic.Tools;

/**
 * An array of character strings. Unlike the other array holders the getter is named getValue.
 * The array is stored and returned without copying.
 */
public class CharacterStringArrayValue 
extends AValue 
implements IValue {

	private CharacterStringValue[] values;
	
	/**
	 * Wraps each string into a CharacterStringValue.
	 */
	public CharacterStringArrayValue(String[] values) {
		if (values == null) throw new RuntimeException("Values may not be null");
		this.values = new CharacterStringValue[values.length];
		for (int i=0; i<values.length; ++i) {
			// A null string becomes a value holding null, never a null element.
			this.values[i] = new CharacterStringValue(values[i]);
		}
	}
	
	public CharacterStringArrayValue(CharacterStringValue[] values) {
		if (values == null) throw new RuntimeException("Values may not be null");
		this.values = values;
	}
	
	public int size() {
		return values.length;
	}
	
	public CharacterStringValue[] getValue() {
		return values;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		int result = 0;
		for (int i=0; i<values.length; ++i) {
			// The XOR ignores order, so a reordered array hashes alike although it is not equal.
			// Equal elements cancel: ["a", "a"] hashes to 0.
			if (values[i] != null) result ^= values[i].hashCode();
		}
		return result;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof CharacterStringArrayValue)) 
			return false;
		CharacterStringArrayValue v = (CharacterStringArrayValue) obj;
		return Tools.getArraysEqual(values, v.values);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		return ArrayValue.toString(null, values);
	}
}
