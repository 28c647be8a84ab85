/*
 * Defines a fixed catalogue of PropertyName constants for appointment properties, each built once
 * when the class loads from a local name and a namespace URI. The class computes and checks
 * nothing, so a typo in either string just yields a different name with no error here. Extending
 * ItemPropertyName makes any static constants of that class reachable through this one as well.
 */
package com.syterel.webdav.exchange;

/**
 * Declares no constructor or instance members; everything below is a public static final field.
 */
public class AppointmentPropertyName extends ItemPropertyName{
	/**
	 * Every namespace string here already ends with its separator, ':' or '/', so local names are
	 * written without one.
	 */
	public static final PropertyName ALL_DAY_EVENT = new PropertyName("alldayevent", "urn:schemas:calendar:");
	/**
	 * Hex local names are paired with a namespace holding a braced identifier, and both parts are
	 * kept verbatim. The same namespace literal is repeated in later fields rather than shared, so
	 * editing it here changes only this constant.
	 */
	public static final PropertyName BUSY_STATUS = new PropertyName("0x8205","http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	/**
	 * COMPANIES uses a second braced namespace, the same literal as REMINDER_TIME, REMINDER_SET,
	 * REMINDER_OVERRIDE_DEFAULT and REMINDER_PLAY_SOUND.
	 */
	public static final PropertyName COMPANIES = new PropertyName("0x8539","http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	public static final PropertyName CONTACT = new PropertyName("contact", "urn:schemas:calendar:");
	public static final PropertyName CONTACT_URL = new PropertyName("contacturl", "urn:schemas:calendar:");
	public static final PropertyName CREATED = new PropertyName("created", "urn:schemas:calendar:");
	public static final PropertyName DESCRIPTION_URL = new PropertyName("descriptionurl", "urn:schemas:calendar:");
	public static final PropertyName END_DATE = new PropertyName("dtend", "urn:schemas:calendar:");
	public static final PropertyName STAMP_DATE = new PropertyName("dtstamp", "urn:schemas:calendar:");	
	public static final PropertyName START_DATE = new PropertyName("dtstart", "urn:schemas:calendar:");
	public static final PropertyName DURATION = new PropertyName("duration", "urn:schemas:calendar:");
	public static final PropertyName EXCEPTION_DATE = new PropertyName("exdate", "urn:schemas:calendar:");
	public static final PropertyName EXCEPTION_RULE = new PropertyName("exrule", "urn:schemas:calendar:");
	public static final PropertyName GEOGRAPHICAL_LATITUDE = new PropertyName("geolatitude", "urn:schemas:calendar:");
	public static final PropertyName GEOGRAPHICAL_LONGITUDE = new PropertyName("geolongitude", "urn:schemas:calendar:");
	/**
	 * HAS_ATTACHMENT is in the httpmail namespace, unlike the calendar fields around it, so a
	 * field's namespace cannot be inferred from its neighbours.
	 */
	public static final PropertyName HAS_ATTACHMENT = new PropertyName("hasattachment", "urn:schemas:httpmail:");
	public static final PropertyName INSTANCE_TYPE = new PropertyName("instancetype", "urn:schemas:calendar:");
	public static final PropertyName IS_MEETING_REQUEST = new PropertyName("0x8229","http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	public static final PropertyName LAST_MODIFIED_TIME_STAMP = new PropertyName("lastmodified", "urn:schemas:calendar:");
	public static final PropertyName LOCATION = new PropertyName("location", "urn:schemas:calendar:");
	public static final PropertyName LOCATION_URL = new PropertyName("locationurl", "urn:schemas:calendar:");
	/**
	 * MEETING_STATUS and RESPONSE_STATUS differ only in their last hex digit, 0x8217 versus
	 * 0x8218, so they are easy to swap when editing.
	 */
	public static final PropertyName MEETING_STATUS = new PropertyName("0x8217","http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	public static final PropertyName METHOD = new PropertyName("method", "urn:schemas:calendar:");
	public static final PropertyName NORMALIZED_SUBJECT = new PropertyName("normalizedsubject", "urn:schemas:httpmail:");
	public static final PropertyName PRIORITY = new PropertyName("priority", "urn:schemas:httpmail:");
	public static final PropertyName RECURRENCE_DATE = new PropertyName("rdate", "urn:schemas:calendar:");
	public static final PropertyName RECURRENCE_ID = new PropertyName("recurrenceid", "urn:schemas:calendar:");
	public static final PropertyName RECURRENCE_ID_RANGE = new PropertyName("recurrenceidrange", "urn:schemas:calendar:");
	public static final PropertyName REMINDER_OFFSET = new PropertyName("reminderoffset", "urn:schemas:calendar:");
	public static final PropertyName REPLY_TIME = new PropertyName("replytime", "urn:schemas:calendar:");
	public static final PropertyName RESOURCES = new PropertyName("resources", "urn:schemas:calendar:");
	public static final PropertyName RESPONSE_REQUESTED = new PropertyName("responserequested", "urn:schemas:calendar:");
	public static final PropertyName RESPONSE_STATUS = new PropertyName("0x8218","http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");	
	public static final PropertyName RECURRENCE_RULE = new PropertyName("rrule", "urn:schemas:calendar:");
	public static final PropertyName SEQUENCE = new PropertyName("sequence", "urn:schemas:calendar:");
	/**
	 * ASCII_SUBJECT and UNICODE_SUBJECT share the local name subject and differ only by namespace,
	 * mailheader versus httpmail; anything keyed on the local name alone would treat them as one.
	 */
	public static final PropertyName ASCII_SUBJECT = new PropertyName("subject", "urn:schemas:mailheader:");
	public static final PropertyName UNICODE_SUBJECT = new PropertyName("subject", "urn:schemas:httpmail:");
	public static final PropertyName TEXT_DESCRIPTION = new PropertyName("textdescription", "urn:schemas:httpmail:");
	public static final PropertyName TIME_ZONE = new PropertyName("timezone", "urn:schemas:calendar:");
	public static final PropertyName TIME_ZONE_ID = new PropertyName("timezoneid", "urn:schemas:calendar:");
	public static final PropertyName TRANSPARENT = new PropertyName("transparent", "urn:schemas:calendar:");
	public static final PropertyName CALENDAR_UID = new PropertyName("uid", "urn:schemas:calendar:");
	/**
	 * SENDER_NAME uses the plain mapi namespace with a word as its name, not the braced namespace
	 * with a hex name.
	 */
	public static final PropertyName SENDER_NAME = new PropertyName("sender_name", "http://schemas.microsoft.com/mapi/");
	public static final PropertyName ALL_ATTENDEES = new PropertyName("allattendeesstring", "http://schemas.microsoft.com/mapi/");
	/**
	 * IMPORTANCE and IMPORTANCE_LEVEL repeat the subject case: one local name, importance, under
	 * httpmail and mailheader respectively.
	 */
	public static final PropertyName IMPORTANCE = new PropertyName("importance", "urn:schemas:httpmail:");
	public static final PropertyName IMPORTANCE_LEVEL = new PropertyName("importance", "urn:schemas:mailheader:");
	/**
	 * The four REMINDER hex constants share one braced namespace, while REMINDER_SOUND_FILE below
	 * sits in the plain mapi namespace.
	 */
	public static final PropertyName REMINDER_TIME = new PropertyName("0x8502","http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	public static final PropertyName REMINDER_SET = new PropertyName("0x8503","http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	public static final PropertyName REMINDER_OVERRIDE_DEFAULT = new PropertyName("0x851C","http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	public static final PropertyName REMINDER_PLAY_SOUND = new PropertyName("0x851E","http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	public static final PropertyName REMINDER_SOUND_FILE = new PropertyName("reminderfileparam", "http://schemas.microsoft.com/mapi/");
	/**
	 * TO, BCC and CC all live in the mailheader namespace.
	 */
	public static final PropertyName TO = new PropertyName("to", "urn:schemas:mailheader:");
	public static final PropertyName BCC = new PropertyName("bcc", "urn:schemas:mailheader:");
	public static final PropertyName CC = new PropertyName("cc", "urn:schemas:mailheader:");
	/**
	 * IS_RECURRING and LABEL return to the braced namespace used by BUSY_STATUS.
	 */
	public static final PropertyName IS_RECURRING = new PropertyName("0x8223","http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	public static final PropertyName LABEL = new PropertyName("0x8214","http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	public static final PropertyName IS_ORGANIZER = new PropertyName("isorganizer", "urn:schemas:calendar:");
	public static final PropertyName ORGANIZER = new PropertyName("organizer", "urn:schemas:calendar:");
	public static final PropertyName CLIP_START = new PropertyName("clipstart", "http://schemas.microsoft.com/mapi/");
	public static final PropertyName CLIP_END = new PropertyName("clipend", "http://schemas.microsoft.com/mapi/");
	public static final PropertyName MEETING_BUSY_STATUS = new PropertyName("0x8224","http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	/**
	 * Unlike the other hex names, this one starts with x rather than 0x and uses the proptag
	 * namespace; keep the spelling exactly as written.
	 */
	public static final PropertyName OWNER_APPOINTMENT_ID = new PropertyName("x00620003", "http://schemas.microsoft.com/mapi/proptag/");
}
