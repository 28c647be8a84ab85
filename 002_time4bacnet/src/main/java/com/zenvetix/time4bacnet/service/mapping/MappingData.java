/*
 * Sparse container of non-null values keyed by int index and backed by a HashMap, with a helper
 * that lists the used indices in ascending order.
 */
package com.zenvetix.time4bacnet.service.mapping;

import allPackages.BaseData;
import allPackages.ClassFinalizer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class MappingData extends BaseData {
	private static final Object classFinalizer = new ClassFinalizer(MappingData.class);

	//
	//
	// Instance Data
	//
	//
	private HashMap    values = new HashMap();

	//
	//
	// Container implementation
	//
	//
	public int size() {
		return values.size();
	}
	
	public void set(int index, Object value) {
		if (value == null)
			throw new RuntimeException("Value may not be null");
		
		// Setting an index that is already present replaces its value, and indices need not be
		// contiguous.
		values.put(index, value);
	}
	
	public Object get(int index) {
		// Returns null for an index that was never set.
		return values.get(index);
	}

	public Iterator getIndexIterator() {
		return values.keySet().iterator();
	}
	
	public int[] getSortedIndices() {
		int[] result = new int[size()];
		
		int i = 0;
		Iterator iter = getIndexIterator();
		while (iter.hasNext())
			result[i++] = ((Integer) iter.next()).intValue();
		
		// HashMap key order is unspecified, so the keys are sorted here: indices 5, 1, 3 give [1,
		// 3, 5].
		Arrays.sort(result);
		
		return result;
	}
}
