/*
 * Holds one named property as a name, a namespace, a string value and optionally the raw XML
 * element it came from or will be written as. Typed constructors turn their argument into a
 * string: numbers through Long or Double toString, booleans into 1 or 0, dates through
 * SqlEscaper.formatDate. The XML constructor reads only the first element's name and namespace,
 * masking 0x names as MultiStatus does, and getDecodedValue unescapes the stored value through
 * SqlEscaper.
 */
package com.syterel.webdav.exchange;

import java.io.StringReader;
import java.util.Date;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class Property 
{
	private String name;
	private String namespace;
	private String value;
	/**
	 * Set only by the XML constructor and setOuterXml; every other constructor leaves it null.
	 */
	private String outerXml;
	
	public Property()
	{
		
	}
	
	public Property(String name, String namespace)
	{
		this.name = name;
		this.namespace = namespace;
	}
	
	public Property(PropertyName property)
	{
		this.name = property.getName();
		this.namespace = property.getNamespace();
	}
	
	public Property(PropertyName property, long value)
	{
		this.name = property.getName();
		this.namespace = property.getNamespace();
		this.value = Long.toString(value);
	}
	
	public Property(PropertyName property, double value)
	{
		this.name = property.getName();
		this.namespace = property.getNamespace();
		this.value = Double.toString(value);
	}
	
	public Property(PropertyName property, Date value)
	{
		this.name = property.getName();
		this.namespace = property.getNamespace();
		this.value = SqlEscaper.formatDate(value);		
	}
	
	public Property(PropertyName property, boolean value)
	{
		this.name = property.getName();
		this.namespace = property.getNamespace();
		
		if (value)
		{
			this.value = "1";
		}
		else
		{
			this.value = "0";
		}		
	}
	
	public Property(PropertyName property, String value)
	{
		this.name = property.getName();
		this.namespace = property.getNamespace();
		this.value = value;		
	}
	
	public Property(String name, String namespace, long value)
	{
		this.name = name;
		this.namespace = namespace;
		this.value = Long.toString(value);
	}
	
	public Property(String name, String namespace, double value)
	{
		this.name = name;
		this.namespace = namespace;
		this.value = Double.toString(value);
	}
	
	public Property(String name, String namespace, Date value)
	{
		this.name = name;
		this.namespace = namespace;
		this.value = SqlEscaper.formatDate(value);
	}
	
	public Property(String name, String namespace, boolean value)
	{
		this.name = name;
		this.namespace = namespace;
		
		if (value)
		{
			this.value = "1";
		}
		else
		{
			this.value = "0";
		}		
	}
	
	public Property(String name, String namespace, String value)
	{
		this.name = name;
		this.namespace = namespace;
		this.value = value;
	}
	
	/**
	 * Builds a property from one XML element, taking its name and namespace from its first start
	 * tag. A null xml, or xml that does not parse, throws IllegalArgumentException.
	 */
	public Property(String xml)
	{
		if (xml != null)
		{
			boolean replace = false;
			// Keeps the caller's original text, taken before the masking below changes xml.
			outerXml = xml;
	
			// Element names starting with "0x" are not valid XML names, so they are masked before parsing
			if (xml.indexOf(":0x") > 0)
			{
				// replace changes every :0x in the string, including any inside attributes or
				// text, so <h11:0x8b00 ...> becomes <h11:xxx08b00 ...>; the > 0 test only skips a
				// match at position 0, where a well-formed element has its opening angle bracket.
				xml = xml.replace(":0x", ":xxx0");
				replace = true;
			}
			
			StringReader input = new StringReader(xml);
			
			try 
	    	{
				XMLInputFactory factory = XMLInputFactory.newInstance();
				factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
				XMLStreamReader streamReader = factory.createXMLStreamReader(input);
	            
				// nextTag throws XMLStreamException when non-whitespace text comes before the
				// first tag, and that surfaces as IllegalArgumentException.
				if (streamReader.hasNext())
				{
					// Skips whitespace and comments before the start element.
					int eventType = streamReader.nextTag();

			        if(eventType > 0)
			        {
			        	// Only the name and namespace are taken; the element's text is not read,
			        	// so value stays null unless set later.
			        	name = streamReader.getLocalName();
						namespace = streamReader.getNamespaceURI();
						
						if (replace)
						{
							// Restores the local name, for example xxx08b00 back to 0x8b00.
							name = name.replace("xxx0", "0x");
							xml.replace(":xxx0", ":0x");
						}
			        }
		        }
	        }
	        catch(XMLStreamException ex) 
	        {
	        	throw new IllegalArgumentException(ex);
	        }
		}
		else
		{
			throw new IllegalArgumentException("Xml string is null.");
		}
	}
	
	public String getName() 
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}

	public String getNamespace() 
	{
		return namespace;
	}
	
	public void setNamespace(String namespace)
	{
		this.namespace = namespace;
	}

	public String getValue() 
	{
		return value;
	}
	
	public void setValue(String value) 
	{
		this.value = value;
	}

	public String getOuterXml() 
	{
		return outerXml;
	}

	public void setOuterXml(String outerXml)
	{
		this.outerXml = outerXml;
	}
	
	public String getDecodedValue()
	{
		// Returns the stored value after SqlEscaper.unescape, while getValue returns it untouched.
		return SqlEscaper.unescape(this.value);
	}
	
	@Override
	public String toString()
	{
		// Returns the raw value, which is null for properties built without one.
		return this.value;
	}
}
