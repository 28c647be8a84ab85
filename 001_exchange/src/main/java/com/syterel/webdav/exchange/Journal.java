/*
 * Models a journal item as a set of Property objects, each keyed by name and namespace, and
 * converts between Java values and their stored strings. Dates go through SqlEscaper for
 * formatting and parsing. The start, end and duration setters also write a typed outer XML element
 * next to the plain value. getAllProperties passes the journal properties and the base ones to
 * addProperties so callers can handle them together.
 */
package com.syterel.webdav.exchange;

import java.text.ParseException;
import java.util.Date;

public class Journal extends Item {

	/**
	 * Built from a raw name and namespace rather than a JournalPropertyName constant, though the
	 * strings match COMPANIES.
	 */
	private Property companies = new Property("0x8539", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	private Property entry = new Property(JournalPropertyName.ENTRY);
	private Property type = new Property(JournalPropertyName.TYPE);
	private Property startDate = new Property(JournalPropertyName.START_DATE);
	private Property endDate = new Property(JournalPropertyName.END_DATE);
	private Property commonStart = new Property(JournalPropertyName.COMMON_START);
	private Property commonEnd = new Property(JournalPropertyName.COMMON_END);
	private Property duration = new Property(JournalPropertyName.DURATION);
	/**
	 * No setter exists, so this is only read, through hasAttachment.
	 */
	private Property attachmentFlag = new Property("hasattachment", "urn:schemas:httpmail:");

	public Journal() {
		super();

		// Every journal starts with this message class, and the subject constructor runs it first
		// through this().
		setMessageClass("IPM.Activity");
	}

	public Journal(String subject) {
		this();
		setSubject(subject);
	}

	@Override
	public Property[] getAllProperties() {
		Property[] baseProperties = super.getAllProperties();
		Property[] properties = new Property[] { companies, entry, type, startDate, endDate, commonStart, commonEnd, duration, attachmentFlag };

		return addProperties(properties, baseProperties);
	}

	public String getCompanies() {
		return companies.getValue();
	}

	public void setCompanies(String value) {
		companies.setValue(value);
	}

	public String getType() {
		return type.getValue();
	}

	public void setType(String value) {
		type.setValue(value);
	}

	public String getEntry() {
		return entry.getValue();
	}

	public void setEntry(String value) {
		entry.setValue(value);
	}

	public Date getStartDate() throws ParseException {
		return SqlEscaper.parseDate(startDate.getValue());
	}

	public void setStartDate(Date value) {
		// The date is formatted once and used twice, so the outer XML and the value always hold
		// the same text.
		String date = SqlEscaper.formatDate(value);

		String outerXml = "<h11:0x8706 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"dateTime.tz\">"
				+ date + "</h11:0x8706>";

		startDate.setOuterXml(outerXml);
		startDate.setValue(date);
	}

	public Date getCommonStart() throws ParseException {
		return SqlEscaper.parseDate(commonStart.getValue());
	}

	public void setCommonStart(Date value) {
		// Unlike setStartDate, this sets only the value and writes no typed outer XML;
		// setCommonEnd does the same.
		commonStart.setValue(SqlEscaper.formatDate(value));
	}

	public Date getEndDate() throws ParseException {
		return SqlEscaper.parseDate(endDate.getValue());
	}

	public void setEndDate(Date value) {
		String date = SqlEscaper.formatDate(value);

		String outerXml = "<h11:0x8708 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"dateTime.tz\">"
				+ date + "</h11:0x8708>";

		endDate.setOuterXml(outerXml);
		endDate.setValue(date);
	}

	public Date getCommonEnd() throws ParseException {
		return SqlEscaper.parseDate(commonEnd.getValue());
	}

	public void setCommonEnd(Date value) {
		commonEnd.setValue(SqlEscaper.formatDate(value));
	}

	public int getDuration() {
		// A null or empty value means unset and yields -1, and a non-numeric value makes parseInt
		// throw NumberFormatException.
		if (duration.getValue() != null && duration.getValue().length() > 0) {
			return Integer.parseInt(duration.getValue());
		}
		else {
			return -1;
		}
	}

	public void setDuration(int value) {
		// For example, 30 gives element text 30 typed int, and the plain value 30.
		String outerXml = "<h12:0x8707 xmlns:h12=\"http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">"
				+ Integer.toString(value) + "</h12:0x8707>";

		duration.setOuterXml(outerXml);
		duration.setValue(Integer.toString(value));
	}

	public boolean hasAttachment() {
		return SqlEscaper.parseBoolean(attachmentFlag.getValue());
	}

}
