/*
 * Wraps the current ValueHolder of one numbered, named I/O point, along with timeout, lazy and
 * triggering flags. For a lazy input, every getValueHolder call first asks the controller to read
 * it, and so does every accessor built on it (value, load time, age, status and change check). A
 * controller therefore has to be set through InputHelper.setController before a lazy input is
 * read, or the call throws NullPointerException. setValue installs a new holder stamped with the
 * current time, marks the value as set by the program and clears the lazy flag. isChanged compares
 * the current holder's value with its previous holder's value.
 */
package com.zenvetix.time4bacnet.service.program.ext.basic;

import com.zenvetix.time4bacnet.service.program.ext.value.IValue;

/**
 * Represents an input. All time values for age, loadTime etc. in
 * are in milliseconds!
 */
public class Input extends AValueWriter {

	/**
	 * Opaque to this class; it is only returned through getIODefinition and
	 * InputHelper.getIODefinition.
	 */
	private Object ioDefinition;

	private int absIndex;
	private String name;
	private ValueHolder valueHolder;
	private boolean valueWasSetProgrammatically;
	private boolean timeout;
	private boolean lazy;
	private boolean triggering;
	/**
	 * Null until setController is called; only getValueHolder uses it, and only for lazy inputs.
	 */
	private IProgramController controller;

	Input(Object ioDefinition, int absIndex, String name, ValueHolder valueHolder, boolean timeout, boolean lazy) {
		this.ioDefinition = ioDefinition;
		this.absIndex = absIndex;
		this.name = name;
		this.valueHolder = valueHolder;
		this.timeout = timeout;
		this.lazy = lazy;
	}
	
	Object getIODefinition() {
		return ioDefinition;
	}
	
	/**
	 * Return the absolute index in the Input/Output definition
	 */
	public int getAbsIndex() {
		return absIndex;
	}
	
	void setController(IProgramController controller) {
		this.controller = controller;		
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the field directly, without the lazy read that getValueHolder performs.
	 */
	ValueHolder getValueHolderField() {
		return valueHolder;
	}

	/**
	 * The boolean result of readInputs is ignored, so the current holder is returned whether or
	 * not the read succeeded.
	 */
	public ValueHolder getValueHolder() {
		if (lazy) {
			controller.readInputs(this);
		}
		return valueHolder;
	}

	void setValueHolder(ValueHolder valueHolder) {
		this.valueHolder = valueHolder;
	}
	
	public boolean isTimeout() {
		return timeout;
	}

	void setTimeout(boolean timeout) {
		this.timeout = timeout;
	}

	public boolean isLazy() {
		return this.lazy;
	}

	void setLazy(boolean lazy) {
		this.lazy = lazy;
	}
	
	public boolean isTriggering() {
		return this.triggering;
	}

	void setTriggering(boolean triggering) {
		this.triggering = triggering;
	}
	
	@Override
	public IValue getValue() {
		return getValueHolder().getValue();
	}
	
	@Override
	public void setValue(IValue value) {
		// The new holder is stamped with System.currentTimeMillis(), so getAge measures from this
		// call.
		this.valueHolder = new ValueHolder(value, System.currentTimeMillis());
		this.valueWasSetProgrammatically = true;
		// With lazy cleared, later getValueHolder calls return this holder without asking the
		// controller to read.
		lazy = false;
	}	

	public boolean isValueWasSetProgrammatically() {
		return this.valueWasSetProgrammatically;
	}

	public void setValueWasSetProgrammatically(boolean valueWasSetProgrammatically) {
		this.valueWasSetProgrammatically = valueWasSetProgrammatically;
	}

	public long getLoadTime() {
		return getValueHolder().getLoadTime();
	}
	
	public long getAge() {
		return getValueHolder().getAge();
	}
	
	public boolean isOk() {
		return getValueHolder().isOk();
	}

	public boolean isError() {
		return getValueHolder().isError();
	}

	/**
	 * With no previous holder, the value counts as changed. A lazy input calls getValueHolder
	 * twice here, so it triggers two reads.
	 */
	public boolean isChanged() {
		ValueHolder previous = getValueHolder().getPrevious();
		if (previous == null) {
			return true;
		} else {
			return !Tools.getObjectsEqual(getValueHolder().getValue(), previous.getValue());
		}
	} 
	
	@Override
	public String toString() {
		// Reads the field directly, so toString never triggers a lazy read; a load time of -1 is
		// printed as "-1" instead of being formatted.
		return new StringBuilder().append(this.getClass().getSimpleName()).append(" [")
		.append("name=\"").append(name).append('\"')
		.append(", value=").append(valueHolder.getValue())
		.append(", loadTime=").append(valueHolder.getLoadTime() == -1L ? "-1" : Tools.format(valueHolder.getLoadTime()))
		.append(", age=").append(Long.toString(valueHolder.getAge())).append(" ms")
		.append("]")
		.toString();
	}

	public static final Input[] EMPTY_ARRAY = new Input[0]; 
	
}
