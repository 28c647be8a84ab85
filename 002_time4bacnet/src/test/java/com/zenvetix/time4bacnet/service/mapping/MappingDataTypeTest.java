/*
 * Exercises MappingDataType, which converts between BACnet types and the program's IValue types in
 * both directions. fromBacnet turns a BacnetType into an IValue and toBacnet turns it back, while
 * getMappingClass and getBacnetClass answer the same question for classes. The cases check round
 * trips and the branch taken for strings, Any, sequences, binary PV, object identifiers and
 * integers beyond the long range. They also check the RuntimeException messages for null and
 * unknown inputs.
 */
package com.zenvetix.time4bacnet.service.mapping;

import static org.junit.jupiter.api.Assertions.*;

import allPackages.BacnetAny;
import allPackages.BacnetArray;
import allPackages.BacnetBinaryPV;
import allPackages.BacnetBoolean;
import allPackages.BacnetCharacterString;
import allPackages.BacnetDate;
import allPackages.BacnetDateTime;
import allPackages.BacnetEnumerated;
import allPackages.BacnetEventState;
import allPackages.BacnetNull;
import allPackages.BacnetObjectIdentifier;
import allPackages.BacnetObjectType;
import allPackages.BacnetReal;
import allPackages.BacnetSequence;
import allPackages.BacnetSignedInteger;
import allPackages.BacnetTime;
import allPackages.BacnetType;
import allPackages.BacnetUnsignedInteger;

import com.zenvetix.time4bacnet.service.program.ext.value.ArrayValue;
import com.zenvetix.time4bacnet.service.program.ext.value.BinaryPVValue;
import com.zenvetix.time4bacnet.service.program.ext.value.CharacterStringArrayValue;
import com.zenvetix.time4bacnet.service.program.ext.value.DateTimeValue;
import com.zenvetix.time4bacnet.service.program.ext.value.EnumeratedValue;
import com.zenvetix.time4bacnet.service.program.ext.value.EventStateValue;
import com.zenvetix.time4bacnet.service.program.ext.value.IValue;
import com.zenvetix.time4bacnet.service.program.ext.value.NullValue;
import com.zenvetix.time4bacnet.service.program.ext.value.ObjectIdentifierValue;
import com.zenvetix.time4bacnet.service.program.ext.value.RealValue;
import com.zenvetix.time4bacnet.service.program.ext.value.SignedIntegerValue;
import com.zenvetix.time4bacnet.service.program.ext.value.TimeValue;
import com.zenvetix.time4bacnet.service.program.ext.value.UnsignedIntegerValue;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

class MappingDataTypeTest {

	/**
	 * Wraps each argument in a BacnetCharacterString, keeping the order, and passes them to
	 * BacnetArray without naming an element class.
	 */
	private static BacnetArray strings(String... s) {
		BacnetCharacterString[] values = new BacnetCharacterString[s.length];
		for (int i = 0; i < s.length; i++)
			values[i] = new BacnetCharacterString(s[i]);
		return new BacnetArray(values);
	}

	@Test
	void mapsBacnetValuesToProgramValuesAndBack() {
		// The assertions below pick originals[0], [4], [5], [7] and [8] by position, so reordering
		// this array breaks them.
		BacnetType[] originals = {
			new BacnetReal(21.5f), BacnetBoolean.TRUE, new BacnetUnsignedInteger(7), new BacnetSignedInteger(-3),
			new BacnetDateTime(new BacnetDate(2024, 5, 17, 5), new BacnetTime(13, 5, 0, 0)),
			BacnetEventState.forValue(2), new BacnetEnumerated(9), strings("a", "b"),
			new BacnetArray(new BacnetType[] {new BacnetReal(1), new BacnetReal(2)}, BacnetReal.class)
		};
		// The round trip compares IValues, not BacnetTypes: each original is mapped, sent back
		// through toBacnet and mapped again, and both IValues must be equal.
		for (BacnetType original : originals) {
			IValue value = MappingDataType.fromBacnet(original);
			assertEquals(value, MappingDataType.fromBacnet(MappingDataType.toBacnet(value)));
		}

		// Spot checks that content survives: the real keeps 21.5, the date-time is split into a
		// date value with year 2024 and a time value with hour 13, and the event state keeps its
		// number 2.
		assertEquals(21.5f, ((RealValue) MappingDataType.fromBacnet(originals[0])).getValue());
		DateTimeValue dateTime = (DateTimeValue) MappingDataType.fromBacnet(originals[4]);
		assertEquals(2024, dateTime.getDateValue().getYear());
		assertEquals(13, dateTime.getTimeValue().getHour());
		assertEquals(2, ((EventStateValue) MappingDataType.fromBacnet(originals[5])).getValue());
		// An array of character strings maps to a CharacterStringArrayValue rather than a general
		// ArrayValue; element 1 of strings("a", "b") is "b".
		CharacterStringArrayValue stringArray = (CharacterStringArrayValue) MappingDataType.fromBacnet(originals[7]);
		assertEquals("b", stringArray.getValue()[1].getValue());
		// With BacnetReal as declared element class the result is an ArrayValue whose value class
		// is RealValue, each element mapped on its own.
		ArrayValue reals = (ArrayValue) MappingDataType.fromBacnet(originals[8]);
		assertEquals(RealValue.class, reals.getValueClass());
		assertEquals(new RealValue(2), reals.getValues()[1]);

		// BacnetArray looks up to ArrayValue, yet CharacterStringArrayValue looks back to
		// BacnetArray, so the class lookup is not one-to-one.
		assertEquals(RealValue.class, MappingDataType.getMappingClass(BacnetReal.class));
		assertEquals(ArrayValue.class, MappingDataType.getMappingClass(BacnetArray.class));
		assertEquals(BacnetArray.class, MappingDataType.getBacnetClass(CharacterStringArrayValue.class));
		assertEquals(TimeValue.class, MappingDataType.getMappingClass(BacnetTime.class));
	}

