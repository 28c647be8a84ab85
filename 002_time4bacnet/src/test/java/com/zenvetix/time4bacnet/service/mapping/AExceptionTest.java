/*
 * Checks that the two mapping exceptions report BACnet errors. Both use the PROPERTY error class,
 * each with its own error code. This holds whether the exception is thrown or only constructed.
 */
package com.zenvetix.time4bacnet.service.mapping;

import static org.junit.jupiter.api.Assertions.*;

import allPackages.ErrorClass;
import allPackages.ErrorCode;

import org.junit.jupiter.api.Test;

class AExceptionTest {

	@Test
	void mappingFailuresCarryBacnetErrors() {
		// Thrown through a lambda, so the check covers the exception as it is caught, not only as
		// it is constructed.
		AException denied = assertThrows(AException.class, () -> { throw new MWriteAccessDeniedException(); });
		assertEquals(ErrorClass.PROPERTY, denied.getErrorClass());
		assertEquals(ErrorCode.WRITE_ACCESS_DENIED, denied.getErrorCode());
		AException range = new MValueOutOfRangeException();
		assertEquals(ErrorClass.PROPERTY, range.getErrorClass());
		assertEquals(ErrorCode.VALUE_OUT_OF_RANGE, range.getErrorCode());
	}
}
