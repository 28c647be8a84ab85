/*
 * Converts values in both directions between BACnet protocol types and the program's IValue types,
 * using a table of MappingDataType rows. Each row pairs a value class with a BACnet class, a name,
 * a plain Java type and a size number. fromBacnet and toBacnet dispatch on the exact runtime class
 * of their argument. They call themselves again for composites such as arrays, date ranges,
 * date-times and object references. For arrays, the element class is translated through
 * getMappingClass or getBacnetClass, which scan ALL in order and return the first match.
 */
package com.zenvetix.time4bacnet.service.mapping;

import allPackages.BaseData;
import allPackages.ClassFinalizer;
import allPackages.BacnetBinaryPV;
import allPackages.BacnetDayOfWeek;
import allPackages.BacnetEngineeringUnit;
import allPackages.BacnetObjectType;
import allPackages.BacnetPolarity;
import allPackages.BacnetReliability;
import allPackages.BacnetWeekOfMonth;
import allPackages.BacnetEventState;
import allPackages.BacnetModbusDataBlock;
import allPackages.BacnetMonth;
import allPackages.BacnetType;
import allPackages.BacnetArray;
import allPackages.BacnetBitString;
import allPackages.BacnetBoolean;
import allPackages.BacnetCharacterString;
import allPackages.BacnetDateRange;
import allPackages.BacnetDateTime;
import allPackages.BacnetDeviceObjectReference;
import allPackages.BacnetSequence;
import allPackages.BacnetAny;
import allPackages.BacnetDate;
import allPackages.BacnetDouble;
import allPackages.BacnetEnumerated;
import allPackages.BacnetNull;
import allPackages.BacnetObjectIdentifier;
import allPackages.BacnetOctetString;
import allPackages.BacnetReal;
import allPackages.BacnetSignedInteger;
import allPackages.BacnetTime;
import allPackages.BacnetUnsignedInteger;
import allPackages.BacnetStatusFlags;
import allPackages.BacnetWeekNDay;

import com.zenvetix.time4bacnet.service.program.ext.value.ArrayValue;
import com.zenvetix.time4bacnet.service.program.ext.value.BinaryPVValue;
import com.zenvetix.time4bacnet.service.program.ext.value.BitStringValue;
import com.zenvetix.time4bacnet.service.program.ext.value.BooleanValue;
import com.zenvetix.time4bacnet.service.program.ext.value.CharacterStringArrayValue;
import com.zenvetix.time4bacnet.service.program.ext.value.CharacterStringValue;
import com.zenvetix.time4bacnet.service.program.ext.value.DateRangeValue;
import com.zenvetix.time4bacnet.service.program.ext.value.DateTimeValue;
import com.zenvetix.time4bacnet.service.program.ext.value.DateValue;
import com.zenvetix.time4bacnet.service.program.ext.value.DeviceObjectReferenceValue;
import com.zenvetix.time4bacnet.service.program.ext.value.DoubleValue;
import com.zenvetix.time4bacnet.service.program.ext.value.EngineeringUnitValue;
import com.zenvetix.time4bacnet.service.program.ext.value.EnumeratedValue;
import com.zenvetix.time4bacnet.service.program.ext.value.EventStateValue;
import com.zenvetix.time4bacnet.service.program.ext.value.IValue;
import com.zenvetix.time4bacnet.service.program.ext.value.ModbusDataBlockValue;
import com.zenvetix.time4bacnet.service.program.ext.value.NullValue;
import com.zenvetix.time4bacnet.service.program.ext.value.ObjectIdentifierValue;
import com.zenvetix.time4bacnet.service.program.ext.value.OctetStringValue;
import com.zenvetix.time4bacnet.service.program.ext.value.PolarityValue;
import com.zenvetix.time4bacnet.service.program.ext.value.RealValue;
import com.zenvetix.time4bacnet.service.program.ext.value.ReliabilityValue;
import com.zenvetix.time4bacnet.service.program.ext.value.SignedIntegerValue;
import com.zenvetix.time4bacnet.service.program.ext.value.StatusFlagsValue;
import com.zenvetix.time4bacnet.service.program.ext.value.TimeValue;
import com.zenvetix.time4bacnet.service.program.ext.value.UnsignedIntegerValue;
import com.zenvetix.time4bacnet.service.program.ext.value.WeekNDayValue;

