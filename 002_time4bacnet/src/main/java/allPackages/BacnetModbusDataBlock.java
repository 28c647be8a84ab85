package allPackages;

/**
 * Modbus data block: 0 coils, 1 input coils, 2 registers, 3 input registers.
 */
public class BacnetModbusDataBlock extends BacnetEnumerated {
	private BacnetModbusDataBlock(int value) {
		super(value);
	}

	/**
	 * Values outside 0..3 are kept; only a negative value throws.
	 */
	public static BacnetModbusDataBlock forValue(int value) {
		return new BacnetModbusDataBlock(value);
	}
}
