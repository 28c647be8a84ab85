package com.syterel.webdav.exchange;

import java.text.ParseException;
import java.util.Date;

/**
 * Calendar item whose fields are each held in a Property keyed by name and namespace; setters
 * write string values, and some also set outer XML so the property is sent with a typed element.
 */
public class CalendarMessage extends Message {
	private Property allDayEvent = new Property("alldayevent", "urn:schemas:calendar:");
	private Property busyStatus = new Property("busystatus", "urn:schemas:calendar:");
	/**
	 * Named properties in the mapi/id namespaces use hex ids as names, so the name alone does not
	 * say what the field holds; the getter and setter names do.
	 */
	private Property companies = new Property("0x8539", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	private Property contact = new Property("contact", "urn:schemas:calendar:");
	private Property contactUrl = new Property("contacturl", "urn:schemas:calendar:");
	private Property created = new Property("created", "urn:schemas:calendar:");
	private Property descriptionUrl = new Property("descriptionurl", "urn:schemas:calendar:");
	private Property endDate = new Property("dtend", "urn:schemas:calendar:");
	private Property stampDate = new Property("dtstamp", "urn:schemas:calendar:");
	private Property startDate = new Property("dtstart", "urn:schemas:calendar:");
	private Property duration = new Property("duration", "urn:schemas:calendar:");
	private Property exceptionDate = new Property("exdate", "urn:schemas:calendar:");
	private Property exceptionRule = new Property("exrule", "urn:schemas:calendar:");
	private Property geographicalLatitude = new Property("geolatitude", "urn:schemas:calendar:");
	private Property geographicalLongitude = new Property("geolongitude", "urn:schemas:calendar:");
	private Property hasAttachment2 = new Property("hasattachment", "urn:schemas:httpmail:");
	private Property instanceType = new Property("instancetype", "urn:schemas:calendar:");
	private Property meetingRequest = new Property("0x8229", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	private Property lastModifiedTimeStamp = new Property("lastmodified", "urn:schemas:calendar:");
	private Property location = new Property("location", "urn:schemas:calendar:");
	private Property locationUrl = new Property("locationurl", "urn:schemas:calendar:");
	private Property meetingStatus = new Property("meetingstatus", "urn:schemas:calendar:");
	private Property method = new Property("method", "urn:schemas:calendar:");
	private Property normalizedSubject2 = new Property("normalizedsubject", "urn:schemas:httpmail:");
	private Property priority2 = new Property("priority", "urn:schemas:httpmail:");
	private Property recurrenceDate = new Property("rdate", "urn:schemas:calendar:");
	private Property recurrenceId = new Property("recurrenceid", "urn:schemas:calendar:");
	private Property recurrenceIdRange = new Property("recurrenceidrange", "urn:schemas:calendar:");
	private Property reminderOffset = new Property("reminderoffset", "urn:schemas:calendar:");
	private Property replyTime = new Property("replytime", "urn:schemas:calendar:");
	private Property resources = new Property("resources", "urn:schemas:calendar:");
	private Property responseRequested = new Property("responserequested", "urn:schemas:calendar:");
	private Property responseStatus = new Property("0x8218", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	private Property recurrenceRule = new Property("rrule", "urn:schemas:calendar:");
	private Property sequence = new Property("sequence", "urn:schemas:calendar:");
	/**
	 * Two properties share the name "subject" and differ only by namespace, so both the name and
	 * the namespace are needed to tell them apart.
	 */
	private Property asciiSubject2 = new Property("subject", "urn:schemas:mailheader:");
	private Property unicodeSubject2 = new Property("subject", "urn:schemas:httpmail:");
	private Property timeZone = new Property("timezone", "urn:schemas:calendar:");
	private Property timeZoneId = new Property("timezoneid", "urn:schemas:calendar:");
	private Property transparent = new Property("transparent", "urn:schemas:calendar:");
	private Property calendarUid = new Property("uid", "urn:schemas:calendar:");
	private Property senderName2 = new Property("sender_name", "http://schemas.microsoft.com/mapi/");
	private Property allAttendees = new Property("0x8238", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	private Property importance = new Property("importance", "urn:schemas:httpmail:");
	private Property importanceLevel2 = new Property("importance", "urn:schemas:mailheader:");
	private Property reminderTime = new Property("0x8502", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	private Property reminderSet = new Property("0x8503", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	private Property reminderPlaySound = new Property("0x851E", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	private Property reminderSoundFile = new Property("reminderfileparam", "http://schemas.microsoft.com/mapi/");
	private Property reminderOverrideDefault = new Property("0x851C", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	private Property to2 = new Property("to", "urn:schemas:mailheader:");
	private Property cc2 = new Property("cc", "urn:schemas:mailheader:");
	private Property bcc2 = new Property("bcc", "urn:schemas:mailheader:");
	private Property recurring = new Property("0x8223", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	private Property label = new Property("0x8214", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	private Property organizerFlag = new Property("isorganizer", "urn:schemas:calendar:");
	private Property organizer = new Property("organizer", "urn:schemas:calendar:");	
	private Property clipStart = new Property("clipstart", "http://schemas.microsoft.com/mapi/");
	private Property clipEnd = new Property("clipend", "http://schemas.microsoft.com/mapi/");
	private Property meetingBusyStatus = new Property("0x8224", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	private Property ownerAppointmentId = new Property("x00620003", "http://schemas.microsoft.com/mapi/proptag/");

	/***
	 * Creates a new calendar message with the given subject.
	 * 
	 * @param subject Subject of the message
	 * 
	 */
	public CalendarMessage(String subject) {
		// Runs the no-arg constructor first so the message class is set before the subject.
		this();
		
		setSubject(subject);
	}

	/***
	 * Creates a new calendar message.
	 */
	public CalendarMessage() {
		// Every new instance starts as a meeting request class; callers that need another class
		// must set it after construction.
		setMessageClass("IPM.Schedule.Meeting.Request");
	}

	/**
	 * Returns the calendar properties followed by or merged with the base ones through
	 * addProperties; the array size must match the highest index plus one.
	 */
	@Override
	public Property[] getAllProperties() {
		Property[] baseProperties = super.getAllProperties();
		// Holds exactly 61 entries, indexes 0 to 60; adding a field means raising this size and
		// assigning the new index, or it is left out of the list.
		Property[] properties = new Property[61];
		
		properties[0] = allDayEvent;
		properties[1] = busyStatus;
		properties[2] = companies;
		properties[3] = contact;
		properties[4] = contactUrl;
		properties[5] = created;
		properties[6] = descriptionUrl;
		properties[7] = endDate;
		properties[8] = stampDate;
		properties[9] = startDate;
		properties[10] = duration;
		properties[11] = exceptionDate;
		properties[12] = exceptionRule;
		properties[13] = geographicalLatitude;
		properties[14] = geographicalLongitude;
		properties[15] = hasAttachment2;
		properties[16] = instanceType;
		properties[17] = meetingRequest;
		properties[18] = lastModifiedTimeStamp;
		properties[19] = location;
		properties[20] = locationUrl;
		properties[21] = meetingStatus;
		properties[22] = method;
		properties[23] = normalizedSubject2;
		properties[24] = priority2;
		properties[25] = recurrenceDate;
		properties[26] = recurrenceId;
		properties[27] = recurrenceIdRange;
		properties[28] = reminderOffset;
		properties[29] = replyTime;
		properties[30] = resources;
		properties[31] = responseRequested;
		properties[32] = responseStatus;
		properties[33] = recurrenceRule;
		properties[34] = sequence;
		properties[35] = asciiSubject2;
		properties[36] = unicodeSubject2;
		properties[37] = timeZone;
		properties[38] = timeZoneId;
		properties[39] = transparent;
		properties[40] = calendarUid;
		properties[41] = senderName2;
		properties[42] = allAttendees;
		properties[43] = importance;
		properties[44] = importanceLevel2;
		properties[45] = reminderTime;
		properties[46] = reminderSet;
		properties[47] = reminderPlaySound;
		properties[48] = reminderSoundFile;
		properties[49] = reminderOverrideDefault;
		properties[50] = to2;
		properties[51] = cc2;
		properties[52] = bcc2;
		properties[53] = recurring;
		properties[54] = label;
		properties[55] = organizerFlag;
		properties[56] = organizer;
		properties[57] = clipStart;
		properties[58] = clipEnd;
		properties[59] = meetingBusyStatus;
		properties[60] = ownerAppointmentId;
		return addProperties(properties, baseProperties);
	}

	/***
	 * If this property is TRUE, the event has no duration and occurs on a single day. If this property is FALSE, the event may have a duration.
	 * 
	 * @return all day event flag
	 * 
	 */
	public boolean isAllDayEvent() {
		// Reads the value written as "1" or "0" by the setter, parsed with
		// SqlEscaper.parseBoolean.
		return SqlEscaper.parseBoolean(allDayEvent.getValue());
	}

	/***
	 * If this property is TRUE, the event has no duration and occurs on a single day. If this property is FALSE, the event may have a duration.
	 * 
	 * @param allDayEvent all day event flag to set
	 * 
	 */
	public void setAllDayEvent(boolean allDayEvent) {
		// Stored as "1" or "0" rather than "true" or "false".
		if (allDayEvent) {
			this.allDayEvent.setValue("1");
		} else {
			this.allDayEvent.setValue("0");
		}
	}

	/***
	 * Gets the free/busy status of this event.
	 * 
	 * @return busy status
	 * 
	 */
	public BusyStatus getBusyStatus() {
		return ValueCodec.parseBusyStatus(busyStatus.getValue());
	}

	/***
	 * Sets the free/busy status of this event.
	 * 
	 * @param busyStatus busy status to set
	 * 
	 */
	public void setBusyStatus(BusyStatus busyStatus) {
		// Sets the value first because the outer XML below is built from getValue().
		this.busyStatus.setValue(ValueCodec.formatBusyStatus(busyStatus));
		// The outer XML is sent under the hex id 0x8205 with the int data type, while the property
		// itself is keyed as "busystatus"; both carry the same value.
		this.busyStatus.setOuterXml("<h11:0x8205 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">" + this.busyStatus.getValue() + "</h11:0x8205>");
	}

	/***
	 * Gets the free/busy status of this meeting.
	 * 
	 * @return meeting busy status
	 * 
	 */
	public BusyStatus getMeetingBusyStatus() {
		return ValueCodec.parseBusyStatus(meetingBusyStatus.getValue());
	}

	/***
	 * Sets the free/busy status of this meeting.
	 * 
	 * @param busyStatus meeting busy status to set
	 * 
	 */
	public void setMeetingBusyStatus(BusyStatus busyStatus) {
		// Value is set before the outer XML, which reads it back.
		this.meetingBusyStatus.setValue(ValueCodec.formatBusyStatus(busyStatus));
		// Written under its own key, 0x8224.
		this.meetingBusyStatus.setOuterXml("<h11:0x8224 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">" + this.meetingBusyStatus.getValue()
				+ "</h11:0x8224>");
	}

	/***
	 * Gets the companies associated with this event.
	 * 
	 * @return companies
	 * 
	 */
	public String getCompanies() {
		return companies.getValue();
	}

	/**
	 * Sets the companies associated with this event.
	 * 
	 * @param companies companies
	 * 
	 */
	public void setCompanies(String companies) {
		this.companies.setValue(companies);
	}

	/***
	 * Gets the name of a contact associated with this event.
	 * 
	 * @return contact
	 * 
	 */
	public String getContact() {
		return contact.getValue();
	}

	/***
	 * Sets the name of a contact associated with this event.
	 * 
	 * @param contact contact to set
	 * 
	 */
	public void setContact(String contact) {
		this.contact.setValue(contact);
	}

	/***
	 * Gets the URL for additional contact information, in a contact object.
	 * 
	 * @return contact url
	 * 
	 */
	public String getContactUrl() {
		return contactUrl.getValue();
	}

	/***
	 * Sets the URL for additional contact information, in a contact object.
	 * 
	 * @param contactUrl contact url to set
	 * 
	 */
	public void setContactUrl(String contactUrl) {
		this.contactUrl.setValue(contactUrl);
	}

	/***
	 * Gets the date the message was created, as stored on the server.
	 * 
	 * @return creation date
	 * @throws ParseException if date format is invalid
	 * 
	 */
	public Date getCreated() throws ParseException {
		// Date fields are stored as text via SqlEscaper.formatDate and parsed back here, so a
		// value in another format throws ParseException.
		return SqlEscaper.parseDate(created.getValue());
	}

	/***
	 * Sets the date the message was created.
	 * 
	 * @param created creation date to set
	 * 
	 */
	public void setCreated(Date created) {
		this.created.setValue(SqlEscaper.formatDate(created));
	}

	/***
	 * Gets a URL for a web page describing the Appointment.
	 * 
	 * @return description url
	 * 
	 */
	public String getDescriptionUrl() {
		return descriptionUrl.getValue();
	}

	/***
	 * Sets a URL for a web page describing the Appointment.
	 * 
	 * @param descriptionUrl description url to set
	 * 
	 */
	public void setDescriptionUrl(String descriptionUrl) {
		this.descriptionUrl.setValue(descriptionUrl);
	}

	/***
	 * Gets the ending date and time, local time, or time zone, for the event.
	 * 
	 * @return end date
	 * @throws ParseException if date format is invalid
	 * 
	 */
	public Date getEndDate() throws ParseException {
		return SqlEscaper.parseDate(endDate.getValue());
	}

	/***
	 * Sets the ending date and time, local time, or time zone, for the event.
	 * 
	 * @param endDate end date to set
	 * 
	 */
	public void setEndDate(Date endDate) {
		this.endDate.setValue(SqlEscaper.formatDate(endDate));
	}

	/***
	 * Date indicating the top-most limit of the RecurrencePattern view set by the PopulateRecurrence method.
	 * 
	 * @return clip start
	 * @throws ParseException if date format is invalid
	 * 
	 */
	public Date getClipStart() throws ParseException {
		return SqlEscaper.parseDate(clipStart.getValue());
	}

	/***
	 * Date indicating the top-most limit of the RecurrencePattern view set by the PopulateRecurrence method.
	 * 
	 * @param clipStart Clip start to set
	 * 
	 */
	public void setClipStart(Date clipStart) {
		this.clipStart.setValue(SqlEscaper.formatDate(clipStart));
	}

	/***
	 * Date indicating the bottom-most limit of the RecurrencePattern view set by the PopulateRecurrence method.
	 * 
	 * @return clip end
	 * @throws ParseException if date format is invalid
	 * 
	 */
	public Date getClipEnd() throws ParseException {
		return SqlEscaper.parseDate(clipEnd.getValue());
	}

	/***
	 * Date indicating the bottom-most limit of the RecurrencePattern view set by the PopulateRecurrence method.
	 * 
	 * @param clipEnd clip end to set
	 * 
	 */
	public void setClipEnd(Date clipEnd) {
		this.clipEnd.setValue(SqlEscaper.formatDate(clipEnd));
	}

	/***
	 * Gets the date stamp.
	 * 
	 * @return stamp date
	 * @throws ParseException if date format is invalid
	 * 
	 */
	public Date getStampDate() throws ParseException {
		return SqlEscaper.parseDate(stampDate.getValue());
	}

	/***
	 * Sets the date stamp.
	 * 
	 * @param stampDate stamp date to set
	 * 
	 */
	public void setStampDate(Date stampDate) {
		this.stampDate.setValue(SqlEscaper.formatDate(stampDate));
	}

	/***
	 * Gets the starting date and time, local time, or time zone, for the event.
	 * 
	 * @return start date
	 * @throws ParseException if date format is invalid
	 * 
	 */
	public Date getStartDate() throws ParseException {
		return SqlEscaper.parseDate(startDate.getValue());
	}

	/***
	 * Sets the starting date and time, local time, or time zone, for the event.
	 * 
	 * @param startDate start date to set
	 * 
	 */
	public void setStartDate(Date startDate) {
		this.startDate.setValue(SqlEscaper.formatDate(startDate));
	}

	/***
	 * Gets the number of minutes the event takes place.
	 * 
	 * @return duration
	 * 
	 */
	public long getDuration() {
		// An absent or empty value gives -1 instead of an exception; a non-numeric value still
		// throws NumberFormatException.
		if (duration.getValue() != null && duration.getValue().length() > 0) {
			return Long.parseLong(duration.getValue());
		}

		// -1 marks an unset duration, so it cannot be told apart from a stored -1.
		return -1;
	}

	/***
	 * Sets the number of minutes the event takes place.
	 * 
	 * @param duration duration to set
	 * 
	 */
	public void setDuration(long duration) {
		this.duration.setValue(Long.toString(duration));
	}

	/***
	 * Gets an array of dates indicating days on which instances of the recurrence set have a different start date, end date, or both.
	 * 
	 * @return recurrence dates
	 * @throws ParseException if date format is invalid
	 * 
	 */
	public Date[] getExceptionDate() throws ParseException {
		// Each array element is parsed as a date; one bad entry fails the whole call with
		// ParseException.
		String[] strArray = SqlEscaper.parseStringArray(exceptionDate.getValue());
		Date[] dateArray = new Date[strArray.length];

		for (int i = 0; i < dateArray.length; i++) {
			dateArray[i] = SqlEscaper.parseDate(strArray[i]);
		}

		return dateArray;
	}

	/***
	 * Sets an array of dates indicating days on which instances of the recurrence set have a different start date, end date, or both.
	 * 
	 * @param exceptionDate Array of recurrence dates to set
	 * 
	 */
	public void setExceptionDate(Date[] exceptionDate) {
		// A null or empty array leaves the old value and outer XML unchanged, so the property
		// cannot be cleared this way.
		if (exceptionDate != null && exceptionDate.length > 0) {
			// Builds the full exdate element with one v child per date; the value holds the same
			// children without the wrapper.
			String outerXml = "<U:exdate xmlns:U=\"urn:schemas:calendar:\">";
			String escapedValue = "";

			for (int i = 0; i < exceptionDate.length; i++) {
				String value = SqlEscaper.formatDate(exceptionDate[i]);
				escapedValue += "<nsrule:v xmlns:nsrule=\"xml:\">" + value + "</nsrule:v>";
				outerXml += "<nsrule:v xmlns:nsrule=\"xml:\">" + value + "</nsrule:v>";
			}

			outerXml += "</U:exdate>";

			this.exceptionDate.setOuterXml(outerXml);
			this.exceptionDate.setValue(escapedValue);
		}
	}

	/***
	 * Gets an array of strings containing a prefix and a value. The prefix indicates whether the rule is inclusive or exclusive. 
	 * When the prefix is "N:", the value contains rules for excluding instances; when the prefix is "V:", the value contains rules for including instances. 
	 * The value is specified by using RFC2445. Examples are "FREQ=DAILY;UNTIL=19981231T000000Z" and "N:FREQ=DAILY". In the case of unsigned rules, the default is inclusive. 
	 * These properties are essentially specialized recurrence patterns for particular occurrences in a recurrence pattern. 
	 * For example, if WEEKLY instances occur until June 1, 1998, you can also create an exception to exclude some of them.
	 * 
	 * @return recurrence rules
	 * 
	 */
	public String[] getExceptionRule() {
		// Splits the stored list of v elements back into strings with SqlEscaper.parseStringArray.
		return (SqlEscaper.parseStringArray(exceptionRule.getValue()));
	}

	/***
	 * Sets an array of strings containing a prefix and a value. The prefix indicates whether the rule is inclusive or exclusive. 
	 * When the prefix is "N:", the value contains rules for excluding instances; when the prefix is "V:", the value contains rules for including instances. 
	 * The value is specified by using RFC2445. Examples are "FREQ=DAILY;UNTIL=19981231T000000Z" and "N:FREQ=DAILY". In the case of unsigned rules, the default is inclusive. 
	 * These properties are essentially specialized recurrence patterns for particular occurrences in a recurrence pattern. 
	 * For example, if WEEKLY instances occur until June 1, 1998, you can also create an exception to exclude some of them.
	 * 
	 * @param exceptionRule Array of recurrence rules to set
	 * 
	 */
	public void setExceptionRule(String[] exceptionRule) {
		// A null or empty array changes nothing.
		if (exceptionRule != null && exceptionRule.length > 0) {
			String outerXml = "<U:exrule xmlns:U=\"urn:schemas:calendar:\">";
			String escapedValue = "";

			for (int i = 0; i < exceptionRule.length; i++) {
				// Each rule is escaped before it is put inside the v element, so characters such
				// as ';' or ':' in rules are kept as text.
				String value = SqlEscaper.escape(exceptionRule[i]);
				escapedValue += "<nsrule:v xmlns:nsrule=\"xml:\">" + value + "</nsrule:v>";
				outerXml += "<nsrule:v xmlns:nsrule=\"xml:\">" + value + "</nsrule:v>";
			}

			outerXml += "</U:exrule>";

			this.exceptionRule.setOuterXml(outerXml);
			this.exceptionRule.setValue(escapedValue);
		}
	}

	/***
	 * Gets the geographical location of the event, in terms of degrees of latitude and longitude. Positive values are north of the equator.
	 * 
	 * @return geographical latitude
	 * 
	 */
	public double getGeographicalLatitude() {
		// An absent or empty value returns -1, which is also a valid latitude, so callers cannot
		// tell unset from -1 degrees.
		if (geographicalLatitude.getValue() != null && geographicalLatitude.getValue().length() > 0) {
			return Double.parseDouble(geographicalLatitude.getValue());
		}

		return -1;
	}

	/***
	 * Sets the geographical location of the event, in terms of degrees of latitude and longitude. Positive values are north of the equator.
	 * 
	 * @param geographicalLatitude geographical latitude to set
	 * 
	 */
	public void setGeographicalLatitude(double geographicalLatitude) {
		this.geographicalLatitude.setValue(Double.toString(geographicalLatitude));
	}

	/***
	 * Gets the geographical location of the event, in terms of degrees of latitude and longitude. Positive values are east of the prime meridian.
	 * 
	 * @return geographical longitude
	 * 
	 */
	public double getGeographicalLongitude() {
		// An absent or empty value returns -1, which is also a valid longitude.
		if (geographicalLongitude.getValue() != null && geographicalLongitude.getValue().length() > 0) {
			return Double.parseDouble(geographicalLongitude.getValue());
		}

		return -1;
	}

	/***
	 * Sets the geographical location of the event, in terms of degrees of latitude and longitude. Positive values are east of the prime meridian.
	 * 
	 * @param geographicalLongitude geographical longitude to set
	 * 
	 */
	public void setGeographicalLongitude(double geographicalLongitude) {
		this.geographicalLongitude.setValue(Double.toString(geographicalLongitude));
	}

	/***
	 * Gets a value indicating if there is an attachment.
	 * 
	 * @return boolean value indicating if there is an attachment
	 * 
	 */
	@Override
	public boolean hasAttachment() {
		// Reads the httpmail attachment flag held by this class, not the base class field.
		return SqlEscaper.parseBoolean(hasAttachment2.getValue());
	}

	/***
 	* Gets a value indicating whether the item is a default instance of the recurring item, an exception to the recurring item, or not recurring. can be ignored by a search client.
	 * 
	 * @return instance type
	 * 
	 */
	public InstanceType getInstanceType() {
		return ValueCodec.parseInstanceType(instanceType.getValue());
	}

	/***
	 * Sets a value indicating whether the item is a default instance of the recurring item, an exception to the recurring item, or not recurring.
	 * 
	 * @param instanceType instance type to set
	 * 
	 */
	public void setInstanceType(InstanceType instanceType) {
		this.instanceType.setValue(ValueCodec.formatInstanceType(instanceType));
	}

	/***
	 * 
	 * @return is meeting request
	 * 
	 */
	public boolean isMeetingRequest() {
		return SqlEscaper.parseBoolean(meetingRequest.getValue());
	}

	/***
	 * 
	 * @param isMeetingRequest is meeting request to set
	 * 
	 */
	public void setMeetingRequest(boolean isMeetingRequest) {
		String value = "0";
		if (isMeetingRequest) {
			value = "1";
		}
		// Outer XML sends the flag under the id 0x8229 with the boolean data type.
		meetingRequest.setOuterXml("<nsmeeting:0x8229 xmlns:nsmeeting=\"http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">" + value + "</nsmeeting:0x8229>");
		meetingRequest.setValue(value);
	}

	/***
 	* Gets the date and time that the messages was last modified. Recipients can use this property to detect duplicate meeting 
	 * requests. The server also uses this property to determine if it needs to send out an update of the meeting request.
	 * 
	 * @return last modified timestamp date
	 * @throws ParseException if date format is invalid
	 * 
	 */
	public Date getLastModifiedTimeStamp() throws ParseException {
		return SqlEscaper.parseDate(lastModifiedTimeStamp.getValue());
	}

	/***
	 * Sets the date and time that the messages was last modified. Recipients can use this property to detect duplicate meeting requests. 
	 * The server also uses this property to determine if it needs to send out an update of the meeting request.
	 * 
	 * @param lastModifiedTimeStamp message last modified timestamp date to set
	 * 
	 */
	public void setLastModifiedTimeStamp(Date lastModifiedTimeStamp) {
		this.lastModifiedTimeStamp.setValue(SqlEscaper.formatDate(lastModifiedTimeStamp));
	}

	/***
	 * Gets the location of the Appointment.
	 * 
	 * @return location
	 * 
	 */
	public String getLocation() {
		return location.getValue();
	}

	/***
	 * Sets the location of the Appointment.
	 * 
	 * @param location location to set
	 * 
	 */
	public void setLocation(String location) {
		this.location.setValue(location);
	}

	/***
	 * Gets a URL for a web page locating the Appointment.
	 * 
	 * @return location url
	 * 
	 */
	public String getLocationUrl() {
		return locationUrl.getValue();
	}

	/***
	 * Sets a URL for a web page locating the Appointment.
	 * 
	 * @param locationUrl location url to set
	 * 
	 */
	public void setLocationUrl(String locationUrl) {
		this.locationUrl.setValue(locationUrl);
	}

	/***
	 * Gets the organizer-only status of the meeting.
	 * 
	 * @return meeting status
	 * 
	 */
	public MeetingStatus getMeetingStatus() {
		return ValueCodec.parseMeetingStatus(meetingStatus.getValue());
	}

	/***
	 * Sets the organizer-only status of the meeting.
	 * 
	 * @param meetingStatus meeting status to set
	 * 
	 */
	public void setMeetingStatus(MeetingStatus meetingStatus) {
		// Value is set before the outer XML so the element contains the formatted status.
		this.meetingStatus.setValue(ValueCodec.formatMeetingStatus(meetingStatus));
		// Sent as the hex id 0x8217 with the int data type, while the property is keyed as
		// "meetingstatus".
		this.meetingStatus.setOuterXml("<h11:0x8217 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">" + this.meetingStatus.getValue()
				+ "</h11:0x8217>");
	}

	/***
 	* Gets a value indicating the type of message format, such as iTIP (interoperable introductory technical procedures) message.
 	* The value can be any string appropriate for the method, including, but not limited to, PUBLISH, REQUEST, REPLY, ADD, CANCEL, and COUNTER.
	 * 
	 * @return method
	 * 
	 */
	public Method getMethod() {
		return ValueCodec.parseMethod(method.getValue());
	}

	/***
	 * Sets a value indicating the type of message format, such as iTIP (interoperable introductory technical procedures) message.
	 * 
	 * @param method method to set
	 * 
	 */
	public void setMethod(Method method) {
		this.method.setValue(ValueCodec.formatMethod(method));
	}

	/***
	 * Gets the normalized form of the subject.
	 * Validation errors: None. You can retrieve only this property, which is useful for operations that involve sorting or searching.
	 * 
	 * @return normalized subject
	 * 
	 */
	@Override
	public String getNormalizedSubject() {
		// Reads this class's normalizedsubject property; there is no setter.
		return normalizedSubject2.getValue();
	}

	/***
	 * Gets the priority of the message.
	 * 
	 * @return priority
	 * 
	 */
	@Override
	public Priority getPriority() {
		return ValueCodec.parsePriority(priority2.getValue());
	}

	/***
	 * Sets the priority of the message.
	 * 
	 * @param priority priority to set
	 * 
	 */
	@Override
	public void setPriority(Priority priority) {
		this.priority2.setValue(ValueCodec.formatPriority(priority));
	}

	/***
	 * Gets a comma-delimited list of one or more dates on which a recurring event occurs.
	 * 
	 * @return recurrence date
	 * 
	 */
	public String getRecurrenceDate() {
		return recurrenceDate.getValue();
	}

	/***
	 * Sets a comma-delimited list of one or more dates on which a recurring event occurs.
	 * 
	 * @param recurrenceDate recurrence date to set
	 * 
	 */
	public void setRecurrenceDate(String recurrenceDate) {
		this.recurrenceDate.setValue(recurrenceDate);
	}

	/***
	 * Gets the original date and time for the recurrence instance from which the event has been changed or deleted.
 	* The property is accurate up to the second. This value is compared to the effective start date of an event to determine if an instance has been changed or deleted.
	 * 
	 * @return recurrence id
	 * 
	 */
	public String getRecurrenceID() {
		return recurrenceId.getValue();
	}

	/***
	 * Sets the original date and time for the recurrence instance from which the event has been changed or deleted.
	 * 
	 * @param recurrenceID recurrence id to set
	 * 
	 */
	public void setRecurrenceID(String recurrenceID) {
		this.recurrenceId.setValue(recurrenceID);
	}

	/***
 	* Gets a value that indicates the type of range used to specify the time zone for the recurrence pattern. 
 	* For example, the value of the property can be - DTSTART, #TZID, or UTC.
	 * 
	 * @return recurrence ID range
	 * 
	 */
	public RecurrenceIDRange getRecurrenceIDRange() {
		return ValueCodec.parseRecurrenceIdRange(recurrenceIdRange.getValue());
	}

	/***
 	* Sets a value that indicates the type of range used to specify the time zone for the recurrence pattern. 
 	* For example, the value of the property can be - DTSTART, #TZID, or UTC.
	 * 
	 * @param recurrenceIDRange recurrence ID range to set
	 * 
	 */
	public void setRecurrenceIDRange(RecurrenceIDRange recurrenceIDRange) {
		this.recurrenceIdRange.setValue(ValueCodec.formatRecurrenceIdRange(recurrenceIDRange));
	}

	/***
	 * Gets the number of minutes before this event starts when the reminder should be displayed.
	 * 
	 * @return offset
	 * 
	 */
	public long getReminderOffset() {
		// An absent or empty value gives -1; a non-numeric one throws NumberFormatException.
		if (reminderOffset.getValue() != null && reminderOffset.getValue().length() > 0) {
			return Long.parseLong(reminderOffset.getValue());
		}

		return -1;
	}

	/***
	 * Sets the number of minutes before this event starts when the reminder should be displayed.
	 * 
	 * @param reminderOffset reminder offset to set
	 * 
	 */
	public void setReminderOffset(long reminderOffset) {
		this.reminderOffset.setValue(Long.toString(reminderOffset));
	}

	/***
	 * Gets the date and time the event was last sent to another client, or null if the event has not yet been sent to another client. The time is stored in UTC timezone.
	 * 
	 * @return reply time
	 * @throws ParseException if date format is invalid
	 * 
	 */
	public Date getReplyTime() throws ParseException {
		return SqlEscaper.parseDate(replyTime.getValue());
	}

	/***
	 * Sets the date and time the event was last sent to another client, or null if the event has not yet been sent to another client. The time is stored in UTC timezone.
	 * 
	 * @param replyTime reply time to set
	 * 
	 */
	public void setReplyTime(Date replyTime) {
		this.replyTime.setValue(SqlEscaper.formatDate(replyTime));
	}

	/***
	 * Gets the list of resources required for the event.
	 * 
	 * @return resources
	 * 
	 */
	public String getResources() {
		return resources.getValue();
	}

	/***
	 * Sets the list of resources required for the event.
	 * 
	 * @param resources resources to set
	 * 
	 */
	public void setResources(String resources) {
		this.resources.setValue(resources);
	}

	/***
	 * Gets a value indicating whether the sender would like a response message when the recipient accepts or declines the event.
	 * 
	 * @return response requested flag
	 * 
	 */
	public boolean getResponseRequested() {
		return SqlEscaper.parseBoolean(responseRequested.getValue());
	}

	/***
	 * Sets a value indicating whether the sender would like a response message when the recipient accepts or declines the event.
	 * 
	 * @param responseRequested response requested flag to set
	 * 
	 */
	public void setResponseRequested(boolean responseRequested) {
		// Stored as "1" or "0".
		if (responseRequested) {
			this.responseRequested.setValue("1");
		} else {
			this.responseRequested.setValue("0");
		}
	}

	/***
 	* Gets a value indicating the current response from the current recipient with respect to the event. If the current recipient is the organizer, 
	 * your implementation does not set this property.
	 * 
	 * @return response status
	 * 
	 */
	public ResponseStatus getResponseStatus() {
		return ValueCodec.parseResponseStatus(responseStatus.getValue());
	}

	/***
 	* Sets a value indicating the current response from the current recipient with respect to the event. If the current recipient 
	 * is the organizer, your implementation does not set this property.
	 * 
	 * @param responseStatus response status to set
	 * 
	 */
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus.setValue(ValueCodec.formatResponseStatus(responseStatus));
	}

	/***
 	* Gets an array of strings containing a prefix and a value. The prefix indicates whether the rule is inclusive or exclusive. 
 	* When the prefix is "N:", the value contains rules for excluding instances; when the prefix is "V:", the value contains 
	 * rules for including instances. The value is specified by using RFC2445. Examples are "FREQ=DAILY;UNTIL=19981231T000000Z" 
 	* and "N:FREQ=DAILY". In the case of unsigned rules, the default is inclusive. These properties are essentially specialized 
 	* recurrence patterns for particular occurrences in a recurrence pattern. For example, if WEEKLY instances occur until June 1,
 	* 1998, you can also create an exception to exclude some of them.
	 * 
	 * @return recurrence rule
	 * 
	 */
	public String[] getRecurrenceRule() {
		return (SqlEscaper.parseStringArray(recurrenceRule.getValue()));
	}

	/***
 	* Sets an array of strings containing a prefix and a value. The prefix indicates whether the rule is inclusive or exclusive. 
 	* When the prefix is "N:", the value contains rules for excluding instances; when the prefix is "V:", the value contains rules 
 	* for including instances. The value is specified by using RFC2445. Examples are "FREQ=DAILY;UNTIL=19981231T000000Z" and 
 	* "N:FREQ=DAILY". In the case of unsigned rules, the default is inclusive. These properties are essentially specialized recurrence 
 	* patterns for particular occurrences in a recurrence pattern. For example, if WEEKLY instances occur until June 1, 1998, you 
 	* can also create an exception to exclude some of them.
	 * 
	 * @param recurrenceRule recurrence rule to set
	 * 
	 */
	public void setRecurrenceRule(String[] recurrenceRule) {
		// A null or empty array changes nothing.
		if (recurrenceRule != null && recurrenceRule.length > 0) {
			// Builds the rrule element with one escaped v child per rule; the value keeps the
			// children without the wrapper.
			String outerXml = "<U:rrule xmlns:U=\"urn:schemas:calendar:\">";
			String escapedValue = "";

			for (int i = 0; i < recurrenceRule.length; i++) {
				String value = SqlEscaper.escape(recurrenceRule[i]);
				escapedValue += "<nsrule:v xmlns:nsrule=\"xml:\">" + value + "</nsrule:v>";
				outerXml += "<nsrule:v xmlns:nsrule=\"xml:\">" + value + "</nsrule:v>";
			}

			outerXml += "</U:rrule>";

			this.recurrenceRule.setOuterXml(outerXml);
			this.recurrenceRule.setValue(escapedValue);
		}
	}

	/***
 	* Gets the revision number of the Commitment, the revision number is used to determine if multiple Commitment of the same are in conflict. 
 	* The sequence number starts at 0 and is incremented by 1 each time the Commitment is modified.
	 * 
	 * @return sequence
	 * 
	 */
	public long getSequence() {
		// Returns -1 when sequence is null or empty, like the other numeric getters.
		if (sequence.getValue() == null || sequence.getValue().length() == 0) return -1;
		return Long.parseLong(sequence.getValue());
	}

	/***
 	* Sets the revision number of the event, the revision number is used to determine if multiple events of the same are in conflict. 
 	* The sequence number starts at 0 and is incremented by 1 each time the event is modified.
	 * 
	 * @param sequence sequence to set
	 * 
	 */
	public void setSequence(long sequence) {
		this.sequence.setValue(Long.toString(sequence));
	}

	/***
	 * Gets the subject of the message (any format).
	 * 
	 * @return ascii subject
	 * 
	 */
	@Override
	public String getAsciiSubject() {
		return asciiSubject2.getValue();
	}

	/***
	 * Sets the subject of the message (any format).
	 * 
	 * @param subject subject to set
	 * 
	 */
	@Override
	public void setAsciiSubject(String subject) {
		this.asciiSubject2.setValue(subject);
	}

	/***
	 * Gets the subject of the message (Unicode).
	 * 
	 * @return unicode subject
	 * 
	 */
	@Override
	public String getUnicodeSubject() {
		return unicodeSubject2.getValue();
	}

	/***
	 * Sets the subject of the message (Unicode).
	 * 
	 * @param subject subject to set
	 * 
	 */
	@Override
	public void setUnicodeSubject(String subject) {
		this.unicodeSubject2.setValue(subject);
	}

	/***
	 * Gets an undecoded far east standard time zone description of the time zone definition for the meeting request. 
	 * The meaning of the value of a request is undefined and can be ignored by a search client.
	 * 
	 * @return time zone
	 * 
	 */
	public String getTimeZone() {
		return timeZone.getValue();
	}

	/***
	 * Sets an undecoded far east standard time zone description of the time zone definition for the meeting request. 
	 * The meaning of the value of a request is undefined and can be ignored by a search client.
	 * 
	 * @param timeZone time zone to set
	 * 
	 */
	public void setTimeZone(String timeZone) {
		this.timeZone.setValue(timeZone);
	}

	/***
 	* Gets a value indicating the time zone of the start date, end date, and time stamp of the event. 
 	* The meaning of the value of a request is undefined and can be ignored by a search client.
	 * 
	 * @return time zone id
	 * 
	 */
	public TimeZoneID getTimeZoneID() {
		return ValueCodec.parseTimeZoneId(timeZoneId.getValue());
	}

	/***
 	* Sets a value indicating the time zone of the start date, end date, and time stamp of the event. 
 	* The meaning of the value of a request is undefined and can be ignored by a search client.
	 * 
	 * @param timeZoneID time zone id to set
	 * 
	 */
	public void setTimeZoneID(TimeZoneID timeZoneID) {
		this.timeZoneId.setValue(ValueCodec.formatTimeZoneId(timeZoneID));
	}

	/***
 	* Gets the status of the time the event occupies, with respect to busy status. 
 	* This property can have the following values:
 	* OPAQUE indicates that time is marked as busy.
 	* OPAQUE_TENTATIVE indicates that the time is marked as tentative.
 	* TRANSPARENT indicates that time is marked as free.
 	* TRANSPARENT_TENTATIVE indicates that the time is marked as tentative.
	 * 
	 * @return transparent
	 * 
	 */
	public Transparent getTransparent() {
		return ValueCodec.parseTransparent(transparent.getValue());
	}

	/***
 	* Sets the status of the time the event occupies, with respect to busy status. 
 	* This property can have the following values:
 	* OPAQUE indicates that time is marked as busy.
 	* OPAQUE_TENTATIVE indicates that the time is marked as tentative.
 	* TRANSPARENT indicates that time is marked as free.
 	* TRANSPARENT_TENTATIVE indicates that the time is marked as tentative.
	 * 
	 * @param transparent transparent to set
	 * 
	 */
	public void setTransparent(Transparent transparent) {
		this.transparent.setValue(ValueCodec.formatTransparent(transparent));
	}

	/***
	 * Gets a globally unique ID for this event, assigned by the organizer of the event.
	 * 
	 * @return calendar UID
	 * 
	 */
	public String getCalendarUID() {
		return calendarUid.getValue();
	}

	/***
	 * Sets a globally unique ID for this event.
	 * 
	 * @param calendarUID globally unique ID to set
	 * 
	 */
	public void setCalendarUID(String calendarUID) {
		this.calendarUid.setValue(calendarUID);
	}

	/***
	 * Gets the friendly name that identifies the address of the sender of the message.
	 * 
	 * @return sender name
	 * 
	 */
	@Override
	public String getSenderName() {
		return senderName2.getValue();
	}

	/***
	 * Sets the friendly name that identifies the address of the sender of the message.
	 * 
	 * @param senderName sender name to set
	 * 
	 */
	@Override
	public void setSenderName(String senderName) {
		this.senderName2.setValue(senderName);
	}

	/***
 	* Gets the semicolon-delimited list of the name of each person invited to the meeting.
 	* Validation errors: None. You can retrieve only this property.
	 * 
	 * @return all attendees
	 * 
	 */
	public String getAllAttendees() {
		// Read-only; no setter is provided.
		return allAttendees.getValue();
	}

	/***
	 * Gets the importance request of the message. 
	 * 
	 * @return importance
	 * 
	 */
	@Override
	public Importance getImportance() {
		return ValueCodec.parseImportance(importance.getValue());
	}

	/***
	 * Sets the importance request of the message. 
	 * 
	 * @param importance importance to set
	 * 
	 */
	@Override
	public void setImportance(Importance importance) {
		this.importance.setValue(ValueCodec.formatImportance(importance));
	}

	/***
	 * Gets the importance level of the message.
	 * 
	 * @return importance
	 * 
	 */
	@Override
	public Importance getImportanceLevel() {
		return ValueCodec.parseImportance(importanceLevel2.getValue());
	}

	/***
	 * Sets the importance level of the message.
	 * 
	 * @param importance importance to set
	 * 
	 */
	@Override
	public void setImportanceLevel(Importance importance) {
		this.importanceLevel2.setValue(ValueCodec.formatImportance(importance));
	}

	/***
 	* Gets the date and time the reminder should be activated, if a reminder is present in the Calendar. 
 	* This property is used together with the ReminderSet property. 
 	* You can use the ReminderSet property to retrieve and set the reminder status.
	 * 
	 * @return reminder time
	 * @throws ParseException if date format is invalid
	 * 
	 */
	public Date getReminderTime() throws ParseException {
		return SqlEscaper.parseDate(reminderTime.getValue());
	}

	/***
 	* Sets the date and time the reminder should be activated, if a reminder is present in the Calendar. 
 	* This property is used together with the ReminderSet property. 
 	* You can use the ReminderSet property to retrieve and set the reminder status.
	 * 
	 * @param reminderTime reminder time to set
	 * 
	 */
	public void setReminderTime(Date reminderTime) {
		// Formatted once so the outer XML and the value hold the same text.
		String value = SqlEscaper.formatDate(reminderTime);

		// Sent as 0x8502 with the dateTime.tz data type.
		this.reminderTime.setOuterXml("<h11:0x8502 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"dateTime.tz\">" + value + "</h11:0x8502>");
		this.reminderTime.setValue(value);
	}

	/***
 	* Gets a value of true if a reminder has been set on the message, otherwise false. This property is used together with the ReminderTime property. 
 	* You can use the reminderSet property to retrive and set the reminder status.
	 * 
	 * @return reminder set
	 * 
	 */
	public boolean isReminderSet() {
		return SqlEscaper.parseBoolean(reminderSet.getValue());
	}

	/***
 	* Sets a value indicating whether a reminder is set on the message. You can use the reminderSet property to retrive 
	 * and set the reminder status.
	 * 
	 * @param reminderSet reminder set to set
	 * 
	 */
	public void setReminderSet(boolean reminderSet) {
		// Defaults to "0" so false is written explicitly instead of being skipped.
		String value = "0";

		if (reminderSet) {
			value = "1";
		}

		// Sent as 0x8503 with the boolean data type; the value below matches the element text.
		this.reminderSet.setOuterXml("<h11:0x8503 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">" + value + "</h11:0x8503>");
		this.reminderSet.setValue(value);
	}

	/***
	 * If this property is TRUE, the recipient of this event is the organizer of the event. If this property is FALSE, the recipient is an attendee of the event.
	 * 
	 * @return organizer flag
	 * 
	 */
	public boolean isOrganizer() {
		return SqlEscaper.parseBoolean(organizerFlag.getValue());
	}

	/***
 	* Sets a value indicating whether the sender of the message the organizer. 
 	* If this property is TRUE, the recipient of this event is the organizer of the event. If this property is FALSE, the recipient is an attendee of the event.
	 * 
	 * @param organizer organizer flag to set
	 * 
	 */
	public void setAsOrganizer(boolean organizer) {
		// Stored as "1" or "0"; no outer XML is set for this flag.
		if (organizer) {
			this.organizerFlag.setValue("1");
		} else {
			this.organizerFlag.setValue("0");
		}

	}

	/***
	 * Gets the friendly name that identifies the address of the organizer of the Commitment.
	 * 
	 * @return organizer
	 * 
	 */
	public String getOrganizer() {
		return organizer.getValue();
	}

	/***
	 * Sets the friendly name that identifies the address of the organizer of the Commitment.
	 * 
	 * @param organizer organizer to set
	 * 
	 */
	public void setOrganizer(String organizer) {
		this.organizer.setValue(organizer);
	}

	/***
 	* Gets a value indicating whether the mailbox owner specified a reminder time other than the default reminder time. 
 	* If TRUE, the server uses the user specified reminder time to activate reminder; otherwise, the server uses the default reminder time.
	 * 
	 * @return reminder override default
	 * 
	 */
	public boolean isReminderOverrideDefault() {
		return SqlEscaper.parseBoolean(reminderOverrideDefault.getValue());
	}

	/***
 	* Sets a value indicating whether the mailbox owner specified a reminder time other than the default reminder time. 
 	* If this property is TRUE then, the server uses the user specified reminder time to activate reminder; otherwise, the server uses the default reminder time.
	 * 
	 * @param reminderOverrideDefault reminder override default to set
	 * 
	 */
	public void setReminderOverrideDefault(boolean reminderOverrideDefault) {
		// Stored as "1" or "0"; unlike other reminder flags, no outer XML is set here.
		if (reminderOverrideDefault) {
			this.reminderOverrideDefault.setValue("1");
		} else {
			this.reminderOverrideDefault.setValue("0");
		}

	}

	/***
 	* Gets a value indicating whether the mailbox owner wants a sound to play if a reminder is present for a calendar item. 
 	* You can use this property with ReminderFileParam to specify the sound that is played. There is no way to get the user's default 
 	* ReminderPlaySound option.
	 * 
	 * @return reminder play sound
	 * 
	 */
	public boolean isReminderPlaySound() {
		return SqlEscaper.parseBoolean(reminderPlaySound.getValue());
	}

	/***
 	* Sets a value indicating whether the mailbox owner wants a sound to play if a reminder is present for a calendar item. 
 	* You can use this property with ReminderFileParam to specify the sound that is played. There is no way to get the user's default 
 	* ReminderPlaySound option.
	 * 
	 * @param reminderPlaySound reminder play sound flag to set
	 * 
	 */
	public void setReminderPlaySound(boolean reminderPlaySound) {
		String value = "0";

		if (reminderPlaySound) {
			value = "1";
		}

		// Sent as 0x851E with the boolean data type.
		this.reminderPlaySound.setOuterXml("<h11:0x851E xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">" + value + "</h11:0x851E>");
		this.reminderPlaySound.setValue(value);
	}

	/***
 	* Gets a null-terminated string containing the path of a file to play when a calendar item reminder is activated. 
 	* This property cannot be notified and can only be retrieved in the default calendar.
	 * 
	 * @return reminder sound file path
	 * 
	 */
	public String getReminderSoundFile() {
		return reminderSoundFile.getValue();
	}

	/***
 	* Sets a null terminated string containing the path of a file to play when a calendar item reminder is activated. 
 	* This property cannot be notified and can only be retrieved in the default calendar.
	 * 
	 * @param reminderSoundFile reminder sound file path to set
	 * 
	 */
	public void setReminderSoundFile(String reminderSoundFile) {
		this.reminderSoundFile.setValue(reminderSoundFile);
	}

	/***
	 * Gets the friendly name that identifies the address of the primary recipient of the message.
	 * 
	 * @return receiver
	 * 
	 */
	@Override
	public String getTo() {
		return to2.getValue();
	}

	/***
	 * Sets the friendly name that identifies the address of the primary recipient of the message.
	 * 
	 * @param to receiver to set
	 * 
	 */
	@Override
	public void setTo(String to) {
		this.to2.setValue(to);
	}

	/***
 	* Gets the friendly name that identifies the email addresses of the carbon copy recipients (CC:) of the message. 
 	* The value of this property can be in any format that is valid for a diplay name. Multiple entries must be separated with a semicolon.
	 * 
	 * @return cc
	 * 
	 */
	@Override
	public String getCc() {
		return cc2.getValue();
	}

	/***
 	* Sets the friendly name that identifies the email addresses of the carbon copy recipients (CC:) of the message. 
 	* The value of this property can be in any format that is valid for a diplay name. Multiple entries must be separated with a semicolon.
	 * 
	 * @param cc cc to set
	 * 
	 */
	@Override
	public void setCc(String cc) {
		this.cc2.setValue(cc);
	}

	/***
 	* Gets the friendly name that identifies the email addresses of the blind carbon copy recipients (BCC:) of the message. 
 	* The value of this property can be in any format that is valid for a display name. Multiple entries must be separated with a semicolon.
	 * 
	 * @return bcc
	 * 
	 */
	@Override
	public String getBcc() {
		return bcc2.getValue();
	}

	/***
 	* Sets the friendly name that identifies the email addresses of the blind carbon copy recipients (BCC:) of the message. 
 	* The value of this property can be in any format that is valid for a display name. Multiple entries must be separated with a semicolon.
	 * 
	 * @param bcc bcc to set
	 * 
	 */
	@Override
	public void setBcc(String bcc) {
		this.bcc2.setValue(bcc);
	}

	/***
 	* Gets the describes the status of the event, with respect to other events in the same calendar. This property can be any one of the following Color values: Blue; Green; Pink; White; Yellow.
	 * 
	 * @return label
	 * 
	 */
	public int getLabel() {
		// An absent or empty value gives -1; a non-numeric one throws NumberFormatException.
		if (label.getValue() != null && label.getValue().length() > 0) {
			return Integer.parseInt(label.getValue());
		}

		return -1;
	}

	/***
 	* Sets the describes the status of the event, with respect to other events in the same calendar. This property can be any one of the following Color values: Blue; Green; Pink; White; Yellow.
	 * 
	 * @param label label to set
	 * 
	 */
	public void setLabel(int label) {
		// The label is written as a plain integer; nothing here checks it against the Color
		// values.
		String value = Integer.toString(label);

		// Sent as 0x8214 with the int data type, using the h12 prefix rather than h11.
		this.label.setOuterXml("<h12:0x8214 xmlns:h12=\"http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">" + value + "</h12:0x8214>");
		this.label.setValue(value);
	}

	/***
	 * If the event is a recurring event, this property is set to TRUE. Otherwise it is false.
	 * 
	 * @return recurring flag
	 * 
	 */
	public boolean isRecurring() {
		return SqlEscaper.parseBoolean(recurring.getValue());
	}

	/***
	 * If the event is a recurring event, this property is set to TRUE. Otherwise it is false.
	 * 
	 * @param recurring recurring flag to set
	 * 
	 */
	public void setRecurring(boolean recurring) {
		// Defaults to "0" so false is written explicitly.
		String value = "0";

		if (recurring) {
			value = "1";
		}

		// Sent as 0x8223 with the boolean data type.
		this.recurring.setOuterXml("<h11:0x8223 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">" + value + "</h11:0x8223>");
		this.recurring.setValue(value);
	}

	/***
 	* Gets the unique identifier of the in the organizer's calendar. This same identifier exists on all recipients' calendars.
	 * 
	 * @return owner appointment id
	 * 
	 */
	public long getOwnerAppointmentID() {
		// An absent or empty value gives -1.
		if (ownerAppointmentId.getValue() != null && ownerAppointmentId.getValue().length() > 0) {
			return Long.parseLong(ownerAppointmentId.getValue());
		}

		return -1;
	}

	/***
 	* Sets the unique identifier of the in the organizer's calendar. This same identifier exists on all recipients' calendars.
	 * 
	 * @param ownerAppointmentID owner appointment id to set
	 * 
	 */
	public void setOwnerAppointmentID(long ownerAppointmentID) {
		String value = Long.toString(ownerAppointmentID);
		// Sent as a proptag element with the int data type although the id is kept as a long; the
		// value below matches the element text.
		ownerAppointmentId.setOuterXml("<mapi:x00620003 xmlns:mapi=\"http://schemas.microsoft.com/mapi/proptag/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">"
				+ value + "</mapi:x00620003>");
		ownerAppointmentId.setValue(value);
	}
}
