/*
 * Builds the SELECT clause of a SqlQuery from a list of property names, writing each one as a
 * single double-quoted token of namespace followed by name and separating the tokens with commas;
 * an empty list selects *.
 */
package com.syterel.webdav.exchange;

import java.util.ArrayList;
import java.util.List;

public class Select implements ISql {
	private List<PropertyName> propertyNames = new ArrayList<PropertyName>();

	public Select() {

	}

	public Select(PropertyName propertyName) {
		propertyNames.add(propertyName);
	}

	public Select(List<PropertyName> propertyNameList) {
		propertyNames.addAll(propertyNameList);
	}

	public Select(PropertyName[] propertyNameArray) {
		for (int i = 0; i < propertyNameArray.length; i++) {
			propertyNames.add(propertyNameArray[i]);
		}
	}

	public String toSql() {
		String value = "";

		if (propertyNames.size() == 0) {
			value = "*";
		} else {
			for (int i = 0; i < propertyNames.size(); i++) {
				PropertyName propertyName = propertyNames.get(i);
				// Namespace and name are joined with no separator, so namespace "DAV:" and name
				// "href" become "DAV:href", and adding name getetag gives SELECT
				// "DAV:href","DAV:getetag".
				value += "\"" + propertyName.getNamespace() + propertyName.getName() + "\"";

				if (i < propertyNames.size() - 1) {
					value += ",";
				}
			}
		}

		return "SELECT " + value;
	}

}
