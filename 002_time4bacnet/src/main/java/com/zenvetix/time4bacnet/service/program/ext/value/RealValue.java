package com.zenvetix.time4bacnet.service.program.ext.value;

/**
 * A single precision floating point value.
 */
public class RealValue 
extends AValue 
implements INumericValue, IValue {

	private float value;
	
	public RealValue(float value) {
		this.value = value;
	}
	
	public float getValue() {
		return value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public double doubleValue() {
		// Widening is exact, so 0.1f gives 0.10000000149011612, not 0.1.
		return value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		return Float.floatToIntBits(value);
	}
	
	/**
	 * Compares the bit patterns, so NaN equals NaN and 0.0 differs from -0.0, matching hashCode.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof RealValue)) 
			return false;
		RealValue v = (RealValue) obj;
		return Float.floatToIntBits(value) == Float.floatToIntBits(v.value);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		return Float.toString(value);
	}
}
