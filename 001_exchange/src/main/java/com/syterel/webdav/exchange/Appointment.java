package com.syterel.webdav.exchange;

import java.text.ParseException;
import java.util.Date;

/**
 * Appointment extends Item with calendar, MAPI named and mail header properties; each field pairs
 * a local name with a namespace URI, and getAllProperties exposes all of them alongside the
 * inherited ones.
 */
public class Appointment extends Item {

	private Property allDayEvent = new Property( "alldayevent", "urn:schemas:calendar:");
	/**
	 * Named MAPI properties are addressed by a hex id under a property set namespace, so the local
	 * name here is an id and not a readable word.
	 */
	private Property busyStatus = new Property( "0x8205", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	private Property companies = new Property( "0x8539", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	private Property contact = new Property( "contact", "urn:schemas:calendar:");
	private Property contactUrl = new Property( "contacturl", "urn:schemas:calendar:");
	private Property created = new Property( "created", "urn:schemas:calendar:");
	private Property descriptionUrl = new Property( "descriptionurl", "urn:schemas:calendar:");
	private Property endDate = new Property( "dtend", "urn:schemas:calendar:");
	private Property stampDate = new Property( "dtstamp", "urn:schemas:calendar:");
	private Property startDate = new Property( "dtstart", "urn:schemas:calendar:");
	private Property duration = new Property( "duration", "urn:schemas:calendar:");
	private Property exceptionDate = new Property( "exdate", "urn:schemas:calendar:");
	private Property exceptionRule = new Property( "exrule", "urn:schemas:calendar:");
	private Property geographicalLatitude = new Property( "geolatitude", "urn:schemas:calendar:");
	private Property geographicalLongitude = new Property( "geolongitude", "urn:schemas:calendar:");
	private Property hasAttachment = new Property( "hasattachment", "urn:schemas:httpmail:");
	private Property instanceType = new Property( "instancetype", "urn:schemas:calendar:");
	private Property meetingRequest = new Property( "0x8229", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");	
	private Property lastModifiedTimeStamp = new Property( "lastmodified", "urn:schemas:calendar:");
	private Property location = new Property( "location", "urn:schemas:calendar:");
	private Property locationUrl = new Property( "locationurl", "urn:schemas:calendar:");
	private Property meetingStatus = new Property( "0x8217", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	private Property method = new Property( "method", "urn:schemas:calendar:");
	private Property normalizedSubject = new Property( "normalizedsubject", "urn:schemas:httpmail:");
	private Property priority = new Property( "priority", "urn:schemas:httpmail:");
	private Property recurrenceDate = new Property( "rdate", "urn:schemas:calendar:");
	private Property recurrenceId = new Property( "recurrenceid", "urn:schemas:calendar:");
	private Property recurrenceIdRange = new Property( "recurrenceidrange", "urn:schemas:calendar:");
	private Property reminderOffset = new Property( "reminderoffset", "urn:schemas:calendar:");
	private Property replyTime = new Property( "replytime", "urn:schemas:calendar:");
	private Property resources = new Property( "resources", "urn:schemas:calendar:");
	private Property responseRequested = new Property( "responserequested", "urn:schemas:calendar:");
	private Property responseStatus = new Property( "0x8218", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	private Property recurrenceRule = new Property( "rrule", "urn:schemas:calendar:");
	private Property sequence = new Property( "sequence", "urn:schemas:calendar:");
	/**
	 * asciiSubject and unicodeSubject share the local name "subject" and differ only by namespace,
	 * so both must stay in the property list to be told apart.
	 */
	private Property asciiSubject = new Property( "subject", "urn:schemas:mailheader:");
	private Property unicodeSubject = new Property( "subject", "urn:schemas:httpmail:");
	private Property timeZone = new Property( "timezone", "urn:schemas:calendar:");
	private Property timeZoneId = new Property( "timezoneid", "urn:schemas:calendar:");
	private Property transparent = new Property( "transparent", "urn:schemas:calendar:");
	private Property calendarUid = new Property( "uid", "urn:schemas:calendar:");
	private Property senderName = new Property( "sender_name", "http://schemas.microsoft.com/mapi/");
	private Property allAttendees = new Property( "0x8238", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	private Property importance = new Property( "importance", "urn:schemas:httpmail:");
	/**
	 * importanceLevel shares the local name "importance" with the field above; only the namespace
	 * separates them, and both use the same enum codec.
	 */
	private Property importanceLevel = new Property( "importance", "urn:schemas:mailheader:");
	private Property reminderTime = new Property( "0x8502", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	private Property reminderSet = new Property( "0x8503", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	private Property reminderPlaySound = new Property("0x851E","http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	private Property reminderSoundFile = new Property("reminderfileparam","http://schemas.microsoft.com/mapi/");
	private Property reminderOverrideDefault = new Property("0x851C","http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	private Property to = new Property( "to", "urn:schemas:mailheader:");
	private Property cc = new Property( "cc", "urn:schemas:mailheader:");
	private Property bcc = new Property( "bcc", "urn:schemas:mailheader:");
	private Property recurring = new Property( "0x8223", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	private Property label = new Property( "0x8214", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	private Property isOrganizer = new Property( "isorganizer", "urn:schemas:calendar:");
	private Property organizer = new Property( "organizer", "urn:schemas:calendar:");
	private Property clipStart = new Property( "clipstart", "http://schemas.microsoft.com/mapi/");
	private Property clipEnd = new Property( "clipend", "http://schemas.microsoft.com/mapi/");	
	private Property meetingBusyStatus = new Property( "0x8224", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
	private Property ownerAppointmentId = new Property( "x00620003", "http://schemas.microsoft.com/mapi/proptag/");
	
	/**
	* Initializes a new instance of the Appointment class.
	* @param subject The subject of the appointment.
	*/
	public Appointment(String subject) {
		// Delegating to the no-argument constructor first means the message class and meeting
		// status defaults are in place before the subject is applied.
		this();
		setSubject(subject);
	}

	/**
	* Initializes a new instance of the Appointment class.
	*/
	public Appointment() {
		super();
		
		// The message class is set after super() so it replaces whatever Item set by default and
		// marks the item as an appointment.
		setMessageClass("IPM.Appointment");
		// New appointments start as non-meetings; this also writes the typed outer XML for the
		// meeting status, so the property goes out with a value even if the caller never sets it.
		setMeetingStatus(MeetingStatus.NON_MEETING);
	}

	/**
	 * Gets all properties.
	 * @return All properties.
	 */	
    @Override
    public Property[] getAllProperties() {
    	// The inherited properties are fetched first and passed to addProperties, so this list
    	// only needs the fields declared in this class.
    	Property[] properties = super.getAllProperties();
    	
    	// Every field declared above must appear in this array; one left out is not returned by
    	// getAllProperties.
    	return addProperties(new Property[] {
    			allDayEvent, busyStatus, companies, contact, contactUrl,
    			created, descriptionUrl, endDate, stampDate, startDate, duration,
    			exceptionDate, exceptionRule, geographicalLatitude, geographicalLongitude,
    			hasAttachment, instanceType, meetingRequest, lastModifiedTimeStamp,
    			location, locationUrl, meetingStatus, method, normalizedSubject, priority,
    			recurrenceDate, recurrenceId, recurrenceIdRange, reminderOffset, replyTime,
    			resources, responseRequested, responseStatus, recurrenceRule, sequence,
    			asciiSubject, unicodeSubject, timeZone, timeZoneId, transparent, calendarUid,
    			senderName, allAttendees, importance, importanceLevel, reminderTime,
    			reminderSet, reminderPlaySound, reminderSoundFile, reminderOverrideDefault,
    			to, cc, bcc, recurring, label, isOrganizer, organizer, clipStart, clipEnd,
    			meetingBusyStatus, ownerAppointmentId }, properties);
    }
	
    /**
	 * Gets a value indicating whether this is a whole day event.
	 * @return True if this is a whole day event, otherwise false.
	 */	
	public boolean isAllDayEvent() {
		return SqlEscaper.parseBoolean(allDayEvent.getValue());
	}
	
	/**
	 * Sets a value indicating whether this is a whole day event.
	 * @param allDay Indicates whether this is a whole day event.
	 */		
	public void setAllDayEvent(boolean allDay) {
		if(allDay) {
			allDayEvent.setValue("1");
		}
		else {
			allDayEvent.setValue("0");
		}
	}
    
	/**
	 * Gets a BusyStatus enumeration member indicating the busy status.
	 * @return A BusyStatus enumeration member indicating the busy status.
	 */	
	public BusyStatus getBusyStatus() {
		return ValueCodec.parseBusyStatus(busyStatus.getValue());
	}
	
	/**
	 * Sets a BusyStatus enumeration member indicating the busy status.
	 * @param value The busy status.
	 */		
	public void setBusyStatus(BusyStatus value) {
		busyStatus.setValue(ValueCodec.formatBusyStatus(value));
		// The outer XML carries a b:dt="int" type attribute next to the value, so the element is
		// written as an integer and not a plain string. It is built from busyStatus.getValue() and
		// must therefore follow the setValue call.
		busyStatus.setOuterXml("<h11:0x8205 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">"+ busyStatus.getValue() + "</h11:0x8205>");
	}
	
	/**
	 * Gets a BusyStatus enumeration member indicating the meeting busy status.
	 * @return A BusyStatus enumeration member indicating the meeting busy status.
	 */	
	public BusyStatus getMeetingBusyStatus() {
		return ValueCodec.parseBusyStatus(meetingBusyStatus.getValue());
	}
	
	/**
	 * Sets a BusyStatus enumeration member indicating the meeting busy status.
	 * @param value The meeting busy status.
	 */		
	public void setMeetingBusyStatus(BusyStatus value) {
		meetingBusyStatus.setValue(ValueCodec.formatBusyStatus(value));
		// Same pattern as setBusyStatus: the typed element is built from the value just stored, so
		// the two statements cannot be swapped.
		meetingBusyStatus.setOuterXml("<h11:0x8224 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">"+ meetingBusyStatus.getValue() + "</h11:0x8224>");
	}
  
	/**
	 * Gets the value of companies specified in this mail message.
	 * @return The value of companies specified in this mail message.
	 */	    
	public String getCompanies() {
		return companies.getValue();
	}

	/**
	 * Sets the value of companies for this message.
	 * @param value The value of companies specified in this mail message.
	 */	    
	public void setCompanies(String value) {
		companies.setValue(value);
	}
	
	/**
	 * Gets the value of contact specified in this mail message.
	 * @return The value of contact specified in this mail message.
	 */	
	public String getContact() {
		return contact.getValue();
	}
	
	/**
	 * Sets the value of contact for this message.
	 * @param value The value of contact specified in this mail message.
	 */	
	public void setContact(String value) {
		contact.setValue(value);
	}
	
	/**
	* Gets the value of contact URL specified in this mail message.
	* @return The value of contact URL specified in this mail message.
	*/	
	public String getContactUrl() {
		return contactUrl.getValue();
	}
	
	/**
	* Sets the value of contact URL for this message.
	* @param value The value of contact URL specified in this mail message.
	*/	
	public void setContactUrl(String value) {
		contactUrl.setValue(value);
	}
	
	/**
	 * Gets the value of created specified in this mail message.
	 * @return The value of created specified in this mail message.
	 */		
	public Date getCreated() throws ParseException {
		return SqlEscaper.parseDate(created.getValue());
	}
	
	/**
	 * Sets the value of created for this message.
	 * @param value The value of created specified in this mail message.
	 */	
	public void setCreated(Date value) {		
		created.setValue(SqlEscaper.formatDate(value));
	}

	/**
	 * Gets the value of description URL specified in this mail message.
	 * @return The value of description URL specified in this mail message.
	 */	
	public String getDescriptionUrl() {
		return descriptionUrl.getValue();
	}

	/**
	 * Sets the value of description URL for this message.
	 * @param value The value of description URL specified in this mail message.
	 */	
	public void setDescriptionUrl(String value) {
		descriptionUrl.setValue(value);
	}
	
	/**
	 * Gets the value of end date specified in this mail message.
	 * @return The value of end date specified in this mail message.
	 */	
	public Date getEndDate() throws ParseException {
		return SqlEscaper.parseDate(endDate.getValue());
	}
	
	/**
	 * Sets the value of end date for this message.
	 * @param value The value of end date specified in this mail message.
	 */	
	public void setEndDate(Date value) {		
		endDate.setValue(SqlEscaper.formatDate(value));
	}
  
	/**
	 * Gets the value of clip start specified in this mail message.
	 * @return The value of clip start specified in this mail message.
	 */	
	public Date getClipStart() throws ParseException {
		return SqlEscaper.parseDate(clipStart.getValue());
	}
	
	/**
	 * Sets the value of clip start for this message.
	 * @param value The value of clip start specified in this mail message.
	 */	
	public void setClipStart(Date value) {
		clipStart.setValue(SqlEscaper.formatDate(value));
	}
	
	/**
	 * Gets the value of clip end specified in this mail message.
	 * @return The value of clip end specified in this mail message.
	 */		
	public Date getClipEnd() throws ParseException {
		return SqlEscaper.parseDate(clipEnd.getValue());
	}
	
	/**
	* Sets the value of clip end for this message.
	* @param value The value of clip end specified in this mail message.
	*/
	public void setClipEnd(Date value) {
		clipEnd.setValue(SqlEscaper.formatDate(value));
	}
	
	/**
	* Gets the value of stamp date specified in this mail message.
	* @return The value of stamp date specified in this mail message.
	*/	
	public Date getStampDate() throws ParseException {
		return SqlEscaper.parseDate(stampDate.getValue());
	}

	/**
	* Sets the value of stamp date for this message.
	* @param value The value of stamp date specified in this mail message.
	*/	
	public void setStampDate(Date value) {		
		stampDate.setValue(SqlEscaper.formatDate(value));
	}
	
	/**
	 * Gets the value of start date specified in this mail message.
	 * @return The value of start date specified in this mail message.
	 */	
	public Date getStartDate() throws ParseException {
		return SqlEscaper.parseDate(startDate.getValue());
	}

	/**
	 * Sets the value of start date for this message.
	 * @param value The value of start date specified in this mail message.
	 */	
	public void setStartDate(Date value) {		
		startDate.setValue(SqlEscaper.formatDate(value));
	}
    
	/**
	 * Gets the value of duration specified in this mail message.
	 * @return The value of duration specified in this mail message.
	 */	
	public long getDuration() {
		// Returns -1 when duration is null or empty, so callers cannot tell an unset duration from
		// a stored -1. A value that is not numeric throws NumberFormatException.
		long value = -1;
		
		if(duration.getValue() != null && duration.getValue().length() > 0) {
			value = Long.parseLong(duration.getValue());
		}
		
		return value;
	}
	
	/**
	 * Sets the value of duration for this message.
	 * @param value The value of duration specified in this mail message.
	 */	
	public void setDuration(long value) {		
		duration.setValue(Long.toString(value));
	}
    
	/**
	 * Gets the value of exception dates specified in this mail message.
	 * @return The value of exception dates specified in this mail message.
	 */	
	public Date[] getExceptionDate() throws ParseException {
		// The array length follows the number of split parts, and each part is parsed on its own;
		// one bad date makes the whole call throw ParseException.
		String[] values = SqlEscaper.parseStringArray(exceptionDate.getValue());
		
		Date[] dates = new Date[values.length];
		
		for(int i=0; i<dates.length; i++) {
			dates[i] = SqlEscaper.parseDate(values[i]);
		}		
		
		return dates;
	}

	/**
	 * Sets the value of exception dates for this message.
	 * @param dates The value of exception dates specified in this mail message.
	 */	
	public void setExceptionDate(Date[] dates) {
		// A null or empty array leaves the property unchanged, so this setter cannot clear
		// existing exception dates.
		if(dates != null && dates.length > 0) {
			
			String outerXml = "<U:exdate xmlns:U=\"urn:schemas:calendar:\">";
			String value = "";
			
			for(int i=0; i<dates.length; i++) {
				String date = SqlEscaper.formatDate(dates[i]);
				
				// value and outerXml get the same <v> element per date; value holds only the inner
				// list, and outerXml wraps that list in the exdate element. For two dates the
				// value is two <nsrule:v> elements one after the other.
				value += "<nsrule:v xmlns:nsrule=\"xml:\">" + date + "</nsrule:v>";
				outerXml += "<nsrule:v xmlns:nsrule=\"xml:\">" + date + "</nsrule:v>";
			}
			
			outerXml += "</U:exdate>";
			
			// The outer XML is set before the value; the two strings are built in the same loop so
			// they always hold the same dates.
			exceptionDate.setOuterXml(outerXml);
			exceptionDate.setValue(value);
		}
	}

	/**
	 * Gets the value of exception rules specified in this mail message.
	 * @return The value of exception rules specified in this mail message.
	 */	
	public String[] getExceptionRule() {
		return SqlEscaper.parseStringArray(exceptionRule.getValue());
	}
	
	/**
	 * Sets the value of exception rules for this message.
	 * @param values The value of exception rules specified in this mail message.
	 */	
	public void setExceptionRule(String[] values) {
		// A null or empty array is ignored, so existing exception rules stay in place.
		if(values != null && values.length > 0) {
			
			String outerXml = "<U:exrule xmlns:U=\"urn:schemas:calendar:\">";
			String value = "";
			
			for(int i=0; i<values.length; i++) {
				// Rules are passed through SqlEscaper.escape before going into markup because, unlike
				// formatted dates, they may hold characters that are special in XML.
				String rule = SqlEscaper.escape(values[i]);
				
				value += "<nsrule:v xmlns:nsrule=\"xml:\">" + rule + "</nsrule:v>";
				outerXml += "<nsrule:v xmlns:nsrule=\"xml:\">" + rule + "</nsrule:v>";
			}
			
			outerXml += "</U:exrule>";
			
			exceptionRule.setOuterXml(outerXml);
			exceptionRule.setValue(value);
		}
	}
    
	/**
	 * Gets the value of geographical latitude specified in this mail message.
	 * @return The value of geographical latitude specified in this mail message.
	 */	
	public double getGeographicalLatitude() {
		// -1 stands for "not set" here, yet -1 is also a valid latitude, so an unset value and a
		// stored -1.0 cannot be told apart.
		double value = -1;
		
		if(geographicalLatitude.getValue() != null && geographicalLatitude.getValue().length() > 0) {
			value = Double.parseDouble(geographicalLatitude.getValue());
		}
		
		return value;
	}
	
	/**
	 * Sets the value of geographical latitude for this message.
	 * @param value The value of geographical latitude specified in this mail message.
	 */	
	public void setGeographicalLatitude(double value) {		
		geographicalLatitude.setValue(Double.toString(value));
	}
    
	/**
	 * Gets the value of geographical longitude specified in this mail message.
	 * @return The value of geographical longitude specified in this mail message.
	 */	
	public double getGeographicalLongitude() {
		// As with latitude, -1 means both "unset" and a real longitude of -1.0.
		double value = -1;
		
		if(geographicalLongitude.getValue() != null && geographicalLongitude.getValue().length() > 0) {
			value = Double.parseDouble(geographicalLongitude.getValue());
		}
		
		return value;
	}
	
	/**
	 * Sets the value of geographical longitude for this message.
	 * @param value The value of geographical longitude specified in this mail message.
	 */	
	public void setGeographicalLongitude(double value) {		
		geographicalLongitude.setValue(Double.toString(value));
	}
    
	/**
	 * Gets a value indicating whether this mail message contains attachment.
	 * @return True if mail message contains attachment, otherwise false.
	 */	
	public boolean hasAttachment() {
		return SqlEscaper.parseBoolean(hasAttachment.getValue());
	}
    
	/**
	 * Gets a InstanceType enumeration member indicating the instance type.
	 * @return A InstanceType enumeration member indicating the instance type.
	 */	
	public InstanceType getInstanceType() {
		return ValueCodec.parseInstanceType(instanceType.getValue());
	}
	
	/**
	 * Sets a InstanceType enumeration member indicating the instance type.
	 * @param value Indicates the instance type.
	 */			
	public void setInstanceType(InstanceType value) {
		instanceType.setValue(ValueCodec.formatInstanceType(value));
	}
    
	/**
	 * Gets a value indicating whether this is a meeting request.
	 * @return True if this is a meeting request, otherwise false.
	 */	
	public boolean isMeetingRequest() {
		return SqlEscaper.parseBoolean(meetingRequest.getValue());
	}

	/**
	 * Sets a value indicating whether this is a meeting request.
	 * @param isMeetingRequest Indicates whether this is a meeting request.
	 */		
	public void setMeetingRequest(boolean isMeetingRequest) {
		String value = "0";
		if(isMeetingRequest) {
			value = "1";
		}
		// The outer XML uses b:dt="boolean" so the flag goes out typed, with the value stored on
		// the next line.
		meetingRequest.setOuterXml("<nsmeeting:0x8229 xmlns:nsmeeting=\"http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">" + value + "</nsmeeting:0x8229>");
		meetingRequest.setValue(value);
	}

	/**
	* Gets the value of last modified timestamp specified in this mail message.
	* @return The value of last modified timestamp specified in this mail message.
	*/	
	public Date getLastModifiedTimeStamp() throws ParseException {
		return SqlEscaper.parseDate(lastModifiedTimeStamp.getValue());
	}
	
	/**
	* Sets the value of last modified timestamp for this message.
	* @param value The value of last modified timestamp specified in this mail message.
	*/	
	public void setLastModifiedTimeStamp(Date value) {
		lastModifiedTimeStamp.setValue(SqlEscaper.formatDate(value));
	}
   
	/**
	 * Gets the value of location specified in this mail message.
	 * @return The value of location specified in this mail message.
	 */	  
	public String getLocation() {
		return location.getValue();
	}
	
	/**
	 * Sets the value of location for this message.
	 * @param value The value of location specified in this mail message.
	 */	  
	public void setLocation(String value) {
		location.setValue(value);
	}

	/**
	 * Gets the value of location URL specified in this mail message.
	 * @return The value of location URL specified in this mail message.
	 */	
	public String getLocationUrl() {
		return locationUrl.getValue();
	}

	/**
	 * Sets the value of location URL for this message.
	 * @param value The value of location URL specified in this mail message.
	 */	
	public void setLocationUrl(String value) {
		locationUrl.setValue(value);
	}
    
	/**
	 * Gets a MeetingStatus enumeration member indicating the meeting status.
	 * @return A MeetingStatus enumeration member indicating the meeting status.
	 */	
	public MeetingStatus getMeetingStatus() {
		return ValueCodec.parseMeetingStatus(meetingStatus.getValue());
	}
	
	/**
	 * Sets a MeetingStatus enumeration member indicating the meeting status.
	 * @param value Indicates the meeting status.
	 */		
	public void setMeetingStatus(MeetingStatus value) {
		meetingStatus.setValue(ValueCodec.formatMeetingStatus(value));
		// The typed outer XML is rebuilt from the newly stored value on every call, including the
		// NON_MEETING default set in the constructor.
		meetingStatus.setOuterXml("<h11:0x8217 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">"+ meetingStatus.getValue() + "</h11:0x8217>");
	}

	/**
	* Gets a Method enumeration member indicating the method.
	* @return A Method enumeration member indicating the method.
	*/	
	public Method getMethod() {
		return ValueCodec.parseMethod(method.getValue());
	}
	
	/**
	* Sets a Method enumeration member indicating the method.
	* @param value Indicates the method.
	*/		
	public void setMethod(Method value) {
		method.setValue(ValueCodec.formatMethod(value));
	}

	/**
	 * Gets the value of normalized subject specified in this mail message.
	 * @return The value of normalized subject specified in this mail message.
	 */	
	public String getNormalizedSubject() {
		// This property has a getter but no setter in this class.
		return normalizedSubject.getValue();
	}
    
	/**
	* Gets a Priority enumeration member indicating the priority.
	* @return A Priority enumeration member indicating the priority.
	*/	
	public Priority getPriority() {
		return ValueCodec.parsePriority(priority.getValue());
	}
	
	/**
	* Sets a Priority enumeration member indicating the priority.
	* @param value Indicates the priority.
	*/		
	public void setPriority(Priority value) {
		priority.setValue(ValueCodec.formatPriority(value));
	}
  
	/**
	 * Gets the value of recurrence date specified in this mail message.
	 * @return The value of recurrence date specified in this mail message.
	 */	
	public String getRecurrenceDate() {
		return recurrenceDate.getValue();
	}
	
	/**
	 * Sets the value of recurrence date for this message.
	 * @param value The value of recurrence date specified in this mail message.
	 */	
	public void setRecurrenceDate(String value) {
		recurrenceDate.setValue(value);
	}
	
	/**
	 * Gets the value of recurrence ID specified in this mail message.
	 * @return The value of recurrence ID specified in this mail message.
	 */	
	public String getRecurrenceID() {
		return recurrenceId.getValue();
	}
	
	/**
	 * Sets the value of recurrence ID for this message.
	 * @param value The value of recurrence ID specified in this mail message.
	 */	
	public void setRecurrenceID(String value) {
		recurrenceId.setValue(value);
	}
    
	/**
	* Gets a RecurrenceIDRange enumeration member indicating the recurrence ID range.
	* @return A RecurrenceIDRange enumeration member indicating the recurrence ID range.
	*/	
	public RecurrenceIDRange getRecurrenceIDRange() {
		return ValueCodec.parseRecurrenceIdRange(recurrenceIdRange.getValue());
	}
	
	/**
	* Sets a RecurrenceIDRange enumeration member indicating the recurrence ID range.
	* @param value Indicates the recurrence ID range.
	*/		
	public void setRecurrenceIDRange(RecurrenceIDRange value) {
		recurrenceIdRange.setValue(ValueCodec.formatRecurrenceIdRange(value));
	}
  
	/**
	 * Gets the value of reminder offset specified in this mail message.
	 * @return The value of reminder offset specified in this mail message.
	 */	
	public long getReminderOffset() {
		// Returns -1 when the offset is unset or empty; a non-numeric value throws
		// NumberFormatException.
		long value = -1;
		
		if(reminderOffset.getValue() != null && reminderOffset.getValue().length() > 0) {
			value = Long.parseLong(reminderOffset.getValue());
		}
		
		return value;
	}
	
	/**
	 * Sets the value of reminder offset for this message.
	 * @param value The value of reminder offset specified in this mail message.
	 */	
	public void setReminderOffset(long value) {		
		reminderOffset.setValue(Long.toString(value));
	}
    
	/**
	 * Gets the value of reply time specified in this mail message.
	 * @return The value of reply time specified in this mail message.
	 */	
	public Date getReplyTime() throws ParseException {
		return SqlEscaper.parseDate(replyTime.getValue());
	}
	
	/**
	 * Sets the value of reply time for this message.
	 * @param value The value of reply time specified in this mail message.
	 */	
	public void setReplyTime(Date value) {		
		replyTime.setValue(SqlEscaper.formatDate(value));
	}
    
	/**
	 * Gets the value of resources specified in this mail message.
	 * @return The value of resources specified in this mail message.
	 */	    
	public String getResources() {
		return resources.getValue();
	}
	
	/**
	 * Sets the value of resources for this message.
	 * @param value The value of resources specified in this mail message.
	 */	    
	public void setResources(String value) {
		resources.setValue(value);
	}

	/**
	 * Gets a value indicating whether this mail message contains response requested.
	 * @return True if mail message contains response requested, otherwise false.
	 */	
	public boolean getResponseRequested() {
		return SqlEscaper.parseBoolean(responseRequested.getValue());
	}
	
	/**
	 * Sets a value indicating whether this mail message contains response requested.
	 * @param value True if mail message contains response requested, otherwise false.
	 */		
	public void setResponseRequested(boolean value) {
		if(value) {
			responseRequested.setValue("1");
		}
		else {
			responseRequested.setValue("0");
		}
	}
    
	/**
	* Gets a ResponseStatus enumeration member indicating the response status.
	* @return A ResponseStatus enumeration member indicating the response status.
	*/	
	public ResponseStatus getResponseStatus() {
		return ValueCodec.parseResponseStatus(responseStatus.getValue());
	}
	
	/**
	* Sets a ResponseStatus enumeration member indicating the response status.
	* @param value Indicates the response status.
	*/		
	public void setResponseStatus(ResponseStatus value) {
		// Unlike the other named MAPI integer setters, this one writes only the value, with no
		// typed outer XML.
		responseStatus.setValue(ValueCodec.formatResponseStatus(value));
	}

	/**
	 * Gets the value of recurrence rule specified in this mail message.
	 * @return The value of recurrence rule specified in this mail message.
	 */	    
	public String[] getRecurrenceRule() {
		return SqlEscaper.parseStringArray(recurrenceRule.getValue());
	}
	
	/**
	 * Sets the value of recurrence rule for this message.
	 * @param values The value of recurrence rule specified in this mail message.
	 */	    
	public void setRecurrenceRule(String[] values) {
		// A null or empty array leaves any existing rule untouched, so a recurrence rule cannot be
		// removed through this setter.
		if(values != null && values.length > 0) {
			
			String outerXml = "<U:rrule xmlns:U=\"urn:schemas:calendar:\">";
			String value = "";
			
			for(int i=0; i<values.length; i++) {
				// Each rule is XML-encoded once and then used in both value and outerXml, so the
				// two stay identical.
				String rule = SqlEscaper.escape(values[i]);
				
				value += "<nsrule:v xmlns:nsrule=\"xml:\">" + rule + "</nsrule:v>";
				outerXml += "<nsrule:v xmlns:nsrule=\"xml:\">" + rule + "</nsrule:v>";
			}
			
			outerXml += "</U:rrule>";
			
			// The outer XML wraps the <v> list in an rrule element; the value keeps the list
			// without that wrapper.
			recurrenceRule.setOuterXml(outerXml);
			recurrenceRule.setValue(value);
		}
	}


	/**
	 * Gets the value of sequence specified in this calendar entry.
	 * @return The value of sequence specified in this calendar entry.
	 */	    
	public long getSequence() {
		// Returns -1 when sequence is null or empty, like the other numeric getters.
		if (sequence.getValue() == null || sequence.getValue().length() == 0) return -1;
		return Long.parseLong(sequence.getValue());
	}
	
	/**
	 * Sets the value of sequence for this calendar entry.
	 * @param value The value of sequence specified in this calendar entry.
	 */	    
	public void setSequence(long value) {
		sequence.setValue(Long.toString(value));
	}
	
	/**
	 * Gets the value of ASCII subject specified in this mail message.
	 * @return The value of ASCII subject specified in this mail message.
	 */	    
	public String getAsciiSubject() {
		return asciiSubject.getValue();
	}
	
	/**
	 * Sets the value of ASCII subject for this message.
	 * @param value The value of ASCII subject specified in this mail message.
	 */	    
	public void setAsciiSubject(String value) {
		asciiSubject.setValue(value);
	}

    /**
	 * Gets the value unicode subject specified in this mail message.
	 * @return The value unicode subject specified in this mail message.
	 */	    
	public String getUnicodeSubject() {
		return unicodeSubject.getValue();
	}
	
	/**
	 * Sets the value of unicode subject for this message.
	 * @param value The value unicode subject specified in this mail message.
	 */	    
	public void setUnicodeSubject(String value) {
		unicodeSubject.setValue(value);
	}

	/**
	* Gets the value of time zone specified in this mail message.
	* @return The value of time zone specified in this mail message.
	*/	    
	public String getTimeZone() {
		return timeZone.getValue();
	}
	
	/**
	* Sets the value of time zone for this message.
	* @param value The value of time zone specified in this mail message.
	*/	    
	public void setTimeZone(String value) {
		timeZone.setValue(value);
	}

	/**
	* Gets a TimeZoneID enumeration member indicating the time zone id.
	* @return A TimeZoneID enumeration member indicating the time zone id.
	*/	
	public TimeZoneID getTimeZoneID() {
		return ValueCodec.parseTimeZoneId(timeZoneId.getValue());
	}
	
	/**
	* Sets a TimeZoneID enumeration member indicating the time zone id.
	* @param value Indicates the time zone id.
	*/		
	public void setTimeZoneID(TimeZoneID value) {
		timeZoneId.setValue(ValueCodec.formatTimeZoneId(value));
	}

	/**
	* Gets a Transparent enumeration member indicating transparency.
	* @return A Transparent enumeration member indicating transparency.
	*/	
	public Transparent getTransparent() {
		return ValueCodec.parseTransparent(transparent.getValue());
	}
	
	/**
	* Sets a Transparent enumeration member indicating transparency.
	* @param value Indicates transparency.
	*/		
	public void setTransparent(Transparent value) {
		transparent.setValue(ValueCodec.formatTransparent(value));
	}

	/**
	 * Gets the value of calendar UID for this message.
	 * @return The value of calendar UID specified in this message.
	 */	  
	public String getCalendarUID() {
		return calendarUid.getValue();
	}
	
	/**
	 * Sets the value of calendar UID for this message.
	 * @param value The value of calendar UID specified in this message.
	 */	
	public void setCalendarUID(String value) {
		calendarUid.setValue(value);
	}

	/**
	 * Gets the value of sender name for this message.
	 * @return The value of sender name specified in this message.
	 */	    
	public String getSenderName() {
		return senderName.getValue();
	}

	/**
	 * Sets the value of sender name for this message.
	 * @param value The value of sender name specified in this message.
	 */	    
	public void setSenderName(String value) {
		senderName.setValue(value);
	}

	/**
	* Gets the value of all attendees specified in this mail message.
	* @return The value of all attendees specified in this mail message.
	*/	    
	public String getAllAttendees() {
		// allAttendees can only be read here; no setter is defined.
		return allAttendees.getValue();
	}
	
	/**
	* Gets a Importance enumeration member indicating the importance.
	* @return A Importance enumeration member indicating the importance.
	*/	
	public Importance getImportance() {
		return ValueCodec.parseImportance(importance.getValue());
	}
	
	/**
	* Sets a Importance enumeration member indicating the importance.
	* @param value Indicates the importance.
	*/		
	public void setImportance(Importance value) {
		importance.setValue(ValueCodec.formatImportance(value));
	}
	
	/**
	* Gets a Importance enumeration member indicating the importance level.
	* @return A Importance enumeration member indicating the importance level.
	*/	
	public Importance getImportanceLevel() {
		return ValueCodec.parseImportance(importanceLevel.getValue());
	}
	
	/**
	* Sets a Importance enumeration member indicating the importance level.
	* @param value Indicates the importance level.
	*/		
	public void setImportanceLevel(Importance value) {
		importanceLevel.setValue(ValueCodec.formatImportance(value));
	}

	/**
	* Gets the value of reminder time specified in this mail message.
	* @return The value of reminder time specified in this mail message.
	*/	    
	public Date getReminderTime() throws ParseException {
		return SqlEscaper.parseDate(reminderTime.getValue());
	}
	
	/**
	 * Sets the value of reminder time for this message.
	 * @param value The value of reminder time specified in this mail message.
	 */	    
	public void setReminderTime(Date value) {
		String date = SqlEscaper.formatDate(value);
		
		// The reminder time is formatted once and used in both the typed dateTime.tz element and
		// the plain value, so the two always carry the same text.
		reminderTime.setOuterXml("<h11:0x8502 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"dateTime.tz\">"+ date + "</h11:0x8502>");
		reminderTime.setValue(date);
	}
	
	/**
	 * Gets a value indicating whether reminder is set.
	 * @return True if reminder is set, otherwise false.
	 */	    
	public boolean isReminderSet() {
		return SqlEscaper.parseBoolean(reminderSet.getValue());
	}
	
	/**
	 * Sets a value indicating whether reminder is set.
	 * @param value Value indicating whether reminder is set.
	 */	    
	public void setReminderSet(boolean value) {
		// The flag is mapped to "0" or "1" before it is used in both the outer XML and the value,
		// so they cannot disagree.
		String reminder = "0";
		
		if(value) {
			reminder = "1";
		}
		
		// b:dt="boolean" marks the element type; the value written is the same "0" or "1" that is
		// stored next.
		reminderSet.setOuterXml("<h11:0x8503 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">"+reminder+"</h11:0x8503>");
		reminderSet.setValue(reminder);
	}

	/**
	 * Gets a value indicating whether this message is flagged as organizer.
	 * @return True if message is flagged as organizer, otherwise false.
	 */	
	public boolean isOrganizer() {
		return SqlEscaper.parseBoolean(isOrganizer.getValue());
	}
	
	/**
	 * Sets a value indicating whether this message is flagged as organizer.
	 * @param value Value indicating whether message is flagged as organizer.
	 */	
	public void setAsOrganizer(boolean value) {
		// Writes the flag as "1" or "0", the same form that isOrganizer reads back through
		// parseBoolean.
		if(value) {
			isOrganizer.setValue("1");
		}
		else {
			isOrganizer.setValue("0");
		}
	}

	/**
	 * Gets the value of organizer specified in this message.
	 * @return The value of organizer specified in this message.
	 */	    
	public String getOrganizer() {
		return organizer.getValue();
	}
	
	/**
	 * Sets the value of organizer for this message.
	 * @param value The value of organizer specified in this message.
	 */	    
	public void setOrganizer(String value) {
		organizer.setValue(value);
	}

	/**
	 * Gets a value indicating whether reminder override default.
	 * @return True if reminder override default, otherwise false.
	 */	
	public boolean isReminderOverrideDefault() {
		return SqlEscaper.parseBoolean(reminderOverrideDefault.getValue());
	}
	
	/**
	 * Sets a value indicating whether reminder override default.
	 * @param value Value indicating whether reminder override default.
	 */		
	public void setReminderOverrideDefault(boolean value) {
		// This setter stores only the plain value, with no typed outer XML, unlike
		// setReminderPlaySound and setReminderSet, which share the same property set.
		if(value) {
			reminderOverrideDefault.setValue("1");
		}
		else {
			reminderOverrideDefault.setValue("0");
		}
	}

	/**
	 * Gets a value indicating whether reminder play sound.
	 * @return True if reminder play sound, otherwise false.
	 */	
	public boolean isReminderPlaySound() {
		return SqlEscaper.parseBoolean(reminderPlaySound.getValue());
	}
	
	/**
	 * Sets a value indicating whether reminder play sound.
	 * @param value Value indicating whether reminder play sound.
	 */		
	public void setReminderPlaySound(boolean value) {
		String tempValue = "0";
		
		if(value) {
			tempValue = "1";
		}
		
		// The outer XML is typed as boolean and uses the same "0" or "1" string stored as the
		// value.
		reminderPlaySound.setOuterXml("<h11:0x851E xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">"+ tempValue +"</h11:0x851E>");
		reminderPlaySound.setValue(tempValue);
	}

	/**
	 * Gets the value of reminder sound file for this message.
	 * @return The value of reminder sound file specified in this message.
	 */	    
	public String getReminderSoundFile() {
		return reminderSoundFile.getValue();
	}
	
	/**
	 * Sets the value of reminder sound file for this message.
	 * @param value The value of reminder sound file specified in this message.
	 */	    
	public void setReminderSoundFile(String value) {
		reminderSoundFile.setValue(value);
	}

	/**
	 * Gets the value of to specified in this message.
	 * @return The value of to specified in this message.
	 */	    
	public String getTo() {
		return to.getValue();
	}

	/**
	 * Sets the value of to for this message.
	 * @param value The value of to specified in this message.
	 */	    
	public void setTo(String value) {
		to.setValue(value);
	}
	
	/**
	 * Gets the value of cc specified in this message.
	 * @return The value of cc specified in this message.
	 */	    
	public String getCc() {
		return cc.getValue();
	}

	/**
	 * Sets the value of cc for this message.
	 * @param value The value of cc specified in this message.
	 */	    
	public void setCc(String value) {
		cc.setValue(value);
	}
    
	/**
	 * Gets the value of bcc specified in this message.
	 * @return The value of bcc specified in this message.
	 */	    
	public String getBcc() {
		return bcc.getValue();
	}
	
	/**
	 * Sets the value of bcc for this message.
	 * @param value The value of bcc specified in this message.
	 */	    
	public void setBcc(String value) {
		bcc.setValue(value);
	}
	
	/**
	 * Gets the label specified in this message.
	 * @return The label specified in this message.
	 */	    
	public int getLabel() {
		// Returns -1 when no label is set; a non-integer value throws NumberFormatException.
		int value = -1;
		
		if(label.getValue() != null && label.getValue().length() > 0) {
			value = Integer.parseInt(label.getValue());
		}
		
		return value;
	}
	
	/**
	 * Sets the label for this message.
	 * @param value The label specified in this message.
	 */	    
	public void setLabel(int value) {
		String tempValue = Integer.toString(value);
		
		// The namespace prefix here is h12 and not h11, but the namespace URI is the same as for
		// the other named properties, so the element resolves the same way.
		label.setOuterXml("<h12:0x8214 xmlns:h12=\"http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">"+ tempValue +"</h12:0x8214>");
		label.setValue(tempValue);
	}
	
	/**
	 * Gets a value indicating whether this message is recurring.
	 * @return True if this message is recurring, otherwise false.
	 */	    
	public boolean isRecurring() {
		return SqlEscaper.parseBoolean(recurring.getValue());
	}
	
	/**
	 * Sets a value indicating whether this message is recurring.
	 * @param value Value indicating whether this message is recurring.
	 */	    
	public void setRecurring(boolean value) {		
		String tempValue = "0";
		
		if(value) {
			tempValue = "1";
		}
		
		// recurring is written as a typed boolean element. It is independent of setRecurrenceRule;
		// setting one does not change the other.
		recurring.setOuterXml("<h11:0x8223 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">"+ tempValue +"</h11:0x8223>");
		recurring.setValue(tempValue);
	}

	/**
	 * Gets the value of owner appointment ID.
	 * @return The value of owner appointment ID.
	 */	    
	public long getOwnerAppointmentID() {
		// Returns -1 when the id is unset, so an unset id and a stored -1 cannot be told apart.
		long value = -1;
		
		if(ownerAppointmentId.getValue() != null && ownerAppointmentId.getValue().length() > 0) {
			value = Long.parseLong(ownerAppointmentId.getValue());
		}
		
		return value;
	}

	/**
	 * Sets the value of owner appointment ID for this message.
	 * @param value The value of owner appointment ID.
	 */	    
	public void setOwnerAppointmentID(long value) {
		String tempValue = Long.toString(value);
		
		// This is a proptag property and not a named id, so it uses the mapi/proptag namespace. It
		// is typed as int while the Java value is a long; values outside the int range are written
		// as they are.
		ownerAppointmentId.setOuterXml("<mapi:x00620003 xmlns:mapi=\"http://schemas.microsoft.com/mapi/proptag/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">"+ tempValue +"</mapi:x00620003>");
		ownerAppointmentId.setValue(tempValue);
	}
}
