/*
 * Holds one search result row, made of a URL, a description, a status and a property array; the
 * setters are package-private, so code in this package such as SearchResult fills it and callers
 * elsewhere only read it.
 */
package com.syterel.webdav.exchange;

public class SearchResultRecord {
	private String url;
	private String description;
	private String status;
	private Property[] properties = new Property[0];

	/**
	 * Returns the first non-null entry whose name and namespace exactly equal the requested ones,
	 * or null if none does. Entries missing either part are skipped, and unlike SearchResult no
	 * space encoding is applied here.
	 */
	public Property getProperty(PropertyName propertyName) {
		for (int i = 0; i < properties.length; i++) {
			if (properties[i] != null && properties[i].getName() != null && properties[i].getNamespace() != null
					&& properties[i].getName().equals(propertyName.getName())
					&& properties[i].getNamespace().equals(propertyName.getNamespace())) {
				return properties[i];
			}
		}

		return null;
	}

	public String getUrl() {
		return url;
	}

	final void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	final void setDescription(String description) {
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	final void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the stored array itself, which SearchResult fills slot by slot after calling
	 * setProperties.
	 */
	public Property[] getProperties() {
		return properties;
	}

	final void setProperties(Property[] properties) {
		this.properties = properties;
	}

}
