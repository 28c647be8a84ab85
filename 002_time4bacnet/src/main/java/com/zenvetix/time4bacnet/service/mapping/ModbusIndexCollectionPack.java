package com.zenvetix.time4bacnet.service.mapping;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Sets of Modbus addresses, one per data block, kept in ascending order.
 */
public class ModbusIndexCollectionPack {
	/**
	 * TreeSet drops duplicate addresses and iterates in ascending order. Adding null throws
	 * NullPointerException.
	 */
	public final SortedSet<Integer> coilCollection = new TreeSet<Integer>();
	public final SortedSet<Integer> icoilCollection = new TreeSet<Integer>();
	public final SortedSet<Integer> regCollection = new TreeSet<Integer>();
	public final SortedSet<Integer> iregCollection = new TreeSet<Integer>();
	public final SortedSet<Integer> reg32SepCollection = new TreeSet<Integer>();
}