import java.lang.reflect.Array;
import java.util.Date;

/**
 * Each instance is one row of the mapping table with private fields and no setters. The
 * constructor is package-private, so rows can only be created inside this package.
 */
public class MappingDataType extends BaseData {
	private static final Object classFinalizer = new ClassFinalizer(MappingDataType.class);

	//
	//
	// Factory methods
	//
	//
	public static Class getMappingClass(Class bacnetClass) {
		// Linear scan over ALL in which the earliest matching row wins. BacnetArray appears in
		// ARRAY and in both string-array rows, so an array class always yields ArrayValue.
		for (int i = 0; i < ALL.length; i++)
			if (ALL[i].getBacnetClass() == bacnetClass)
				return ALL[i].getValueClass();

		// Null means no row has this BACnet class, and fromBacnet then uses IValue as the element
		// class.
		return null;
	}
	
	public static Class getBacnetClass(Class valueClass) {
		// Reverse of getMappingClass, also taking the first match. CharacterStringValue-based rows
		// both give BacnetArray, so their order does not change this result.
		for (int i = 0; i < ALL.length; i++)
			if (ALL[i].getValueClass() == valueClass)
				return ALL[i].getBacnetClass();
		
		// Null means the value class is unmapped, and toBacnet then falls back to BacnetType.
		return null;
	}
	
