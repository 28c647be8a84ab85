/*
 * Builds chains of ValueHolders by hand, each with a value, or null for a read error, and a time,
 * linked to previous and next. It checks how an Input and the chain navigation read them. This
 * covers relative steps and the nearest holder without error in either direction. It also covers
 * lookup by time, change detection against the previous holder, and trimming of the chain to
 * MAX_CHAIN_SIZE.
 */
package com.zenvetix.time4bacnet.service.program.ext.basic;

import static org.junit.jupiter.api.Assertions.*;

import com.zenvetix.time4bacnet.service.program.ext.value.IValue;
import com.zenvetix.time4bacnet.service.program.ext.value.RealValue;


import org.junit.jupiter.api.Test;

class InputHistoryTest {

	/** Appends a holder after last, as the framework links loaded values. */
	private static ValueHolder append(ValueHolder last, IValue value, long time) {
		ValueHolder vh = ValueHolderHelper.createValueHolder(value, time);
		if (last != null) {
			ValueHolderHelper.setPrevious(vh, last);
			ValueHolderHelper.setNext(last, vh);
		}
		// Trimming runs on the newest holder after linking, so it sees the whole chain.
		ValueHolderHelper.checkMaxChainSize(vh);
		return vh;
	}

	@Test
	void inputKeepsHistoryOfLoadedValues() {
		ValueHolder first = append(null, new RealValue(1), 100);
		// A null value makes the holder an error, which the getPreviousOk and getNextOk checks
		// below skip over.
		ValueHolder error = append(first, null, 200);
		ValueHolder last = append(error, new RealValue(3), 300);
		Input in = InputHelper.createInput(null, 1, "in", last, false, false);
		assertEquals(3f, in.getReal());
		assertTrue(in.isOk());
		// The previous holder is the error one, so the value 3 counts as changed.
		assertTrue(in.isChanged());
		assertSame(error, in.getValueHolder().getPrevious());
		assertSame(first, last.getPrevious(2));
		assertNull(last.getPrevious(3));
		assertSame(last, first.getNext(2));
		assertTrue(error.isError());
		assertSame(first, last.getPreviousOk());
		assertSame(first, last.getFirstOk());
		assertSame(last, first.getLastOk());
		assertSame(last, error.getNextOk());
		// the latest holder loaded at or before the time
		assertSame(error, last.getAtTime(250));
		assertSame(last, first.getAtTime(300));
		assertNull(last.getAtTime(50));
	}

	@Test
	void changedComparesWithPreviousValue() {
		ValueHolder first = append(null, new RealValue(1), 100);
		Input in = InputHelper.createInput(null, 1, "in", append(first, new RealValue(1), 200), false, false);
		// 1 following 1 is no change; a later error counts as a change, and toInt of an input in
		// error gives -1.
		assertFalse(in.isChanged());
		InputHelper.setValueHolder(in, append(in.getValueHolder(), new RealValue(2), 300));
		assertTrue(in.isChanged());
		InputHelper.setValueHolder(in, append(in.getValueHolder(), null, 400));
		assertTrue(in.isChanged());
		assertTrue(in.isError());
		assertEquals(-1, in.toInt());
	}

	@Test
	void chainIsCutAtMaxSize() {
		ValueHolder last = null;
		for (int i = 0; i < ValueHolder.MAX_CHAIN_SIZE; i++) last = append(last, new RealValue(i), i);
		assertEquals(0f, last.getFirst().getReal());
		last = append(last, new RealValue(100), 100);
		ValueHolder first = last.getFirst();
		// The append past MAX_CHAIN_SIZE drops the oldest holder (value 0): the chain again holds
		// MAX_CHAIN_SIZE holders, and the new first (value 1) has no previous.
		assertSame(first, last.getPrevious(ValueHolder.MAX_CHAIN_SIZE - 1));
		assertEquals(1f, first.getReal());
		assertNull(first.getPrevious());
	}
}
