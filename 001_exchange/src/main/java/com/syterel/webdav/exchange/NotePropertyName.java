/*
 * Names the six note properties as PropertyName constants with the same local names and namespaces
 * as the Property fields in Note, so queries and orderings can refer to them by constant. It
 * extends ItemPropertyName, which makes the inherited item constants reachable through this class
 * as well.
 */
package com.syterel.webdav.exchange;

public class NotePropertyName extends ItemPropertyName
{
	public final static PropertyName COLOR = new PropertyName("0x8b00", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
	public final static PropertyName ICON_COLOR = new PropertyName("x10800003", "http://schemas.microsoft.com/mapi/proptag/");
	public final static PropertyName WIDTH = new PropertyName("0x8b02", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
	public final static PropertyName HEIGHT = new PropertyName("0x8b03", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
	public final static PropertyName LEFT = new PropertyName("0x8b04", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
	public final static PropertyName TOP = new PropertyName("0x8b05", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
}
