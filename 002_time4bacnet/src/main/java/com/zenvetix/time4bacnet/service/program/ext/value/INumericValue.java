package com.zenvetix.time4bacnet.service.program.ext.value;

/**
 * A numeric value that can be converted into a double, 
 * i.e. via the <code>doubleValue</code> method.
 */
public interface INumericValue {
	/**
	 * Returns the value as double.
	 * @return the value as double.
	 */
	double doubleValue();
}
