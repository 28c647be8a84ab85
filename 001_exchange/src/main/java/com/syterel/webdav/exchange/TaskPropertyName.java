/*
 * Declares constant names for task properties, each a PropertyName built from a local name and a
 * namespace URI. The pairs are the same ones Task uses for its Property fields. Callers can
 * therefore name a task property without holding a Task.
 */
package com.syterel.webdav.exchange;

/**
 * Extends ItemPropertyName, so the item-level constants it declares can also be reached through
 * TaskPropertyName.
 */
public class TaskPropertyName extends ItemPropertyName
{
	/**
	 * STATUS holds the integer string that Task.getStatus maps to TaskStatus: "0" OPEN, "1"
	 * IN_PROGRESS, "2" COMPLETED, "3" WAITING, anything else DEFERRED.
	 */
	public static final PropertyName STATUS = new PropertyName("0x8101", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/"); 
	/**
	 * The stored value is a fraction, not a percent: Task.setPercentComplete(40) writes "0.4", and
	 * getPercentComplete multiplies it back to 40.
	 */
	public static final PropertyName PERCENT_COMPLETE = new PropertyName("0x8102", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	public static final PropertyName TEAM_TASK = new PropertyName("0x8103", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	public static final PropertyName START_DATE = new PropertyName("0x8104", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	public static final PropertyName DUE_DATE = new PropertyName("0x8105", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	public static final PropertyName DATE_COMPLETED = new PropertyName("0x810F", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	public static final PropertyName ACTUAL_WORK = new PropertyName("0x8110", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	public static final PropertyName TOTAL_WORK = new PropertyName("0x8111", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	public static final PropertyName IS_COMPLETE = new PropertyName("0x811C", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	public static final PropertyName OWNER = new PropertyName("0x811F", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	public static final PropertyName IS_RECURRING = new PropertyName("0x8126", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	/**
	 * The reminder, common and flag ids use a second mapi id namespace. Name and namespace
	 * together identify a WebDAV property, so the same id under the other namespace is a different
	 * name.
	 */
	public static final PropertyName REMINDER_TIME = new PropertyName("0x8502", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	public static final PropertyName REMINDER_SET = new PropertyName("0x8503", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	public static final PropertyName REMINDER_OVERRIDE_DEFAULT = new PropertyName("0x851C", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	public static final PropertyName REMINDER_PLAY_SOUND = new PropertyName("0x851E", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	/**
	 * REMINDER_SOUND_FILE, COMPANIES, PRIORITY and TO use word local names, not ids. Task writes
	 * COMPANIES as one v element per entry and reads it back with SqlEscaper.parseMultiValue.
	 */
	public static final PropertyName REMINDER_SOUND_FILE = new PropertyName("reminderfileparam", "http://schemas.microsoft.com/mapi/");
	public static final PropertyName COMMON_START = new PropertyName("0x8516", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	public static final PropertyName COMMON_END = new PropertyName("0x8517", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	public static final PropertyName COMPANIES = new PropertyName("companies", "http://schemas.microsoft.com/mapi/");
	public static final PropertyName PRIORITY = new PropertyName("x-priority-long", "http://schemas.microsoft.com/exchange/");
	public static final PropertyName TO = new PropertyName("to", "urn:schemas:mailheader:");
	/**
	 * Task maps this value "0" to UPDATED, "1" to WAIT, "2" to ACCEPTED and any other value to
	 * DECLINED.
	 */
	public static final PropertyName DELEGATION_STATE = new PropertyName("0x812A", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	public static final PropertyName RECURRENCE_PATTERN = new PropertyName("0x8116", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	public static final PropertyName FLAG_DUE_BY = new PropertyName("0x8560", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
}