	/**
	 * Tests the exact class against each handled type in turn; composites recurse, so nesting
	 * depth follows the input. Because the earlier tests use ==, a subclass of a listed class
	 * matches none of them. Only the final isAssignableFrom test accepts subclasses, turning any
	 * BacnetEnumerated not named earlier into an EnumeratedValue. BinaryPV is compared by identity
	 * with ACTIVE, so every other instance becomes false. Anything unlisted throws a
	 * RuntimeException naming the class.
	 */
	public static IValue fromBacnet(BacnetType bacnet) {
		// Nested parts, such as the two dates of a range, pass through this same check.
		if (bacnet == null)
			throw new RuntimeException("Cannot map null");
		
		Class clazz = bacnet.getClass();
		
		// Arrays and sequences share one path, where the element class decides between a
		// CharacterStringArrayValue and a generic ArrayValue.
		if (clazz == BacnetArray.class || clazz == BacnetSequence.class) {
			BacnetArray array = (BacnetArray) bacnet;

			// Example: elements of BacnetReal map to RealValue. An element class with no row in
			// ALL yields null, which is replaced by IValue.
			Class valueClass = getMappingClass(array.getElementClass());
			if (valueClass == null)
				valueClass = IValue.class;
			
			// Special handling for character string arrays
			if (valueClass == CharacterStringValue.class) {
				// The element array is read as BacnetCharacterString[], and each entry is
				// rewrapped by its string value.
				BacnetCharacterString[] bacnetValues = (BacnetCharacterString[]) array.getValues();
				CharacterStringValue[] stringValues = new CharacterStringValue[bacnetValues.length];
				for (int i = 0; i < bacnetValues.length; i++)
					stringValues[i] = new CharacterStringValue(bacnetValues[i].getValue());
				
				// String arrays come back as CharacterStringArrayValue rather than ArrayValue, so
				// toBacnet handles them in a branch of their own.
				return new CharacterStringArrayValue(stringValues);
			}
			
			// all other arrays
			else {
				int size = array.size();
				// Reflection gives the result the element's runtime type: three BacnetReal
				// elements produce a RealValue[3], while the fallback produces an IValue[]. The
				// cast to IValue[] holds only when valueClass is an IValue type.
				IValue[] values = (IValue[]) Array.newInstance(valueClass, size);
				for (int i = 0; i < size; i++) {
					BacnetType value = array.getValues()[i];
					// Null elements are skipped and stay null in the result, because a recursive
					// call would throw on them.
					if (value != null)
						values[i] = fromBacnet(value);
				}
				
				// The element class is kept with the array so that toBacnet can map it back
				// through getBacnetClass.
				return new ArrayValue(values, valueClass);
			}
		}
		
		else if (clazz == BacnetAny.class)
			return fromBacnet(((BacnetAny) bacnet).getValue());
		else if (clazz == BacnetBinaryPV.class)
			return new BinaryPVValue(bacnet == BacnetBinaryPV.ACTIVE);
		else if (clazz == BacnetBitString.class)
			return new BitStringValue(((BacnetBitString) bacnet).getValues());
		else if (clazz == BacnetBoolean.class)
			return new BooleanValue(((BacnetBoolean) bacnet).getValue());
		else if (clazz == BacnetCharacterString.class)
			return new CharacterStringValue(((BacnetCharacterString) bacnet).getValue());
		else if (clazz == BacnetDate.class) {
			BacnetDate date = (BacnetDate) bacnet;
			return new DateValue(date.getYear(), date.getMonth(), date.getDayOfMonth(), date.getDayOfWeek());
		}
		else if (clazz == BacnetDateRange.class) {
			BacnetDateRange range = (BacnetDateRange) bacnet;
			// Both ends go through fromBacnet and are cast to DateValue, which assumes each end is
			// an exact BacnetDate.
			return new DateRangeValue((DateValue) fromBacnet(range.getBeginDate()), (DateValue) fromBacnet(range.getEndDate()));
		}
		else if (clazz == BacnetDateTime.class) {
			BacnetDateTime dateTime = (BacnetDateTime) bacnet;
			// The date and time parts convert through the same recursion and are then cast to
			// DateValue and TimeValue.
			return new DateTimeValue((DateValue) fromBacnet(dateTime.getDate()), (TimeValue) fromBacnet(dateTime.getTime()));
		}
		else if (clazz == BacnetDeviceObjectReference.class) {
			BacnetDeviceObjectReference reference = (BacnetDeviceObjectReference) bacnet;
			// The device and object identifiers each become an ObjectIdentifierValue through the
			// BacnetObjectIdentifier branch.
			return new DeviceObjectReferenceValue((ObjectIdentifierValue) fromBacnet(reference.getDeviceIdentifier()), (ObjectIdentifierValue) fromBacnet(reference.getObjectIdentifier()));
		}
		else if (clazz == BacnetDouble.class)
			return new DoubleValue(((BacnetDouble) bacnet).getValue());
		else if (clazz == BacnetEngineeringUnit.class)
			return new EngineeringUnitValue(((BacnetEngineeringUnit) bacnet).getValue());
		else if (clazz == BacnetEventState.class)
			return new EventStateValue(((BacnetEventState) bacnet).getValue());
		else if (clazz == BacnetModbusDataBlock.class)
			return new ModbusDataBlockValue(((BacnetModbusDataBlock) bacnet).getValue());
		else if (clazz == BacnetNull.class)
			return new NullValue();
		else if (clazz == BacnetOctetString.class)
			return new OctetStringValue(((BacnetOctetString) bacnet).getValues());
		else if (clazz == BacnetObjectIdentifier.class) {
			BacnetObjectIdentifier objectId = (BacnetObjectIdentifier) bacnet;
			// The object type is kept only as its number, and toBacnet restores it with
			// BacnetObjectType.forValue.
			return new ObjectIdentifierValue(objectId.getObjectType().getValue(), objectId.getInstanceNumber());
		}
		else if (clazz == BacnetPolarity.class)
			return new PolarityValue(((BacnetPolarity) bacnet).getValue());
		else if (clazz == BacnetReal.class)
			return new RealValue(((BacnetReal) bacnet).getValue());
		else if (clazz == BacnetReliability.class)
			return new ReliabilityValue(((BacnetReliability) bacnet).getValue());
		else if (clazz == BacnetSignedInteger.class) {
			BacnetSignedInteger integer = (BacnetSignedInteger) bacnet;
			// Values that fit in a long use the long constructor, while larger magnitudes keep
			// their BigInteger form, so no digits are lost.
			if (integer.isFitsIntoLong())
				return new SignedIntegerValue(integer.longValue());
			else
				return new SignedIntegerValue(integer.getBigIntegerValue());
		}
		else if (clazz == BacnetStatusFlags.class)
			return new StatusFlagsValue(((BacnetStatusFlags) bacnet).getValues());
		else if (clazz == BacnetTime.class) {
			BacnetTime time = (BacnetTime) bacnet;
			return new TimeValue(time.getHour(), time.getMinute(), time.getSecond(), time.getHundredth());
		}
		else if (clazz == BacnetUnsignedInteger.class) {
			BacnetUnsignedInteger unsigned = (BacnetUnsignedInteger) bacnet;
			// Same split as for signed integers: the long path when the value fits, otherwise
			// BigInteger.
			if (unsigned.isFitsIntoLong())
				return new UnsignedIntegerValue(unsigned.longValue());
			else
				return new UnsignedIntegerValue(unsigned.getBigIntegerValue());
		}
		else if (clazz == BacnetWeekNDay.class) {
			BacnetWeekNDay weekNDay = (BacnetWeekNDay) bacnet;
			// Month, week of month and day of week are each reduced to their number, and toBacnet
			// rebuilds them with the matching forValue lookups.
			return new WeekNDayValue(weekNDay.getMonth().getValue(), weekNDay.getWeekOfMonth().getValue(), weekNDay.getDayOfWeek().getValue());
		}
		else if (BacnetEnumerated.class.isAssignableFrom(clazz))
			return new EnumeratedValue(((BacnetEnumerated) bacnet).getValue());
		else
			throw new RuntimeException("Unhandled BACnet class: " + clazz);
	}
	
