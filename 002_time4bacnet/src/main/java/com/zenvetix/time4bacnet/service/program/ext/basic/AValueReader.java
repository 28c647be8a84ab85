package com.zenvetix.time4bacnet.service.program.ext.basic;

import com.zenvetix.time4bacnet.service.program.ext.value.ArrayValue;
import com.zenvetix.time4bacnet.service.program.ext.value.BinaryPVValue;
import com.zenvetix.time4bacnet.service.program.ext.value.BitStringValue;
import com.zenvetix.time4bacnet.service.program.ext.value.BooleanValue;
import com.zenvetix.time4bacnet.service.program.ext.value.CalendarValue;
import com.zenvetix.time4bacnet.service.program.ext.value.CharacterStringArrayValue;
import com.zenvetix.time4bacnet.service.program.ext.value.CharacterStringValue;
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
import com.zenvetix.time4bacnet.service.program.ext.value.ResponseStatus;
import com.zenvetix.time4bacnet.service.program.ext.value.SignedIntegerValue;
import com.zenvetix.time4bacnet.service.program.ext.value.StatusFlagsValue;
import com.zenvetix.time4bacnet.service.program.ext.value.TimeValue;
import com.zenvetix.time4bacnet.service.program.ext.value.UnsignedIntegerValue;

import java.math.BigInteger;

public abstract class AValueReader {

    /**
     * Supplies the value that every other method inspects. It may return null, which the to*
     * methods treat as missing and the is* methods report as false. The strict accessors call it
     * once to test the type and again to cast, so an implementation should return the same object
     * on consecutive calls.
     */
    public abstract IValue getValue();

    /**
     * 
     * @return boolean
     */
    public boolean toBoolean() {
        // Default false: a null or unconvertible value reads as false.
        return toBoolean(false);
    }

    /**
     * 
     * @param defaultValue
     * @return boolean
     */
    public boolean toBoolean(final boolean defaultValue) {
        return toDouble(defaultValue ? 1 : 0) != 0;
    }

    /**
     * 
     * @return int
     */
    public int toInt() {
        // Uses -1 as the default, so a missing value and a genuine -1 cannot be told apart; pass
        // an explicit default where that matters.
        return toInt(-1);
    }

    /**
     * 
     * @param defaultValue
     * @return int
     */
    public int toInt(final int defaultValue) {
        // The int cast truncates toward zero and saturates: 3.9 becomes 3, -2.7 becomes -2,
        // anything above 2147483647 becomes 2147483647, and NaN becomes 0.
        return (int) toDouble(defaultValue);
    }

    /**
     * 
     * @return float
     */
    public float toFloat() {
        // Same -1 default as toInt, so a missing value and -1 look alike.
        return toFloat(-1);
    }

    /**
     * 
     * @param defaultValue
     * @return float
     */
    public float toFloat(final float defaultValue) {
        // Narrowing to float keeps about seven significant digits, so large integer codes may lose
        // their low bits; for example 16777217 comes back as 16777216.
        return (float) toDouble(defaultValue);
    }

    /**
     * 
     * @return double
     */
    public double toDouble() {
        // Default -1, as for the other numeric readers.
        return toDouble(-1);
    }

