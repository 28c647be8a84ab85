package com.syterel.webdav.exchange;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * One DAV:propstat of a response: the properties of its DAV:prop, whatever its status.
 */
public class PropertyStatus
{
	private List<Property> properties = new ArrayList<Property>();

	/**
	 * Reads from the reader positioned on the propstat start tag and leaves it on the propstat
	 * end tag.
	 */
	PropertyStatus(XMLStreamReader reader) throws XMLStreamException
	{
		while (reader.hasNext())
		{
			int eventType = reader.next();

			// The namespace is checked too, so an element named propstat in another namespace
			// inside a property value does not end the read early.
			if (eventType == XMLStreamReader.END_ELEMENT && "propstat".equals(reader.getLocalName()) && "DAV:".equals(reader.getNamespaceURI()))
			{
				break;
			}
			else if (eventType == XMLStreamReader.START_ELEMENT && "prop".equals(reader.getLocalName()) && "DAV:".equals(reader.getNamespaceURI()))
			{
				// A propstat with several DAV:prop elements collects all their properties in
				// document order.
				properties.addAll(new PropertyListReader(reader).properties);
			}
		}
	}

	public Property[] getProperties()
	{
		return properties.toArray(new Property[properties.size()]);
	}
}
