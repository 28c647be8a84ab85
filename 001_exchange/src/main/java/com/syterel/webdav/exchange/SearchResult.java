/*
 * Flattens a MultiStatus into one SearchResultRecord per Response, copying its href, description
 * and status and gathering the properties of all of its property statuses into a single array.
 * When a name list is given and its length equals the number of gathered properties, slot j is
 * filled with the property matching name j; otherwise the properties keep their gathered order.
 * The constructors differ only in how that name list is supplied.
 */
package com.syterel.webdav.exchange;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {
	/**
	 * Empty array, so the no-argument constructor still returns a non-null array from getRecords.
	 */
	private SearchResultRecord[] records = new SearchResultRecord[0];

	public SearchResult() {

	}

	/**
	 * An empty name list matches the property count only when a response has no properties, so in
	 * practice properties keep their gathered order.
	 */
	public SearchResult(MultiStatus multiStatus) {
		List<PropertyName> propertyNames = new ArrayList<PropertyName>();

		this.populateRecords(multiStatus, propertyNames);
	}

	public SearchResult(MultiStatus multiStatus, PropertyName[] propertyNameArray) {
		List<PropertyName> propertyNames = new ArrayList<PropertyName>();
		for (int i = 0; i < propertyNameArray.length; i++) {
			propertyNames.add(propertyNameArray[i]);
		}

		this.populateRecords(multiStatus, propertyNames);
	}

	public SearchResult(MultiStatus multiStatus, List<PropertyName> propertyNames) {
		this.populateRecords(multiStatus, propertyNames);
	}

	private void populateRecords(MultiStatus multiStatus, List<PropertyName> propertyNames) {
		Response[] responses = multiStatus.getResponses();

		records = new SearchResultRecord[responses.length];

		for (int i = 0; i < responses.length; i++) {
			records[i] = new SearchResultRecord();
			records[i].setUrl(responses[i].getHRef());
			records[i].setDescription(responses[i].getDescription());
			records[i].setStatus(responses[i].getStatus());

			PropertyStatus[] propertyStatuses = responses[i].getPropertyStatuses();

			List<Property> properties = new ArrayList<Property>();

			for (int k = 0; k < propertyStatuses.length; k++) {
				Property[] currentProperties = propertyStatuses[k].getProperties();

				for (int l = 0; l < currentProperties.length; l++) {
					properties.add(currentProperties[l]);
				}
			}

			// Every slot starts null and is filled by one of the branches below.
			records[i].setProperties(new Property[properties.size()]);

			// Reordering needs the counts to match: with 3 names and 4 gathered properties, all 4
			// keep their gathered order. A name with no match leaves its slot null, and two names
			// matching the same property put it in both slots.
			if (propertyNames != null && propertyNames.size() == properties.size()) {
				for (int j = 0; j < propertyNames.size(); j++) {
					PropertyName propertyName = propertyNames.get(j);

					if (propertyName != null) {
						String name = propertyName.getName();
						String namespace = propertyName.getNamespace();

						// Spaces are encoded as _x0020_ before comparing, so a requested name "Due
						// Date" matches a property named "Due_x0020_Date"; the namespace is
						// compared unchanged.
						name = name.replace(" ", "_x0020_");

						for (int k = 0; k < properties.size(); k++) {
							Property property = properties.get(k);

							if (name.equals(property.getName()) && namespace.equals(property.getNamespace())) {
								records[i].getProperties()[j] = property;
								break;
							}
						}
					} else {
						// A null name takes the property at the same position unchanged.
						records[i].getProperties()[j] = properties.get(j);
					}
				}
			} else {
				for (int j = 0; j < properties.size(); j++) {
					records[i].getProperties()[j] = properties.get(j);
				}
			}
		}
	}

	public SearchResultRecord[] getRecords() {
		return records;
	}

}
