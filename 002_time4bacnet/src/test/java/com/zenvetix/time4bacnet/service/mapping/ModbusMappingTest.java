/*
 * Drives AModbusMappingEvaluator through its four phases with one read expression and one write
 * expression. The subclass wires four packs into the evaluator. In the collect phases the
 * accessors only record which register, coil and input-register indices they touch. In the
 * evaluate phases they take values from the read pack, fall back to defaults where data is missing
 * or marked as an error, and put written words into the write pack. The same expression code thus
 * runs once to gather indices and once to compute values.
 */
package com.zenvetix.time4bacnet.service.mapping;

import static com.zenvetix.time4bacnet.service.mapping.AModbusMappingEvaluator.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ModbusMappingTest {

	/** A mapping as generated from a read and a write expression. */
	static class Mapping extends AModbusMappingEvaluator {
		/**
		 * newPack gathers indices in the collect phases, errors lists indices whose read failed,
		 * data holds read values, and written receives what the setters produce.
		 */
		ModbusIndexCollectionPack newPack = new ModbusIndexCollectionPack();
		ModbusIndexCollectionPack errors = new ModbusIndexCollectionPack();
		ModbusDataPack data = new ModbusDataPack();
		ModbusDataPack written = new ModbusDataPack();

		/**
		 * old is the collection pack handed in; in the collect case index 10 is in old and never
		 * appears in newPack, while 11 does.
		 */
		Mapping(int phase, ModbusIndexCollectionPack old) {
			setPhase(phase);
			setOldCollectionPack(old);
			setNewCollectionPack(newPack);
			setReadErrorCollectionPack(errors);
			setReadDataPack(data);
			setWriteDataPack(written);
		}

		/**
		 * true means the low word sits at the lower index: 21.5f is loaded low word at 10, high at
		 * 11; reg64Double with false expects the high word first at 30.
		 */
		double[] read() {
			return new double[] {reg32Real(10, true), regSigned(20), reg(21, 99), reg64Double(30, false), coil(5, false) ? 1 : 0};
		}

		void write(double value) {
			// setReg64Signed also ends with true or false; here, and in setReg32Real, the flag
			// sets the word order as in the getters.
			setReg32Real(40, (float) value, true);
			setReg64Signed(50, -2, false);
			setRegMasked(60, 0x00F0, 0x00FF);
			// ireg(3) makes the write expression read as well, so its index is collected in the
			// collect-for-write phase.
			setCoil(7, ireg(3) > 50);
		}
	}

	private static void load(Mapping m) {
		// Loads data as a completed read would: 21.5f low word first at 10 and 11, -1.25 as 64
		// bits high word first at 30 to 33, coil 5 set, input register 3 at 60, register 21 as
		// failed.
		int real = Float.floatToIntBits(21.5f);
		m.data.regData.set(10, real & 0xFFFF);
		m.data.regData.set(11, real >>> 16);
		m.data.regData.set(20, 0xFFFF);
		long d = Double.doubleToLongBits(-1.25);
		for (int i = 0; i < 4; i++)
			m.data.regData.set(30 + i, (int) (d >>> (48 - 16 * i)) & 0xFFFF);
		m.data.coilData.set(5, true);
		m.data.iregData.set(3, 60);
		m.errors.regCollection.add(21);
	}

	@Test
	void runsReadAndWriteExpressionsThroughTheFourPhases() {
		ModbusIndexCollectionPack old = new ModbusIndexCollectionPack();
		old.regCollection.add(10);

		Mapping collect = new Mapping(PHASE_COLLECT_FOR_READ, old);
		collect.read();
		// Index 10 is missing because old already holds it; the 64-bit read adds all four words 30
		// to 33.
		assertEquals(Arrays.asList(11, 20, 21, 30, 31, 32, 33), Arrays.asList(collect.newPack.regCollection.toArray()));
		assertTrue(collect.newPack.coilCollection.contains(5));

		Mapping read = new Mapping(PHASE_EVALUATE_FOR_READ, old);
		load(read);
		// 0xFFFF read signed gives -1; register 21 is in the error pack, so its default 99 is
		// used; coil 5 set gives 1.
		assertArrayEquals(new double[] {21.5, -1, 99, -1.25, 1}, read.read());
		assertTrue(read.isReadError(2, 21));
		assertFalse(read.isReadError(2, 20));

		Mapping collectWrite = new Mapping(PHASE_COLLECT_FOR_WRITE, old);
		collectWrite.write(3.5);
		// In the collect-for-write phase no setter produces data, not even a mask write.
		assertEquals(0, collectWrite.written.regData.size());
		assertTrue(collectWrite.written.getMaskWriteRegData().isEmpty());
		assertTrue(collectWrite.newPack.iregCollection.contains(3));

		Mapping write = new Mapping(PHASE_EVALUATE_FOR_WRITE, old);
		load(write);
		write.write(3.5);
		int real = Float.floatToIntBits(3.5f);
		// 3.5f is split low word first into 40 and 41.
		assertEquals(real & 0xFFFF, write.written.getRegData().get(40));
		assertEquals(real >>> 16, write.written.regData.get(41));
		// -2 as 64 bits is 0xFFFF_FFFF_FFFF_FFFE; written high word first, 50 gets 0xFFFF and 53
		// gets 0xFFFE.
		assertEquals(0xFFFF, write.written.regData.get(50));
		assertEquals(0xFFFE, write.written.regData.get(53));
		// The mask write is kept as an entry {index, value, mask}; coil 7 is true because ireg(3)
		// is 60, above 50.
		assertArrayEquals(new int[] {60, 0xF0, 0xFF}, write.written.getMaskWriteRegData().get(0));
		assertEquals(Boolean.TRUE, write.written.getCoilData().get(7));
	}

	@Test
	void readRulesAndErrorDefaults() {
		Mapping m = new Mapping(PHASE_EVALUATE_FOR_READ, new ModbusIndexCollectionPack());
		// a default never replaces data that was read
		m.data.regData.set(1, 5);
		assertEquals(5, m.reg(1, 9));
		// a half-read 32-bit pair is replaced as a whole
		m.data.regData.set(2, 0x1234);
		// Register 3 is empty, so the default 0xAAAABBBB is taken whole and written back into the
		// read pack: low word first, register 2 becomes 0xBBBB and 0x1234 is lost.
		assertEquals(0xAAAABBBBL, m.reg32(2, 0xAAAABBBBL, true));
		assertEquals(0xBBBB, m.data.regData.get(2));
		// word order and sign
		m.data.regData.set(10, 0x1234);
		m.data.regData.set(11, 0x5678);
		// With true register 10 (0x1234) is the low half, giving 0x56781234; with false it is the
		// high half, giving 0x12345678.
		assertEquals(0x56781234L, m.reg32(10, true));
		assertEquals(0x12345678L, m.reg32(10, false));
		for (int i = 20; i < 24; i++)
			m.data.regData.set(i, 0xFFFF);
		// Four 0xFFFF words give -1 read as signed 32 bits, and 2^64 - 1 as an unsigned 64-bit
		// BigInteger, which no long can hold.
		assertEquals(-1L, m.reg32Signed(20, true));
		assertEquals(new BigInteger("18446744073709551615"), m.reg64(20, true));
		m.errors.regCollection.add(24);
		// Register 23 itself read fine, but the second word of the pair, 24, failed.
		assertTrue(m.isReg32ReadError(23));
		// separate 32-bit values: swapped on reading, and a default comes back as given
		m.data.reg32SepData.set(5, 0x12345678L);
		// A stored 0x12345678 comes back with its halves swapped, while a default for an index
		// without data is returned unchanged; 0xFFFFFFFE read as signed gives -2.
		assertEquals(0x56781234L, m.reg32Sep(5, false));
		assertEquals(0x12345678L, m.reg32Sep(6, 0x12345678L, false));
		assertEquals(-2L, m.reg32SepSigned(7, 0xFFFFFFFEL, false));
		// no data and no default
		assertEquals("No value for reg(8)", assertThrows(RuntimeException.class, () -> m.reg(8)).getMessage());
		assertThrows(RuntimeException.class, () -> m.isReadError(4, 1));
	}

	@Test
	void writeRulesAndPhases() {
		Mapping m = new Mapping(PHASE_EVALUATE_FOR_WRITE, new ModbusIndexCollectionPack());
		// setReg keeps only the low 16 bits: -1 becomes 0xFFFF and 0x12345 becomes 0x2345.
		m.setReg(1, -1);
		m.setReg(2, 0x12345);
		m.setReg32Sep(3, 0x12345678L, false);
		m.setReg64Signed(4, 0x1122334455667788L, true);
		assertEquals(0xFFFF, m.written.regData.get(1));
		assertEquals(0x2345, m.written.regData.get(2));
		// written values read back with the same word order
		m.setReadDataPack(m.written);
		assertEquals(0x12345678L, m.reg32Sep(3, false));
		assertEquals(0x1122334455667788L, m.reg64Signed(4, true));

		m.setPhase(PHASE_EVALUATE_FOR_READ);
		// Each accessor checks the phase and names it in the message: a setter fails in phase 2, a
		// getter in phase 0.
		assertEquals("Calling setReg() is not allowed in phase: 2", assertThrows(RuntimeException.class, () -> m.setReg(1, 1)).getMessage());
		m.setPhase(0);
		assertEquals("Calling reg() is not allowed in phase: 0", assertThrows(RuntimeException.class, () -> m.reg(1)).getMessage());
	}
}
