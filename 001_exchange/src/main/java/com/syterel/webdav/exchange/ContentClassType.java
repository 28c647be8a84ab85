/*
 * Holds content-class values as plain String constants rather than PropertyName objects, each
 * formed from the prefix urn:content-classes: and a lowercase suffix. Because they are Strings,
 * they fit the Condition constructors that take a String value. The quote-doubling step there
 * leaves them unchanged, since none contains a single quote.
 */
package com.syterel.webdav.exchange;

public class ContentClassType {
	public static final String ACTIVITY = "urn:content-classes:activity";
	public static final String APPOINTMENT = "urn:content-classes:appointment";
	public static final String CALENDAR_MESSAGE = "urn:content-classes:calendarmessage";
	public static final String DOCUMENT = "urn:content-classes:document";
	public static final String DSN = "urn:content-classes:dsn";
	public static final String GROUP = "urn:content-classes:group";
	public static final String MDN = "urn:content-classes:mdn";
	public static final String MESSAGE = "urn:content-classes:message";
	public static final String PERSON = "urn:content-classes:person";
	public static final String RECALL_MESAGE = "urn:content-classes:recallmessage";
	public static final String RECALL_REPORT = "urn:content-classes:recallreport";
	public static final String REPORT_MESSAGE = "urn:content-classes:reportmessage";
	public static final String NOTE = "urn:content-classes:note";
	public static final String TASK = "urn:content-classes:task";
	
	/**
	 * From here on the suffixes all end in "folder"; none of the constants above do.
	 */
	public static final String CALENDAR_FOLDER = "urn:content-classes:calendarfolder";
	public static final String CONTACT_FOLDER = "urn:content-classes:contactfolder";
	public static final String FOLDER = "urn:content-classes:folder";
	public static final String JOURNAL_FOLDER = "urn:content-classes:journalfolder";
	public static final String MAIL_FOLDER = "urn:content-classes:mailfolder";
	public static final String NOTE_FOLDER = "urn:content-classes:notefolder";
	public static final String TASK_FOLDER = "urn:content-classes:taskfolder";
}
