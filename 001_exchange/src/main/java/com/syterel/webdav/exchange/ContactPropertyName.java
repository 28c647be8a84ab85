/*
 * Defines contact property identifiers as shared PropertyName constants, each pairing a local name
 * with a namespace string. Most use urn:schemas:contacts:, while smaller groups near the end use
 * Exchange, MAPI and mail namespaces. Condition's PropertyName constructors read getNamespace()
 * and getName() and join them inside double quotes, so CITY becomes "urn:schemas:contacts:l" in
 * the SQL text. The class only declares fields, and each instance is created once when the class
 * is initialized and then shared by every Condition that reads it.
 */
package com.syterel.webdav.exchange;

/**
 * Each constructor call passes the local name first and the namespace second. Condition appends
 * the name straight after the namespace with no separator, so every namespace here ends in a colon
 * or a slash to keep the two parts apart.
 */
public class ContactPropertyName extends ItemPropertyName{

	//urn:schemas:contacts
	public static final PropertyName ACCOUNT = new PropertyName("account", "urn:schemas:contacts:");
	/**
	 * Local names are not derived from the field names: ORIGINAL_AUTHOR maps to "authorig", so
	 * compare generated SQL against the string, not against the constant name.
	 */
	public static final PropertyName ORIGINAL_AUTHOR = new PropertyName("authorig", "urn:schemas:contacts:");
	/**
	 * Condition places the namespace and name between double quotes without escaping either one,
	 * so a local name or namespace added here must not contain a double quote.
	 */
	public static final PropertyName BIRTHDAY = new PropertyName("bday", "urn:schemas:contacts:");
	public static final PropertyName BUSINESS_HOMEPAGE = new PropertyName("businesshomepage", "urn:schemas:contacts:");	
	/**
	 * Several local names are only one or two letters, as here. Condition passes them on
	 * unchanged, giving "urn:schemas:contacts:c".
	 */
	public static final PropertyName COUNTRY_CODE = new PropertyName("c", "urn:schemas:contacts:");
	public static final PropertyName CALLBACK_PHONE = new PropertyName("callbackphone", "urn:schemas:contacts:");
	public static final PropertyName CHILDREN = new PropertyName("children", "urn:schemas:contacts:");			
	public static final PropertyName CHILDRENS_NAMES = new PropertyName("childrensnames", "urn:schemas:contacts:");			
	/**
	 * SECRETARY_NAME and SPOUSE_NAME below use "secretarycn" and "spousecn" as whole local names.
	 * Condition never combines names, so each constant's string must be written out in full.
	 */
	public static final PropertyName FRIENDLY_NAME = new PropertyName("cn", "urn:schemas:contacts:");
	public static final PropertyName COUNTRY = new PropertyName("co", "urn:schemas:contacts:");
	public static final PropertyName COMPUTER_NETWORK_NAME = new PropertyName("computernetworkname", "urn:schemas:contacts:");
	public static final PropertyName CUSTOMER_ID = new PropertyName("customerid", "urn:schemas:contacts:");
	public static final PropertyName DEPARTMENT = new PropertyName("department", "urn:schemas:contacts:");
	public static final PropertyName DISTINGUISHED_NAME = new PropertyName("dn", "urn:schemas:contacts:");
	public static final PropertyName EMAIL1 = new PropertyName("email1", "urn:schemas:contacts:");
	public static final PropertyName EMAIL2 = new PropertyName("email2", "urn:schemas:contacts:");
	public static final PropertyName EMAIL3 = new PropertyName("email3", "urn:schemas:contacts:");
	public static final PropertyName EMPLOYEE_NUMBER = new PropertyName("employeenumber", "urn:schemas:contacts:");
	public static final PropertyName FACSIMILE_TELEPHONE_NUMBER = new PropertyName("facsimiletelephonenumber", "urn:schemas:contacts:");
	/**
	 * FILE_AS_ID's "fileasid" starts with FILE_AS's "fileas", but Condition uses each string
	 * exactly, so the two never match each other.
	 */
	public static final PropertyName FILE_AS = new PropertyName("fileas", "urn:schemas:contacts:");
	public static final PropertyName FILE_AS_ID = new PropertyName("fileasid", "urn:schemas:contacts:");
	public static final PropertyName FTP_SITE = new PropertyName("ftpsite", "urn:schemas:contacts:");
	public static final PropertyName FREE_BUSY_FOLDER = new PropertyName("fburl", "urn:schemas:contacts:");
	public static final PropertyName GENDER = new PropertyName("gender", "urn:schemas:contacts:");
	public static final PropertyName GEOGRAPHICAL_LATITUDE = new PropertyName("geolatitude", "urn:schemas:contacts:");
	public static final PropertyName GEOGRAPHICAL_LONGITUDE = new PropertyName("geolongitude", "urn:schemas:contacts:");
	/**
	 * Case in the local names is kept exactly: some are camel case like "givenName", others are
	 * all lower case. Condition does not change case, so altering a single letter's case changes
	 * the identifier that reaches the query.
	 */
	public static final PropertyName GIVEN_NAME = new PropertyName("givenName", "urn:schemas:contacts:");
	public static final PropertyName GOVERNMENT_ID = new PropertyName("governmentid", "urn:schemas:contacts:");
	public static final PropertyName HOBBIES = new PropertyName("hobbies", "urn:schemas:contacts:");
	public static final PropertyName HOME_CITY = new PropertyName("homeCity", "urn:schemas:contacts:");
	public static final PropertyName HOME_COUNTRY = new PropertyName("homeCountry", "urn:schemas:contacts:");
	public static final PropertyName HOME_FAX = new PropertyName("homefax", "urn:schemas:contacts:");
	public static final PropertyName HOME_LATITUDE = new PropertyName("homelatitude", "urn:schemas:contacts:");
	public static final PropertyName HOME_LONGITUDE = new PropertyName("homelongitude", "urn:schemas:contacts:");
	/**
	 * HOME_PHONE uses "homePhone" while HOME_PHONE2 uses "homephone2". They differ in case as well
	 * as in the trailing digit, so one cannot be built from the other by appending "2".
	 */
	public static final PropertyName HOME_PHONE = new PropertyName("homePhone", "urn:schemas:contacts:");
	public static final PropertyName HOME_PHONE2 = new PropertyName("homephone2", "urn:schemas:contacts:");
	public static final PropertyName HOME_POSTAL_ADDRESS = new PropertyName("homepostaladdress", "urn:schemas:contacts:");
	public static final PropertyName HOME_POSTAL_CODE = new PropertyName("homePostalCode", "urn:schemas:contacts:");
	public static final PropertyName HOME_POST_OFFICE_BOX = new PropertyName("homepostofficebox", "urn:schemas:contacts:");
	public static final PropertyName HOME_STATE = new PropertyName("homeState", "urn:schemas:contacts:");
	public static final PropertyName HOME_STREET = new PropertyName("homeStreet", "urn:schemas:contacts:");
	public static final PropertyName HOME_TIME_ZONE = new PropertyName("hometimezone", "urn:schemas:contacts:");
	public static final PropertyName INITIALS = new PropertyName("initials", "urn:schemas:contacts:");
	public static final PropertyName INTERNATIONAL_ISDN_NUMBER = new PropertyName("internationalisdnnumber", "urn:schemas:contacts:");
	public static final PropertyName CITY = new PropertyName("l", "urn:schemas:contacts:");
	public static final PropertyName LANGUAGE = new PropertyName("language", "urn:schemas:contacts:");
	public static final PropertyName LOCATION = new PropertyName("location", "urn:schemas:contacts:");
	public static final PropertyName MAILING_ADDRESS_ID = new PropertyName("mailingaddressid", "urn:schemas:contacts:");
	public static final PropertyName MAILING_CITY = new PropertyName("mailingcity", "urn:schemas:contacts:");
	public static final PropertyName MAILING_COUNTRY = new PropertyName("mailingcountry", "urn:schemas:contacts:");
	public static final PropertyName MAILING_POSTAL_ADDRESS = new PropertyName("mailingpostaladdress", "urn:schemas:contacts:");
	public static final PropertyName MAILING_POSTAL_CODE = new PropertyName("mailingpostalcode", "urn:schemas:contacts:");
	public static final PropertyName MAILING_POST_OFFICE_BOX = new PropertyName("mailingpostofficebox", "urn:schemas:contacts:");
	public static final PropertyName MAILING_STATE = new PropertyName("mailingstate", "urn:schemas:contacts:");
	public static final PropertyName MAILING_STREET = new PropertyName("mailingstreet", "urn:schemas:contacts:");
	public static final PropertyName MANAGER = new PropertyName("manager", "urn:schemas:contacts:");
	public static final PropertyName MAP_URL = new PropertyName("mapurl", "urn:schemas:contacts:");
	public static final PropertyName MEMBERS = new PropertyName("members", "urn:schemas:contacts:");
	public static final PropertyName MIDDLE_NAME = new PropertyName("middlename", "urn:schemas:contacts:");
	public static final PropertyName MOBILE = new PropertyName("mobile", "urn:schemas:contacts:");
	public static final PropertyName NAME_SUFFIX = new PropertyName("namesuffix", "urn:schemas:contacts:");
	public static final PropertyName NICKNAME = new PropertyName("nickname", "urn:schemas:contacts:");
	public static final PropertyName ORGANIZATION = new PropertyName("o", "urn:schemas:contacts:");
	public static final PropertyName OFFICE2_TELEPHONE_NUMBER = new PropertyName("office2telephonenumber", "urn:schemas:contacts:");
	public static final PropertyName OFFICE_TELEPHONE_NUMBER = new PropertyName("officetelephonenumber", "urn:schemas:contacts:");
	public static final PropertyName ORGANIZATION_MAIN_PHONE = new PropertyName("organizationmainphone", "urn:schemas:contacts:");
	public static final PropertyName OTHER_CITY = new PropertyName("othercity", "urn:schemas:contacts:");
	public static final PropertyName OTHER_COUNTRY = new PropertyName("othercountry", "urn:schemas:contacts:");
	public static final PropertyName OTHER_COUNTRY_CODE = new PropertyName("othercountrycode", "urn:schemas:contacts:");
	public static final PropertyName OTHER_FAX = new PropertyName("otherfax", "urn:schemas:contacts:");
	public static final PropertyName OTHER_MOBILE = new PropertyName("othermobile", "urn:schemas:contacts:");
	public static final PropertyName OTHER_PAGER = new PropertyName("otherpager", "urn:schemas:contacts:");
	public static final PropertyName OTHER_POSTAL_ADDRESS = new PropertyName("otherpostaladdress", "urn:schemas:contacts:");
	public static final PropertyName OTHER_POSTAL_CODE = new PropertyName("otherpostalcode", "urn:schemas:contacts:");
	public static final PropertyName OTHER_POST_OFFICE_BOX = new PropertyName("otherpostofficebox", "urn:schemas:contacts:");
	public static final PropertyName OTHER_STATE = new PropertyName("otherstate", "urn:schemas:contacts:");
	public static final PropertyName OTHER_STREET = new PropertyName("otherstreet", "urn:schemas:contacts:");
	/**
	 * OTHER_TELEPHONE is camel case ("otherTelephone"), unlike the all-lowercase OTHER_* names
	 * around it; keep that spelling when editing.
	 */
	public static final PropertyName OTHER_TELEPHONE = new PropertyName("otherTelephone", "urn:schemas:contacts:");
	public static final PropertyName OTHER_TIME_ZONE = new PropertyName("othertimezone", "urn:schemas:contacts:");
	public static final PropertyName OUTBOX = new PropertyName("outbox", "urn:schemas:contacts:");
	public static final PropertyName PAGER = new PropertyName("pager", "urn:schemas:contacts:");
	public static final PropertyName PERSONAL_HOME_PAGE = new PropertyName("personalHomePage", "urn:schemas:contacts:");
	public static final PropertyName PERSONAL_TITLE = new PropertyName("personaltitle", "urn:schemas:contacts:");
	public static final PropertyName POSTAL_CODE = new PropertyName("postalcode", "urn:schemas:contacts:");
	public static final PropertyName POST_OFFICE_BOX = new PropertyName("postofficebox", "urn:schemas:contacts:");
	public static final PropertyName PROFESSION = new PropertyName("profession", "urn:schemas:contacts:");
	public static final PropertyName PROXY_ADDRESSES = new PropertyName("proxyaddresses", "urn:schemas:contacts:");	
	public static final PropertyName RADIO_TELEPHONE_NUMBER = new PropertyName("x3a1d001f", "http://schemas.microsoft.com/mapi/proptag/");
	public static final PropertyName REFERRED_BY = new PropertyName("referredby", "urn:schemas:contacts:");
	public static final PropertyName ROOM_NUMBER = new PropertyName("roomnumber", "urn:schemas:contacts:");
	public static final PropertyName SECRETARY = new PropertyName("secretary", "urn:schemas:contacts:");
	public static final PropertyName SECRETARY_NAME = new PropertyName("secretarycn", "urn:schemas:contacts:");
	public static final PropertyName SECRETARY_PHONE = new PropertyName("secretaryphone", "urn:schemas:contacts:");
	public static final PropertyName SECRETARY_URL = new PropertyName("secretaryurl", "urn:schemas:contacts:");
	/**
	 * Worked example: new Condition(ContactPropertyName.SURNAME, Operator.IS_NULL) gives the
	 * quoted identifier "urn:schemas:contacts:sn", then a space and the operator text from
	 * ValueCodec.formatOperator. That constructor throws IllegalArgumentException for any operator
	 * other than IS_NULL or IS_NOT_NULL.
	 */
	public static final PropertyName SURNAME = new PropertyName("sn", "urn:schemas:contacts:");
	public static final PropertyName SOURCE_URL = new PropertyName("sourceurl", "urn:schemas:contacts:");	
	public static final PropertyName SPOUSE_NAME = new PropertyName("spousecn", "urn:schemas:contacts:");
	public static final PropertyName STATE = new PropertyName("st", "urn:schemas:contacts:");
	public static final PropertyName STREET = new PropertyName("street", "urn:schemas:contacts:");
	/**
	 * The local name "submissioncontlength" is shorter than the field name suggests; it goes into
	 * queries exactly as spelled here.
	 */
	public static final PropertyName SUBMISSION_CONTENT_LENGTH = new PropertyName("submissioncontlength", "urn:schemas:contacts:");	
	public static final PropertyName TELEPHONE_NUMBER = new PropertyName("telephoneNumber", "urn:schemas:contacts:");
	public static final PropertyName TELEPHONE_NUMBER2 = new PropertyName("telephonenumber2", "urn:schemas:contacts:");	
	public static final PropertyName TELEX_NUMBER = new PropertyName("telexnumber", "urn:schemas:contacts:");
	public static final PropertyName TITLE = new PropertyName("title", "urn:schemas:contacts:");
	public static final PropertyName TTY_TDD_PHONE = new PropertyName("ttytddphone", "urn:schemas:contacts:");
	public static final PropertyName USER_CERTIFICATE = new PropertyName("usercertificate", "urn:schemas:contacts:");	
	public static final PropertyName WEDDING_ANNIVERSARY = new PropertyName("weddinganniversary", "urn:schemas:contacts:");
	public static final PropertyName WORK_ADDRESS = new PropertyName("workaddress", "urn:schemas:contacts:");