	/**
	 * Mirrors fromBacnet by dispatching on the exact IValue class and recursing into arrays and
	 * composites. Every test uses ==, so subclasses of value types fall through to the final
	 * exception. Some types return shared constants: BinaryPV and Boolean give ACTIVE/INACTIVE or
	 * TRUE/FALSE, and NullValue gives BacnetNull.INSTANCE. Enumerated kinds such as units, event
	 * state or reliability are looked up with forValue.
	 */
	public static BacnetType toBacnet(IValue value) {
		// Null values, including null array elements reached through recursion, stop here with an
		// exception.
		if (value == null)
			throw new RuntimeException("Cannot map null");
		
		Class clazz = value.getClass();

		if (clazz == ArrayValue.class) {
			ArrayValue array = (ArrayValue) value;
			
			int size = array.size();
			
			// Example: an ArrayValue whose element class is RealValue maps back to BacnetReal,
			// while an unmapped element class such as IValue gives BacnetType.
			Class bacnetClass = getBacnetClass(array.getValueClass());
			if (bacnetClass == null)
				bacnetClass = BacnetType.class;
			
			// The new array's runtime component type is bacnetClass, so storing a converted
			// element of another type throws ArrayStoreException.
			BacnetType[] values = (BacnetType[]) Array.newInstance(bacnetClass, size);
			// Each element converts recursively, so a null element, which fromBacnet can leave
			// behind, makes this call throw.
			for (int i = 0; i < size; i++)
				values[i] = toBacnet(array.getValues()[i]);

			return new BacnetArray(values, bacnetClass);
		}
		else if (clazz == BinaryPVValue.class)
			return ((BinaryPVValue) value).getValue() ? BacnetBinaryPV.ACTIVE : BacnetBinaryPV.INACTIVE;
		else if (clazz == BitStringValue.class)
			return new BacnetBitString(((BitStringValue) value).getValues());
		else if (clazz == BooleanValue.class)
			return ((BooleanValue) value).getValue() ? BacnetBoolean.TRUE : BacnetBoolean.FALSE;
		else if (clazz == CharacterStringArrayValue.class) {
			CharacterStringArrayValue array = (CharacterStringArrayValue) value;
			
			int size = array.size();
			
			// Each CharacterStringValue is unwrapped to its string and rewrapped as a
			// BacnetCharacterString. Unlike the ArrayValue branch, the BacnetArray is built
			// without an explicit element class.
			BacnetCharacterString[] values = new BacnetCharacterString[size];
			for (int i = 0; i < size; i++)
				values[i] = new BacnetCharacterString(array.getValue()[i].getValue());
			
			return new BacnetArray(values);
		}
		else if (clazz == CharacterStringValue.class)
			return new BacnetCharacterString(((CharacterStringValue) value).getValue());
		else if (clazz == DateValue.class) {
			DateValue date = (DateValue) value;
			return new BacnetDate(date.getYear(), date.getMonth(), date.getDayOfMonth(), date.getDayOfWeek());
		}
		else if (clazz == DateRangeValue.class) {
			DateRangeValue range = (DateRangeValue) value;
			// The casts hold when both ends are exact DateValue instances, since that branch
			// returns a BacnetDate.
			return new BacnetDateRange((BacnetDate) toBacnet(range.getBeginDate()), (BacnetDate) toBacnet(range.getEndDate()));
		}
		else if (clazz == DateTimeValue.class) {
			DateTimeValue dateTime = (DateTimeValue) value;
			// The date and time are read through getDateValue and getTimeValue, and the results
			// are then cast to BacnetDate and BacnetTime.
			return new BacnetDateTime((BacnetDate) toBacnet(dateTime.getDateValue()), (BacnetTime) toBacnet(dateTime.getTimeValue()));
		}
		else if (clazz == DeviceObjectReferenceValue.class) {
			DeviceObjectReferenceValue reference = (DeviceObjectReferenceValue) value;
			return new BacnetDeviceObjectReference((BacnetObjectIdentifier) toBacnet(reference.getDeviceIdentifier()), (BacnetObjectIdentifier) toBacnet(reference.getObjectIdentifier()));
		}
		else if (clazz == DoubleValue.class)
			return new BacnetDouble(((DoubleValue) value).getValue());
		else if (clazz == EngineeringUnitValue.class)
			return BacnetEngineeringUnit.forValue(((EngineeringUnitValue) value).getValue());
		else if (clazz == EnumeratedValue.class)
			return new BacnetEnumerated(((EnumeratedValue) value).getValue());
		else if (clazz == EventStateValue.class)
			return BacnetEventState.forValue(((EventStateValue) value).getValue());
		else if (clazz == ModbusDataBlockValue.class)
			return BacnetModbusDataBlock.forValue(((ModbusDataBlockValue) value).getValue());
		else if (clazz == NullValue.class)
			return BacnetNull.INSTANCE;
		else if (clazz == OctetStringValue.class)
			return new BacnetOctetString(((OctetStringValue) value).getValues());
		else if (clazz == ObjectIdentifierValue.class) {
			ObjectIdentifierValue objectId = (ObjectIdentifierValue) value;
			// The stored type number is looked up with BacnetObjectType.forValue, and the instance
			// number passes through unchanged.
			return new BacnetObjectIdentifier(BacnetObjectType.forValue(objectId.getObjectType()), objectId.getInstanceNumber());
		}
		else if (clazz == PolarityValue.class)
			return BacnetPolarity.forValue(((PolarityValue) value).getValue());
		else if (clazz == RealValue.class)
			return new BacnetReal(((RealValue) value).getValue());
		else if (clazz == ReliabilityValue.class)
			return BacnetReliability.forValue(((ReliabilityValue) value).getValue());
		else if (clazz == SignedIntegerValue.class) {
			SignedIntegerValue integer = (SignedIntegerValue) value;
			// Picks the long or the BigInteger constructor by the same fits-into-long test that
			// fromBacnet uses.
			return integer.isFitsIntoLong() ? new BacnetSignedInteger(integer.longValue()) : new BacnetSignedInteger(integer.getBigIntegerValue());
		}
		else if (clazz == StatusFlagsValue.class)
			return new BacnetStatusFlags(((StatusFlagsValue) value).getValues());
		else if (clazz == TimeValue.class) {
			TimeValue time = (TimeValue) value;
			return new BacnetTime(time.getHour(), time.getMinute(), time.getSecond(), time.getHundredth());
		}
		else if (clazz == UnsignedIntegerValue.class) {
			UnsignedIntegerValue unsigned = (UnsignedIntegerValue) value;
			return unsigned.isFitsIntoLong() ? new BacnetUnsignedInteger(unsigned.longValue()) : new BacnetUnsignedInteger(unsigned.getBigIntegerValue());
		}
		else if (clazz == WeekNDayValue.class) {
			WeekNDayValue weekNDay = (WeekNDayValue) value;
			// Each number is turned back into its BACnet enumeration with the matching forValue
			// call.
			return new BacnetWeekNDay(BacnetMonth.forValue(weekNDay.getMonth()), BacnetWeekOfMonth.forValue(weekNDay.getWeekOfMonth()), BacnetDayOfWeek.forValue(weekNDay.getDayOfWeek()));
		}
		else
			throw new RuntimeException("Unhandled value class: " + clazz);
	}
	
