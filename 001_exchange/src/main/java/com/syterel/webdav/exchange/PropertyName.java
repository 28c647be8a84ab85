/*
 * Plain mutable pair of a property name and its namespace; Select joins the two into one quoted
 * token, while SearchResult and SearchResultRecord match on both parts.
 */
package com.syterel.webdav.exchange;

public class PropertyName {
	private String name;
	private String namespace;

	public PropertyName() {

	}
	
	public PropertyName(String name, String namespace) {
		this.name = name;
		this.namespace = namespace;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

}
