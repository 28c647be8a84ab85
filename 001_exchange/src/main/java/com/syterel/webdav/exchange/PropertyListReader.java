/*
 * Reads property elements from an XMLStreamReader into a list of Property objects, each holding
 * the element's local name, namespace URI and value. The reading constructor consumes events until
 * the DAV:prop end tag or the end of the stream, and leaves the reader there. An element that has
 * child elements gets its children flattened into a string instead of plain text.
 */
package com.syterel.webdav.exchange;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

final class PropertyListReader {
	/**
	 * Entries are kept in document order; nested children become part of their parent's value, not
	 * entries of their own.
	 */
	List<Property> properties;

	
	PropertyListReader() {
		this.properties = new ArrayList<Property> ();
	}
	
	PropertyListReader(XMLStreamReader reader) throws XMLStreamException {
		this.properties = new ArrayList<Property> ();
		
		readProperties(reader);
	}
	
    private void readProperties(XMLStreamReader reader) throws XMLStreamException {
        while (reader.hasNext())
        {
            // StAX event codes are positive, so a result of zero or less ends the read.
            if (reader.next() <= 0)
            {
                break;
            }
            else if (reader.isStartElement())
            {
            	String name = reader.getLocalName();
            	String ns = reader.getNamespaceURI();
            	String value = null;
            	
	            try
	            {
	            	// Succeeds only for a text-only element and leaves the reader on its end tag;
	            	// a child element makes it throw, so value stays null and the branch below
	            	// rebuilds it.
	            	value = reader.getElementText();
	            }
	            catch (XMLStreamException ex)
	            {
	            }
	             
	            // Being on this element's own end tag, with equal or both-null namespaces, means
	            // the text read above is complete: <x:a>5</x:a> gives value 5.
	            if(reader.isEndElement() && reader.getLocalName() != null && reader.getLocalName().equals(name) && ((reader.getNamespaceURI() != null && reader.getNamespaceURI().equals(ns)) || (reader.getNamespaceURI() == null && ns == null)))
	            {
	            }
	            else
	            {
	            	// Each child is written as <localName>text</localName>, without prefix,
	            	// namespace or attributes.
	            	String content = "";
	                
	                while (reader.hasNext())
	                {
	                    
	                    if (reader.isStartElement())
	                    {
	                        content += "<" ;
	                        
	                        content += reader.getLocalName()  ;
	                        
	                		content += ">";
	                        
	                        try
	            			{
	                			content += reader.getElementText();
	                            
	                            //an element containing other elements instead of text
	            				//throws exception
	            			}
	            			catch (XMLStreamException ex)
	            			{
	            			}
	                        
	                        content += "</";
	                        
	                        content += reader.getLocalName();
	                        
	                        content += ">";
	                    }
	                    
	                    
	                    // The loop stops at the end tag matching the outer element's name and
	                    // namespace, as in the check above.
	                    if(reader.isEndElement() && reader.getLocalName() != null && reader.getLocalName().equals(name) && ((reader.getNamespaceURI() != null && reader.getNamespaceURI().equals(ns)) || (reader.getNamespaceURI() == null && ns == null)))
	                    {
	                        break;
	                    }
	                    
	                    
	                    reader.next();
	                }
	                
	                
	                // If nothing was gathered, value keeps its earlier null.
	                if(content.length() > 0)
	                {
	                	value = content;
	                }
	            }

	            Property property = new Property(name, ns, value);
	    		properties.add(property);
            }
            
            
            // Checked after every outer event, not only after a property, so the end tag of the
            // DAV:prop container stops the read.
            if((reader.isEndElement() && reader.getLocalName() != null && reader.getNamespaceURI() != null && reader.getLocalName().equals("prop") && reader.getNamespaceURI().equals("DAV:")))
            {
            	break;
            }
        }
    }
}
