package com.syterel.webdav.exchange;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * One DAV:response of a multistatus body: its href, status, description and property statuses.
 */
public class Response
{
	private String href;
	private String status;
	private String description;
	private List<PropertyStatus> propertyStatuses = new ArrayList<PropertyStatus>();

	/**
	 * Reads from the reader positioned on the response start tag and leaves it on the response
	 * end tag. Only the first href is kept.
	 */
	Response(XMLStreamReader reader) throws XMLStreamException
	{
		while (reader.hasNext())
		{
			int eventType = reader.next();

			// Only the DAV:response end tag stops the loop; end tags of other elements pass by.
			if (eventType == XMLStreamReader.END_ELEMENT && "response".equals(reader.getLocalName()) && "DAV:".equals(reader.getNamespaceURI()))
			{
				break;
			}
			else if (eventType == XMLStreamReader.START_ELEMENT && "DAV:".equals(reader.getNamespaceURI()))
			{
				String name = reader.getLocalName();

				// Later href elements are not read. Their text events are skipped by the loop.
				if (name.equals("href") && href == null)
				{
					href = reader.getElementText();
				}
				else if (name.equals("status"))
				{
					// getElementText leaves the reader on the element's end tag. A repeated status
					// or description overwrites the earlier one.
					status = reader.getElementText();
				}
				else if (name.equals("responsedescription"))
				{
					description = reader.getElementText();
				}
				else if (name.equals("propstat"))
				{
					// PropertyStatus reads up to its own end tag, so a DAV:status inside a
					// propstat never reaches this loop and does not overwrite the response status.
					propertyStatuses.add(new PropertyStatus(reader));
				}
			}
		}
	}

	public String getHRef()
	{
		return href;
	}

	public String getStatus()
	{
		return status;
	}

	public String getDescription()
	{
		return description;
	}

	public PropertyStatus[] getPropertyStatuses()
	{
		return propertyStatuses.toArray(new PropertyStatus[propertyStatuses.size()]);
	}
}
