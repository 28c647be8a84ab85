/*
 * Gives mapping expressions typed access to Modbus coils, input coils, holding registers and input
 * registers, switching behaviour on a phase the caller sets before each pass. In a collect phase
 * each reader records the addresses it touches that are not yet in oldCollectionPack into
 * newCollectionPack, and most readers answer with the value already in readDataPack or a
 * zero/false default so the expression can still run. In an evaluate phase readers demand a value
 * in readDataPack and throw if it is missing, while writers store into writeDataPack only in
 * PHASE_EVALUATE_FOR_WRITE and do nothing in PHASE_COLLECT_FOR_WRITE. The packs and phase must be
 * injected through the setters before any reader or writer is called. Multi-register values are
 * split into or built from 16-bit words, with isLsiFirst choosing whether the least significant
 * word sits at the lowest address, and static helpers convert between longs, bit arrays and byte
 * arrays.
 */
package com.zenvetix.time4bacnet.service.mapping;

import allPackages.BaseModbusMappingEvaluator;
import allPackages.ClassFinalizer;

import com.zenvetix.time4bacnet.service.program.ext.value.CharacterStringValue;

import java.math.BigInteger;

@SuppressWarnings({"I18N", "unused", "SimplifiableIfStatement", "UnusedDeclaration", "WeakerAccess"})
public abstract class AModbusMappingEvaluator extends BaseModbusMappingEvaluator {

    private static final Object classFinalizer = new ClassFinalizer(AModbusMappingEvaluator.class);

    // Values for phase: both COLLECT phases gather addresses, both EVALUATE phases use data, and
    // only the two FOR_WRITE phases let the set* writers run without throwing.
    public final static int PHASE_COLLECT_FOR_READ = 1;
    public final static int PHASE_EVALUATE_FOR_READ = 2;
    public final static int PHASE_COLLECT_FOR_WRITE = 3;
    public final static int PHASE_EVALUATE_FOR_WRITE = 4;

    /**
     * BigInteger value of 2**64
     */
    public final static BigInteger BIG_INTEGER_0x10000000000000000 = new BigInteger("FFFFFFFFFFFFFFFF", 16).add(new BigInteger("1"));

    public static int fsfdsfsf = 1;

    // Only held and handed out through its getter and setter; nothing else here reads it.
    protected PersistentObjectData persistentObjectData;

    // Must be one of the four PHASE_* constants; any other value makes every reader and writer
    // throw a RuntimeException.
    protected int phase;

    // Addresses already known from earlier passes; a collect-phase read adds an address to
    // newCollectionPack only when this pack does not contain it.
    protected ModbusIndexCollectionPack oldCollectionPack;
    // Receives, during collect phases, the addresses an expression touched that oldCollectionPack
    // lacked.
    protected ModbusIndexCollectionPack newCollectionPack;

    // Addresses whose read failed; consulted only by the is*ReadError methods.
    protected ModbusIndexCollectionPack readErrorCollectionPack;

    // Source of every value the readers return, and the place the *ReadErrorDefault methods fill
    // empty slots.
    protected ModbusDataPack readDataPack;
    // Target of the set* writers, filled only in PHASE_EVALUATE_FOR_WRITE.
    protected ModbusDataPack writeDataPack;

    // Leaves every field null or zero, so the setters below must run before any reader or writer,
    // or a NullPointerException follows.
    protected AModbusMappingEvaluator() {
    }

    public PersistentObjectData getPersistentObjectData() {
        return this.persistentObjectData;
    }

