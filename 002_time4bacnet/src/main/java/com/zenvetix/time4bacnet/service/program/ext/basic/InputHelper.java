/*
 * Static bridge that lets code outside this package create inputs and outputs and reach Input's
 * package-private members. Each method forwards a single call to the matching Input member or
 * constructor.
 */
package com.zenvetix.time4bacnet.service.program.ext.basic;

public class InputHelper implements IHiddenClass {

	public static Input createInput(Object ioDefinition, int absIndex, String name, ValueHolder valueHolder, boolean timeout, boolean lazy) {
		return new Input(ioDefinition, absIndex, name, valueHolder, timeout, lazy);
	}
	
	public static Output createOutput(Object ioDefinition, int absIndex, String name, ValueHolder valueHolder, boolean timeout, boolean lazy) {
		return new Output(ioDefinition, absIndex, name, valueHolder, timeout, lazy);
	}
	
	public static Object getIODefinition(Input input) {
		return input.getIODefinition();
	}
	
	/**
	 * Accepts either one Input or an Input[]; any other object is ignored. Output and Output[]
	 * also match, because Output extends Input and Java arrays are covariant.
	 */
	public static void setController(Object inp, IProgramController controller) {
		if (inp instanceof Input) {
			((Input) inp).setController(controller);
		} else if (inp instanceof Input[]) {
			Input[] inputs = (Input[]) inp;
			// Each element is dereferenced, so a null entry throws NullPointerException.
			for (int i = 0; i < inputs.length; i++) {
				inputs[i].setController(controller);
			}
		}
	}
	
	public static void setTriggering(Input input, boolean triggering) {
		input.setTriggering(triggering);
	}
	
	public static ValueHolder getValueHolderField(Input input) {
		return input.getValueHolderField();
	}

	public static void setValueHolder(Input input, ValueHolder valueHolder) {
		input.setValueHolder(valueHolder);
	}
	
	public static void setTimeout(Input input, boolean timeout) {
		input.setTimeout(timeout);
	}

	public static void setLazy(Input input, boolean lazy) {
		input.setLazy(lazy);
	}
	
}
