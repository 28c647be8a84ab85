/*
 * Adds the write side to AValueReader. Subclasses implement setValue, and each typed setter wraps
 * its argument in the matching value class and passes it to setValue, replacing whatever was
 * there. The setters mirror the reader's type families, so a value written with setReal is seen by
 * isReal and getReal when setValue stores what getValue later returns. Several setters are aliases
 * or overloads that forward to another setter instead of calling setValue directly.
 */
package com.zenvetix.time4bacnet.service.program.ext.basic;

import com.zenvetix.time4bacnet.service.program.ext.value.Appointment;
import com.zenvetix.time4bacnet.service.program.ext.value.ArrayValue;
import com.zenvetix.time4bacnet.service.program.ext.value.BinaryPVValue;
import com.zenvetix.time4bacnet.service.program.ext.value.BitStringValue;
import com.zenvetix.time4bacnet.service.program.ext.value.BooleanValue;
import com.zenvetix.time4bacnet.service.program.ext.value.CalendarValue;
import com.zenvetix.time4bacnet.service.program.ext.value.CharacterStringArrayValue;
import com.zenvetix.time4bacnet.service.program.ext.value.CharacterStringValue;
import com.zenvetix.time4bacnet.service.program.ext.value.DateTimeValue;
import com.zenvetix.time4bacnet.service.program.ext.value.DateValue;
import com.zenvetix.time4bacnet.service.program.ext.value.DoubleValue;
import com.zenvetix.time4bacnet.service.program.ext.value.EngineeringUnitValue;
import com.zenvetix.time4bacnet.service.program.ext.value.EnumeratedValue;
import com.zenvetix.time4bacnet.service.program.ext.value.EventStateValue;
import com.zenvetix.time4bacnet.service.program.ext.value.IValue;
import com.zenvetix.time4bacnet.service.program.ext.value.NullValue;
import com.zenvetix.time4bacnet.service.program.ext.value.OctetStringValue;
import com.zenvetix.time4bacnet.service.program.ext.value.PolarityValue;
import com.zenvetix.time4bacnet.service.program.ext.value.RealValue;
import com.zenvetix.time4bacnet.service.program.ext.value.ReliabilityValue;
import com.zenvetix.time4bacnet.service.program.ext.value.SignedIntegerValue;
import com.zenvetix.time4bacnet.service.program.ext.value.StatusFlagsValue;
import com.zenvetix.time4bacnet.service.program.ext.value.TimeValue;
import com.zenvetix.time4bacnet.service.program.ext.value.UnsignedIntegerValue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public abstract class AValueWriter extends AValueReader {

    /**
     * Receives the writes made by the setters below, each passing one freshly built value object.
     */
    public abstract void setValue(IValue value);

    /**
     * 
     * @param value
     */
    public void setArrayElements(IValue[] value) {
        // The array goes into ArrayValue as given; the reader side exposes it again through
        // getArrayElements.
        setValue(new ArrayValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setBinaryPV(boolean value) {
        setValue(new BinaryPVValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setBitString(boolean[] value) {
        setValue(new BitStringValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setBoolean(boolean value) {
        setValue(new BooleanValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setCalendar(Appointment[] value) {
        // Two overloads build a CalendarValue, one from an Appointment array and one from a raw
        // ArrayList whose element type the signature does not constrain.
        setValue(new CalendarValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setCalendar(ArrayList value) {
        setValue(new CalendarValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setStringArray(String[] value) {
        setValue(new CharacterStringArrayValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setCharacterStringArray(String[] value) {
        // CharacterString-named setters only forward to the String-named ones, so both names store
        // the same kind of CharacterStringArrayValue.
        setStringArray(value);
    }

    /**
     * 
     * @param value
     */
    public void setStringArray(CharacterStringValue[] value) {
        setValue(new CharacterStringArrayValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setCharacterStringArray(CharacterStringValue[] value) {
        setStringArray(value);
    }

    /**
     * 
     * @param value
     */
    public void setString(String value) {
        setValue(new CharacterStringValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setCharacterString(String value) {
        setString(value);
    }

    /**
     * 
     * @param value
     */
    public void setDate(Date value) {
        setValue(new DateValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setDate(Calendar value) {
        setValue(new DateValue(value));
    }

    /**
     * 
     * @param year
     * @param month
     * @param dayOfMonth
     * @param dayOfWeek
     */
    public void setDate(final int year, final int month, final int dayOfMonth, final int dayOfWeek) {
        // The four fields go straight into DateValue with no checking here, including a day of
        // week supplied separately from the date.
        setValue(new DateValue(year, month, dayOfMonth, dayOfWeek));
    }

    /**
     * 
     * @param value
     */
    public void setDateTime(Date value) {
        setValue(new DateTimeValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setDateTime(Calendar value) {
        setValue(new DateTimeValue(value));
    }

    /**
     * 
     * @param year
     * @param month
     * @param dayOfMonth
     * @param dayOfWeek
     * @param hour
     * @param minute
     * @param second
     * @param hundredth
     */
    public void setDateTime(final int year, final int month, final int dayOfMonth, final int dayOfWeek, final int hour, final int minute, final int second, final int hundredth) {
        // Builds the date and time parts separately and then combines them: the first four fields
        // go to DateValue and the last four to TimeValue.
        setValue(
                new DateTimeValue(
                        new DateValue(year, month, dayOfMonth, dayOfWeek),
                        new TimeValue(hour, minute, second, hundredth)));
    }

    /**
     * 
     * @param value
     */
    public void setDouble(double value) {
        setValue(new DoubleValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setEngineeringUnit(int value) {
        setValue(new EngineeringUnitValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setEnumerated(long value) {
        setValue(new EnumeratedValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setEventState(int value) {
        setValue(new EventStateValue(value));
    }

    /**
     * 
     */
    public void setNull() {
        setValue(new NullValue());
    }

    /**
     * 
     * @param value
     */
    public void setOctetString(byte[] value) {
        setValue(new OctetStringValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setPolarity(int value) {
        setValue(new PolarityValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setReal(float value) {
        setValue(new RealValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setReal(double value) {
        // Narrows to float before storing a RealValue: 0.1 becomes the nearest float, about
        // 0.100000001, and doubles beyond about 3.4e38 become infinity.
        setReal((float) value);
    }

    /**
     * 
     * @param value
     */
    public void setReliability(int value) {
        setValue(new ReliabilityValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setSignedInteger(long value) {
        // The long overload covers the common range and the BigInteger overload covers larger
        // magnitudes. The reader's AsInt and AsLong getters check which range the stored value
        // fits.
        setValue(new SignedIntegerValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setSignedInteger(BigInteger value) {
        setValue(new SignedIntegerValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setStatusFlags(boolean[] value) {
        setValue(new StatusFlagsValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setTime(Date value) {
        setValue(new TimeValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setTime(Calendar value) {
        setValue(new TimeValue(value));
    }

    /**
     * 
     * @param hour
     * @param minute
     * @param second
     * @param hundredth
     */
    public void setTime(final int hour, final int minute, final int second, final int hundredth) {
        setValue(new TimeValue(hour, minute, second, hundredth));
    }

    /**
     * 
     * @param value
     */
    public void setUnsignedInteger(long value) {
        // Same pair of overloads for unsigned values; getUnsignedInteger on the reader side throws
        // if what is stored here does not fit in an int.
        setValue(new UnsignedIntegerValue(value));
    }

    /**
     * 
     * @param value
     */
    public void setUnsignedInteger(BigInteger value) {
        setValue(new UnsignedIntegerValue(value));
    }
}
