/*
 * Unchecked error fixed to the PROPERTY error class and WRITE_ACCESS_DENIED code. The constructor
 * takes no arguments, so every instance reports this same pair.
 */
package com.zenvetix.time4bacnet.service.mapping;

import allPackages.ClassFinalizer;
import allPackages.ErrorClass;
import allPackages.ErrorCode;

public class MWriteAccessDeniedException extends AException {
	private static final Object classFinalizer = new ClassFinalizer(MWriteAccessDeniedException.class);

	//
	//
	// Constructors
	//
	//
	public MWriteAccessDeniedException() {
		super(ErrorClass.PROPERTY, ErrorCode.WRITE_ACCESS_DENIED);
	}
}