	//0x1~0xFFFF
	public static final PropertyName COMPANIES = new PropertyName("0x8539", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");

	//http://schemas.microsoft.com/exchange
	public static final PropertyName SEARCH_FOLDER = new PropertyName("searchfolder", "http://schemas.microsoft.com/exchange/");

	//http://schemas.microsoft.com/exchange/
	public static final PropertyName EXTENSION_ATTRIBUTE1 = new PropertyName("extensionattribute1", "http://schemas.microsoft.com/exchange/");
	/**
	 * EXTENSION_ATTRIBUTE1 to 4 differ only in the final digit of the local name. They share the
	 * Exchange namespace with SEARCH_FOLDER and the YOMI constants below.
	 */
	public static final PropertyName EXTENSION_ATTRIBUTE2 = new PropertyName("extensionattribute2", "http://schemas.microsoft.com/exchange/");
	public static final PropertyName EXTENSION_ATTRIBUTE3 = new PropertyName("extensionattribute3", "http://schemas.microsoft.com/exchange/");
	public static final PropertyName EXTENSION_ATTRIBUTE4 = new PropertyName("extensionattribute4", "http://schemas.microsoft.com/exchange/");
	
	//urn:schemas:httpmail:
	public static final PropertyName HAS_ATTACHMENT = new PropertyName("hasattachment", "urn:schemas:httpmail:");
	/**
	 * ASCII_SUBJECT and UNICODE_SUBJECT both use "subject" and differ only in namespace. Joined,
	 * they become "urn:schemas:mailheader:subject" and "urn:schemas:httpmail:subject", so the
	 * namespace alone keeps them apart in a query.
	 */
	public static final PropertyName ASCII_SUBJECT = new PropertyName("subject", "urn:schemas:mailheader:");
	public static final PropertyName UNICODE_SUBJECT = new PropertyName("subject", "urn:schemas:httpmail:");
	public static final PropertyName TEXT_DESCRIPTION = new PropertyName("textdescription", "urn:schemas:httpmail:");

	//http://schemas.microsoft.com/exchange/
	public static final PropertyName YOMI_FIRST_NAME = new PropertyName("yomifirstname", "http://schemas.microsoft.com/exchange/");
    public static final PropertyName YOMI_LAST_NAME = new PropertyName("yomilastname", "http://schemas.microsoft.com/exchange/");
    public static final PropertyName YOMI_ORGANIZATION = new PropertyName("yomiorganization", "http://schemas.microsoft.com/exchange/");
    
    //http://schemas.microsoft.com/mapi/
    public static final PropertyName EMAIL1_ADDRESS_TYPE = new PropertyName("email1addrtype", "http://schemas.microsoft.com/mapi/");
    public static final PropertyName EMAIL1_DISPLAY_NAME = new PropertyName("email1displayname", "http://schemas.microsoft.com/mapi/");
    public static final PropertyName EMAIL1_EMAIL_ADDRESS = new PropertyName("email1emailaddress", "http://schemas.microsoft.com/mapi/");
    public static final PropertyName EMAIL1_ORIGINAL_DISPLAY_NAME = new PropertyName("email1originaldisplayname", "http://schemas.microsoft.com/mapi/");
    public static final PropertyName EMAIL1_ORIGINAL_ENTRY_ID = new PropertyName("email1originalentryid", "http://schemas.microsoft.com/mapi/");
    
    /**
     * Same five suffixes as the email1 group, with the slot digit changed to 2.
     */
    public static final PropertyName EMAIL2_ADDRESS_TYPE = new PropertyName("email2addrtype", "http://schemas.microsoft.com/mapi/");
    public static final PropertyName EMAIL2_DISPLAY_NAME = new PropertyName("email2displayname", "http://schemas.microsoft.com/mapi/");
    public static final PropertyName EMAIL2_EMAIL_ADDRESS = new PropertyName("email2emailaddress", "http://schemas.microsoft.com/mapi/");
    public static final PropertyName EMAIL2_ORIGINAL_DISPLAY_NAME = new PropertyName("email2originaldisplayname", "http://schemas.microsoft.com/mapi/");
    public static final PropertyName EMAIL2_ORIGINAL_ENTRY_ID = new PropertyName("email2originalentryid", "http://schemas.microsoft.com/mapi/");
    
    /**
     * Same five suffixes again, with the slot digit changed to 3.
     */
    public static final PropertyName EMAIL3_ADDRESS_TYPE = new PropertyName("email3addrtype", "http://schemas.microsoft.com/mapi/");
    public static final PropertyName EMAIL3_DISPLAY_NAME = new PropertyName("email3displayname", "http://schemas.microsoft.com/mapi/");
    public static final PropertyName EMAIL3_EMAIL_ADDRESS = new PropertyName("email3emailaddress", "http://schemas.microsoft.com/mapi/");
    public static final PropertyName EMAIL3_ORIGINAL_DISPLAY_NAME = new PropertyName("email3originaldisplayname", "http://schemas.microsoft.com/mapi/");
    public static final PropertyName EMAIL3_ORIGINAL_ENTRY_ID = new PropertyName("email3originalentryid", "http://schemas.microsoft.com/mapi/");
    
    //0x8000-0xFFFE
    public static final PropertyName INSTANT_MESSENGER_ADDRESS = new PropertyName("0x8062", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/");
    public static final PropertyName SELECTED_MAILING_ADDRESS = new PropertyName("0x8022", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/");

	//http://schemas.microsoft.com/mapi/proptag/
	public static final PropertyName PRIMARY_TELEPHONE_NUMBER = new PropertyName("x3a1a001e", "http://schemas.microsoft.com/mapi/proptag/");
    
    //http://schemas.microsoft.com/mapi/
    public static final PropertyName EMAIL_LIST_TYPE = new PropertyName("emaillisttype", "http://schemas.microsoft.com/mapi/");
    
    //http://schemas.microsoft.com/mapi/proptag/
	public static final PropertyName JOB_TITLE = new PropertyName("x3a17001f", "http://schemas.microsoft.com/mapi/proptag/");
	/**
	 * Like RADIO_TELEPHONE_NUMBER and PRIMARY_TELEPHONE_NUMBER, JOB_TITLE and OFFICE use fixed
	 * proptag strings. Nothing in Condition validates a PropertyName, so a wrong character gives a
	 * different identifier rather than an error.
	 */
	public static final PropertyName OFFICE = new PropertyName("x3a19001f", "http://schemas.microsoft.com/mapi/proptag/");
}