	//
	//
	// Known value types
	//
	//
	public static final MappingDataType ARRAY = new MappingDataType("Array", ArrayValue.class, null, -1, BacnetArray.class);
	/**
	 * Each row holds a display name, an IValue class, a plain Java type, a size number and a
	 * BACnet class. The plain Java type is null for Array, DeviceObjectReference, ObjectIdentifier
	 * and WeekNDay.
	 */
	public static final MappingDataType BINARY_PV = new MappingDataType("BinaryPV", BinaryPVValue.class, boolean.class, -1, BacnetBinaryPV.class);	
	public static final MappingDataType BIT_STRING = new MappingDataType("BitString", BitStringValue.class, boolean[].class, -1, BacnetBitString.class);	
	public static final MappingDataType BOOLEAN = new MappingDataType("Boolean", BooleanValue.class, boolean.class, -1, BacnetBoolean.class);	
	public static final MappingDataType CHARACTER_STRING = new MappingDataType("CharacterString", CharacterStringValue.class, String.class, -1, BacnetCharacterString.class);	
	/**
	 * Both string-array rows use BacnetArray, as ARRAY does, so a lookup by BACnet class stops at
	 * ARRAY first. The two rows differ only in their size number, -1 and 2.
	 */
	public static final MappingDataType CHARACTER_STRING_ARRAY = new MappingDataType("String[]", CharacterStringArrayValue.class, String[].class, -1, BacnetArray.class);	
	public static final MappingDataType CHARACTER_STRING_ARRAY_2 = new MappingDataType("String[]", CharacterStringArrayValue.class, String[].class, 2, BacnetArray.class);	
	public static final MappingDataType DATE = new MappingDataType("Date", DateValue.class, Date.class, -1, BacnetDate.class);	
	public static final MappingDataType DATE_RANGE = new MappingDataType("DateRange", DateRangeValue.class, Date[].class, -1, BacnetDateRange.class);	
	public static final MappingDataType DATE_TIME = new MappingDataType("DateTime", DateTimeValue.class, Date.class, -1, BacnetDateTime.class);	
	public static final MappingDataType DEVICE_OBJECT_REFERENCE = new MappingDataType("DeviceObjectReference", DeviceObjectReferenceValue.class, null, -1, BacnetDeviceObjectReference.class);	
	public static final MappingDataType DOUBLE = new MappingDataType("Double", DoubleValue.class, double.class, -1, BacnetDouble.class);	
	public static final MappingDataType ENGINEERING_UNIT = new MappingDataType("EngineeringUnit", EngineeringUnitValue.class, int.class, -1, BacnetEngineeringUnit.class);	
	public static final MappingDataType ENUMERATED = new MappingDataType("Enumerated", EnumeratedValue.class, long.class, -1, BacnetEnumerated.class);	
	public static final MappingDataType EVENT_STATE = new MappingDataType("EventState", EventStateValue.class, int.class, -1, BacnetEventState.class);	
	public static final MappingDataType MODBUS_DATA_BLOCK = new MappingDataType("ModbusDataBlock", ModbusDataBlockValue.class, int.class, -1, BacnetModbusDataBlock.class);	
	public static final MappingDataType OCTET_STRING = new MappingDataType("OctetString", OctetStringValue.class, byte[].class, -1, BacnetOctetString.class);	
	public static final MappingDataType OBJECT_IDENTIFIER = new MappingDataType("ObjectIdentifier", ObjectIdentifierValue.class, null, -1, BacnetObjectIdentifier.class);	
	public static final MappingDataType POLARITY = new MappingDataType("Polarity", PolarityValue.class, int.class, -1, BacnetPolarity.class);	
	public static final MappingDataType REAL = new MappingDataType("Real", RealValue.class, float.class, -1, BacnetReal.class);	
	public static final MappingDataType RELIABILITY = new MappingDataType("Reliability", ReliabilityValue.class, int.class, -1, BacnetReliability.class);	
	public static final MappingDataType TIME = new MappingDataType("Time", TimeValue.class, long.class, -1, BacnetTime.class);	
	public static final MappingDataType SIGNED_INTEGER = new MappingDataType("SignedInteger", SignedIntegerValue.class, long.class, -1, BacnetSignedInteger.class);	
	/**
	 * The size numbers 4 here and 2 in CHARACTER_STRING_ARRAY_2 are the only values other than -1
	 * in the table.
	 */
	public static final MappingDataType STATUS_FLAGS = new MappingDataType("StatusFlags", StatusFlagsValue.class, boolean[].class, 4, BacnetStatusFlags.class);	
	public static final MappingDataType UNSIGNED_INTEGER = new MappingDataType("UnsignedInteger", UnsignedIntegerValue.class, long.class, -1, BacnetUnsignedInteger.class);
	public static final MappingDataType WEEK_N_DAY = new MappingDataType("WeekNDay", WeekNDayValue.class, null, -1, BacnetWeekNDay.class);
	
