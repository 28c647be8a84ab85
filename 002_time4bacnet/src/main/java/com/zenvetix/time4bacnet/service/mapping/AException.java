/*
 * Unchecked exception that carries an error class and error code pair so a catcher can read both,
 * and subclasses fix that pair through this constructor.
 */
package com.zenvetix.time4bacnet.service.mapping;

import allPackages.ClassFinalizer;
import allPackages.ErrorClass;
import allPackages.ErrorCode;

public class AException extends RuntimeException {
	private static final Object classFinalizer = new ClassFinalizer(AException.class);

	//
	//
	// Instance data
	//
	//
	protected ErrorClass errorClass;
	/**
	 * Both fields are set only in the constructor, and there are no setters.
	 */
	protected ErrorCode errorCode;
	
	//
	//
	// Constructors
	//
	//
	public AException(ErrorClass errorClass, ErrorCode errorCode) {
		this.errorClass = errorClass;
		this.errorCode = errorCode;
	}

	
	//
	//
	// Getters
	//
	//
	public ErrorClass getErrorClass() {
		return errorClass;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}
}
