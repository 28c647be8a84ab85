package com.zenvetix.time4bacnet.service.mapping;

import java.util.ArrayList;

/**
 * Modbus data per data block, keyed by address. Each block is reachable through its public field
 * and its getter, which give the same object. get(address) returns null for an address that was
 * never set.
 */
public class ModbusDataPack {
	public final BooleanData coilData = new BooleanData();
	public final BooleanData icoilData = new BooleanData();
	public final IntData regData = new IntData();
	public final IntData iregData = new IntData();
	public final LongData reg32SepData = new LongData();
	/**
	 * Unlike the other blocks, this one has no public field, so it is reached only through its
	 * getter.
	 */
	private final MaskWriteData maskWriteRegData = new MaskWriteData();

	public BooleanData getCoilData() {
		return coilData;
	}

	public BooleanData getIcoilData() {
		return icoilData;
	}

	public IntData getRegData() {
		return regData;
	}

	public IntData getIregData() {
		return iregData;
	}

	public LongData getReg32SepData() {
		return reg32SepData;
	}

	public MaskWriteData getMaskWriteRegData() {
		return maskWriteRegData;
	}

	/**
	 * This is a typed view over MappingData: set boxes the value and get casts it back. A block
	 * filled with another type would make get throw ClassCastException.
	 */
	public static class BooleanData extends MappingData {
		public Boolean get(int address) {
			return (Boolean) super.get(address);
		}

		public void set(int address, boolean value) {
			super.set(address, value);
		}
	}

	public static class IntData extends MappingData {
		public Integer get(int address) {
			return (Integer) super.get(address);
		}

		public void set(int address, int value) {
			super.set(address, value);
		}
	}

	public static class LongData extends MappingData {
		public Long get(int address) {
			return (Long) super.get(address);
		}

		public void set(int address, long value) {
			super.set(address, value);
		}
	}

	/**
	 * Masked register writes in call order; each entry is {address, data, mask}.
	 */
	public static class MaskWriteData extends ArrayList<int[]> {
		/**
		 * Writes are never merged; two writes to one address give two entries, in call order.
		 */
		public void add(int address, int data, int mask) {
			add(new int[] {address, data, mask});
		}
	}
}
