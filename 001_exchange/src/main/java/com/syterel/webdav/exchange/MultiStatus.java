/*
 * Parses a WebDAV multistatus reply body into a list of Response objects plus the optional
 * response description. The bytes are decoded as UTF-8, element names whose local part starts with
 * 0x are masked so the StAX reader accepts them, and each DAV: response element is handed to
 * Response. After the read loop, parse calls getProperties, which flattens every property of every
 * response and property status, and uses it to restore the masked names.
 */
package com.syterel.webdav.exchange;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class MultiStatus 
{
    private List<Response> responses = new ArrayList<Response>();
    private String description;
    
    /**
     * Package-private empty constructor that leaves no responses and a null description.
     */
    MultiStatus()
    {
        
    }
    
    MultiStatus(byte[] content) throws XMLStreamException
    {
        parse(content); 
    }
        
    private void parse(byte[] content) throws XMLStreamException
    {
        // Charset.decode replaces malformed input instead of throwing, so bytes that are not valid
        // UTF-8 become replacement characters rather than failing here.
        Charset charset = Charset.forName("UTF-8"); 
        String deserialized = charset.decode(ByteBuffer.wrap(content)).toString();
        // Element names starting with "0x" are not valid XML names, so they are masked before parsing
        deserialized = deserialized.replaceAll("(</?[\\w.-]+):0x", "$1:xxx0");
        // encode returns a buffer whose backing array can be longer than its content, so only the
        // first limit() bytes are copied; handing over array() alone could feed trailing bytes to
        // the parser.
        byte[] serializedContent = charset.encode(deserialized).array();
        byte[] trimmedBytes = new byte[charset.encode(deserialized).limit()];
        
        System.arraycopy(serializedContent, 0, trimmedBytes, 0, trimmedBytes.length);
                
        ByteArrayInputStream input = new ByteArrayInputStream(trimmedBytes);
        XMLInputFactory factory = XMLInputFactory.newInstance(); 
        // External entity support is switched off so the reader does not resolve entities defined
        // outside the document.
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        XMLStreamReader reader = factory.createXMLStreamReader(input);
        
        while (reader.hasNext()) 
        {
        	int eventType = reader.next();

	        if(eventType > 0) 
	        {
	            if (reader.isStartElement() && reader.getLocalName() != null && reader.getNamespaceURI() != null && reader.getLocalName().equals("response") && reader.getNamespaceURI().equals("DAV:"))   
	            {    
	                // Response receives the live reader positioned on this start tag; whatever it
	                // reads is not seen again by this loop.
	                Response response = new Response(reader);
	                responses.add(response);
	            }
	            else if (reader.isStartElement() && reader.getLocalName() != null && reader.getNamespaceURI() != null && reader.getLocalName().equals("responsedescription") && reader.getNamespaceURI().equals("DAV:"))
	            {
	            	// getElementText reads up to the matching end tag and throws if the element
	            	// contains child elements.
	            	description = reader.getElementText();
	            }
        	}
        }           
        
        Property[] properties = getProperties();
        
        for (int i = 0; i < properties.length; i++)
        {
        	// Restores masked names, for example xxx08b00 back to 0x8b00; replace acts on every
        	// occurrence of xxx0 in the name, not just at its start.
        	if (properties[i].getName().startsWith("xxx0"))
        	{
        		properties[i].setName(properties[i].getName().replace("xxx0", "0x"));
        	}
        }
    }
    
    public Response[] getResponses()
    {
    	// Builds a fresh array on each call, so changing the returned array does not change the
    	// stored list.
    	Response[] array = new Response[responses.size()];
    	
    	for (int i = 0; i < responses.size(); i++)
    	{
    		array[i] = responses.get(i);
    	}
    	
        return array;
    }
    
    public String getDescription()
    {
    	return this.description;
    }
    
    /**
     * Flattens in document order, each response, then each of its property statuses, then each
     * property, into one array; returns an empty array when nothing was parsed.
     */
    public Property[] getProperties()
    {
    	List<Property> properties = new ArrayList<Property>();
    	
    	for (int i = 0; i < responses.size(); i++)
    	{
    		for (int j = 0; j < responses.get(i).getPropertyStatuses().length; j++)
    		{
    			Property[] tempProperties = responses.get(i).getPropertyStatuses()[j].getProperties();
    			
    			for (int k = 0; k < tempProperties.length; k++)
    			{
    				properties.add(tempProperties[k]);
    			}
    		}
    	}
    	
    	Property[] array = new Property[properties.size()];
    	
    	for (int i = 0; i < properties.size(); i++)
    	{
    		array[i] = properties.get(i);
    	}
    	
        return array;
    }
}