	/**
	 * Static fields initialize in source order, so ALL must stay below the row constants; placed
	 * above them, it would hold nulls and the lookups would throw NullPointerException. Lookups
	 * return the first matching row, so order matters where classes repeat.
	 */
	public static final MappingDataType[] ALL = { 
		ARRAY, 
		BINARY_PV, 
		BIT_STRING, 
		BOOLEAN, 
		CHARACTER_STRING, 
		CHARACTER_STRING_ARRAY,
		CHARACTER_STRING_ARRAY_2,
		DATE,
		DATE_RANGE,
		DATE_TIME,
		DEVICE_OBJECT_REFERENCE,
		DOUBLE, 
		ENGINEERING_UNIT, 
		ENUMERATED, 
		EVENT_STATE, 
		MODBUS_DATA_BLOCK, 
		OCTET_STRING,
		OBJECT_IDENTIFIER,
		POLARITY,
		REAL, 
		RELIABILITY, 
		TIME,
		SIGNED_INTEGER, 
		STATUS_FLAGS, 
		UNSIGNED_INTEGER
	};
	
	//
	//
	// Instance Data
	//
	//
	private String			name;
	/**
	 * The IValue implementation this row describes, compared by getBacnetClass.
	 */
	private Class  			valueClass;
	/**
	 * Plain Java type paired with the value, or null where the row has none.
	 */
	private Class			primitiveType;
	/**
	 * Only stored and returned by getFixedArraySize; nothing in this class reads it.
	 */
	private int             fixedArraySize;
	/**
	 * BACnet class for this row, compared by getMappingClass.
	 */
	private Class    		bacnetClass;
	
	//
	//
	// Constructors
	//
	//
	MappingDataType(String name, Class valueClass, Class primitiveType, int fixedArraySize, Class bacnetClass) {
		// Arguments are stored without checks, so a null primitive type is accepted, as several
		// rows show.
		this.name = name;
		this.valueClass = valueClass;
		this.primitiveType = primitiveType;
		this.fixedArraySize = fixedArraySize;
		this.bacnetClass = bacnetClass;
	}
	
	//
	//
	// Getters
	//
	//
	public String getName() {
		return name;
	}

	public Class getValueClass() {
		return valueClass;
	}

	public Class getPrimitiveType() {
		return primitiveType;
	}

	public int getFixedArraySize() {
		return fixedArraySize;
	}

	public Class getBacnetClass() {
		return bacnetClass;
	}
}