    /**
     * 
     * @param defaultValue
     * @return double
     */
    public double toDouble(final double defaultValue) {

        // get current value
        final IValue value = getValue();
        // A Java null, as opposed to a NullValue instance, yields the caller's default.
        if (value == null) {
            return defaultValue;
        }

        // check known value types
        double result = defaultValue;
        // Types are tested in order and the first match sets result. A type not listed, such as
        // CharacterStringValue, ArrayValue, DateValue or BitStringValue, leaves result at
        // defaultValue. Binary and boolean values become 1 or 0.
        if (value instanceof BinaryPVValue) {
            result = ((BinaryPVValue) value).getValue() ? 1 : 0;
        }
        else if (value instanceof BooleanValue) {
            result = ((BooleanValue) value).getValue() ? 1 : 0;
        }
        else if (value instanceof DoubleValue) {
            result = ((DoubleValue) value).getValue();
        }
        else if (value instanceof EngineeringUnitValue) {
            result = ((EngineeringUnitValue) value).getValue();
        }
        else if (value instanceof EnumeratedValue) {
            result = ((EnumeratedValue) value).doubleValue();
        }
        else if (value instanceof EventStateValue) {
            result = ((EventStateValue) value).getValue();
        }
        else if (value instanceof ModbusDataBlockValue) {
            result = ((ModbusDataBlockValue) value).getValue();
        }
        else if (value instanceof NullValue) {
            // A NullValue reads as 0, not as the default, unlike a Java null returned by getValue.
            result = 0;
        }
        else if (value instanceof ObjectIdentifierValue) {
            final ObjectIdentifierValue val = (ObjectIdentifierValue) value;
            // Packs the object type above bit 22 and the instance number into the low 22 bits.
            // Type 8 with instance 5 gives 8 * 4194304 | 5 = 33554437. Instance numbers of 4194304
            // or more would overlap the type bits.
            result = val.getObjectType() << 22 | val.getInstanceNumber();
        }
        else if (value instanceof PolarityValue) {
            result = ((PolarityValue) value).getValue();
        }
        else if (value instanceof RealValue) {
            result = ((RealValue) value).getValue();
        }
        else if (value instanceof ReliabilityValue) {
            result = ((ReliabilityValue) value).getValue();
        }
        else if (value instanceof ResponseStatus) {
            result = ((ResponseStatus) value).getId();
        }
        else if (value instanceof SignedIntegerValue) {
            // Signed and unsigned integers use their own doubleValue conversions, not the
            // range-checked AsInt or AsLong readers, so no fits-into-int or fits-into-long check
            // happens on this path.
            result = ((SignedIntegerValue) value).doubleValue();
        }
        else if (value instanceof UnsignedIntegerValue) {
            result = ((UnsignedIntegerValue) value).doubleValue();
        }

        // no error if we come here
        return result;

    }

    /**
     * 
     * @return boolean
     */
    public boolean isArray() {
        // instanceof is false for null, so a missing value is never an array; the same holds for
        // every is* test below.
        return getValue() instanceof ArrayValue;
    }

    /**
     * 
     * @return ArrayValue
     */
    public ArrayValue getArrayValue() {
        // Every strict getXValue follows this pattern: test, then cast on a second getValue call.
        // When the type differs or the value is missing it throws an unchecked RuntimeException
        // rather than returning null.
        if (!isArray()) {
            throw new RuntimeException("Value is not an ArrayValue");
        } else {
            return (ArrayValue) getValue();
        }
    }

    /**
     * 
     * @return IValue[]
     */
    public IValue[] getArrayElements() {
        // Inherits the type check, so calling this on a non-array throws instead of returning an
        // empty array.
        return getArrayValue().getValues();
    }

