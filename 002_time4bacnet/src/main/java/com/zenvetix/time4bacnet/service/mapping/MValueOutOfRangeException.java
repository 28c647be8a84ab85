/*
 * Unchecked error fixed to the PROPERTY error class and VALUE_OUT_OF_RANGE code. The constructor
 * takes no arguments, so every instance reports this same pair.
 */
package com.zenvetix.time4bacnet.service.mapping;

import allPackages.ClassFinalizer;
import allPackages.ErrorClass;
import allPackages.ErrorCode;

public class MValueOutOfRangeException extends AException {
	private static final Object classFinalizer = new ClassFinalizer(MValueOutOfRangeException.class);

	//
	//
	// Constructors
	//
	//
	public MValueOutOfRangeException() {
		super(ErrorClass.PROPERTY, ErrorCode.VALUE_OUT_OF_RANGE);
	}
}