    public void setPersistentObjectData(PersistentObjectData persistentObjectData) {
        this.persistentObjectData = persistentObjectData;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void setOldCollectionPack(ModbusIndexCollectionPack oldCollectionPack) {
        this.oldCollectionPack = oldCollectionPack;
    }

    public void setNewCollectionPack(ModbusIndexCollectionPack newCollectionPack) {
        this.newCollectionPack = newCollectionPack;
    }

    public void setReadErrorCollectionPack(ModbusIndexCollectionPack readErrorCollectionPack) {
        this.readErrorCollectionPack = readErrorCollectionPack;
    }

    public void setReadDataPack(ModbusDataPack readDataPack) {
        this.readDataPack = readDataPack;
    }

    public void setWriteDataPack(ModbusDataPack writeDataPack) {
        this.writeDataPack = writeDataPack;
    }

    // Maps block type 0 to coils, 1 to input coils, 2 to holding registers and 3 to input
    // registers; any other number throws.
    public boolean isReadError(int dataBlockType, int address) {
        switch (dataBlockType) {
            case 0:
                return isCoilReadError(address);
            case 1:
                return isIcoilReadError(address);
            case 2:
                return isRegReadError(address);
            case 3:
                return isIregReadError(address);
            default:
                throw new RuntimeException("Invalid modbus data block: " + dataBlockType);
        }
    }

    // True when the address is listed in the coil read-error collection; needs
    // setReadErrorCollectionPack to have been called.
    public boolean isCoilReadError(int address) {
        return readErrorCollectionPack.coilCollection.contains(address);
    }

    // Fills the slot only when no value is stored, so a value actually read always wins over the
    // default; called before coil(address) it also stops the evaluate phase from throwing for a
    // missing coil.
    public void setCoilReadErrorDefault(int address, boolean value) {
        if (readDataPack.getCoilData().get(address) == null) {
            readDataPack.coilData.set(address, value);
        }
    }

    // Returns a coil value with phase-dependent rules: collect phases record the address and
    // tolerate missing data, evaluate phases require it.
    public boolean coil(int address) {
        switch (phase) {
            case PHASE_COLLECT_FOR_READ:
            case PHASE_COLLECT_FOR_WRITE:
                // Skips addresses already in oldCollectionPack so newCollectionPack holds only
                // addresses first touched in this pass.
                if (!oldCollectionPack.coilCollection.contains(address)) {
                    newCollectionPack.coilCollection.add(address);
                }
                Boolean data = readDataPack.getCoilData().get(address);
                // Missing data yields false in collect phases so the expression can finish while
                // addresses are still being gathered.
                return data == null ? false : data;
            case PHASE_EVALUATE_FOR_READ:
            case PHASE_EVALUATE_FOR_WRITE:
                data = readDataPack.getCoilData().get(address);
                // In an evaluate phase a missing coil is an error rather than a silent false.
                if (data == null) {
                    throw new RuntimeException("No value for coil(" + address + ')');
                }
                return data;
            default:
                throw new RuntimeException("Calling coil() is not allowed in phase: " + phase);
        }
    }

    // Installs errorReadValue as the stored value only if none exists, then reads through
    // coil(address), so in an evaluate phase this overload returns the default instead of
    // throwing.
    public boolean coil(int address, boolean errorReadValue) {
        setCoilReadErrorDefault(address, errorReadValue);
        return coil(address);
    }

    // True when the address is listed in the input-coil read-error collection.
    public boolean isIcoilReadError(int address) {
        return readErrorCollectionPack.icoilCollection.contains(address);
    }

    // Same fill-only-if-empty rule as the coil default, applied to input-coil data.
    public void setIcoilReadErrorDefault(int address, boolean value) {
        if (readDataPack.getIcoilData().get(address) == null) {
            readDataPack.icoilData.set(address, value);
        }
    }

    // Mirrors coil(address) for input coils, using the icoil collections and icoil data.
    public boolean icoil(int address) {
        switch (phase) {
            case PHASE_COLLECT_FOR_READ:
            case PHASE_COLLECT_FOR_WRITE:
                if (!oldCollectionPack.icoilCollection.contains(address)) {
                    newCollectionPack.icoilCollection.add(address);
                }
                Boolean data = readDataPack.getIcoilData().get(address);
                return data == null ? false : data;
            case PHASE_EVALUATE_FOR_READ:
            case PHASE_EVALUATE_FOR_WRITE:
                data = readDataPack.getIcoilData().get(address);
                if (data == null) {
                    throw new RuntimeException("No value for icoil(" + address + ')');
                }
                return data;
            default:
                throw new RuntimeException("Calling icoil() is not allowed in phase: " + phase);
        }
    }

    // Sets the default when empty, then reads, so a missing input coil returns errorReadValue.
    public boolean icoil(int address, boolean errorReadValue) {
        setIcoilReadErrorDefault(address, errorReadValue);
        return icoil(address);
    }

    // True when the holding register address is listed in the register read-error collection.
    public boolean isRegReadError(int address) {
        return readErrorCollectionPack.regCollection.contains(address);
    }

    // Stores the default register value only when the slot is empty.
    public void setRegReadErrorDefault(int address, int value) {
        if (readDataPack.getRegData().get(address) == null) {
            readDataPack.regData.set(address, value);
        }
    }

    // Returns one 16-bit holding register; collect phases record the address and give 0 for
    // missing data, evaluate phases throw for it.
    public int reg(int address) {
        Integer data;
        switch (phase) {
            case PHASE_COLLECT_FOR_READ:
            case PHASE_COLLECT_FOR_WRITE:
                if (!oldCollectionPack.regCollection.contains(address)) {
                    newCollectionPack.regCollection.add(address);
                }
                data = readDataPack.getRegData().get(address);
                return data == null ? 0 : data;
            case PHASE_EVALUATE_FOR_READ:
            case PHASE_EVALUATE_FOR_WRITE:
                data = readDataPack.getRegData().get(address);
                if (data == null) {
                    throw new RuntimeException("No value for reg(" + address + ')');
                }
                return data;
            default:
                throw new RuntimeException("Calling reg() is not allowed in phase: " + phase);
        }
    }

    // Fills the register with errorReadValue if empty, then reads it, so the evaluate phase cannot
    // throw for this address.
    public int reg(int address, int errorReadValue) {
        setRegReadErrorDefault(address, errorReadValue);
        return reg(address);
    }

    // Treats the register as 16-bit two's complement: 0xFFFE is above 0x7FFF, so 65534 - 65536
    // gives -2, while 0x7FFF stays 32767.
    public int regSigned(int address) {
        int value = reg(address);
        if (value > 0x7FFF) {
            value -= 0x10000;
        }
        return value;
    }

    // Packs the bit array with bitsToLong and narrows to int before storing it as the register
    // default.
    public void setRegBitsReadErrorDefault(int address, boolean[] bits, boolean isBits0Lsb) {
        setRegReadErrorDefault(address, (int) bitsToLong(bits, isBits0Lsb));
    }

    // Unpacks the register into a 16-element boolean array; with isBits0Lsb true, index 0 is the
    // least significant bit.
    public boolean[] regBits(int address, boolean isBits0Lsb) {
        return longToBits(reg(address), 16, isBits0Lsb);
    }

    // Packs the bytes with bytesToLong and narrows to int before storing them as the register
    // default.
    public void setRegBytesReadErrorDefault(int address, byte[] bytes, boolean isBytes0Lsb) {
        setRegReadErrorDefault(address, (int) bytesToLong(bytes, isBytes0Lsb));
    }

    // Splits the register into two bytes; with isBytes0Lsb true, 0x1234 gives {0x34, 0x12}.
    public byte[] regBytes(int address, boolean isBytes0Lsb) {
        return longToBytes(reg(address), 2, isBytes0Lsb);
    }

    // True if either of the two registers making up the 32-bit value had a read error.
    public boolean isReg32ReadError(int address) {
        return readErrorCollectionPack.regCollection.contains(address) || readErrorCollectionPack.regCollection.contains(address + 1);
    }

    // Writes both words whenever either slot is empty, so a word that was read can be overwritten
    // here; with isLsiFirst false, 0x12345678 puts 0x1234 at address and 0x5678 at address + 1.
    public void setReg32ReadErrorDefault(int address, long value, boolean isLsiFirst) {
        if (readDataPack.getRegData().get(address) == null || readDataPack.regData.get(address + 1) == null) {
            int lowValue = (int) (value & 0xFFFF);
            int highValue = (int) ((value >> 16) & 0xFFFF);
            readDataPack.regData.set(address, isLsiFirst ? lowValue : highValue);
            readDataPack.regData.set(address + 1, isLsiFirst ? highValue : lowValue);
        }
    }

    // Combines the registers at address and address + 1 into an unsigned 32-bit value held in a
    // long.
    public long reg32(int address, boolean isLsiFirst) {
        Integer lowData;
        Integer highData;
        switch (phase) {
            case PHASE_COLLECT_FOR_READ:
            case PHASE_COLLECT_FOR_WRITE:
                // Both registers are recorded separately because each is its own Modbus address.
                if (!oldCollectionPack.regCollection.contains(address)) {
                    newCollectionPack.regCollection.add(address);
                }
                if (!oldCollectionPack.regCollection.contains(address + 1)) {
                    newCollectionPack.regCollection.add(address + 1);
                }
                lowData = readDataPack.getRegData().get(address);
                highData = readDataPack.regData.get(address + 1);
                // Zero stands in for missing words during collect phases so the combination below
                // never meets a null.
                if (lowData == null) {
                    lowData = 0;
                }
                if (highData == null) {
                    highData = 0;
                }
                // With registers 0x1234 at address and 0x5678 at address + 1, isLsiFirst true
                // gives 0x56781234 and false gives 0x12345678.
                if (isLsiFirst) {
                    return (long) lowData + ((long) highData << 16);
                }
                else {
                    return ((long) lowData << 16) + (long) highData;
                }
            case PHASE_EVALUATE_FOR_READ:
            case PHASE_EVALUATE_FOR_WRITE:
                lowData = readDataPack.getRegData().get(address);
                highData = readDataPack.regData.get(address + 1);
                // In an evaluate phase both words must be present; one missing word fails the
                // whole 32-bit read.
                if (lowData == null || highData == null) {
                    throw new RuntimeException("No value for reg32(" + address + ')');
                }
                if (isLsiFirst) {
                    return (long) lowData + ((long) highData << 16);
                }
                else {
                    return ((long) lowData << 16) + (long) highData;
                }
            default:
                throw new RuntimeException("Calling reg32() is not allowed in phase: " + phase);
        }
    }

    // Fills both words from errorReadValue when either is empty, then reads them back in the same
    // word order.
    public long reg32(int address, long errorReadValue, boolean isLsiFirst) {
        setReg32ReadErrorDefault(address, errorReadValue, isLsiFirst);
        return reg32(address, isLsiFirst);
    }

    // Reinterprets the unsigned 32-bit value as two's complement: 0xFFFFFFFE becomes 4294967294 -
    // 4294967296 = -2.
    public long reg32Signed(int address, boolean isLsiFirst) {
        long value = reg32(address, isLsiFirst);
        if (value > 0x7FFFFFFFL) {
            value -= 0x100000000L;
        }
        return value;
    }

    // Sets the two-word default when needed, then returns the signed reading.
    public long reg32Signed(int address, long errorReadValue, boolean isLsiFirst) {
        setReg32ReadErrorDefault(address, errorReadValue, isLsiFirst);
        return reg32Signed(address, isLsiFirst);
    }

    // Converts the bit array to a long with bitsToLong and stores it as a two-word default.
    public void setReg32BitsReadErrorDefault(int address, boolean[] bits, boolean isLsiFirst, boolean isBits0Lsb) {
        setReg32ReadErrorDefault(address, bitsToLong(bits, isBits0Lsb), isLsiFirst);
    }

    // Expands the 32-bit register pair into a 32-element boolean array.
    public boolean[] reg32Bits(int address, boolean isLsiFirst, boolean isBits0Lsb) {
        return longToBits(reg32(address, isLsiFirst), 32, isBits0Lsb);
    }

    // Converts the bytes to a long with bytesToLong and stores it as a two-word default.
    public void setReg32BytesReadErrorDefault(int address, byte[] bytes, boolean isLsiFirst, boolean isBytes0Lsb) {
        setReg32ReadErrorDefault(address, bytesToLong(bytes, isBytes0Lsb), isLsiFirst);
    }

    // Splits the 32-bit register pair into four bytes in the order isBytes0Lsb selects.
    public byte[] reg32Bytes(int address, boolean isLsiFirst, boolean isBytes0Lsb) {
        return longToBytes(reg32(address, isLsiFirst), 4, isBytes0Lsb);
    }

    // Stores the raw IEEE 754 bits of the float, so reg32Real with the same isLsiFirst gives the
    // float back.
    public void setReg32RealReadErrorDefault(int address, float value, boolean isLsiFirst) {
        setReg32ReadErrorDefault(address, Float.floatToIntBits(value), isLsiFirst);
    }

    // Reads the two words and reinterprets their low 32 bits as a float; 0x3F80 then 0x0000 with
    // isLsiFirst false yields 1.0f.
    public float reg32Real(int address, boolean isLsiFirst) {
        return Float.intBitsToFloat((int) reg32(address, isLsiFirst));
    }

    // Stored in the same order as setReg32Sep, so reg32Sep with the same keepHighLowOrder returns
    // the default.
    public void setReg32SepReadErrorDefault(int address, long value, boolean keepHighLowOrder) {
        // Only fills an empty slot; when keepHighLowOrder is false the halves are swapped before
        // storage so the matching swap on read undoes it.
        if (readDataPack.getReg32SepData().get(address) == null) {
            readDataPack.reg32SepData.set(address, keepHighLowOrder ? value : swapHighAndLowRegisters(value));
        }
    }

    // Reads a 32-bit value kept as one entry per address in reg32SepData and tracked in
    // reg32SepCollection, separate from the single-register data.
    public long reg32Sep(int address, boolean keepHighLowOrder) {
        switch (phase) {
            case PHASE_COLLECT_FOR_READ:
            case PHASE_COLLECT_FOR_WRITE:
                if (!oldCollectionPack.reg32SepCollection.contains(address)) {
                    newCollectionPack.reg32SepCollection.add(address);
                }
                Long data = readDataPack.getReg32SepData().get(address);
                if (data == null) {
                    data = 0L;
                }
                // keepHighLowOrder false swaps the two 16-bit halves, so a stored 0x12345678 is
                // returned as 0x56781234.
                return keepHighLowOrder ? data : swapHighAndLowRegisters(data);
            case PHASE_EVALUATE_FOR_READ:
            case PHASE_EVALUATE_FOR_WRITE:
                data = readDataPack.getReg32SepData().get(address);
                if (data == null) {
                    // An evaluate-phase read of a missing entry throws instead of returning the
                    // zero used while collecting.
                    throw new RuntimeException("No value for reg32Sep(" + address + ')');
                }
                return keepHighLowOrder ? data : swapHighAndLowRegisters(data);
            default:
                throw new RuntimeException("Calling reg32Sep() is not allowed in phase: " + phase);
        }
    }

    // Installs the default in stored order if the slot is empty, then reads it with the same
    // ordering flag.
    public long reg32Sep(int address, long errorReadValue, boolean keepHighLowOrder) {
        setReg32SepReadErrorDefault(address, errorReadValue, keepHighLowOrder);
        return reg32Sep(address, keepHighLowOrder);
    }

    // Applies the same two's-complement adjustment as reg32Signed to the separately stored value.
    public long reg32SepSigned(int address, boolean keepHighLowOrder) {
        long value = reg32Sep(address, keepHighLowOrder);
        if (value > 0x7FFFFFFFL) {
            value -= 0x100000000L;
        }
        return value;
    }

    // Sets the default when empty, then returns the signed reading.
    public long reg32SepSigned(int address, long errorReadValue, boolean keepHighLowOrder) {
        setReg32SepReadErrorDefault(address, errorReadValue, keepHighLowOrder);
        return reg32SepSigned(address, keepHighLowOrder);
    }

    // True if any of the four registers forming the 64-bit value had a read error.
    public boolean isReg64ReadError(int address) {
        return readErrorCollectionPack.regCollection.contains(address) || readErrorCollectionPack.regCollection.contains(address + 1) || readErrorCollectionPack.regCollection.contains(address + 2) || readErrorCollectionPack.regCollection.contains(address + 3);
    }

    // Rewrites all four words whenever any is empty; with isLsiFirst true the least significant
    // word goes to address, otherwise the most significant does.
    public void setReg64ReadErrorDefault(int address, long value, boolean isLsiFirst) {
        if (readDataPack.getRegData().get(address) == null || readDataPack.regData.get(address + 1) == null || readDataPack.regData.get(address + 2) == null || readDataPack.regData.get(address + 3) == null) {
            int f1 = (int) (value & 0xFFFF);
            int f2 = (int) ((value >> 16) & 0xFFFF);
            int f3 = (int) ((value >> 32) & 0xFFFF);
            int f4 = (int) ((value >> 48) & 0xFFFF);
            readDataPack.regData.set(address, isLsiFirst ? f1 : f4);
            readDataPack.regData.set(address + 1, isLsiFirst ? f2 : f3);
            readDataPack.regData.set(address + 2, isLsiFirst ? f3 : f2);
            readDataPack.regData.set(address + 3, isLsiFirst ? f4 : f1);
        }
    }

    // Stores the raw IEEE 754 bits of the double as a four-word default.
    public void setReg64DoubleReadErrorDefault(int address, double value, boolean isLsiFirst) {
        setReg64ReadErrorDefault(address, Double.doubleToLongBits(value), isLsiFirst);
    }

    // Returns the 64 bits as an unsigned BigInteger: a signed result of -1 becomes -1 + 2^64 =
    // 18446744073709551615.
    public BigInteger reg64(int address, boolean isLsiFirst) {
        long value = reg64Signed(address, isLsiFirst);
        // Built from the decimal string of the signed long so the negative case can be corrected
        // by adding 2^64 next.
        BigInteger result = new BigInteger(Long.toString(value));
        if (value < 0) {
            result = result.add(BIG_INTEGER_0x10000000000000000);
        }
        return result;
    }

    // Sets the four-word default when needed, then returns the unsigned reading.
    public BigInteger reg64(int address, long errorReadValue, boolean isLsiFirst) {
        setReg64ReadErrorDefault(address, errorReadValue, isLsiFirst);
        return reg64(address, isLsiFirst);
    }

    // Combines four consecutive registers into one 64-bit long; a top word with its high bit set
    // makes the result negative.
    public long reg64Signed(int address, boolean isLsiFirst) {
        Integer f1, f2, f3, f4;
        switch (phase) {
            case PHASE_COLLECT_FOR_READ:
            case PHASE_COLLECT_FOR_WRITE:
                // Each of the four addresses is recorded on its own, since each is a separate
                // register.
                if (!oldCollectionPack.regCollection.contains(address)) {
                    newCollectionPack.regCollection.add(address);
                }
                if (!oldCollectionPack.regCollection.contains(address + 1)) {
                    newCollectionPack.regCollection.add(address + 1);
                }
                if (!oldCollectionPack.regCollection.contains(address + 2)) {
                    newCollectionPack.regCollection.add(address + 2);
                }
                if (!oldCollectionPack.regCollection.contains(address + 3)) {
                    newCollectionPack.regCollection.add(address + 3);
                }
                f1 = readDataPack.getRegData().get(address);
                f2 = readDataPack.regData.get(address + 1);
                f3 = readDataPack.regData.get(address + 2);
                f4 = readDataPack.regData.get(address + 3);
                // Missing words count as zero during collect phases so the shift-and-add below
                // never unboxes a null.
                if (f1 == null) {
                    f1 = 0;
                }
                if (f2 == null) {
                    f2 = 0;
                }
                if (f3 == null) {
                    f3 = 0;
                }
                if (f4 == null) {
                    f4 = 0;
                }
                // isLsiFirst true treats the word at address as least significant; four words of
                // 0xFFFF give -1 in either order.
                if (isLsiFirst) {
                    return (long) f1 + ((long) f2 << 16) + ((long) f3 << 32) + ((long) f4 << 48);
                }
                else {
                    return (long) f4 + ((long) f3 << 16) + ((long) f2 << 32) + ((long) f1 << 48);
                }
            case PHASE_EVALUATE_FOR_READ:
            case PHASE_EVALUATE_FOR_WRITE:
                f1 = readDataPack.getRegData().get(address);
                f2 = readDataPack.regData.get(address + 1);
                f3 = readDataPack.regData.get(address + 2);
                f4 = readDataPack.regData.get(address + 3);
                // In an evaluate phase all four words must be present or the read fails.
                if (f1 == null || f2 == null || f3 == null || f4 == null) {
                    throw new RuntimeException("No value for reg64Signed(" + address + ')');
                }
                if (isLsiFirst) {
                    return (long) f1 + ((long) f2 << 16) + ((long) f3 << 32) + ((long) f4 << 48);
                }
                else {
                    return (long) f4 + ((long) f3 << 16) + ((long) f2 << 32) + ((long) f1 << 48);
                }
            default:
                throw new RuntimeException("Calling reg64Signed() is not allowed in phase: " + phase);
        }
    }

    // Sets the four-word default when needed, then returns the signed reading.
    public long reg64Signed(int address, long errorReadValue, boolean isLsiFirst) {
        setReg64ReadErrorDefault(address, errorReadValue, isLsiFirst);
        return reg64Signed(address, isLsiFirst);
    }

    // Converts the bit array to a long and stores it as a four-word default.
    public void setReg64BitsReadErrorDefault(int address, boolean[] bits, boolean isLsiFirst, boolean isBits0Lsb) {
        setReg64ReadErrorDefault(address, bitsToLong(bits, isBits0Lsb), isLsiFirst);
    }

    // Expands the 64-bit value into a 64-element boolean array.
    public boolean[] reg64Bits(int address, boolean isLsiFirst, boolean isBits0Lsb) {
        return longToBits(reg64Signed(address, isLsiFirst), 64, isBits0Lsb);
    }

    // Converts the bytes to a long and stores it as a four-word default.
    public void setReg64BytesReadErrorDefault(int address, byte[] bytes, boolean isLsiFirst, boolean isBytes0Lsb) {
        setReg64ReadErrorDefault(address, bytesToLong(bytes, isBytes0Lsb), isLsiFirst);
    }

    // Splits the 64-bit value into eight bytes in the order isBytes0Lsb selects.
    public byte[] reg64Bytes(int address, boolean isLsiFirst, boolean isBytes0Lsb) {
        return longToBytes(reg64Signed(address, isLsiFirst), 8, isBytes0Lsb);
    }

    // Reinterprets the 64 bits as an IEEE 754 double.
    public double reg64Double(int address, boolean isLsiFirst) {
        return Double.longBitsToDouble(reg64Signed(address, isLsiFirst));
    }

    // True when the input register address is listed in the input-register read-error collection.
    public boolean isIregReadError(int address) {
        return readErrorCollectionPack.iregCollection.contains(address);
    }

    // Stores the default input register value only when the slot is empty.
    public void setIregReadErrorDefault(int address, int value) {
        if (readDataPack.getIregData().get(address) == null) {
            readDataPack.iregData.set(address, value);
        }
    }

    // Records the input register address in collect phases; in evaluate phases returns the stored
    // value or throws when it is missing.
    public int ireg(int address) {
        switch (phase) {
            case PHASE_COLLECT_FOR_READ:
            case PHASE_COLLECT_FOR_WRITE:
                if (!oldCollectionPack.iregCollection.contains(address)) {
                    newCollectionPack.iregCollection.add(address);
                }
                return 1;
            case PHASE_EVALUATE_FOR_READ:
            case PHASE_EVALUATE_FOR_WRITE:
                Integer data = readDataPack.getIregData().get(address);
                if (data == null) {
                    throw new RuntimeException("No value for ireg(" + address + ')');
                }
                return data;
            default:
                throw new RuntimeException("Calling ireg() is not allowed in phase: " + phase);
        }
    }

    // Fills the input register with errorReadValue when empty, then reads it.
    public int ireg(int address, int errorReadValue) {
        setIregReadErrorDefault(address, errorReadValue);
        return ireg(address);
    }

    // 16-bit two's-complement view of an input register, e.g. 0x8000 becomes -32768.
    public int iregSigned(int address) {
        int value = ireg(address);
        if (value > 0x7FFF) {
            value -= 0x10000;
        }
        return value;
    }

    // Sets the default when empty, then returns the signed reading.
    public int iregSigned(int address, int errorReadValue) {
        setIregReadErrorDefault(address, errorReadValue);
        return iregSigned(address);
    }

    // Packs the bits with bitsToLong and narrows to int before storing them as the input register
    // default.
    public void setIregBitsReadErrorDefault(int address, boolean[] bits, boolean isBits0Lsb) {
        setIregReadErrorDefault(address, (int) bitsToLong(bits, isBits0Lsb));
    }

    // Unpacks the input register into a 16-element boolean array.
    public boolean[] iregBits(int address, boolean isBits0Lsb) {
        return longToBits(ireg(address), 16, isBits0Lsb);
    }

    // Packs the bytes with bytesToLong and narrows to int before storing them as the default.
    public void setIregBytesReadErrorDefault(int address, byte[] bytes, boolean isBytes0Lsb) {
        setIregReadErrorDefault(address, (int) bytesToLong(bytes, isBytes0Lsb));
    }

    // Splits the input register into two bytes in the order isBytes0Lsb selects.
    public byte[] iregBytes(int address, boolean isBytes0Lsb) {
        return longToBytes(ireg(address), 2, isBytes0Lsb);
    }

    // True if either input register of the 32-bit pair had a read error.
    public boolean isIreg32ReadError(int address) {
        return readErrorCollectionPack.iregCollection.contains(address) || readErrorCollectionPack.iregCollection.contains(address + 1);
    }

    // Same word split as setReg32ReadErrorDefault, applied to input register data; both words are
    // rewritten if either is empty.
    public void setIreg32ReadErrorDefault(int address, long value, boolean isLsiFirst) {
        if (readDataPack.getIregData().get(address) == null || readDataPack.iregData.get(address + 1) == null) {
            int lowValue = (int) (value & 0xFFFF);
            int highValue = (int) ((value >> 16) & 0xFFFF);
            readDataPack.iregData.set(address, isLsiFirst ? lowValue : highValue);
            readDataPack.iregData.set(address + 1, isLsiFirst ? highValue : lowValue);
        }
    }

    // Input-register counterpart of reg32: same recording, zero defaults, word order and
    // missing-data error.
    public long ireg32(int address, boolean isLsiFirst) {
        Integer lowData;
        Integer highData;
        switch (phase) {
            case PHASE_COLLECT_FOR_READ:
            case PHASE_COLLECT_FOR_WRITE:
                if (!oldCollectionPack.iregCollection.contains(address)) {
                    newCollectionPack.iregCollection.add(address);
                }
                if (!oldCollectionPack.iregCollection.contains(address + 1)) {
                    newCollectionPack.iregCollection.add(address + 1);
                }
                lowData = readDataPack.getIregData().get(address);
                highData = readDataPack.iregData.get(address + 1);
                if (lowData == null) {
                    lowData = 0;
                }
                if (highData == null) {
                    highData = 0;
                }
                if (isLsiFirst) {
                    return (long) lowData + ((long) highData << 16);
                }
                else {
                    return ((long) lowData << 16) + (long) highData;
                }
            case PHASE_EVALUATE_FOR_READ:
            case PHASE_EVALUATE_FOR_WRITE:
                lowData = readDataPack.getIregData().get(address);
                highData = readDataPack.iregData.get(address + 1);
                if (lowData == null || highData == null) {
                    throw new RuntimeException("No value for ireg32(" + address + ')');
                }
                if (isLsiFirst) {
                    return (long) lowData + ((long) highData << 16);
                }
                else {
                    return ((long) lowData << 16) + (long) highData;
                }
            default:
                throw new RuntimeException("Calling ireg32() is not allowed in phase: " + phase);
        }
    }

    // Fills both input words from errorReadValue when either is empty, then reads them.
    public long ireg32(int address, long errorReadValue, boolean isLsiFirst) {
        setIreg32ReadErrorDefault(address, errorReadValue, isLsiFirst);
        return ireg32(address, isLsiFirst);
    }

    // Subtracts 2^32 from values above 0x7FFFFFFF to give the signed 32-bit reading.
    public long ireg32Signed(int address, boolean isLsiFirst) {
        long value = ireg32(address, isLsiFirst);
        if (value > 0x7FFFFFFFL) {
            value -= 0x100000000L;
        }
        return value;
    }

    // Sets the default when needed, then returns the signed reading.
    public long ireg32Signed(int address, long errorReadValue, boolean isLsiFirst) {
        setIreg32ReadErrorDefault(address, errorReadValue, isLsiFirst);
        return ireg32Signed(address, isLsiFirst);
    }

    // Converts the bit array to a long and stores it as a two-word input default.
    public void setIreg32BitsReadErrorDefault(int address, boolean[] bits, boolean isLsiFirst, boolean isBits0Lsb) {
        setIreg32ReadErrorDefault(address, bitsToLong(bits, isBits0Lsb), isLsiFirst);
    }

    // Expands the input register pair into a 32-element boolean array.
    public boolean[] ireg32Bits(int address, boolean isLsiFirst, boolean isBits0Lsb) {
        return longToBits(ireg32(address, isLsiFirst), 32, isBits0Lsb);
    }

    // Converts the bytes to a long and stores it as a two-word input default.
    public void setIreg32BytesReadErrorDefault(int address, byte[] bytes, boolean isLsiFirst, boolean isBytes0Lsb) {
        setIreg32ReadErrorDefault(address, bytesToLong(bytes, isBytes0Lsb), isLsiFirst);
    }

    // Splits the input register pair into four bytes.
    public byte[] ireg32Bytes(int address, boolean isLsiFirst, boolean isBytes0Lsb) {
        return longToBytes(ireg32(address, isLsiFirst), 4, isBytes0Lsb);
    }

    // Stores the float's raw bits as a two-word input default.
    public void setIreg32RealReadErrorDefault(int address, float value, boolean isLsiFirst) {
        setIreg32ReadErrorDefault(address, Float.floatToIntBits(value), isLsiFirst);
    }

    // Reinterprets the low 32 bits of the input register pair as a float.
    public float ireg32Real(int address, boolean isLsiFirst) {
        return Float.intBitsToFloat((int) ireg32(address, isLsiFirst));
    }

    // True if any of the four input registers had a read error.
    public boolean isIreg64ReadError(int address) {
        return readErrorCollectionPack.iregCollection.contains(address) || readErrorCollectionPack.iregCollection.contains(address + 1) || readErrorCollectionPack.iregCollection.contains(address + 2) || readErrorCollectionPack.iregCollection.contains(address + 3);
    }

    // Four-word split of the default into input registers; rewrites all four when any is empty.
    public void setIreg64ReadErrorDefault(int address, long value, boolean isLsiFirst) {
        if (readDataPack.getIregData().get(address) == null || readDataPack.iregData.get(address + 1) == null || readDataPack.iregData.get(address + 2) == null || readDataPack.iregData.get(address + 3) == null) {
            int f1 = (int) (value & 0xFFFF);
            int f2 = (int) ((value >> 16) & 0xFFFF);
            int f3 = (int) ((value >> 32) & 0xFFFF);
            int f4 = (int) ((value >> 48) & 0xFFFF);
            readDataPack.iregData.set(address, isLsiFirst ? f1 : f4);
            readDataPack.iregData.set(address + 1, isLsiFirst ? f2 : f3);
            readDataPack.iregData.set(address + 2, isLsiFirst ? f3 : f2);
            readDataPack.iregData.set(address + 3, isLsiFirst ? f4 : f1);
        }
    }

    // Stores the double's raw bits as a four-word input default.
    public void setIreg64DoubleReadErrorDefault(int address, double value, boolean isLsiFirst) {
        setIreg64ReadErrorDefault(address, Double.doubleToLongBits(value), isLsiFirst);
    }

    // Unsigned BigInteger view of four input registers, adding 2^64 when the signed long is
    // negative.
    public BigInteger ireg64(int address, boolean isLsiFirst) {
        long value = ireg64Signed(address, isLsiFirst);
        BigInteger result = new BigInteger(Long.toString(value));
        if (value < 0) {
            result = result.add(BIG_INTEGER_0x10000000000000000);
        }
        return result;
    }

    // Sets the four-word default when needed, then returns the unsigned reading.
    public BigInteger ireg64(int address, long errorReadValue, boolean isLsiFirst) {
        setIreg64ReadErrorDefault(address, errorReadValue, isLsiFirst);
        return ireg64(address, isLsiFirst);
    }

    // Input-register counterpart of reg64Signed with identical word order and null handling.
    public long ireg64Signed(int address, boolean isLsiFirst) {
        Integer f1, f2, f3, f4;
        switch (phase) {
            case PHASE_COLLECT_FOR_READ:
            case PHASE_COLLECT_FOR_WRITE:
                if (!oldCollectionPack.iregCollection.contains(address)) {
                    newCollectionPack.iregCollection.add(address);
                }
                if (!oldCollectionPack.iregCollection.contains(address + 1)) {
                    newCollectionPack.iregCollection.add(address + 1);
                }
                if (!oldCollectionPack.iregCollection.contains(address + 2)) {
                    newCollectionPack.iregCollection.add(address + 2);
                }
                if (!oldCollectionPack.iregCollection.contains(address + 3)) {
                    newCollectionPack.iregCollection.add(address + 3);
                }
                f1 = readDataPack.getIregData().get(address);
                f2 = readDataPack.iregData.get(address + 1);
                f3 = readDataPack.iregData.get(address + 2);
                f4 = readDataPack.iregData.get(address + 3);
                if (f1 == null) {
                    f1 = 0;
                }
                if (f2 == null) {
                    f2 = 0;
                }
                if (f3 == null) {
                    f3 = 0;
                }
                if (f4 == null) {
                    f4 = 0;
                }
                if (isLsiFirst) {
                    return (long) f1 + ((long) f2 << 16) + ((long) f3 << 32) + ((long) f4 << 48);
                }
                else {
                    return (long) f4 + ((long) f3 << 16) + ((long) f2 << 32) + ((long) f1 << 48);
                }
            case PHASE_EVALUATE_FOR_READ:
            case PHASE_EVALUATE_FOR_WRITE:
                f1 = readDataPack.getIregData().get(address);
                f2 = readDataPack.iregData.get(address + 1);
                f3 = readDataPack.iregData.get(address + 2);
                f4 = readDataPack.iregData.get(address + 3);
                if (f1 == null || f2 == null || f3 == null || f4 == null) {
                    throw new RuntimeException("No value for ireg64Signed(" + address + ')');
                }
                if (isLsiFirst) {
                    return (long) f1 + ((long) f2 << 16) + ((long) f3 << 32) + ((long) f4 << 48);
                }
                else {
                    return (long) f4 + ((long) f3 << 16) + ((long) f2 << 32) + ((long) f1 << 48);
                }
            default:
                throw new RuntimeException("Calling ireg64Signed() is not allowed in phase: " + phase);
        }
    }

    // Sets the four-word default when needed, then returns the signed reading.
    public long ireg64Signed(int address, long errorReadValue, boolean isLsiFirst) {
        setIreg64ReadErrorDefault(address, errorReadValue, isLsiFirst);
        return ireg64Signed(address, isLsiFirst);
    }

    // Converts the bit array to a long and stores it as a four-word input default.
    public void setIreg64BitsReadErrorDefault(int address, boolean[] bits, boolean isLsiFirst, boolean isBits0Lsb) {
        setIreg64ReadErrorDefault(address, bitsToLong(bits, isBits0Lsb), isLsiFirst);
    }

    // Expands the 64-bit input value into a 64-element boolean array.
    public boolean[] ireg64Bits(int address, boolean isLsiFirst, boolean isBits0Lsb) {
        return longToBits(ireg64Signed(address, isLsiFirst), 64, isBits0Lsb);
    }

    // Converts the bytes to a long and stores it as a four-word input default.
    public void setIreg64BytesReadErrorDefault(int address, byte[] bytes, boolean isLsiFirst, boolean isBytes0Lsb) {
        setIreg64ReadErrorDefault(address, bytesToLong(bytes, isBytes0Lsb), isLsiFirst);
    }

    // Splits the 64-bit input value into eight bytes.
    public byte[] ireg64Bytes(int address, boolean isLsiFirst, boolean isBytes0Lsb) {
        return longToBytes(ireg64Signed(address, isLsiFirst), 8, isBytes0Lsb);
    }

    // Reinterprets the four input registers as an IEEE 754 double.
    public double ireg64Double(int address, boolean isLsiFirst) {
        return Double.longBitsToDouble(ireg64Signed(address, isLsiFirst));
    }

    // Writers do nothing while collecting for write, store only when evaluating for write, and
    // throw in the read phases.
    public void setCoil(int address, boolean data) {
        switch (phase) {
            case PHASE_COLLECT_FOR_WRITE:
                break;
            case PHASE_EVALUATE_FOR_WRITE:
                writeDataPack.getCoilData().set(address, data);
                break;
            default:
                throw new RuntimeException("Calling setCoil() is not allowed in phase: " + phase);
        }
    }

    // Narrows the long to int, and setReg then keeps only the low 16 bits, so 0x12345 is written
    // as 0x2345.
    public void setReg(int address, long data) {
        setReg(address, (int) data);
    }

    public void setReg(int address, int data) {
        switch (phase) {
            case PHASE_COLLECT_FOR_WRITE:
                break;
            case PHASE_EVALUATE_FOR_WRITE:
                // The 0xFFFF mask keeps register values in 0..65535; -1 is stored as 0xFFFF.
                writeDataPack.getRegData().set(address, data & 0xFFFF);
                break;
            default:
                throw new RuntimeException("Calling setReg() is not allowed in phase: " + phase);
        }
    }

    // Packs the bits into a number and writes it as one register.
    public void setRegBits(int address, boolean[] bits, boolean isBits0Lsb) {
        setReg(address, (int) bitsToLong(bits, isBits0Lsb));
    }

    // Goes through setReg(long), so only the low 16 bits of the packed bytes reach the register.
    public void setRegBytes(int address, byte[] bytes, boolean isBytes0Lsb) {
        setReg(address, bytesToLong(bytes, isBytes0Lsb));
    }

    // Splits the low 32 bits into two words; 0x12345678 with isLsiFirst true writes 0x5678 at
    // address and 0x1234 at address + 1.
    public void setReg32(int address, long data, boolean isLsiFirst) {
        switch (phase) {
            case PHASE_COLLECT_FOR_WRITE:
                break;
            case PHASE_EVALUATE_FOR_WRITE:
                int f1 = (int) (data & 0xFFFF);
                int f2 = (int) ((data >> 16) & 0xFFFF);
                writeDataPack.getRegData().set(address, isLsiFirst ? f1 : f2);
                writeDataPack.regData.set(address + 1, isLsiFirst ? f2 : f1);
                break;
            default:
                throw new RuntimeException("Calling setReg32() is not allowed in phase: " + phase);
        }
    }

    // Packs the bits into a long and writes it across two registers.
    public void setReg32Bits(int address, boolean[] bits, boolean isLsiFirst, boolean isBits0Lsb) {
        setReg32(address, bitsToLong(bits, isBits0Lsb), isLsiFirst);
    }

    // Packs the bytes into a long and writes it across two registers.
    public void setReg32Bytes(int address, byte[] bytes, boolean isLsiFirst, boolean isBytes0Lsb) {
        setReg32(address, bytesToLong(bytes, isBytes0Lsb), isLsiFirst);
    }

    // Writes the float's raw IEEE 754 bits across two registers.
    public void setReg32Real(int address, float data, boolean isLsiFirst) {
        setReg32(address, Float.floatToIntBits(data), isLsiFirst);
    }

    // Stores one 32-bit value under a single address in reg32SepData, swapping its halves first
    // when keepHighLowOrder is false.
    public void setReg32Sep(int address, long data, boolean keepHighLowOrder) {
        switch (phase) {
            case PHASE_COLLECT_FOR_WRITE:
                break;
            case PHASE_EVALUATE_FOR_WRITE:
                writeDataPack.getReg32SepData().set(address, keepHighLowOrder ? data : swapHighAndLowRegisters(data));
                break;
            default:
                throw new RuntimeException("Calling setReg32Sep() is not allowed in phase: " + phase);
        }
    }

    // Splits the long into four words; with isLsiFirst false the most significant word goes to
    // address.
    public void setReg64Signed(int address, long data, boolean isLsiFirst) {
        switch (phase) {
            case PHASE_COLLECT_FOR_WRITE:
                break;
            case PHASE_EVALUATE_FOR_WRITE:
                int f1 = (int) (data & 0xFFFF);
                int f2 = (int) ((data >> 16) & 0xFFFF);
                int f3 = (int) ((data >> 32) & 0xFFFF);
                int f4 = (int) ((data >> 48) & 0xFFFF);
                writeDataPack.getRegData().set(address, isLsiFirst ? f1 : f4);
                writeDataPack.regData.set(address + 1, isLsiFirst ? f2 : f3);
                writeDataPack.regData.set(address + 2, isLsiFirst ? f3 : f2);
                writeDataPack.regData.set(address + 3, isLsiFirst ? f4 : f1);
                break;
            default:
                throw new RuntimeException("Calling setReg64Signed() is not allowed in phase: " + phase);
        }
    }

    // Packs the bits into a long and writes it across four registers.
    public void setReg64Bits(int address, boolean[] bits, boolean isLsiFirst, boolean isBits0Lsb) {
        setReg64Signed(address, bitsToLong(bits, isBits0Lsb), isLsiFirst);
    }

    // Packs the bytes into a long and writes it across four registers.
    public void setReg64Bytes(int address, byte[] bytes, boolean isLsiFirst, boolean isBytes0Lsb) {
        setReg64Signed(address, bytesToLong(bytes, isBytes0Lsb), isLsiFirst);
    }

    // Writes the double's raw IEEE 754 bits across four registers.
    public void setReg64Double(int address, double data, boolean isLsiFirst) {
        setReg64Signed(address, Double.doubleToLongBits(data), isLsiFirst);
    }

    // Queues address, data and mask together in the masked-write list of writeDataPack instead of
    // writing a plain register value.
    public void setRegMasked(int address, int data, int mask) {
        switch (phase) {
            case PHASE_COLLECT_FOR_WRITE:
                break;
            case PHASE_EVALUATE_FOR_WRITE:
                writeDataPack.getMaskWriteRegData().add(address, data, mask);
                break;
            default:
                throw new RuntimeException("Calling setRegMasked() is not allowed in phase: " + phase);
        }
    }

    // Decimal text with no padding.
    public String formatInt(int value) {
        return formatInt(value, 10, 0);
    }

    public String formatInt(int value, int radix) {
        return formatInt(value, radix, 0);
    }

    // Text in the given radix, uppercased for radix above 10 and left-padded with '0' up to
    // minLength; formatInt(255, 16, 4) gives "00FF".
    public String formatInt(int value, int radix, int minLength) {
        String result;
        result = Integer.toString(value, radix);
        if (radix > 10) {
            result = result.toUpperCase();
        }
        while (result.length() < minLength) {
            result = '0' + result;
        }
        return result;
    }

    // Wraps the decimal text of the int in a CharacterStringValue.
    public CharacterStringValue get77(int intValue) {
        return new CharacterStringValue(intValue + "");
    }

    // Wraps the decimal text of the int in a CharacterStringValue, the same result as get77.
    public CharacterStringValue get28(int intValue) {
        return new CharacterStringValue(intValue + "");
    }

    // Bit i of the result comes from bits[i] when isBits0Lsb is true, otherwise from the mirrored
    // index; {true, false, false} gives 1 or 4.
    public static long bitsToLong(final boolean[] bits, boolean isBits0Lsb) {
        long data = 0;
        for (int i = 0; i < bits.length; i++) {
            final boolean bit = bits[isBits0Lsb ? i : (bits.length - i - 1)];
            if (bit) {
                data |= 1L << i;
            }
        }
        return data;
    }

    // Sets result entries for each 1 bit from the least significant end, placing them at index i
    // or its mirror according to isBits0Lsb.
    public static boolean[] longToBits(long data, int len, boolean isBits0Lsb) {
        boolean[] result = new boolean[len];
        for (int i = 0; i < len; i++) {
            if ((data & 1) != 0) {
                result[isBits0Lsb ? i : (result.length - i - 1)] = true;
            }
            data >>= 1;
            // Stops once the remaining value is zero; untouched entries keep their default false.
            if (data == 0) {
                break;
            }
        }
        return result;
    }

    // Converts the whole array, using its length as the byte count.
    public static long bytesToLong(final byte[] bytes, boolean isBytes0Lsb) {
        return bytesToLong(bytes, 0, bytes.length, isBytes0Lsb);
    }

    // Byte k of the range fills bits 8k to 8k+7; {0x12, 0x34} gives 0x3412 when isBytes0Lsb is
    // true and 0x1234 when false.
    public static long bytesToLong(final byte[] bytes, int offset, int len, boolean isBytes0Lsb) {
        long data = 0;
        int end = offset + len;
        for (int i = offset; i < end; i++) {
            final byte byt = bytes[isBytes0Lsb ? i : (end - (i - offset) - 1)];
            // Masking with 0xFF stops a negative byte from sign-extending into the higher bits.
            data |= (long) (byt & 0xFF) << ((i - offset) * 8);
        }
        return data;
    }

    // Writes the low byte first, at index i or its mirror; 0x1234 with len 2 gives {0x34, 0x12} or
    // {0x12, 0x34}.
    public static byte[] longToBytes(long data, int len, boolean isBytes0Lsb) {
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[isBytes0Lsb ? i : (result.length - i - 1)] = (byte) (data & 0xFF);
            data >>= 8;
            // Leaves the remaining bytes zero once the shifted value reaches zero.
            if (data == 0) {
                break;
            }
        }
        return result;
    }

    // Exchanges the two 16-bit halves of the low 32 bits, so 0x12345678 becomes 0x56781234; any
    // bits above 32 are dropped.
    public static long swapHighAndLowRegisters(long regPairValue) {
        return ((regPairValue & 0xFFFF) << 16) | (((regPairValue >> 16) & 0xFFFF) << 0);
    }
}
