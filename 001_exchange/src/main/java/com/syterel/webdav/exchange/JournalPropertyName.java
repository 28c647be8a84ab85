/*
 * Holds the name and namespace pairs that identify each journal property, so that Journal fields
 * and predicates such as Like can name them.
 */
package com.syterel.webdav.exchange;

public class JournalPropertyName extends ItemPropertyName {
	public final static PropertyName COMPANIES = new PropertyName("0x8539", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	public final static PropertyName ENTRY = new PropertyName("0x8700", "http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/");
	public final static PropertyName START_DATE = new PropertyName("0x8706", "http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/");
	public final static PropertyName END_DATE = new PropertyName("0x8708", "http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/");
	/**
	 * These two pair a plain word with a short namespace, while the others pair a hex id with one
	 * shared id namespace. Like joins namespace and name into one quoted path.
	 */
	public final static PropertyName COMMON_START = new PropertyName("commonstart", "http://schemas.microsoft.com/mapi/");
	public final static PropertyName COMMON_END = new PropertyName("commonend", "http://schemas.microsoft.com/mapi/");
	public final static PropertyName DURATION = new PropertyName("0x8707", "http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/");
	public final static PropertyName TYPE = new PropertyName("0x8712", "http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/");
}
