package com.zenvetix.time4bacnet.service.program.ext.value;

/**
 * A double precision floating point value.
 */
public class DoubleValue 
extends AValue 
implements INumericValue, IValue {

	private double value;
	
	public DoubleValue(double value) {
		this.value = value;
	}
	
	public double getValue() {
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
		long bits = Double.doubleToLongBits(value);
		// Folds the 64 bits into 32 the same way Double.hashCode does, matching equals.
		return (int) (bits ^ (bits >>> 32));
	}
	
	/**
	 * Compares the bit patterns, so NaN equals NaN and 0.0 differs from -0.0, matching hashCode.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof DoubleValue)) 
			return false;
		DoubleValue v = (DoubleValue) obj;
		return Double.doubleToLongBits(value) == Double.doubleToLongBits(v.value);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		return Double.toString(value);
	}
}