    /**
     * 
     * @return int
     */
    public int getArraySize() {
        // Size comes from the ArrayValue itself, so it shares the same exception for a non-array
        // or missing value.
        return getArrayValue().size();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isBinaryPV() {
        return getValue() instanceof BinaryPVValue;
    }

    /**
     * 
     * @return BinaryPVValue
     */
    public BinaryPVValue getBinaryPVValue() {
        if (!isBinaryPV()) {
            throw new RuntimeException("Value is not a BinaryPVValue");
        } else {
            return (BinaryPVValue) getValue();
        }
    }

    /**
     * 
     * @return boolean
     */
    public boolean getBinaryPV() {
        // Unwraps to the primitive; like all getX helpers it throws through its getXValue accessor
        // if the value is of another type.
        return getBinaryPVValue().getValue();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isBitString() {
        return getValue() instanceof BitStringValue;
    }

    /**
     * 
     * @return BitStringValue
     */
    public BitStringValue getBitStringValue() {
        if (!isBitString()) {
            throw new RuntimeException("Value is not a BitStringValue");
        } else {
            return (BitStringValue) getValue();
        }
    }

    /**
     * 
     * @return boolean[]
     */
    public boolean[] getBitString() {
        return getBitStringValue().getValues();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isBoolean() {
        return getValue() instanceof BooleanValue;
    }

    /**
     * 
     * @return BooleanValue
     */
    public BooleanValue getBooleanValue() {
        if (!isBoolean()) {
            throw new RuntimeException("Value is not a BooleanValue");
        } else {
            return (BooleanValue) getValue();
        }
    }

    /**
     * 
     * @return boolean
     */
    public boolean getBoolean() {
        return getBooleanValue().getValue();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isCalendar() {
        return getValue() instanceof CalendarValue;
    }

    /**
     * 
     * @return CalendarValue
     */
    public CalendarValue getCalendar() {
        // Unlike the other getX helpers, this returns the wrapper itself, identical to
        // getCalendarValue, since no primitive form is exposed.
        return getCalendarValue();
    }

    /**
     * 
     * @return CalendarValue
     */
    public CalendarValue getCalendarValue() {
        if (!isCalendar()) {
            throw new RuntimeException("Value is not a CalendarValue");
        } else {
            return (CalendarValue) getValue();
        }
    }

    /**
     * 
     * @return boolean
     */
    public boolean isStringArray() {
        return getValue() instanceof CharacterStringArrayValue;
    }

    /**
     * 
     * @return boolean
     */
    public boolean isCharacterStringArray() {
        // Alias pairs like this one and the CharacterString methods below only forward, so
        // behaviour changes belong in the String-named method.
        return isStringArray();
    }

    /**
     * 
     * @return CharacterStringArrayValue
     */
    public CharacterStringArrayValue getStringArrayValue() {
        if (!isStringArray()) {
            throw new RuntimeException("Value is not a CharacterStringArrayValue");
        } else {
            return (CharacterStringArrayValue) getValue();
        }
    }

    /**
     * 
     * @return CharacterStringArrayValue
     */
    public CharacterStringArrayValue getCharacterStringArrayValue() {
        return getStringArrayValue();
    }

    /**
     * 
     * @return String[]
     */
    public String[] getStringArray() {
        // Builds a new String array of the same length and fills it from each element's getValue.
        // An empty CharacterStringArrayValue gives an empty array, and replacing entries in the
        // returned array does not touch the stored elements.
        final CharacterStringValue[] list = getStringArrayValue().getValue();
        String[] result = new String[list.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = list[i].getValue();
        }
        return result;
    }

    /**
     * 
     * @return String[]
     */
    public String[] getCharacterStringArray() {
        return getStringArray();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isString() {
        return getValue() instanceof CharacterStringValue;
    }

    /**
     * 
     * @return boolean
     */
    public boolean isCharacterString() {
        return isString();
    }

    /**
     * 
     * @return CharacterStringValue
     */
    public CharacterStringValue getStringValue() {
        if (!isString()) {
            throw new RuntimeException("Value is not a CharacterStringValue");
        } else {
            return (CharacterStringValue) getValue();
        }
    }

    /**
     * 
     * @return CharacterStringValue
     */
    public CharacterStringValue getCharacterStringValue() {
        return getStringValue();
    }

    /**
     * 
     * @return String
     */
    public String getString() {
        return getStringValue().getValue();
    }

    /**
     * 
     * @return String
     */
    public String getCharacterString() {
        return getString();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isDouble() {
        return getValue() instanceof DoubleValue;
    }

    /**
     * 
     * @return DoubleValue
     */
    public DoubleValue getDoubleValue() {
        if (!isDouble()) {
            throw new RuntimeException("Value is not a DoubleValue");
        } else {
            return (DoubleValue) getValue();
        }
    }

    /**
     * 
     * @return boolean
     */
    public boolean isDate() {
        return getValue() instanceof DateValue;
    }

    /**
     * 
     * @return DateValue
     */
    public DateValue getDateValue() {
        if (!isDate()) {
            throw new RuntimeException("Value is not a DateValue");
        } else {
            return (DateValue) getValue();
        }
    }

    /**
     * 
     * @return boolean
     */
    public boolean isTime() {
        return getValue() instanceof TimeValue;
    }

    /**
     * 
     * @return TimeValue
     */
    public TimeValue getTimeValue() {
        if (!isTime()) {
            throw new RuntimeException("Value is not a TimeValue");
        } else {
            return (TimeValue) getValue();
        }
    }

    /**
     * 
     * @return boolean
     */
    public boolean isDateTime() {
        return getValue() instanceof DateTimeValue;
    }

    /**
     * 
     * @return DateTimeValue
     */
    public DateTimeValue getDateTimeValue() {
        if (!isDateTime()) {
            throw new RuntimeException("Value is not a DateTimeValue");
        } else {
            return (DateTimeValue) getValue();
        }
    }

    /**
     * 
     * @return double
     */
    public double getDouble() {
        return getDoubleValue().getValue();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isEngineeringUnit() {
        return getValue() instanceof EngineeringUnitValue;
    }

    /**
     * 
     * @return EngineeringUnitValue
     */
    public EngineeringUnitValue getEngineeringUnitValue() {
        if (!isEngineeringUnit()) {
            throw new RuntimeException("Value is not a EngineeringUnitValue");
        } else {
            return (EngineeringUnitValue) getValue();
        }
    }

    /**
     * 
     * @return int
     */
    public int getEngineeringUnit() {
        return getEngineeringUnitValue().getValue();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isEnumerated() {
        return getValue() instanceof EnumeratedValue;
    }

    /**
     * 
     * @return EnumeratedValue
     */
    public EnumeratedValue getEnumeratedValue() {
        if (!isEnumerated()) {
            throw new RuntimeException("Value is not a EnumeratedValue");
        } else {
            return (EnumeratedValue) getValue();
        }
    }

    /**
     * 
     * @return long
     */
    public long getEnumerated() {
        return getEnumeratedValue().getValue();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isEventState() {
        return getValue() instanceof EventStateValue;
    }

    /**
     * 
     * @return EventStateValue
     */
    public EventStateValue getEventStateValue() {
        if (!isEventState()) {
            throw new RuntimeException("Value is not a EventStateValue");
        } else {
            return (EventStateValue) getValue();
        }
    }

    /**
     * 
     * @return int
     */
    public int getEventState() {
        return getEventStateValue().getValue();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isNull() {
        // Tests for the NullValue type only; a Java null from getValue gives false here, so
        // callers checking for absence need to handle both.
        return getValue() instanceof NullValue;
    }

    /**
     * 
     * @return boolean
     */
    public boolean isObjectIdentifier() {
        return getValue() instanceof ObjectIdentifierValue;
    }

    /**
     * 
     * @return ObjectIdentifierValue
     */
    public ObjectIdentifierValue getObjectIdentifierValue() {
        if (!isObjectIdentifier()) {
            throw new RuntimeException("Value is not a ObjectIdentifierValue");
        } else {
            return (ObjectIdentifierValue) getValue();
        }
    }

    /**
     * 
     * @return boolean
     */
    public boolean isDeviceObjectReference() {
        return getValue() instanceof DeviceObjectReferenceValue;
    }

    /**
     * 
     * @return DeviceObjectReferenceValue
     */
    public DeviceObjectReferenceValue getDeviceObjectReferenceValue() {
        if (!isDeviceObjectReference()) {
            throw new RuntimeException("Value is not a DeviceObjectReferenceValue");
        } else {
            return (DeviceObjectReferenceValue) getValue();
        }
    }

    /**
     * 
     * @return boolean
     */
    public boolean isOctetString() {
        return getValue() instanceof OctetStringValue;
    }

    /**
     * 
     * @return OctetStringValue
     */
    public OctetStringValue getOctetStringValue() {
        if (!isOctetString()) {
            throw new RuntimeException("Value is not a OctetStringValue");
        } else {
            return (OctetStringValue) getValue();
        }
    }

    /**
     * 
     * @return byte[]
     */
    public byte[] getOctetString() {
        return getOctetStringValue().getValues();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isPolarity() {
        return getValue() instanceof PolarityValue;
    }

    /**
     * 
     * @return PolarityValue
     */
    public PolarityValue getPolarityValue() {
        if (!isPolarity()) {
            throw new RuntimeException("Value is not a PolarityValue");
        } else {
            return (PolarityValue) getValue();
        }
    }

    /**
     * 
     * @return int
     */
    public int getPolarity() {
        return getPolarityValue().getValue();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isReal() {
        return getValue() instanceof RealValue;
    }

    /**
     * 
     * @return RealValue
     */
    public RealValue getRealValue() {
        if (!isReal()) {
            throw new RuntimeException("Value is not a RealValue");
        } else {
            return (RealValue) getValue();
        }
    }

    /**
     * 
     * @return float
     */
    public float getReal() {
        return getRealValue().getValue();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isReliability() {
        return getValue() instanceof ReliabilityValue;
    }

    /**
     * 
     * @return ReliabilityValue
     */
    public ReliabilityValue getReliabilityValue() {
        if (!isReliability()) {
            throw new RuntimeException("Value is not a ReliabilityValue");
        } else {
            return (ReliabilityValue) getValue();
        }
    }

    /**
     * 
     * @return int
     */
    public int getReliability() {
        return getReliabilityValue().getValue();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isSignedInteger() {
        return getValue() instanceof SignedIntegerValue;
    }

    /**
     * 
     * @return boolean
     */
    public boolean isSignedIntegerAndFitsIntoInt() {
        // The && short-circuits, so a value of another type returns false instead of reaching
        // getSignedIntegerValue and its exception.
        return isSignedInteger() && getSignedIntegerValue().isFitsIntoInt();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isSignedIntegerAndFitsIntoLong() {
        return isSignedInteger() && getSignedIntegerValue().isFitsIntoLong();
    }

    /**
     * 
     * @return SignedIntegerValue
     */
    public SignedIntegerValue getSignedIntegerValue() {
        if (!isSignedInteger()) {
            throw new RuntimeException("Value is not a SignedIntegerValue");
        } else {
            return (SignedIntegerValue) getValue();
        }
    }

    /**
     * 
     * @return int
     */
    public int getSignedIntegerAsInt() {
        final SignedIntegerValue value = getSignedIntegerValue();
        // The range check runs before the narrowing cast below, so the int cannot silently wrap;
        // the exception message includes the value's own string form.
        if (!value.isFitsIntoInt()) {
            throw new RuntimeException("The value of the SignedIntegerValue is too big to fit in an int: " + value);
        }
        return (int) value.getValue();
    }

    /**
     * 
     * @return long
     */
    public long getSignedIntegerAsLong() {
        final SignedIntegerValue value = getSignedIntegerValue();
        if (!value.isFitsIntoLong()) {
            throw new RuntimeException("The value of the SignedIntegerValue is too big to fit in a long: " + value);
        }
        return value.getValue();
    }

    /**
     * 
     * @return BigInteger
     */
    public BigInteger getSignedIntegerAsBigInteger() {
        // The only signed reader here without a size check; a value of another type still throws
        // through getSignedIntegerValue.
        return getSignedIntegerValue().getBigIntegerValue();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isStatusFlags() {
        return getValue() instanceof StatusFlagsValue;
    }

    /**
     * 
     * @return StatusFlagsValue
     */
    public StatusFlagsValue getStatusFlagsValue() {
        if (!isStatusFlags()) {
            throw new RuntimeException("Value is not a StatusFlagsValue");
        } else {
            return (StatusFlagsValue) getValue();
        }
    }

    /**
     * 
     * @return boolean[]
     */
    public boolean[] getStatusFlags() {
        return getStatusFlagsValue().getValues();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isUnsignedInteger() {
        return getValue() instanceof UnsignedIntegerValue;
    }

    /**
     * 
     * @return boolean
     */
    public boolean isUnsignedIntegerAndFitsIntoInt() {
        // Same short-circuit guard as the signed variant, so a non-unsigned value gives false
        // rather than an exception.
        return isUnsignedInteger() && getUnsignedIntegerValue().isFitsIntoInt();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isUnsignedIntegerAndFitsIntoLong() {
        return isUnsignedInteger() && getUnsignedIntegerValue().isFitsIntoLong();
    }

    /**
     * 
     * @return UnsignedIntegerValue
     */
    public UnsignedIntegerValue getUnsignedIntegerValue() {
        if (!isUnsignedInteger()) {
            throw new RuntimeException("Value is not a UnsignedIntegerValue");
        } else {
            return (UnsignedIntegerValue) getValue();
        }
    }

    /**
     * 
     * @return int
     */
    public int getUnsignedInteger() {
        // Forwards to the int form, so an unsigned value above the int range throws here even
        // where getUnsignedIntegerAsLong would succeed.
        return getUnsignedIntegerAsInt();
    }

    /**
     * 
     * @return int
     */
    public int getUnsignedIntegerAsInt() {
        final UnsignedIntegerValue value = getUnsignedIntegerValue();
        // Checked before the cast below, so a large unsigned value cannot wrap to a negative int.
        if (!value.isFitsIntoInt()) {
            throw new RuntimeException("The value of the UnsignedIntegerValue is too big to fit in an int: " + value);
        }
        return (int) value.getValue();
    }

    /**
     * 
     * @return long
     */
    public long getUnsignedIntegerAsLong() {
        final UnsignedIntegerValue value = getUnsignedIntegerValue();
        if (!value.isFitsIntoLong()) {
            throw new RuntimeException("The value of the UnsignedIntegerValue is too big to fit in a long: " + value);
        }
        return value.getValue();
    }

    /**
     * 
     * @return BigInteger
     */
    public BigInteger getUnsignedIntegerAsBigInteger() {
        // No size check, like the signed BigInteger reader; the strict type check still throws for
        // any other value type.
        return getUnsignedIntegerValue().getBigIntegerValue();
    }

}
