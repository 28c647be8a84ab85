package com.syterel.webdav.exchange;

import com.syterel.msg.AttachmentMethod;
import com.syterel.msg.ExtendedProperty;
import com.syterel.msg.ExtendedPropertyName;
import com.syterel.msg.FlagIcon;
import com.syterel.msg.FlagStatus;
import com.syterel.msg.LastVerbExecuted;
import com.syterel.msg.NoteColor;
import com.syterel.msg.ObjectType;
import com.syterel.msg.PropertyType;
import com.syterel.msg.Recipient;
import com.syterel.msg.RecipientType;
import com.syterel.msg.SelectedMailingAddress;
import com.syterel.msg.TaskDelegationState;
import com.syterel.msg.TaskOwnership;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.HttpHost;

/**
 * Client for reading items over WebDAV. This method builds a message object from the item's
 * properties and attachments.
 */
public class WebdavClient {

	private Mailbox mailbox = null;
	
	private HttpHost proxyHost;
	

	/**
	 * Reads the item at url and converts it into a message, including attachments and nested
	 * embedded messages. Missing or empty properties leave their fields unset. Exceptions from the
	 * requests, the parsing or the stream close propagate, so no partly built message is returned.
	 * additionalProperties must not be null; its entries that match no built-in name become string
	 * extended properties.
	 */
	private com.syterel.msg.Message parseMessage(String url, PropertyName[] additionalProperties) throws WebdavException, IOException, ParseException {
		// Named properties pair an id with a property-set namespace. Both strings are compared
		// exactly below, so the namespace text, including its trailing slash, must match what the
		// server returns.
		PropertyName outlookVersionName = new PropertyName("0x8554", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName outlookInternalVersionName = new PropertyName("0x8552", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");

		PropertyName commonStartTimeName = new PropertyName("0x8516", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName commonEndTimeName = new PropertyName("0x8517", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName flagDueByName = new PropertyName("0x8560", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName recurringName = new PropertyName("0x8223", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName reminderTimeName = new PropertyName("0x8502", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName reminderMinutesBeforeStartName = new PropertyName("0x8501", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName companiesName = new PropertyName("0x8539", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		// Keywords is identified by a plain name in its own namespace rather than by a hex id.
		PropertyName keywordsName = new PropertyName("Keywords", "urn:schemas-microsoft-com:office:office");
		PropertyName billingInformationName = new PropertyName("0x8535", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName mileageName = new PropertyName("0x8534", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName reminderSoundFileName = new PropertyName("0x851F", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName privateName = new PropertyName("0x8506", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");

		PropertyName reminderSetName = new PropertyName("0x8503", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName reminderOverrideDefaultName = new PropertyName("0x851C", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName reminderPlaySoundName = new PropertyName("0x851E", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");

		PropertyName appointmentStartTimeName = new PropertyName("0x820D", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName appointmentEndTimeName = new PropertyName("0x820E", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName allDayEventName = new PropertyName("0x8215", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName locationName = new PropertyName("0x8208", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName busyStatusName = new PropertyName("0x8205", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName meetingStatusName = new PropertyName("0x8217", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName responseStatusName = new PropertyName("0x8218", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName recurrenceTypeName = new PropertyName("0x8231", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		// The message class and guid entries use a different property set from the appointment
		// entries around them; only the namespace string distinguishes them.
		PropertyName appointmentMessageClassName = new PropertyName("0x24", "http://schemas.microsoft.com/mapi/id/{6ED8DA90-450B-101B-98DA-00AA003F1305}/");
		PropertyName timeZoneName = new PropertyName("0x8234", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName recurrencePatternName = new PropertyName("0x8232", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName guidName = new PropertyName("0x3", "http://schemas.microsoft.com/mapi/id/{6ED8DA90-450B-101B-98DA-00AA003F1305}/");
		PropertyName labelName = new PropertyName("0x8214", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName durationName = new PropertyName("0x8213", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");

		PropertyName taskStartDateName = new PropertyName("0x8104", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName taskDueDateName = new PropertyName("0x8105", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName ownerName = new PropertyName("0x811F", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName delegatorName = new PropertyName("0x8121", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName percentCompleteName = new PropertyName("0x8102", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName actualWorkName = new PropertyName("0x8110", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName totalWorkName = new PropertyName("0x8111", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName teamTaskName = new PropertyName("0x8103", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName completeName = new PropertyName("0x811C", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName dateCompletedName = new PropertyName("0x810F", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName taskStatusName = new PropertyName("0x8101", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName taskOwnershipName = new PropertyName("0x8129", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName taskDelegationStateName = new PropertyName("0x812A", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		
		PropertyName noteWidthName = new PropertyName("0x8B02", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
		PropertyName noteHeightName = new PropertyName("0x8B03", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
		PropertyName noteLeftName = new PropertyName("0x8B04", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
		PropertyName noteTopName = new PropertyName("0x8B05", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
		PropertyName noteColorName = new PropertyName("0x8B00", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");

		PropertyName journalStartTimeName = new PropertyName("0x8706", "http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/");
		PropertyName journalEndTimeName = new PropertyName("0x8708", "http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/");
		PropertyName journalTypeName = new PropertyName("0x8700", "http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/");
		PropertyName journalTypeDescriptionName = new PropertyName("0x8712", "http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/");
		PropertyName journalDurationName = new PropertyName("0x8707", "http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/");
		
	    PropertyName selectedMailingAddressName = new PropertyName("0x8022", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/");
	    PropertyName contactHasPictureName = new PropertyName("0x8015", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/");
	    PropertyName fileAsName = new PropertyName("0x8005", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/");
	    PropertyName instantMessengerAddressName = new PropertyName("0x8062", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/");	
	    PropertyName internetFreeBusyAddressName = new PropertyName("0x80D8", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName businessAddressName = new PropertyName("0x801B", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName homeAddressName = new PropertyName("0x801A", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName otherAddressName = new PropertyName("0x801C", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email1AddressName = new PropertyName("0x8083", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email2AddressName = new PropertyName("0x8093", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email3AddressName = new PropertyName("0x80A3", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email1DisplayNameName = new PropertyName("0x8084", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email2DisplayNameName = new PropertyName("0x8094", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email3DisplayNameName = new PropertyName("0x80A4", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email1DisplayAsName = new PropertyName("0x8080", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email2DisplayAsName = new PropertyName("0x8090", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email3DisplayAsName = new PropertyName("0x80A0", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email1TypeName = new PropertyName("0x8082", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email2TypeName = new PropertyName("0x8092", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email3TypeName = new PropertyName("0x80A2", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email1EntryIdName = new PropertyName("0x8085", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email2EntryIdName = new PropertyName("0x8095", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email3EntryIdName = new PropertyName("0x80A5", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 

	    
		// Every name listed here needs a matching branch in the loop below. A listed name with no
		// branch falls through to the final else, and is kept only if it also appears in
		// additionalProperties.
		PropertyName[] names = new PropertyName[] { 
				MapiPropertyName.PR_MESSAGE_CLASS, MapiPropertyName.PR_SUBJECT, MapiPropertyName.PR_SUBJECT_PREFIX, MapiPropertyName.PR_CONVERSATION_TOPIC, MapiPropertyName.PR_DISPLAY_BCC, 
				MapiPropertyName.PR_DISPLAY_CC, MapiPropertyName.PR_DISPLAY_TO, MapiPropertyName.PR_REPLY_RECIPIENT_NAMES, MapiPropertyName.PR_NORMALIZED_SUBJECT, MapiPropertyName.PR_BODY,
				MapiPropertyName.PR_RTF_COMPRESSED, MapiPropertyName.PR_SEARCH_KEY, MapiPropertyName.PR_ENTRYID, MapiPropertyName.PR_CREATION_TIME, MapiPropertyName.PR_LAST_MODIFICATION_TIME,  
				MapiPropertyName.PR_MESSAGE_DELIVERY_TIME, MapiPropertyName.PR_CLIENT_SUBMIT_TIME, MapiPropertyName.PR_CREATOR_NAME, MapiPropertyName.PR_LAST_MODIFIER_NAME, MapiPropertyName.PR_INTERNET_MESSAGE_ID,  
				MapiPropertyName.PR_CONVERSATION_INDEX, MapiPropertyName.PR_ATTR_HIDDEN, MapiPropertyName.PR_ATTR_READONLY, MapiPropertyName.PR_ATTR_SYSTEM, MapiPropertyName.PR_HASATTACH,
				MapiPropertyName.PR_RTF_IN_SYNC, MapiPropertyName.PR_READ_RECEIPT_REQUESTED, MapiPropertyName.PR_ORIGINATOR_DELIVERY_REPORT_REQUESTED, MapiPropertyName.PR_HTML, MapiPropertyName.PR_SENSITIVITY, 
				MapiPropertyName.PR_IMPORTANCE, MapiPropertyName.PR_PRIORITY, MapiPropertyName.PR_FLAG_ICON, MapiPropertyName.PR_FLAG_STATUS, MapiPropertyName.PR_RCVD_REPRESENTING_ADDRTYPE, 
				MapiPropertyName.PR_RCVD_REPRESENTING_EMAIL_ADDRESS, MapiPropertyName.PR_RCVD_REPRESENTING_ENTRYID, MapiPropertyName.PR_RCVD_REPRESENTING_NAME, MapiPropertyName.PR_RCVD_REPRESENTING_SEARCH_KEY, MapiPropertyName.PR_RECEIVED_BY_ADDRTYPE, 
				MapiPropertyName.PR_RECEIVED_BY_EMAIL_ADDRESS, MapiPropertyName.PR_RECEIVED_BY_ENTRYID, MapiPropertyName.PR_RECEIVED_BY_NAME, MapiPropertyName.PR_RECEIVED_BY_SEARCH_KEY, MapiPropertyName.PR_SENDER_ADDRTYPE, 
				MapiPropertyName.PR_SENDER_EMAIL_ADDRESS, MapiPropertyName.PR_SENDER_ENTRYID, MapiPropertyName.PR_SENDER_NAME, MapiPropertyName.PR_SENDER_SEARCH_KEY, MapiPropertyName.PR_SENT_REPRESENTING_ADDRTYPE, 
				MapiPropertyName.PR_SENT_REPRESENTING_EMAIL_ADDRESS, MapiPropertyName.PR_SENT_REPRESENTING_ENTRYID, MapiPropertyName.PR_SENT_REPRESENTING_NAME, MapiPropertyName.PR_SENT_REPRESENTING_SEARCH_KEY, MapiPropertyName.PR_TRANSPORT_MESSAGE_HEADERS, 
				MapiPropertyName.PR_LAST_VERB_EXECUTED, MapiPropertyName.PR_LAST_VERB_EXECUTION_TIME, MapiPropertyName.PR_MESSAGE_FLAGS,
				MapiPropertyName.PR_MESSAGE_CODEPAGE, MapiPropertyName.PR_INTERNET_CPID, outlookVersionName, outlookInternalVersionName, commonStartTimeName, commonEndTimeName, flagDueByName, recurringName, 
				reminderTimeName, reminderMinutesBeforeStartName, companiesName, keywordsName, billingInformationName, mileageName, reminderSoundFileName, privateName,
				reminderSetName, reminderOverrideDefaultName, reminderPlaySoundName, appointmentStartTimeName, appointmentEndTimeName, allDayEventName, locationName, busyStatusName,
				meetingStatusName, responseStatusName, recurrenceTypeName, appointmentMessageClassName, timeZoneName, recurrencePatternName, guidName, labelName, durationName, 
				taskStartDateName, taskDueDateName, ownerName, delegatorName, percentCompleteName, actualWorkName, totalWorkName, teamTaskName, completeName, dateCompletedName, taskStatusName, 
				taskOwnershipName, taskDelegationStateName, noteWidthName, noteHeightName, noteLeftName, noteTopName, noteColorName, journalStartTimeName, journalEndTimeName, journalTypeName, 
				journalTypeDescriptionName, journalDurationName, MapiPropertyName.PR_BIRTHDAY, MapiPropertyName.PR_CHILDRENS_NAMES, MapiPropertyName.PR_ASSISTANT,
				MapiPropertyName.PR_ASSISTANT_TELEPHONE_NUMBER, MapiPropertyName.PR_BUSINESS_TELEPHONE_NUMBER, MapiPropertyName.PR_BUSINESS2_TELEPHONE_NUMBER, 
				MapiPropertyName.PR_BUSINESS_FAX_NUMBER, MapiPropertyName.PR_BUSINESS_HOME_PAGE, MapiPropertyName.PR_CALLBACK_TELEPHONE_NUMBER, MapiPropertyName.PR_CAR_TELEPHONE_NUMBER,  
			    MapiPropertyName.PR_CELLULAR_TELEPHONE_NUMBER, MapiPropertyName.PR_COMPANY_MAIN_PHONE_NUMBER, MapiPropertyName.PR_COMPUTER_NETWORK_NAME, MapiPropertyName.PR_CUSTOMER_ID, 
				MapiPropertyName.PR_DEPARTMENT_NAME, MapiPropertyName.PR_DISPLAY_NAME, MapiPropertyName.PR_DISPLAY_NAME_PREFIX, MapiPropertyName.PR_FTP_SITE, MapiPropertyName.PR_GENERATION,                                             
				MapiPropertyName.PR_GIVEN_NAME, MapiPropertyName.PR_GOVERNMENT_ID_NUMBER, MapiPropertyName.PR_HOBBIES, MapiPropertyName.PR_HOME2_TELEPHONE_NUMBER, MapiPropertyName.PR_HOME_ADDRESS_CITY,                   
				MapiPropertyName.PR_HOME_ADDRESS_COUNTRY, MapiPropertyName.PR_HOME_ADDRESS_POSTAL_CODE, MapiPropertyName.PR_HOME_ADDRESS_POST_OFFICE_BOX, MapiPropertyName.PR_HOME_ADDRESS_STATE_OR_PROVINCE, 
				MapiPropertyName.PR_HOME_ADDRESS_STREET, MapiPropertyName.PR_HOME_FAX_NUMBER, MapiPropertyName.PR_HOME_TELEPHONE_NUMBER, MapiPropertyName.PR_INITIALS, MapiPropertyName.PR_ISDN_NUMBER,                      
				MapiPropertyName.PR_MANAGER_NAME, MapiPropertyName.PR_MIDDLE_NAME, MapiPropertyName.PR_NICKNAME, MapiPropertyName.PR_OFFICE_LOCATION, MapiPropertyName.PR_OTHER_ADDRESS_CITY,                                    
				MapiPropertyName.PR_OTHER_ADDRESS_COUNTRY, MapiPropertyName.PR_OTHER_ADDRESS_POSTAL_CODE, MapiPropertyName.PR_OTHER_ADDRESS_STATE_OR_PROVINCE, MapiPropertyName.PR_OTHER_ADDRESS_STREET, MapiPropertyName.PR_OTHER_TELEPHONE_NUMBER,   
				MapiPropertyName.PR_PAGER_TELEPHONE_NUMBER, MapiPropertyName.PR_POSTAL_ADDRESS, MapiPropertyName.PR_BUSINESS_ADDRESS_COUNTRY, MapiPropertyName.PR_BUSINESS_ADDRESS_CITY,                                           
				MapiPropertyName.PR_BUSINESS_ADDRESS_POSTAL_CODE, MapiPropertyName.PR_BUSINESS_ADDRESS_POST_OFFICE_BOX, MapiPropertyName.PR_BUSINESS_ADDRESS_STATE_OR_PROVINCE, MapiPropertyName.PR_BUSINESS_ADDRESS_STREET,                                               
				MapiPropertyName.PR_PRIMARY_FAX_NUMBER, MapiPropertyName.PR_PRIMARY_TELEPHONE_NUMBER, MapiPropertyName.PR_PROFESSION, MapiPropertyName.PR_RADIO_TELEPHONE_NUMBER, MapiPropertyName.PR_SPOUSE_NAME,                        
				MapiPropertyName.PR_SURNAME, MapiPropertyName.PR_TELEX_NUMBER, MapiPropertyName.PR_TITLE, MapiPropertyName.PR_TTYTDD_PHONE_NUMBER, MapiPropertyName.PR_WEDDING_ANNIVERSARY,                             
                selectedMailingAddressName, contactHasPictureName, fileAsName, instantMessengerAddressName, internetFreeBusyAddressName, businessAddressName, homeAddressName, otherAddressName, email1AddressName, email2AddressName, email3AddressName,
                email1DisplayNameName, email2DisplayNameName, email3DisplayNameName, email1DisplayAsName, email2DisplayAsName, email3DisplayAsName, email1TypeName, email2TypeName, email3TypeName, email1EntryIdName, email2EntryIdName, email3EntryIdName,
				MessagePropertyName.TO, MessagePropertyName.CC };
		

		// Caller properties are appended after the built-in names so that one request fetches
		// both. An empty array skips the copy. A null array throws NullPointerException at the
		// length check.
		if (additionalProperties.length > 0) {
			PropertyName[] temp = new PropertyName[names.length + additionalProperties.length];

			System.arraycopy(names, 0, temp, 0, names.length);
			System.arraycopy(additionalProperties, 0, temp, names.length, additionalProperties.length);

			names = temp;
		}

		// A single property request covers every name. The loop walks the properties in the order
		// the response lists them, which matters only for TO and CC.
		MultiStatus multiStatus = getProperties(url, names);

		Property[] properties = multiStatus.getProperties();

		com.syterel.msg.Message message = new com.syterel.msg.Message();

		// Each returned property is compared with the names above by exact, case-sensitive name
		// and namespace. The first matching branch wins. A property matching none is handled by
		// the final else.
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].getName().equals(MapiPropertyName.PR_MESSAGE_CLASS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_MESSAGE_CLASS.getNamespace())) {
				// Text values are stored through getDecodedValue(). Null or empty values leave the
				// field unset, so an empty string on the server is not copied as an empty string.
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setMessageClass(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SUBJECT.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SUBJECT.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSubject(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SUBJECT_PREFIX.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SUBJECT_PREFIX.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSubjectPrefix(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CONVERSATION_TOPIC.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CONVERSATION_TOPIC.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setConversationTopic(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_DISPLAY_BCC.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_DISPLAY_BCC.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setDisplayBcc(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_DISPLAY_CC.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_DISPLAY_CC.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setDisplayCc(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_DISPLAY_TO.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_DISPLAY_TO.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setDisplayTo(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_REPLY_RECIPIENT_NAMES.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_REPLY_RECIPIENT_NAMES.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReplyTo(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BODY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BODY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBody(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RTF_COMPRESSED.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RTF_COMPRESSED.getNamespace()) && properties[i].getValue() != null) {
				// Values of 16 characters or fewer are skipped, so a short compressed-RTF value
				// leaves the field unset. Longer values go through SqlEscaper.toBytes as raw text,
				// not decoded.
				if (properties[i].getValue() != null && properties[i].getValue().length() > 16) {
					message.setRtfCompressed(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SEARCH_KEY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SEARCH_KEY.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Binary properties pass the raw value to SqlEscaper.toBytes, not the decoded
					// text.
					message.setSearchKey(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_ENTRYID.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_ENTRYID.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEntryId(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CREATION_TIME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CREATION_TIME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Dates are parsed by SqlEscaper.parseDate. Any exception it raises propagates
					// out of this method instead of skipping the field.
					message.setCreationTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_LAST_MODIFICATION_TIME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_LAST_MODIFICATION_TIME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setLastModificationTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_MESSAGE_DELIVERY_TIME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_MESSAGE_DELIVERY_TIME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setMessageDeliveryTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CLIENT_SUBMIT_TIME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CLIENT_SUBMIT_TIME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setClientSubmitTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CREATOR_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CREATOR_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setCreatorName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_LAST_MODIFIER_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_LAST_MODIFIER_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setLastModifierName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_INTERNET_MESSAGE_ID.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_INTERNET_MESSAGE_ID.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setInternetMessageId(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CONVERSATION_INDEX.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CONVERSATION_INDEX.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSearchKey(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_ATTR_HIDDEN.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_ATTR_HIDDEN.getNamespace())) {
				// Flag properties become true only for the exact string "1". Any other value, such
				// as "0" or "true", leaves the setter uncalled and the field at its default.
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setHidden(true);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_ATTR_READONLY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_ATTR_READONLY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setReadOnly(true);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_ATTR_SYSTEM.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_ATTR_SYSTEM.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setSystem(true);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RTF_IN_SYNC.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RTF_IN_SYNC.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setRtfInSync(true);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_READ_RECEIPT_REQUESTED.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_READ_RECEIPT_REQUESTED.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setReadReceiptRequested(true);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_ORIGINATOR_DELIVERY_REPORT_REQUESTED.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_ORIGINATOR_DELIVERY_REPORT_REQUESTED.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setDeliveryReportRequested(true);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HTML.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HTML.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBodyHtml(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENSITIVITY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENSITIVITY.getNamespace())) {
				// Only "1", "2" and "3" are mapped. Any other value, including "0", leaves
				// sensitivity unset.
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setSensitivity(com.syterel.msg.Sensitivity.PERSONAL);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setSensitivity(com.syterel.msg.Sensitivity.PRIVATE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setSensitivity(com.syterel.msg.Sensitivity.CONFIDENTIAL);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_IMPORTANCE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_IMPORTANCE.getNamespace())) {
				// Importance uses 0, 1 and 2 for low, normal and high.
				if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setImportance(com.syterel.msg.Importance.LOW);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setImportance(com.syterel.msg.Importance.NORMAL);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setImportance(com.syterel.msg.Importance.HIGH);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_PRIORITY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_PRIORITY.getNamespace())) {
				// Priority uses -1, 0 and 1, so the same digit means different levels here and for
				// importance: "1" is NORMAL importance but HIGH priority.
				if (properties[i].getValue() != null && properties[i].getValue().equals("-1")) {
					message.setPriority(com.syterel.msg.Priority.LOW);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setPriority(com.syterel.msg.Priority.NORMAL);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setPriority(com.syterel.msg.Priority.HIGH);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_FLAG_ICON.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_FLAG_ICON.getNamespace())) {
				// Values 1 to 6 select the flag colour. Anything else, including "0", leaves the
				// icon unset.
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setFlagIcon(FlagIcon.PURPLE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setFlagIcon(FlagIcon.ORANGE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setFlagIcon(FlagIcon.GREEN);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("4")) {
					message.setFlagIcon(FlagIcon.YELLOW);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("5")) {
					message.setFlagIcon(FlagIcon.BLUE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("6")) {
					message.setFlagIcon(FlagIcon.RED);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_FLAG_STATUS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_FLAG_STATUS.getNamespace())) {
				// Only "1" and "2" are mapped. Any other value leaves the flag status unset.
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setFlagStatus(FlagStatus.COMPLETE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setFlagStatus(FlagStatus.MARKED);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_MESSAGE_CODEPAGE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_MESSAGE_CODEPAGE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Code pages are parsed with Long.parseLong. A non-numeric value throws
					// NumberFormatException, which is unchecked and not caught here, so the whole
					// conversion fails.
					message.setMessageCodePage(Long.parseLong(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_INTERNET_CPID.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_INTERNET_CPID.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setInternetCodePage(Long.parseLong(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RCVD_REPRESENTING_ADDRTYPE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RCVD_REPRESENTING_ADDRTYPE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedRepresentingAddressType(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RCVD_REPRESENTING_EMAIL_ADDRESS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RCVD_REPRESENTING_EMAIL_ADDRESS.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedRepresentingEmailAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RCVD_REPRESENTING_ENTRYID.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RCVD_REPRESENTING_ENTRYID.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedRepresentingEntryId(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RCVD_REPRESENTING_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RCVD_REPRESENTING_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedRepresentingName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RCVD_REPRESENTING_SEARCH_KEY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RCVD_REPRESENTING_SEARCH_KEY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedRepresentingSearchKey(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RECEIVED_BY_ADDRTYPE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RECEIVED_BY_ADDRTYPE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedByAddressType(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RECEIVED_BY_EMAIL_ADDRESS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RECEIVED_BY_EMAIL_ADDRESS.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedByEmailAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RECEIVED_BY_ENTRYID.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RECEIVED_BY_ENTRYID.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedByEntryId(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RECEIVED_BY_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RECEIVED_BY_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedByName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RECEIVED_BY_SEARCH_KEY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RECEIVED_BY_SEARCH_KEY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedBySearchKey(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENDER_ADDRTYPE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENDER_ADDRTYPE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSenderAddressType(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENDER_EMAIL_ADDRESS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENDER_EMAIL_ADDRESS.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSenderEmailAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENDER_ENTRYID.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENDER_ENTRYID.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSenderEntryId(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENDER_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENDER_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSenderName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENDER_SEARCH_KEY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENDER_SEARCH_KEY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSenderSearchKey(SqlEscaper.toBytes(properties[i].getValue()));
				}

			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENT_REPRESENTING_ADDRTYPE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENT_REPRESENTING_ADDRTYPE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSentRepresentingAddressType(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENT_REPRESENTING_EMAIL_ADDRESS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENT_REPRESENTING_EMAIL_ADDRESS.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSentRepresentingEmailAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENT_REPRESENTING_ENTRYID.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENT_REPRESENTING_ENTRYID.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSentRepresentingEntryId(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENT_REPRESENTING_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENT_REPRESENTING_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSentRepresentingName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENT_REPRESENTING_SEARCH_KEY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENT_REPRESENTING_SEARCH_KEY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSentRepresentingSearchKey(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_TRANSPORT_MESSAGE_HEADERS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_TRANSPORT_MESSAGE_HEADERS.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setTransportMessageHeaders(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_LAST_VERB_EXECUTED.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_LAST_VERB_EXECUTED.getNamespace())) {
				// Only verbs 102, 103 and 104 are mapped. Any other verb number leaves the field
				// unset.
				if (properties[i].getValue() != null && properties[i].getValue().equals("102")) {
					message.setLastVerbExecuted(LastVerbExecuted.REPLY_TO_SENDER);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("103")) {
					message.setLastVerbExecuted(LastVerbExecuted.REPLY_TO_ALL);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("104")) {
					message.setLastVerbExecuted(LastVerbExecuted.FORWARD);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_LAST_VERB_EXECUTION_TIME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_LAST_VERB_EXECUTION_TIME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setLastVerbExecutionTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(outlookVersionName.getName()) && properties[i].getNamespace().equals(outlookVersionName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOutlookVersion(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(outlookInternalVersionName.getName()) && properties[i].getNamespace().equals(outlookInternalVersionName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Parsed as a long. A non-numeric value aborts the conversion with
					// NumberFormatException.
					message.setOutlookInternalVersion(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(commonStartTimeName.getName()) && properties[i].getNamespace().equals(commonStartTimeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setCommonStartTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(commonEndTimeName.getName()) && properties[i].getNamespace().equals(commonEndTimeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setCommonEndTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(flagDueByName.getName()) && properties[i].getNamespace().equals(flagDueByName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setFlagDueBy(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(recurringName.getName()) && properties[i].getNamespace().equals(recurringName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setRecurring(true);
				}
				
			} else if (properties[i].getName().equals(reminderTimeName.getName()) && properties[i].getNamespace().equals(reminderTimeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReminderTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(reminderMinutesBeforeStartName.getName()) && properties[i].getNamespace().equals(reminderMinutesBeforeStartName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Minutes are parsed as a long. An empty value is skipped, but a non-numeric
					// one throws.
					message.setReminderMinutesBeforeStart(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(companiesName.getName()) && properties[i].getNamespace().equals(companiesName.getNamespace())) {
				List<String> values = new ArrayList<String>();
				
				// No null or empty check is made here, so the value reaches parseMultiValue
				// exactly as returned.
				String[] categories = SqlEscaper.parseMultiValue(properties[i].getValue());

				for (int j = 0; j < categories.length; j++) {
					values.add(categories[j]);
				}

				// Entries are appended to the message's existing list, not replacing it.
				message.getCompanies().addAll(values);
				
			} else if (properties[i].getName().equals(keywordsName.getName()) && properties[i].getNamespace().equals(keywordsName.getNamespace())) {
				List<String> values = new ArrayList<String>();
				
				String[] categories = SqlEscaper.parseMultiValue(properties[i].getValue());

				for (int j = 0; j < categories.length; j++) {
					values.add(categories[j]);
				}

				// Keywords are appended the same way as companies.
				message.getKeywords().addAll(values);	
				
			} else if (properties[i].getName().equals(billingInformationName.getName()) && properties[i].getNamespace().equals(billingInformationName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBillingInformation(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(mileageName.getName()) && properties[i].getNamespace().equals(mileageName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setMileage(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(reminderSoundFileName.getName()) && properties[i].getNamespace().equals(reminderSoundFileName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReminderSoundFile(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(privateName.getName()) && properties[i].getNamespace().equals(privateName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setPrivate(true);
				}
				
			} else if (properties[i].getName().equals(reminderSetName.getName()) && properties[i].getNamespace().equals(reminderSetName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setReminderSet(true);
				}
				
			} else if (properties[i].getName().equals(reminderOverrideDefaultName.getName()) && properties[i].getNamespace().equals(reminderOverrideDefaultName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setReminderOverrideDefault(true);
				}
			
			} else if (properties[i].getName().equals(reminderPlaySoundName.getName()) && properties[i].getNamespace().equals(reminderPlaySoundName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setReminderPlaySound(true);
				}
			
			} else if (properties[i].getName().equals(appointmentStartTimeName.getName()) && properties[i].getNamespace().equals(appointmentStartTimeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setAppointmentStartTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
			
			} else if (properties[i].getName().equals(appointmentEndTimeName.getName()) && properties[i].getNamespace().equals(appointmentEndTimeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setAppointmentEndTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
			
			} else if (properties[i].getName().equals(allDayEventName.getName()) && properties[i].getNamespace().equals(allDayEventName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setAllDayEvent(true);
				}
			
			} else if (properties[i].getName().equals(locationName.getName()) && properties[i].getNamespace().equals(locationName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setLocation(properties[i].getDecodedValue());
				}
			
			} else if (properties[i].getName().equals(busyStatusName.getName()) && properties[i].getNamespace().equals(busyStatusName.getNamespace())) {
				// Values 0 to 3 are mapped. Anything else leaves the busy status unset.
				if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setBusyStatus(com.syterel.msg.BusyStatus.FREE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setBusyStatus(com.syterel.msg.BusyStatus.TENTATIVE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setBusyStatus(com.syterel.msg.BusyStatus.BUSY);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setBusyStatus(com.syterel.msg.BusyStatus.OUT_OF_OFFICE);
				}
			
			} else if (properties[i].getName().equals(meetingStatusName.getName()) && properties[i].getNamespace().equals(meetingStatusName.getNamespace())) {
				// Only 0, 1, 3, 4 and 5 are mapped. "2" and any other value leave the meeting
				// status unset.
				if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setMeetingStatus(com.syterel.msg.MeetingStatus.NON_MEETING);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setMeetingStatus(com.syterel.msg.MeetingStatus.MEETING);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setMeetingStatus(com.syterel.msg.MeetingStatus.RECEIVED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("4")) {
					message.setMeetingStatus(com.syterel.msg.MeetingStatus.CANCELED_ORGANIZER);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("5")) {
					message.setMeetingStatus(com.syterel.msg.MeetingStatus.CANCELED);
				}
			
			} else if (properties[i].getName().equals(responseStatusName.getName()) && properties[i].getNamespace().equals(responseStatusName.getNamespace())) {
				// Values 1 to 5 are mapped. "0" and any other value leave the response status
				// unset.
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setResponseStatus(com.syterel.msg.ResponseStatus.ORGANIZED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setResponseStatus(com.syterel.msg.ResponseStatus.TENTATIVE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setResponseStatus(com.syterel.msg.ResponseStatus.ACCEPTED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("4")) {
					message.setResponseStatus(com.syterel.msg.ResponseStatus.DECLINED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("5")) {
					message.setResponseStatus(com.syterel.msg.ResponseStatus.NOT_RESPONDED);
				}
			
			} else if (properties[i].getName().equals(recurrenceTypeName.getName()) && properties[i].getNamespace().equals(recurrenceTypeName.getNamespace())) {
				// Only 0, 1, 2, 3, 5 and 6 are mapped. "4" and any other value leave the
				// recurrence type unset.
				if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setRecurrenceType(com.syterel.msg.RecurrenceType.DAILY);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setRecurrenceType(com.syterel.msg.RecurrenceType.WEEKLY);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setRecurrenceType(com.syterel.msg.RecurrenceType.MONTHLY);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setRecurrenceType(com.syterel.msg.RecurrenceType.MONTH_NTH);
				}  else if (properties[i].getValue() != null && properties[i].getValue().equals("5")) {
					message.setRecurrenceType(com.syterel.msg.RecurrenceType.YEARLY);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("6")) {
					message.setRecurrenceType(com.syterel.msg.RecurrenceType.YEAR_NTH);
				}
			
			} else if (properties[i].getName().equals(appointmentMessageClassName.getName()) && properties[i].getNamespace().equals(appointmentMessageClassName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setAppointmentMessageClass(properties[i].getDecodedValue());
				}
			
			} else if (properties[i].getName().equals(timeZoneName.getName()) && properties[i].getNamespace().equals(timeZoneName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setTimeZone(properties[i].getDecodedValue());
				}
			
			} else if (properties[i].getName().equals(recurrencePatternName.getName()) && properties[i].getNamespace().equals(recurrencePatternName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setRecurrencePattern(properties[i].getDecodedValue());
				}
			
			} else if (properties[i].getName().equals(guidName.getName()) && properties[i].getNamespace().equals(guidName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setGuid(SqlEscaper.toBytes(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(labelName.getName()) && properties[i].getNamespace().equals(labelName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Parsed as an int, so a value outside the int range throws
					// NumberFormatException even though it would fit a long.
					message.setLabel(Integer.parseInt(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(durationName.getName()) && properties[i].getNamespace().equals(durationName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Also parsed as an int, with the same range limit as the label.
					message.setDuration(Integer.parseInt(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(taskStartDateName.getName()) && properties[i].getNamespace().equals(taskStartDateName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setTaskStartDate(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(taskDueDateName.getName()) && properties[i].getNamespace().equals(taskDueDateName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setTaskDueDate(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(ownerName.getName()) && properties[i].getNamespace().equals(ownerName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOwner(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(delegatorName.getName()) && properties[i].getNamespace().equals(delegatorName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setDelegator(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(percentCompleteName.getName()) && properties[i].getNamespace().equals(percentCompleteName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// The value is scaled by 100 on the way in: "0.25" becomes 25.0 and "1"
					// becomes 100.0. A non-numeric value throws NumberFormatException, which is
					// unchecked and ends the whole conversion.
					message.setPercentComplete(Double.parseDouble(properties[i].getValue()) * 100.0);
				}
				
			} else if (properties[i].getName().equals(actualWorkName.getName()) && properties[i].getNamespace().equals(actualWorkName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Work values are parsed as longs. A non-numeric value aborts the conversion.
					message.setActualWork(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(totalWorkName.getName()) && properties[i].getNamespace().equals(totalWorkName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setTotalWork(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(teamTaskName.getName()) && properties[i].getNamespace().equals(teamTaskName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setTeamTask(true);
				}
				
			} else if (properties[i].getName().equals(completeName.getName()) && properties[i].getNamespace().equals(completeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setComplete(true);
				}
				
			} else if (properties[i].getName().equals(dateCompletedName.getName()) && properties[i].getNamespace().equals(dateCompletedName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setDateCompleted(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(taskStatusName.getName()) && properties[i].getNamespace().equals(taskStatusName.getNamespace())) {
				// Values 0 to 4 are mapped. Anything else leaves the task status unset.
				if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setTaskStatus(com.syterel.msg.TaskStatus.NOT_STARTED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setTaskStatus(com.syterel.msg.TaskStatus.IN_PROGRESS);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setTaskStatus(com.syterel.msg.TaskStatus.COMPLETED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setTaskStatus(com.syterel.msg.TaskStatus.WAITING_ON_OTHERS);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("4")) {
					message.setTaskStatus(com.syterel.msg.TaskStatus.DEFERRED);
				}
				
			} else if (properties[i].getName().equals(taskOwnershipName.getName()) && properties[i].getNamespace().equals(taskOwnershipName.getNamespace())) {
				// Values 0 to 2 are mapped. Anything else leaves the ownership unset.
				if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setTaskOwnership(TaskOwnership.NEW);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setTaskOwnership(TaskOwnership.DELEGATED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setTaskOwnership(TaskOwnership.OWN);
				}
				
			} else if (properties[i].getName().equals(taskDelegationStateName.getName()) && properties[i].getNamespace().equals(taskDelegationStateName.getNamespace())) {
				// Values 0 to 4 are mapped. Anything else leaves the delegation state unset.
				if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setTaskDelegationState(TaskDelegationState.OWNED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setTaskDelegationState(TaskDelegationState.OWN_NEW);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setTaskDelegationState(TaskDelegationState.ACCEPTED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setTaskDelegationState(TaskDelegationState.DECLINED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("4")) {
					message.setTaskDelegationState(TaskDelegationState.NO_MATCH);
				}
				
			} else if (properties[i].getName().equals(noteWidthName.getName()) && properties[i].getNamespace().equals(noteWidthName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Note geometry is parsed as a long. A non-numeric value aborts the
					// conversion.
					message.setNoteWidth(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(noteHeightName.getName()) && properties[i].getNamespace().equals(noteHeightName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setNoteHeight(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(noteLeftName.getName()) && properties[i].getNamespace().equals(noteLeftName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setNoteLeft(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(noteTopName.getName()) && properties[i].getNamespace().equals(noteTopName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setNoteTop(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(noteColorName.getName()) && properties[i].getNamespace().equals(noteColorName.getNamespace())) {
				// Values 0 to 4 are mapped. Anything else leaves the note colour unset.
				if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setNoteColor(NoteColor.BLUE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setNoteColor(NoteColor.GREEN);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setNoteColor(NoteColor.PINK);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setNoteColor(NoteColor.YELLOW);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("4")) {
					message.setNoteColor(NoteColor.WHITE);
				}
				
			} else if (properties[i].getName().equals(journalStartTimeName.getName()) && properties[i].getNamespace().equals(journalStartTimeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setJournalStartTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(journalEndTimeName.getName()) && properties[i].getNamespace().equals(journalEndTimeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setJournalEndTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(journalTypeName.getName()) && properties[i].getNamespace().equals(journalTypeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setJournalType(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(journalTypeDescriptionName.getName()) && properties[i].getNamespace().equals(journalTypeDescriptionName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setJournalTypeDescription(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(journalDurationName.getName()) && properties[i].getNamespace().equals(journalDurationName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Parsed as a long. An empty value is skipped, but a non-numeric one throws.
					message.setJournalDuration(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BIRTHDAY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BIRTHDAY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBirthday(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CHILDRENS_NAMES.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CHILDRENS_NAMES.getNamespace())) {
				List<String> values = new ArrayList<String>();
				
				// Children's names are parsed without a null or empty check and appended to the
				// existing list.
				String[] children = SqlEscaper.parseMultiValue(properties[i].getValue());

				for (int j = 0; j < children.length; j++) {
					values.add(children[j]);
				}

				message.getChildrenNames().addAll(values);
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_ASSISTANT.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_ASSISTANT.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setAssistentName(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_ASSISTANT_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_ASSISTANT_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setAssistentPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS2_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS2_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessPhone2(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_FAX_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_FAX_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessFax(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_HOME_PAGE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_HOME_PAGE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessHomePage(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CALLBACK_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CALLBACK_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setCallbackPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CAR_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CAR_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setCarPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CELLULAR_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CELLULAR_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setCellularPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_COMPANY_MAIN_PHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_COMPANY_MAIN_PHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setCompanyMainPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_COMPUTER_NETWORK_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_COMPUTER_NETWORK_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setComputerNetworkName(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CUSTOMER_ID.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CUSTOMER_ID.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setCustomerId(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_DEPARTMENT_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_DEPARTMENT_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setDepartmentName(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_DISPLAY_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_DISPLAY_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setDisplayName(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_DISPLAY_NAME_PREFIX.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_DISPLAY_NAME_PREFIX.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setDisplayNamePrefix(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_FTP_SITE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_FTP_SITE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setFtpSite(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_GENERATION.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_GENERATION.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setGeneration(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_GIVEN_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_GIVEN_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setGivenName(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_GOVERNMENT_ID_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_GOVERNMENT_ID_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setGovernmentId(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOBBIES.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOBBIES.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHobbies(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME2_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME2_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomePhone2(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME_ADDRESS_CITY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME_ADDRESS_CITY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomeAddressCity(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME_ADDRESS_COUNTRY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME_ADDRESS_COUNTRY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomeAddressCountry(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME_ADDRESS_POSTAL_CODE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME_ADDRESS_POSTAL_CODE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomeAddressPostalCode(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME_ADDRESS_POST_OFFICE_BOX.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME_ADDRESS_POST_OFFICE_BOX.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomeAddressPostOfficeBox(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME_ADDRESS_STATE_OR_PROVINCE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME_ADDRESS_STATE_OR_PROVINCE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomeAddressState(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME_ADDRESS_STREET.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME_ADDRESS_STREET.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomeAddressStreet(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME_FAX_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME_FAX_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomeFax(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomePhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_INITIALS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_INITIALS.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setInitials(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_ISDN_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_ISDN_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setIsdn(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_MANAGER_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_MANAGER_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setManagerName(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_MIDDLE_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_MIDDLE_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setMiddleName(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_NICKNAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_NICKNAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setNickname(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_OFFICE_LOCATION.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_OFFICE_LOCATION.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOfficeLocation(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_OTHER_ADDRESS_CITY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_OTHER_ADDRESS_CITY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOtherAddressCity(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_OTHER_ADDRESS_COUNTRY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_OTHER_ADDRESS_COUNTRY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOtherAddressCountry(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_OTHER_ADDRESS_POSTAL_CODE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_OTHER_ADDRESS_POSTAL_CODE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOtherAddressPostalCode(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_OTHER_ADDRESS_STATE_OR_PROVINCE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_OTHER_ADDRESS_STATE_OR_PROVINCE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOtherAddressState(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_OTHER_ADDRESS_STREET.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_OTHER_ADDRESS_STREET.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOtherAddressStreet(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_OTHER_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_OTHER_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOtherPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_PAGER_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_PAGER_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setPager(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_POSTAL_ADDRESS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_POSTAL_ADDRESS.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setPostalAddress(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_COUNTRY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_COUNTRY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessAddressCountry(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_CITY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_CITY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessAddressCity(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_POSTAL_CODE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_POSTAL_CODE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessAddressPostalCode(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_POST_OFFICE_BOX.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_POST_OFFICE_BOX.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessAddressPostOfficeBox(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_STATE_OR_PROVINCE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_STATE_OR_PROVINCE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessAddressState(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_STREET.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_STREET.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessAddressStreet(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_PRIMARY_FAX_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_PRIMARY_FAX_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setPrimaryFax(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_PRIMARY_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_PRIMARY_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setPrimaryPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_PROFESSION.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_PROFESSION.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setProfession(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RADIO_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RADIO_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setRadioPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SPOUSE_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SPOUSE_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSpouseName(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SURNAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SURNAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSurname(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_TELEX_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_TELEX_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setTelex(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_TITLE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_TITLE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setTitle(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_TTYTDD_PHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_TTYTDD_PHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setTtyTddPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_WEDDING_ANNIVERSARY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_WEDDING_ANNIVERSARY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setWeddingAnniversary(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(selectedMailingAddressName.getName()) && properties[i].getNamespace().equals(selectedMailingAddressName.getNamespace())) {
				// Values 1 to 3 are mapped. "0" and any other value leave the selected address
				// unset.
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setSelectedMailingAddress(SelectedMailingAddress.HOME);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setSelectedMailingAddress(SelectedMailingAddress.BUSINESS);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setSelectedMailingAddress(SelectedMailingAddress.OTHER);
				}
			
			} else if (properties[i].getName().equals(contactHasPictureName.getName()) && properties[i].getNamespace().equals(contactHasPictureName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setContactHasPicture(true);
				}
				
			} else if (properties[i].getName().equals(fileAsName.getName()) && properties[i].getNamespace().equals(fileAsName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setFileAs(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(instantMessengerAddressName.getName()) && properties[i].getNamespace().equals(instantMessengerAddressName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setInstantMessengerAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(internetFreeBusyAddressName.getName()) && properties[i].getNamespace().equals(internetFreeBusyAddressName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setInternetFreeBusyAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(businessAddressName.getName()) && properties[i].getNamespace().equals(businessAddressName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(homeAddressName.getName()) && properties[i].getNamespace().equals(homeAddressName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomeAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(otherAddressName.getName()) && properties[i].getNamespace().equals(otherAddressName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOtherAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email1AddressName.getName()) && properties[i].getNamespace().equals(email1AddressName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail1Address(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email2AddressName.getName()) && properties[i].getNamespace().equals(email2AddressName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail2Address(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email3AddressName.getName()) && properties[i].getNamespace().equals(email3AddressName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail3Address(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email1DisplayNameName.getName()) && properties[i].getNamespace().equals(email1DisplayNameName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail1DisplayName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email2DisplayNameName.getName()) && properties[i].getNamespace().equals(email2DisplayNameName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail2DisplayName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email3DisplayNameName.getName()) && properties[i].getNamespace().equals(email3DisplayNameName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail3DisplayName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email1DisplayAsName.getName()) && properties[i].getNamespace().equals(email1DisplayAsName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail1DisplayAs(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email2DisplayAsName.getName()) && properties[i].getNamespace().equals(email2DisplayAsName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail2DisplayAs(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email3DisplayAsName.getName()) && properties[i].getNamespace().equals(email3DisplayAsName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail3DisplayAs(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email1TypeName.getName()) && properties[i].getNamespace().equals(email1TypeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail1Type(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email2TypeName.getName()) && properties[i].getNamespace().equals(email2TypeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail2Type(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email3TypeName.getName()) && properties[i].getNamespace().equals(email3TypeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail3Type(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email1EntryIdName.getName()) && properties[i].getNamespace().equals(email1EntryIdName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Contact entry ids are converted from the raw value, not the decoded text.
					message.setEmail1EntryId(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(email2EntryIdName.getName()) && properties[i].getNamespace().equals(email2EntryIdName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail2EntryId(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(email3EntryIdName.getName()) && properties[i].getNamespace().equals(email3EntryIdName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail3EntryId(SqlEscaper.toBytes(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(MessagePropertyName.TO.getName()) && properties[i].getNamespace().equals(MessagePropertyName.TO.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Display names are looked up in whatever message.getDisplayTo() holds at this
					// moment. The result therefore depends on PR_DISPLAY_TO having been processed
					// earlier in the response. If it comes later in the array, the lookup sees the
					// field before it is set.
					List<EmailAddress> list = SqlEscaper.parseAddresses(properties[i].getValue(), message.getDisplayTo());
					
					for (int j = 0; j < list.size(); j++) {
						Recipient recipient = new Recipient();
						// Every recipient is marked SMTP and given an entry id built from its
						// address, whatever address type the server holds.
						recipient.setAddressType("SMTP");
						recipient.setDisplayName(list.get(j).getDisplayName());
						recipient.setRecipientType(RecipientType.TO);
						recipient.setEmailAddress(list.get(j).getAddress());
						// The entry id is derived from the address alone, so two recipients with
						// the same address get the same entry id.
						recipient.setEntryId(SqlEscaper.createEntryId(list.get(j).getAddress()));

						// TO and CC recipients share one list, in the order their properties
						// appear in the response. Values are appended to any recipients already
						// present.
						message.getRecipients().add(recipient);
					}
				}
			} else if (properties[i].getName().equals(MessagePropertyName.CC.getName()) && properties[i].getNamespace().equals(MessagePropertyName.CC.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Same ordering rule as for TO: the CC display names come from
					// message.getDisplayCc() as it stands when this property is reached.
					List<EmailAddress> list = SqlEscaper.parseAddresses(properties[i].getValue(), message.getDisplayCc());
					
					for (int j = 0; j < list.size(); j++) {
						Recipient recipient = new Recipient();
						recipient.setAddressType("SMTP");
						recipient.setDisplayName(list.get(j).getDisplayName());
						recipient.setRecipientType(RecipientType.CC);
						recipient.setEmailAddress(list.get(j).getAddress());
						recipient.setEntryId(SqlEscaper.createEntryId(list.get(j).getAddress()));

						message.getRecipients().add(recipient);
					}
				}
				
			} else {
				// Only properties that match none of the named branches reach this point. A
				// caller-requested property with the same name and namespace as a built-in one is
				// parsed into its typed field and never becomes an extended property. Matching
				// here ignores case in both name and namespace, unlike the exact matches above.
				// The loop does not break on a match, so a name listed twice in
				// additionalProperties yields two extended properties for one returned value.
				for (int j = 0; j < additionalProperties.length; j++) {
					if (properties[i].getName().equalsIgnoreCase(additionalProperties[j].getName()) && properties[i].getNamespace().equalsIgnoreCase(additionalProperties[j].getNamespace())) {
						ExtendedPropertyName name = new ExtendedPropertyName();
						// The name comes from the caller's PropertyName, so it keeps the requested
						// casing even when the server replied with different casing.
						name.setName(additionalProperties[j].getName());
						// PS_PUBLIC_STRINGS property set GUID
						name.setGuid(new byte[] { 0x29, 0x03, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00, (byte)0xC0, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x46 });
						// Every extended property is typed STRING whatever the server holds, so
						// numeric or binary values arrive in their text form.
						name.setType(PropertyType.STRING);

						// The raw value is stored, not getDecodedValue(). It is not checked for
						// null or empty, so a requested property the server returned without a
						// value still becomes an extended property.
						ExtendedProperty extendedProperty = new ExtendedProperty(name, properties[i].getValue());

						message.getExtendedProperties().add(extendedProperty);
					}
				}
			}
		}

		// Attachments are listed in a separate request, made only after every property has been
		// parsed.
		Attachment[] attachments = getAttachments(url);

		for (int i = 0; i < attachments.length; i++) {
			String attachmentUrl = attachments[i].getUrl();

			String fileName = attachments[i].getFileName();

			if (fileName == null) {
				// With no file name, the last URL path segment is used, so ".../Inbox/report.pdf"
				// gives "report.pdf". A URL with no slash gives the whole URL, because lastIndexOf
				// returns -1 and the substring then starts at 0. Only null triggers this; an empty
				// file name is kept.
				fileName = attachmentUrl.substring(attachmentUrl.lastIndexOf("/") + 1);
			}

			// The stream is opened before the type check, for both branches. The finally block
			// below closes it in either case.
			InputStream stream = getInputStream(attachmentUrl);

			try {
				// Embedded items take their content from a separately fetched message, not from
				// the stream opened above.
				if (attachments[i].getType() == AttachmentType.ATTACH_EMBEDDED_ITEM) {

					com.syterel.msg.Attachment attachment =  new com.syterel.msg.Attachment();
					attachment.setDisplayName(attachments[i].getDisplayName());
					// Embedded items are named after their display name plus ".eml", so "Meeting
					// notes" becomes "Meeting notes.eml". A null display name gives "null.eml" by
					// Java string concatenation.
					attachment.setFileName(attachments[i].getDisplayName() + ".eml");
					attachment.setLongFileName(attachments[i].getDisplayName() + ".eml");
					attachment.setContentId(attachments[i].getContentID());
					// The attachment's position is stored as its MIME sequence.
					attachment.setMimeSequence(attachments[i].getPosition());

					// The list holds the same reference, so the setters called after this line
					// still apply to the attachment in the message.
					message.getAttachments().add(attachment);

					// Each embedded item costs a further request. Any exception from it propagates
					// and abandons the whole outer message.
					com.syterel.msg.Message msg = getMessageFile(attachmentUrl);
					// The nested message is marked embedded before it is attached to the parent.
					msg.setEmbedded(true);

					attachment.setEmbeddedMessage(msg);
					attachment.setMethod(AttachmentMethod.EMBEDDED_MESSAGE);
					attachment.setObjectType(ObjectType.ATTACHMENT);

				} else {
					// fileName, possibly taken from the URL, feeds only the constructor. The file
					// name and long file name set right after are overwritten with the display
					// name.
					com.syterel.msg.Attachment attachment = new com.syterel.msg.Attachment(fileName, stream);
					attachment.setDisplayName(attachments[i].getDisplayName());
					attachment.setFileName(attachments[i].getDisplayName());
					attachment.setLongFileName(attachments[i].getDisplayName());
					attachment.setContentId(attachments[i].getContentID());
					attachment.setMimeSequence(attachments[i].getPosition());
					// Non-embedded attachments carry their content from the stream passed to the
					// constructor.
					attachment.setMethod(AttachmentMethod.ATTACH_BY_VALUE);
					attachment.setObjectType(ObjectType.ATTACHMENT);

					message.getAttachments().add(attachment);
				}

			} finally {
				// Closing in finally releases the stream even when getMessageFile or the
				// Attachment constructor throws. The null check covers getInputStream returning
				// null.
				if (stream != null) {
					stream.close();
				}
			}
		}

		return message;
	}
}
