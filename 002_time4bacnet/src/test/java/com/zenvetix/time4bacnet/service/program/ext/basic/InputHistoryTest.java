package com.zenvetix.time4bacnet.service.program.ext.basic;

import static org.junit.jupiter.api.Assertions.*;

import com.zenvetix.time4bacnet.service.program.ext.value.IValue;
import com.zenvetix.time4bacnet.service.program.ext.value.RealValue;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

class InputHistoryTest {

	/** Appends a holder after last, as the framework links loaded values. */
	private static ValueHolder append(ValueHolder last, IValue value, long time) {
		ValueHolder vh = ValueHolderHelper.createValueHolder(value, time);
		if (last != null) {
			ValueHolderHelper.setPrevious(vh, last);
			ValueHolderHelper.setNext(last, vh);
		}
		ValueHolderHelper.checkMaxChainSize(vh);
		return vh;
	}

	@Test
	void inputKeepsHistoryOfLoadedValues() {
		ValueHolder first = append(null, new RealValue(1), 100);
		ValueHolder error = append(first, null, 200);
		ValueHolder last = append(error, new RealValue(3), 300);
		Input in = InputHelper.createInput(null, 1, "in", last, false, false);
		assertEquals(3f, in.getReal());
		assertTrue(in.isOk());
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
		assertSame(first, last.getPrevious(ValueHolder.MAX_CHAIN_SIZE - 1));
		assertEquals(1f, first.getReal());
		assertNull(first.getPrevious());
	}

	@Test
	void lazyInputIsReadThroughController() {
		final int[] reads = { 0 };
		IProgramController controller = (IProgramController) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class[] { IProgramController.class }, (proxy, m, args) -> {
					if (!m.getName().equals("readInputs")) throw new UnsupportedOperationException(m.getName());
					Input in = ((Input[]) args[0])[0];
					InputHelper.setValueHolder(in, ValueHolderHelper.createValueHolder(new RealValue(++reads[0]), 1));
					return true;
				});
		Input[] inputs = { InputHelper.createInput(null, 0, "lazy", null, false, true) };
		InputHelper.setController(inputs, controller);
		assertNull(InputHelper.getValueHolderField(inputs[0]));
		assertEquals(1, inputs[0].toInt());
		// a value set by the program ends lazy reading
		inputs[0].setReal(9f);
		assertFalse(inputs[0].isLazy());
		assertEquals(9f, inputs[0].getReal());
		assertEquals(1, reads[0]);
	}
}