	@Test
	void dispatchRules() {
		// a string array written to BACnet comes back as a string array
		CharacterStringArrayValue names = new CharacterStringArrayValue(new String[] {"x", "y"});
		assertEquals(names, MappingDataType.fromBacnet(MappingDataType.toBacnet(names)));
		// named enumerations without an own branch fall to the Enumerated catch-all
		assertEquals(new EnumeratedValue(8), MappingDataType.fromBacnet(BacnetObjectType.forValue(8)));
		// Any is unwrapped; a sequence maps like an array
		assertEquals(new RealValue(1), MappingDataType.fromBacnet(new BacnetAny(new BacnetReal(1))));
		// A BacnetSequence with element class BacnetReal yields an ArrayValue equal to one built
		// directly with RealValue as value class.
		ArrayValue sequence = (ArrayValue) MappingDataType.fromBacnet(new BacnetSequence(new BacnetType[] {new BacnetReal(3)}, BacnetReal.class));
		assertEquals(new ArrayValue(new RealValue[] {new RealValue(3)}, RealValue.class), sequence);
		// binary PV goes by identity of its constants
		assertEquals(new BinaryPVValue(true), MappingDataType.fromBacnet(BacnetBinaryPV.ACTIVE));
		// assertSame demands the INACTIVE constant itself, not an equal new instance.
		assertSame(BacnetBinaryPV.INACTIVE, MappingDataType.toBacnet(new BinaryPVValue(false)));
		BacnetObjectIdentifier id = new BacnetObjectIdentifier(BacnetObjectType.forValue(8), 100);
		// Three conversions, BACnet to value, back to BACnet and to value again, must keep object
		// type 8 and instance 100; ObjectIdentifierValue holds the type as a plain int.
		assertEquals(new ObjectIdentifierValue(8, 100), MappingDataType.fromBacnet(MappingDataType.toBacnet(MappingDataType.fromBacnet(id))));
		// integers beyond the long range keep their value
		BacnetUnsignedInteger big = new BacnetUnsignedInteger(new BigInteger("18446744073709551615"));
		// 18446744073709551615 is 2^64 - 1, above Long.MAX_VALUE (2^63 - 1), so the value must
		// report isBig and survive the round trip as a BigInteger.
		assertTrue(((UnsignedIntegerValue) MappingDataType.fromBacnet(big)).isBig());
		assertEquals(MappingDataType.fromBacnet(big), MappingDataType.fromBacnet(MappingDataType.toBacnet(MappingDataType.fromBacnet(big))));
		// A double has 53 bits of mantissa, so 2^64 - 1 rounds to 2^64 (0x1p64); -2^64 is exact as
		// a double.
		assertEquals(0x1p64, ((UnsignedIntegerValue) MappingDataType.fromBacnet(big)).doubleValue());
		assertEquals(-0x1p64, new SignedIntegerValue(new BigInteger("-18446744073709551616")).doubleValue());
		// equal values in long and BigInteger form hash alike
		assertTrue(new HashSet<>(Arrays.asList(new SignedIntegerValue(-5000000000L))).contains(new SignedIntegerValue(BigInteger.valueOf(-5000000000L))));
		// an element class without mapping gives an IValue array and a BacnetType array back
		BacnetArray mixed = new BacnetArray(new BacnetType[] {BacnetNull.INSTANCE, new BacnetReal(1)}, BacnetType.class);
		ArrayValue mixedValue = (ArrayValue) MappingDataType.fromBacnet(mixed);
		assertEquals(IValue.class, mixedValue.getValueClass());
		assertEquals(new NullValue(), mixedValue.getValues()[0]);
		assertEquals(mixedValue, MappingDataType.fromBacnet(MappingDataType.toBacnet(mixedValue)));
	}

	@Test
	void unmappableValuesAreRejected() {
		// Null fails in both directions with the same message.
		assertEquals("Cannot map null", assertThrows(RuntimeException.class, () -> MappingDataType.fromBacnet(null)).getMessage());
		assertEquals("Cannot map null", assertThrows(RuntimeException.class, () -> MappingDataType.toBacnet(null)).getMessage());
		BacnetType unknown = new BacnetType() {};
		// The anonymous subclass matches no dispatch branch; only the message prefix is checked.
		assertTrue(assertThrows(RuntimeException.class, () -> MappingDataType.fromBacnet(unknown)).getMessage().startsWith("Unhandled BACnet class"));
		IValue other = new IValue() {};
		// An anonymous IValue likewise reaches the "Unhandled value class" error in toBacnet.
		assertTrue(assertThrows(RuntimeException.class, () -> MappingDataType.toBacnet(other)).getMessage().startsWith("Unhandled value class"));
	}
}
