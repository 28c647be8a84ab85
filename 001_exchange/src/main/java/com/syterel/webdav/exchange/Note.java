/*
 * Represents a sticky note item: it fixes the message class to IPM.StickyNote and adds six note
 * properties for color, icon color, size and position on top of Item's properties. Getters parse
 * the stored string values and fall back to YELLOW or -1 when a value is null or empty. Setters
 * write strings back, and the two color setters also rebuild the property's outer XML with an int
 * data type.
 */
package com.syterel.webdav.exchange;

public class Note extends Item
{
	/**
	 * Local names starting with 0x are kept in that form here; Property and MultiStatus restore
	 * parsed names to the same form after masking.
	 */
	private Property colorProperty = new Property("0x8b00", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
	private Property iconColorProperty = new Property("x10800003", "http://schemas.microsoft.com/mapi/proptag/");
	private Property widthProperty = new Property("0x8b02", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
	private Property heightProperty = new Property("0x8b03", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
	private Property leftProperty = new Property("0x8b04", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
	private Property topProperty = new Property("0x8b05", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
	
	public Note(String body)
	{
		// this() runs first so the message class is set before the body.
		this();		
		super.setBody(body);
	}
	
	public Note()
	{
		super.setMessageClass("IPM.StickyNote");
	}
	
	@Override
	public Property[] getAllProperties()
	{
		Property[] properties = super.getAllProperties();
		
		// Merges the six note fields with everything Item reports, so callers of getAllProperties
		// see the note properties too.
		return addProperties(new Property[] { colorProperty, iconColorProperty, widthProperty, heightProperty, leftProperty, topProperty }, properties);
	}
	
	public Color getColor()
	{
		if (colorProperty.getValue() == null || colorProperty.getValue().length() <= 0)
		{
			return Color.YELLOW;
		}
		else
		{
			// Integer.parseInt throws NumberFormatException if the stored value is not a decimal
			// integer; the same holds for the other getters.
			return ValueCodec.colorFromIndex(Integer.parseInt(colorProperty.getValue()));
		}
	}
	
	public void setColor(Color color)
	{
		String index = Integer.toString(ValueCodec.colorToIndex(color));
		// The outer XML carries the value with dt set to int; the width, height, left and top
		// setters set only the value and leave outer XML unchanged.
		colorProperty.setOuterXml("<h11:0x8b00 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">" + index + "</h11:0x8b00>");
		colorProperty.setValue(index);
	}
	
	public Color getIconColor()
	{
		if (iconColorProperty.getValue() == null || iconColorProperty.getValue().length() <= 0)
		{
			return Color.YELLOW;
		}
		else
		{
			// Icon color values are stored offset by 768 from the note color index
			int value = Integer.parseInt(iconColorProperty.getValue());
			return ValueCodec.colorFromIndex(value - 256 * 3);
		}
	}
	
	public void setIconColor(Color color)
	{
		// Example: if colorToIndex gives 2, the stored string is 770, and getIconColor subtracts
		// 768 to get 2 back.
		String index = Integer.toString(ValueCodec.colorToIndex(color) + 256 * 3);
		iconColorProperty.setOuterXml("<mapi:x10800003 xmlns:mapi=\"http://schemas.microsoft.com/mapi/proptag/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">" + index + "</mapi:x10800003>");
		iconColorProperty.setValue(index);
	}
	
	public int getWidth()
	{
		if (widthProperty.getValue() == null || widthProperty.getValue().length() <= 0)
		{
			// -1 marks an unset width; height, left and top follow the same convention.
			return -1;
		}
		else
		{
			return Integer.parseInt(widthProperty.getValue());
		}
	}
	
	public void setWidth(int width)
	{
		widthProperty.setValue(Integer.toString(width));
	}
	
	public int getHeight()
	{
		if (heightProperty.getValue() == null || heightProperty.getValue().length() <= 0)
		{
			return -1;
		}
		else
		{
			return Integer.parseInt(heightProperty.getValue());
		}
	}
	
	public void setHeight(int height)
	{
		heightProperty.setValue(Integer.toString(height));
	}
	
	public int getLeft()
	{
		if (leftProperty.getValue() == null || leftProperty.getValue().length() <= 0)
		{
			return -1;
		}
		else 
		{
			return Integer.parseInt(leftProperty.getValue());
		}
	}
	
	public void setLeft(int left)
	{
		leftProperty.setValue(Integer.toString(left));
	}
	
	public int getTop()
	{
		if (topProperty.getValue() == null || topProperty.getValue().length() <= 0)
		{
			return -1;
		}
		else 
		{
			return Integer.parseInt(topProperty.getValue());
		}
	}
	
	public void setTop(int top)
	{
		topProperty.setValue(Integer.toString(top));
	}
}
