/*
 * Wraps a non-null byte array, compares arrays through Tools.getArraysEqual and prints the bytes
 * in three radices for display.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

import com.zenvetix.time4bacnet.service.program.ext.basic.Tools;

public class OctetStringValue 
extends AValue 
implements IValue {

	private byte[] values;
	
	public OctetStringValue(byte[] values) {
		if (values == null) throw new RuntimeException("Values may not be null");
		this.values = values;
	}
	
	/**
	 * Returns the stored array itself, so changes made through it alter this value.
	 */
	public byte[] getValues() {
		return values;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		int result = 0;
		if (values != null) {
			for (int i=0, count=values.length; i<count; ++i) {
				// Each byte is sign-extended before the XOR, e.g. {0x01, 0x03} gives 2 and a lone
				// 0xFF gives -1.
				result ^= values[i];
			}
		}
		return result;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof OctetStringValue)) 
			return false;
		OctetStringValue v = (OctetStringValue) obj;
		return Tools.getArraysEqual(values, v.values);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder(); 
	    // Renders decimal, hex and binary in turn, e.g. {10, 255} becomes "dec [10, 255] / hex
	    // [0A, FF] / bin [00001010, 11111111]".
	    int[] radices = { 10, 16, 2 };
	    for (int i=0; i<radices.length; ++i) {
	    	int radix = radices[i];
	    	if (i > 0) sb.append(" / ");
	    	int itemWidth;
	    	switch (radix) {
	    	case 10:
	    		itemWidth = 0;
	    		sb.append("dec");
	    		break;
	    	case 16:
	    		itemWidth = 2;
	    		sb.append("hex");
	    		break;
	    	case 2:
	    		itemWidth = 8;
	    		sb.append("bin");
	    		break;
	    	default: throw new RuntimeException("Unhandled radix: " + radix);
	    	}
	    	sb.append(" [");
	    	for (int j=0; j<values.length; ++j) {
	    		if (j > 0) sb.append(", ");
	    		// Masking with 0xff maps signed bytes to 0 to 255, so -1 prints as 255, FF or
	    		// 11111111.
	    		String itemS = Integer.toString(0xff & values[j], radix).toUpperCase();
	    		int zeroCount = itemWidth - itemS.length();
	    		for (int k=0; k<zeroCount; ++k) sb.append('0');
	    		sb.append(itemS);
	    	}
	    	sb.append(']');
	    }
	    return sb.toString();
	}
}
