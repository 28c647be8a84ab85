/*
 * An Input with an extra free-text comment field. It keeps all of Input's lazy-read and
 * value-holder behaviour.
 */
package com.zenvetix.time4bacnet.service.program.ext.basic;

public class Output extends Input {

	private String comment;
	
	public Output(Object ioDefinition, int absIndex, String name, ValueHolder valueHolder, boolean timeout, boolean lazy) {
		super(ioDefinition, absIndex, name, valueHolder, timeout, lazy);
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
	
	/**
	 * Hides Input.EMPTY_ARRAY with an array typed as Output[].
	 */
	public static final Output[] EMPTY_ARRAY = new Output[0]; 
	
}
