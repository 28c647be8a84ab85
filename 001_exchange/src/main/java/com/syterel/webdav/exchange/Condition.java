package com.syterel.webdav.exchange;

import java.util.Date;

/**
 * Builds one SQL condition string once, at construction; toSql only returns it. Every constructor
 * that takes a PropertyName leaves the expression empty when the name is null, instead of
 * throwing.
 */
public class Condition implements ISql{
	private String expression = "";

    /**
     * Create a new instance of Condition class. 
     * 
     * @param name condition PropertyName 
     * @param operator only 'Operator.IsNull' and 'Operator.IsNotNull' are allowed 
     */
	public Condition(PropertyName name, Operator operator) {
		// A null name yields a Condition whose toSql returns an empty string, not an exception.
		if (name == null) return;
		
		// Only the two unary null tests are accepted here, because this form appends no operand
		// after the operator.
		if (operator != Operator.IS_NULL && operator != Operator.IS_NOT_NULL) throw new IllegalArgumentException("Only 'Operator.IsNull' and 'Operator.IsNotNull' are allowed");		
		
		String operatorString = ValueCodec.formatOperator(operator);
        
        // The property is written as namespace followed by local name inside double quotes, so the
        // namespace must carry its own trailing separator.
        expression = "\"" + name.getNamespace() + name.getName() + "\"" + " " + operatorString;
	}
	
	/**
     * Create a new instance of Condition class.
     *
     * @param name condition PropertyName
     * @param operator condition Operator
     * @param value condition argument
     */
	public Condition(PropertyName name, Operator operator, String value) {
		if (name == null) return;
		
		// Single quotes are doubled before SqlEscaper runs, because the value is then wrapped in
		// single quotes below. A null value throws here, since the name check above does not cover
		// it.
		value= value.replace("'", "''");
		value = SqlEscaper.escape(value);
		
		String operatorString = ValueCodec.formatOperator(operator);
        
        // Example: a value of O'Brien is written as 'O''Brien' after the operator, before any
        // further change SqlEscaper makes.
        expression = "\"" + name.getNamespace() + name.getName() + "\"" + " " + operatorString + " '" + value + "'";
	}

	/**
     * Create a new instance of Condition class. 
     * 
     * @param name condition PropertyName 
     * @param operator condition Operator 
     * @param value condition argument 
     */
	public Condition(PropertyName name, Operator operator, boolean value) {
		if (name == null) return;
		
		String operatorString = ValueCodec.formatOperator(operator);        
        // Booleans, ints, longs, doubles and floats are appended unquoted, in Java's own string
        // form, e.g. true or 1.5.
        expression = "\"" + name.getNamespace() + name.getName() + "\"" + " " + operatorString + " " + value;
	}

	/**
     * Create a new instance of Condition class. 
     * 
     * @param name condition PropertyName 
     * @param operator condition Operator 
     * @param value condition argument 
     */
	public Condition(PropertyName name, Operator operator, long value) {
		if (name == null) return;
		
		String operatorString = ValueCodec.formatOperator(operator); 
        expression = "\"" + name.getNamespace() + name.getName() + "\"" + " " + operatorString + " " + value;
	}
	 
	/**
     * Create a new instance of Condition class. 
     * 
     * @param name condition PropertyName 
     * @param operator condition Operator 
     * @param value condition argument 
     */
	public Condition(PropertyName name, Operator operator, int value) {
		if (name == null) return;		
		
		String operatorString = ValueCodec.formatOperator(operator); 
        expression = "\"" + name.getNamespace() + name.getName() + "\"" + " " + operatorString + " " + value;
	}
	
	/**
     * Create a new instance of Condition class. 
     * 
     * @param name condition PropertyName 
     * @param operator condition Operator 
     * @param value condition argument 
     */
	public Condition(PropertyName name, Operator operator, double value) {
		if (name == null) return;
		
		String operatorString = ValueCodec.formatOperator(operator); 
        expression = "\"" + name.getNamespace() + name.getName() + "\"" + " " + operatorString + " " + value;

	}
		
	/**
     * Create a new instance of Condition class. 
     * 
     * @param name condition PropertyName 
     * @param operator condition Operator 
     * @param value condition argument 
     */
	public Condition(PropertyName name, Operator operator, float value) {
		if (name == null) return;		
		
		String operatorString = ValueCodec.formatOperator(operator);         
        expression = "\"" + name.getNamespace() + name.getName() + "\"" + " " + operatorString + " " + value;
	}
	
	/**
     * Create a new instance of Condition class. 
     * 
     * @param name condition PropertyName 
     * @param operator condition Operator 
     * @param value condition argument 
     */
	public Condition(PropertyName name, Operator operator, Date value) {
		if (name == null) return;
		
		// The date goes through SqlEscaper.formatDateTime and is then wrapped in a CAST to
		// dateTime, so it is compared as a date rather than as text.
		String date = SqlEscaper.formatDateTime(value);
		String operatorString = ValueCodec.formatOperator(operator);
		String castString = " CAST(\"" + date + "\" as 'dateTime')";        
        expression = "\"" + name.getNamespace() + name.getName() + "\"" + " " + operatorString + " " + castString;
	}
	
	/**
     * Create a new instance of Condition class. 
     * 
     * @param propertyName condition property 
     * @param operator condition Operator 
     * @param value condition argument 
     */
	public Condition(String propertyName, Operator operator, String value) {
		// This overload takes a raw property string, so no namespace is prepended; the caller
		// supplies the full quoted-name text.
		propertyName = SqlEscaper.escape(propertyName);
		value = SqlEscaper.escape(value.replace("'", "''"));
		
		String operatorString = ValueCodec.formatOperator(operator);
        
        expression = "\"" + propertyName + "\"" + " " + operatorString + " '" + value + "'";
	}

	/**
     * Create a new instance of Condition class. 
     * 
     * @param cast condition argument 
     * @param operator condition Operator 
     * @param value condition argument 
     */
	public Condition(Cast cast, Operator operator, String value) {
		String operatorString = ValueCodec.formatOperator(operator);
        
        // The parts are joined directly, with no spaces added, and the value is inserted as given
        // without quoting or escaping.
        expression = cast.toSql() + operatorString + value;
	}
	
	/**
     * Create a new instance of Condition class. 
     * 
     * @param name name of property 
     * @param operator condition Operator 
     * @param cast condition Cast 
     */
	public Condition(PropertyName name, Operator operator, Cast cast) {
		if (name == null) return;

		String operatorString = ValueCodec.formatOperator(operator);        
        // The right-hand side is the Cast's own SQL, placed after the operator unquoted.
        expression = "\"" + name.getNamespace() + name.getName() + "\"" + " " + operatorString + " " + cast.toSql();
	}
	
    /**
     * Create a new instance of Condition class. 
     * 
     * @param expression SQL condition expression
     */
	public Condition(String expression) {
		// Escaping is on by default for raw expressions.
		this(expression, true);
	}
	
	/**
     * Create a new instance of Condition class. 
     * 
     * @param expression SQL condition expression
     * @param escape flag for expression escaping
     */
	public Condition(String expression, boolean escape) {
		// A null expression leaves the condition empty rather than throwing.
		if (expression == null) return;
		
		// Pass false only when the expression is already in final form; with true, SqlEscaper is
		// applied to the whole text.
		if(escape) {
			expression = SqlEscaper.escape(expression);
		}
		
		this.expression = expression;
	}
	
    /**
     * SQL representation of the condition
     *
     * @return String representation of the condition 
     */
	public String toSql() {
		return expression;
	}
}
