package com.zenvetix.time4bacnet.service.program.ext.value;

/**
 * A Modbus data block as int: 0 coils, 1 input coils, 2 holding registers, 3 input registers.
 */
public class ModbusDataBlockValue 
extends AValue 
implements INumericValue, IValue {

	private int value;
	
	public ModbusDataBlockValue(int value) {
		// No range check: any int is stored, not only 0 to 3.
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
		if (!(obj instanceof ModbusDataBlockValue)) 
			return false;
		ModbusDataBlockValue v = (ModbusDataBlockValue) obj;
		return value == v.value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		return Integer.toString(value);
	}
}
