/*
 * Builds an ORDER BY clause step by step: each add appends a quoted namespace-plus-name identifier
 * and its direction, separated by commas, and toSql returns an empty string if nothing was added.
 */
package com.syterel.webdav.exchange;

import java.util.ArrayList;
import java.util.List;

public class OrderBy implements ISql 
{
	private List<PropertyName> names = new ArrayList<PropertyName>();
	private StringBuilder builder = new StringBuilder();
		
	public OrderBy()
	{		
	}
	
	public OrderBy(PropertyName name, Order order)
	{
		add(name, order);
	}
	
	public void add(PropertyName name, Order order)
	{
		if (names.size() > 0)
		{
			builder.append(",");			
		}
		
		names.add(name);
		// Example: subject in urn:schemas:httpmail: with DESC appends
		// "urn:schemas:httpmail:subject" DESC; any order other than ASC, null included, gives
		// DESC.
		builder.append("\"" + name.getNamespace() + name.getName() + "\" " + (order == Order.ASC ? "ASC" : "DESC"));				
	}
	
	@Override
	public String toSql() 
	{		
		if (builder.length() == 0)
		{
			return "";
		}
		
		return "ORDER BY " + builder.toString();
	}
}
