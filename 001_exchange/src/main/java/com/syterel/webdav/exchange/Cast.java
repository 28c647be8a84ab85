package com.syterel.webdav.exchange;

/**
 * Builds a SQL CAST expression once at construction; toSql returns it unchanged.
 */
public class Cast implements ISql {
	private String expression = "";
		
	/***
	* Represents a SQL CAST function 
	* 
	* @param  property  	the property
	* @param  type  		the type
	*/	
	public Cast(PropertyName property, String type)
	{
		// The column is namespace and name joined with nothing between them and wrapped in double
		// quotes, e.g. "urn:schemas:calendar:dtstart"; the type is a single-quoted literal.
		expression = "CAST(\"" + property.getNamespace() + property.getName() + "\" AS '" + type + "')";
	}
	
	/***
	* Represents a SQL CAST function 
	* 
	* @param  xmlns  	the xml namespace
	* @param  type  	the type
	*/	
	public Cast(String xmlns, String type)
	{
		// The given string is used whole as the quoted column name.
		expression = "CAST(\"" + xmlns + "\" AS '" + type + "')";
	}

	public String toSql() {
		return expression;
	}
}
