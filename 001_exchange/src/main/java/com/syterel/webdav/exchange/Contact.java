/*
 * Models a contact item as a large set of Property objects on top of the Item base class, each
 * pairing a fixed local name with a namespace URI. Getters and setters read and write each
 * property's string value. A few of them convert that string to or from Date, double, long, int,
 * an enum or a String[], and return -1 or a default constant when nothing is stored.
 * getAllProperties joins this class's properties with those Item supplies, so the whole set is
 * handed out together. Both constructors set the message class to "IPM.Contact", and setEmail1
 * also writes the list-type property.
 */
package com.syterel.webdav.exchange;

import java.text.ParseException;
import java.util.Date;

/**
 * setSubject, setMessageClass and addProperties are not defined in this class and come from Item.
 * Everything contact-specific is held in the Property fields below, and each accessor reads or
 * writes exactly one of them, apart from setEmail1, which writes two.
 */
public class Contact extends Item
{
    /**
     * Each Contact builds its own Property objects once, with a fixed local name and namespace;
     * the setters below change only their values. Two fields may share a local name and stay
     * distinct because their namespaces differ, as asciiSubject and unicodeSubject do.
     */
    private Property account = new Property("account", "urn:schemas:contacts:");
    private Property originalAuthor = new Property("authorig", "urn:schemas:contacts:");
    private Property birthday = new Property("bday", "urn:schemas:contacts:");
    private Property businessHomepage = new Property("businesshomepage", "urn:schemas:contacts:");
    /**
     * Local names are passed exactly as written, so the short strings "c", "co", "cn", "dn", "l",
     * "o", "sn" and "st" are the names on the wire. A search for a Java field name such as city
     * will not find the server-side name.
     */
    private Property countryCode = new Property("c", "urn:schemas:contacts:");
    private Property callbackPhone = new Property("callbackphone", "urn:schemas:contacts:");
    private Property children = new Property("children", "urn:schemas:contacts:");
    private Property childrensNames = new Property("childrensnames", "urn:schemas:contacts:");
    private Property friendlyName = new Property("cn", "urn:schemas:contacts:");
    private Property country = new Property("co", "urn:schemas:contacts:");
    /**
     * This field uses a namespace containing an identifier in braces and a local name in
     * hexadecimal-style form. Both strings are used verbatim, so any edit must copy them character
     * for character; the same holds for instantMessengerAddress and selectedMailingAddress.
     */
    private Property companies = new Property("0x8539", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
    private Property computerNetworkName = new Property("computernetworkname", "urn:schemas:contacts:");
    private Property customerId = new Property("customerid", "urn:schemas:contacts:");
    private Property department = new Property("department", "urn:schemas:contacts:");
    private Property distinguishedName = new Property("dn", "urn:schemas:contacts:");
    private Property email1 = new Property("email1", "urn:schemas:contacts:");
    private Property email2 = new Property("email2", "urn:schemas:contacts:");
    private Property email3 = new Property("email3", "urn:schemas:contacts:");
   	private Property employeeNumber = new Property("employeenumber", "urn:schemas:contacts:");
    /**
     * The four extension attributes, searchFolder and the three yomi fields use a namespace other
     * than urn:schemas:contacts:. The namespace string, not the field name, decides which schema
     * each value belongs to.
     */
    private Property extensionAttribute1 = new Property("extensionattribute1", "http://schemas.microsoft.com/exchange/");
    private Property extensionAttribute2 = new Property("extensionattribute2", "http://schemas.microsoft.com/exchange/");
    private Property extensionAttribute3 = new Property("extensionattribute3", "http://schemas.microsoft.com/exchange/");
    private Property extensionAttribute4 = new Property("extensionattribute4", "http://schemas.microsoft.com/exchange/");
    private Property facsimileTelephoneNumber = new Property("facsimiletelephonenumber", "urn:schemas:contacts:");
    private Property freeBusyFolder = new Property("fburl", "urn:schemas:contacts:");
    private Property fileAs = new Property("fileas", "urn:schemas:contacts:");
    private Property fileAsId = new Property("fileasid", "urn:schemas:contacts:");
    private Property ftpSite = new Property("ftpsite", "urn:schemas:contacts:");
    private Property gender = new Property("gender", "urn:schemas:contacts:");
    private Property geographicalLatitude = new Property("geolatitude", "urn:schemas:contacts:");
    private Property geographicalLongitude = new Property("geolongitude", "urn:schemas:contacts:");
    /**
     * This local name is mixed case, as are homeCity, homeCountry, homeLongitude, homePhone,
     * homePostalCode, homeState, homeStreet, mailingStreet, otherTelephone, personalHomePage and
     * telephoneNumber. Most others, homelatitude among them, are lower case. Each string is sent
     * exactly as it appears here.
     */
    private Property givenName = new Property("givenName", "urn:schemas:contacts:");
    private Property governmentId = new Property("governmentid", "urn:schemas:contacts:");
    /**
     * Lives in the urn:schemas:httpmail: namespace rather than the contacts one. It is read
     * through hasAttachment(), and no setter for it exists in this class.
     */
    private Property hasAttachment = new Property("hasattachment", "urn:schemas:httpmail:");
    private Property hobbies = new Property("hobbies", "urn:schemas:contacts:");
    private Property homeCity = new Property("homeCity", "urn:schemas:contacts:");
    private Property homeCountry = new Property("homeCountry", "urn:schemas:contacts:");
    private Property homeFax = new Property("homefax", "urn:schemas:contacts:");
    private Property homeLatitude = new Property("homelatitude", "urn:schemas:contacts:");
    private Property homeLongitude = new Property("homeLongitude", "urn:schemas:contacts:");
    private Property homePhone = new Property("homePhone", "urn:schemas:contacts:");
    private Property homePhone2 = new Property("homephone2", "urn:schemas:contacts:");
    private Property homePostalAddress = new Property("homepostaladdress", "urn:schemas:contacts:");
    private Property homePostalCode = new Property("homePostalCode", "urn:schemas:contacts:");
    private Property homePostOfficeBox = new Property("homepostofficebox", "urn:schemas:contacts:");
    private Property homeState = new Property("homeState", "urn:schemas:contacts:");
    private Property homeStreet = new Property("homeStreet", "urn:schemas:contacts:");
    private Property homeTimeZone = new Property("hometimezone", "urn:schemas:contacts:");
    private Property initials = new Property("initials", "urn:schemas:contacts:");
    private Property internationalIsdnNumber = new Property("internationalisdnnumber", "urn:schemas:contacts:");
    private Property city = new Property("l", "urn:schemas:contacts:");
    private Property language = new Property("language", "urn:schemas:contacts:");
    private Property location = new Property("location", "urn:schemas:contacts:");
    private Property mailingAddressId = new Property("mailingaddressid", "urn:schemas:contacts:");
    private Property mailingCity = new Property("mailingcity", "urn:schemas:contacts:");
    private Property mailingCountry = new Property("mailingcountry", "urn:schemas:contacts:");
    private Property mailingPostalAddress = new Property("mailingpostaladdress", "urn:schemas:contacts:");
    private Property mailingPostalCode = new Property("mailingpostalcode", "urn:schemas:contacts:");
    private Property mailingPostOfficeBox = new Property("mailingpostofficebox", "urn:schemas:contacts:");
    private Property mailingState = new Property("mailingstate", "urn:schemas:contacts:");
    private Property mailingStreet = new Property("mailingStreet", "urn:schemas:contacts:");
    private Property manager = new Property("manager", "urn:schemas:contacts:");
    private Property mapUrl = new Property("mapurl", "urn:schemas:contacts:");
    private Property members = new Property("members", "urn:schemas:contacts:");
    private Property middleName = new Property("middlename", "urn:schemas:contacts:");
    private Property mobile = new Property("mobile", "urn:schemas:contacts:");
    private Property nameSuffix = new Property("namesuffix", "urn:schemas:contacts:");
    private Property nickname = new Property("nickname", "urn:schemas:contacts:");
    private Property organization = new Property("o", "urn:schemas:contacts:");
    private Property officeTelephoneNumber = new Property("officetelephonenumber", "urn:schemas:contacts:");
    private Property office2TelephoneNumber = new Property("office2telephonenumber", "urn:schemas:contacts:");
    private Property organizationMainPhone = new Property("organizationmainphone", "urn:schemas:contacts:");
    private Property otherCity = new Property("othercity", "urn:schemas:contacts:");
    private Property otherCountry = new Property("othercountry", "urn:schemas:contacts:");
    private Property otherCountryCode = new Property("othercountrycode", "urn:schemas:contacts:");
    private Property otherFax = new Property("otherfax", "urn:schemas:contacts:");
    private Property otherMobile = new Property("othermobile", "urn:schemas:contacts:");
    private Property otherPager = new Property("otherpager", "urn:schemas:contacts:");
    private Property otherPostalAddress = new Property("otherpostaladdress", "urn:schemas:contacts:");
    private Property otherPostalCode = new Property("otherpostalcode", "urn:schemas:contacts:");
    private Property otherPostOfficeBox = new Property("otherpostofficebox", "urn:schemas:contacts:");
    private Property otherState = new Property("otherstate", "urn:schemas:contacts:");
    private Property otherStreet = new Property("otherstreet", "urn:schemas:contacts:");
    private Property otherTelephone = new Property("otherTelephone", "urn:schemas:contacts:");
    private Property otherTimeZone = new Property("othertimezone", "urn:schemas:contacts:");
    private Property outbox = new Property("outbox", "urn:schemas:contacts:");
    private Property pager = new Property("pager", "urn:schemas:contacts:");
    private Property personalHomePage = new Property("personalHomePage", "urn:schemas:contacts:");
    private Property personalTitle = new Property("personaltitle", "urn:schemas:contacts:");
    private Property postalCode = new Property("postalcode", "urn:schemas:contacts:");
    private Property postOfficeBox = new Property("postofficebox", "urn:schemas:contacts:");
    private Property profession = new Property("profession", "urn:schemas:contacts:");
    private Property proxyAddresses = new Property("proxyaddresses", "urn:schemas:contacts:");
    /**
     * One of four fields, with primaryTelephoneNumber, jobTitle and office, that use the proptag
     * namespace with a hexadecimal-style local name. Each one is independent of the
     * contacts-schema field with a similar meaning; jobTitle and title, for instance, are written
     * only by their own setters.
     */
    private Property radioTelephoneNumber = new Property("x3a1d001f", "http://schemas.microsoft.com/mapi/proptag/");
    private Property referredBy = new Property("referredby", "urn:schemas:contacts:");
    private Property roomNumber = new Property("roomnumber", "urn:schemas:contacts:");
    private Property searchFolder = new Property("searchfolder", "http://schemas.microsoft.com/exchange/");
    private Property secretary = new Property("secretary", "urn:schemas:contacts:");
    private Property secretaryName = new Property("secretarycn", "urn:schemas:contacts:");
    private Property secretaryPhone = new Property("secretaryphone", "urn:schemas:contacts:");
    private Property secretaryUrl = new Property("secretaryurl", "urn:schemas:contacts:");
    private Property surname = new Property("sn", "urn:schemas:contacts:");
    private Property sourceUrl = new Property("sourceurl", "urn:schemas:contacts:");
    private Property spouseName = new Property("spousecn", "urn:schemas:contacts:");
    private Property state = new Property("st", "urn:schemas:contacts:");
    private Property street = new Property("street", "urn:schemas:contacts:");
    private Property submissionContentLength = new Property("submissioncontlength", "urn:schemas:contacts:");
    /**
     * Both subject fields use the local name "subject" and differ only by namespace. They are
     * separate objects, so setAsciiSubject leaves the Unicode one unchanged and the reverse.
     * Neither is the subject that Contact(String) passes to Item's setSubject.
     */
    private Property asciiSubject = new Property("subject", "urn:schemas:mailheader:");
    private Property unicodeSubject = new Property("subject", "urn:schemas:httpmail:");
    private Property telephoneNumber = new Property("telephoneNumber", "urn:schemas:contacts:");
    private Property telephoneNumber2 = new Property("telephonenumber2", "urn:schemas:contacts:");
    private Property telexNumber = new Property("telexnumber", "urn:schemas:contacts:");
    private Property title = new Property("title", "urn:schemas:contacts:");
    private Property ttytddPhone = new Property("ttytddphone", "urn:schemas:contacts:");
    private Property userCertificate = new Property("usercertificate", "urn:schemas:contacts:");
    private Property weddingAnniversary = new Property("weddinganniversary", "urn:schemas:contacts:");
    private Property workAddress = new Property("workaddress", "urn:schemas:contacts:");
    private Property yomiFirstName = new Property("yomifirstname", "http://schemas.microsoft.com/exchange/");
    private Property yomiLastName = new Property("yomilastname", "http://schemas.microsoft.com/exchange/");
    private Property yomiOrganization = new Property("yomiorganization", "http://schemas.microsoft.com/exchange/");
    /**
     * The fifteen email1, email2 and email3 detail fields sit in the mapi namespace and are
     * independent of email1, email2 and email3. Setting an address with setEmail1 does not fill
     * email1EmailAddress, and setting that field does not change getEmail1().
     */
    private Property email1AddressType = new Property("email1addrtype", "http://schemas.microsoft.com/mapi/");
    private Property email1DisplayName = new Property("email1displayname", "http://schemas.microsoft.com/mapi/");
    private Property email1EmailAddress = new Property("email1emailaddress", "http://schemas.microsoft.com/mapi/");
    private Property email1OriginalDisplayName = new Property("email1originaldisplayname", "http://schemas.microsoft.com/mapi/");
    private Property email1OriginalEntryId = new Property("email1originalentryid", "http://schemas.microsoft.com/mapi/");
    private Property email2AddressType = new Property("email2addrtype", "http://schemas.microsoft.com/mapi/");
    private Property email2DisplayName = new Property("email2displayname", "http://schemas.microsoft.com/mapi/");
    private Property email2EmailAddress = new Property("email2emailaddress", "http://schemas.microsoft.com/mapi/");
    private Property email2OriginalDisplayName = new Property("email2originaldisplayname", "http://schemas.microsoft.com/mapi/");
    private Property email2OriginalEntryId = new Property("email2originalentryid", "http://schemas.microsoft.com/mapi/");
    private Property email3AddressType = new Property("email3addrtype", "http://schemas.microsoft.com/mapi/");
    private Property email3DisplayName = new Property("email3displayname", "http://schemas.microsoft.com/mapi/");
    private Property email3EmailAddress = new Property("email3emailaddress", "http://schemas.microsoft.com/mapi/");
    private Property email3OriginalDisplayName = new Property("email3originaldisplayname", "http://schemas.microsoft.com/mapi/");
    private Property email3OriginalEntryId = new Property("email3originalentryid", "http://schemas.microsoft.com/mapi/");
    private Property instantMessengerAddress = new Property("0x8062", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/");
    /**
     * Holds a plain string separate from mailingAddressId, which has its own digit-to-enum
     * mapping. Changing one never updates the other.
     */
    private Property selectedMailingAddress = new Property("0x8022", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/");
    private Property primaryTelephoneNumber = new Property("x3a1a001e", "http://schemas.microsoft.com/mapi/proptag/");
    /**
     * Shared by two writers: setEmail1 writes "1" here and setEmailListType writes any int.
     * getEmailListType parses whichever was written last.
     */
    private Property emailListType = new Property("emaillisttype", "http://schemas.microsoft.com/mapi/");
    private Property jobTitle = new Property("x3a17001f", "http://schemas.microsoft.com/mapi/proptag/");
    private Property office = new Property("x3a19001f", "http://schemas.microsoft.com/mapi/proptag/");

    /**
     * Chains to the no-argument constructor first, so the message class is already set when the
     * subject is stored. The subject goes to Item's setSubject unchanged.
     */
    public Contact(String subject)
    {
    	this();
    	this.setSubject(subject);
    }
    
    public Contact()
    {
        // Both constructors pass through here, so every Contact starts with message class
        // "IPM.Contact" before any caller code runs.
        this.setMessageClass("IPM.Contact");
    }

    @Override
    public Property[] getAllProperties()
    {
        // The base class's properties are fetched first and passed to addProperties together with
        // the contact array. The result of that call is what callers receive, so a field left out
        // of the array below is not part of the returned set.
        Property[] itemProperties = super.getAllProperties();

        // Lists the contact fields declared above. A new field needs an entry here as well as a
        // declaration, or getAllProperties will not return it even though its getter and setter
        // work.
        Property[] contactProperties = new Property[] { account, originalAuthor, 
        		birthday, businessHomepage, countryCode, callbackPhone, children, childrensNames,
        		friendlyName, country, companies, computerNetworkName, customerId, department, 
        		distinguishedName, email1, email2, email3, employeeNumber, extensionAttribute1, extensionAttribute2,
        		extensionAttribute3, extensionAttribute4, facsimileTelephoneNumber, freeBusyFolder, fileAs, fileAsId,
        		ftpSite, gender, geographicalLatitude, geographicalLongitude, givenName, governmentId, hasAttachment,
        		hobbies, homeCity, homeCountry, homeFax, homeLatitude, homeLongitude, homePhone, homePhone2,
        		homePostalAddress, homePostalCode, homePostOfficeBox, homeState, homeStreet, homeTimeZone, initials,
        		internationalIsdnNumber, city, language, location, mailingAddressId, mailingCity, mailingCountry,
        		mailingPostalAddress, mailingPostalCode, mailingPostOfficeBox, mailingState, mailingStreet, manager,
        		mapUrl, members, middleName, mobile, nameSuffix, nickname, organization, officeTelephoneNumber, 
        		office2TelephoneNumber, organizationMainPhone, otherCity, otherCountry, otherCountryCode,
        		otherFax, otherMobile, otherPager, otherPostalAddress, otherPostalCode, otherPostOfficeBox, otherState,
        		otherStreet, otherTelephone, otherTimeZone, outbox, pager, personalHomePage, personalTitle,
        		postalCode, postOfficeBox, profession, proxyAddresses, radioTelephoneNumber, referredBy, roomNumber,
        		searchFolder, secretary, secretaryName, secretaryPhone, secretaryUrl, surname, sourceUrl,
        		spouseName, state, street, submissionContentLength, asciiSubject, unicodeSubject, telephoneNumber,
        		telephoneNumber2, telexNumber, title, ttytddPhone, userCertificate, weddingAnniversary, workAddress,
        		yomiFirstName, yomiLastName, yomiOrganization, email1AddressType, email1DisplayName, email1EmailAddress,
        		email1OriginalDisplayName, email1OriginalEntryId, email2AddressType, email2DisplayName,
        		email2EmailAddress, email2OriginalDisplayName, email2OriginalEntryId, email3AddressType, 
        		email3DisplayName, email3EmailAddress, email3OriginalDisplayName, email3OriginalEntryId,
        		instantMessengerAddress, selectedMailingAddress, primaryTelephoneNumber, emailListType,
        		jobTitle, office};

        // The contact array is passed as the first argument and the Item array as the second. How
        // the two are combined is decided by addProperties.
        return addProperties(contactProperties, itemProperties);
    }

    /**
     * Plain getters like this one return whatever getValue yields, including when nothing was ever
     * set. Only the typed getters further down check for null or empty text before converting.
     */
    public String getAccount()
    {
        return account.getValue();
    }

    /**
     * Plain setters hand the argument straight to setValue with no trimming, escaping or null
     * check. By contrast, setChildrensNames and setProxyAddresses escape each element they
     * receive.
     */
    public void setAccount(String account)
    {
        this.account.setValue(account);
    }

    /**
     * Backed by a proptag-named property, not by title. getTitle and getJobTitle can therefore
     * return different strings for the same contact.
     */
    public String getJobTitle()
    {
        return jobTitle.getValue();
    }

    public void setJobTitle(String jobTitle)
    {
        this.jobTitle.setValue(jobTitle);
    }

    /**
     * office is its own proptag property, apart from location and roomNumber. Each of the three is
     * written only by its own setter.
     */
    public String getOffice()
    {
        return office.getValue();
    }

    public void setOffice(String office)
    {
        this.office.setValue(office);
    }

    public String getOriginalAuthor()
    {
        return originalAuthor.getValue();
    }

    public void setOriginalAuthor(String originalAuthor)
    {
        this.originalAuthor.setValue(originalAuthor);
    }

    /**
     * The stored string is converted by SqlEscaper.parseDate, which declares ParseException. A
     * value that does not parse therefore surfaces to the caller of this getter rather than being
     * turned into a default date.
     */
    public Date getBirthday() throws ParseException
    {
        return SqlEscaper.parseDate(birthday.getValue());
    }

    public void setBirthday(Date birthday)
    {
        // The Date is turned into text by SqlEscaper.formatDate before storing. A date set here is
        // later read back through the matching parseDate in getBirthday.
        this.birthday.setValue(SqlEscaper.formatDate(birthday));
    }

    public String getBusinessHomepage()
    {
        return businessHomepage.getValue();
    }

    public void setBusinessHomepage(String businessHomepage)
    {
        this.businessHomepage.setValue(businessHomepage);
    }

    public String getCountryCode()
    {
        return countryCode.getValue();
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode.setValue(countryCode);
    }

    public String getCallbackPhone()
    {
        return callbackPhone.getValue();
    }

    public void setCallbackPhone(String callbackPhone)
    {
        this.callbackPhone.setValue(callbackPhone);
    }

    /**
     * children is a single string, while childrensNames below is multi-valued. The two are
     * unrelated properties, and neither setter updates the other.
     */
    public String getChildren()
    {
        return children.getValue();
    }

    public void setChildren(String children)
    {
        this.children.setValue(children);
    }

    public String[] getChildrensNames()
    {
        // After a local setChildrensNames call, the value passed to parseMultiValue is the bare
        // run of v elements, without the outer childrensnames wrapper.
        return SqlEscaper.parseMultiValue(childrensNames.getValue());
    }

    /**
     * Builds two forms of the same list from one loop. The full element with its namespace
     * declaration goes to the outer XML, and the item elements alone go to the value.
     */
    public void setChildrensNames(String[] childrensNames)
    {
        // A null or empty array returns without touching either the value or the outer XML. An
        // earlier list stays in place and cannot be cleared through this method.
        if (childrensNames != null && childrensNames.length > 0)
        {
            // The outer string opens the childrensnames element under prefix U. Because the loop
            // appends identical items to both strings, after the closing tag it equals the opening
            // tag, then innerXml, then the closing tag.
            String outerXml = "<U:childrensnames xmlns:U=\"urn:schemas:contacts:\">";
            String innerXml = "";

            for (int i = 0; i < childrensNames.length; i++)
            {
                // Each name is escaped once and the escaped text is reused for both strings, so
                // the value and the outer XML always carry the same item text in the same order.
                String childrensNameSafe = SqlEscaper.escapeXml(childrensNames[i]);
                // Each item declares its own nscontacts prefix inline, so innerXml stays
                // well-formed on its own without the wrapper. For a two-name array innerXml holds
                // two v elements in array order, and outerXml holds the wrapper around those same
                // two.
                innerXml += "<nscontacts:v xmlns:nscontacts=\"xml:\">" + childrensNameSafe + "</nscontacts:v>";
                outerXml += "<nscontacts:v xmlns:nscontacts=\"xml:\">" + childrensNameSafe + "</nscontacts:v>";
            }

            outerXml += "</U:childrensnames>";

            // The outer XML is stored before the value. Both come from the same loop, so they
            // describe the same list when this method returns.
            this.childrensNames.setOuterXml(outerXml);
            this.childrensNames.setValue(innerXml);
        }
    }

    public String getFriendlyName()
    {
        return friendlyName.getValue();
    }

    /**
     * Writes the property whose wire name is "cn". It is separate from fileAs, givenName and
     * surname, and no setter here derives one from the others.
     */
    public void setFriendlyName(String friendlyName)
    {
        this.friendlyName.setValue(friendlyName);
    }

    public String getCountry()
    {
        return country.getValue();
    }

    public void setCountry(String country)
    {
        this.country.setValue(country);
    }

    public String getCompanies()
    {
        return companies.getValue();
    }

    public void setCompanies(String companies)
    {
        // Stored as one string under the hexadecimal-style name. Any splitting into several
        // companies is left to whoever reads it.
        this.companies.setValue(companies);
    }

    public String getComputerNetworkName()
    {
        return computerNetworkName.getValue();
    }

    public void setComputerNetworkName(String computerNetworkName)
    {
        this.computerNetworkName.setValue(computerNetworkName);
    }

    public String getCustomerID()
    {
        return customerId.getValue();
    }

    public void setCustomerID(String customerID)
    {
        // The Java names use "ID" while the field is customerId. Both refer to the local name
        // "customerid".
        this.customerId.setValue(customerID);
    }

    public String getDepartment()
    {
        return department.getValue();
    }

    public void setDepartment(String department)
    {
        this.department.setValue(department);
    }

    /**
     * Read-only in this class: "dn" has a getter but no setter, so its value can change only
     * through code that writes the Property directly.
     */
    public String getDistinguishedName()
    {
        return distinguishedName.getValue();
    }

    public String getEmail1()
    {
        return email1.getValue();
    }

    /**
     * Besides storing the address, this overwrites emailListType with "1". Calling
     * setEmailListType(5) and then setEmail1("x") leaves getEmailListType() returning 1. setEmail2
     * and setEmail3 do not touch emailListType.
     */
    public void setEmail1(String email1)
    {
        this.email1.setValue(email1);
        this.emailListType.setValue("1");
    }

    public String getEmail2()
    {
        return email2.getValue();
    }

    public void setEmail2(String email2)
    {
        // Writes only email2. emailListType and the email2 mapi fields keep whatever values they
        // had.
        this.email2.setValue(email2);
    }

    public String getEmail3()
    {
        return email3.getValue();
    }

    public void setEmail3(String email3)
    {
        this.email3.setValue(email3);
    }

    public String getEmployeeNumber()
    {
        return employeeNumber.getValue();
    }

    public void setEmployeeNumber(String employeeNumber)
    {
        this.employeeNumber.setValue(employeeNumber);
    }

    public String getExtensionAttribute1()
    {
        return extensionAttribute1.getValue();
    }

    public void setExtensionAttribute1(String extensionAttribute1)
    {
        this.extensionAttribute1.setValue(extensionAttribute1);
    }

    public String getExtensionAttribute2()
    {
        return extensionAttribute2.getValue();
    }

    public void setExtensionAttribute2(String extensionAttribute2)
    {
        this.extensionAttribute2.setValue(extensionAttribute2);
    }

    public String getExtensionAttribute3()
    {
        return extensionAttribute3.getValue();
    }

    public void setExtensionAttribute3(String extensionAttribute3)
    {
        this.extensionAttribute3.setValue(extensionAttribute3);
    }

    public String getExtensionAttribute4()
    {
        return extensionAttribute4.getValue();
    }

    public void setExtensionAttribute4(String extensionAttribute4)
    {
        this.extensionAttribute4.setValue(extensionAttribute4);
    }

    public String getFacsimileTelephoneNumber()
    {
        return facsimileTelephoneNumber.getValue();
    }

    public void setFacsimileTelephoneNumber(String facsimileTelephoneNumber)
    {
        this.facsimileTelephoneNumber.setValue(facsimileTelephoneNumber);
    }

    public String getFreeBusyFolder()
    {
        return freeBusyFolder.getValue();
    }

    public void setFreeBusyFolder(String freeBusyFolder)
    {
        this.freeBusyFolder.setValue(freeBusyFolder);
    }

    public String getFileAs()
    {
        return fileAs.getValue();
    }

    public void setFileAs(String fileAs)
    {
        // fileAs is a free string and fileAsId a digit. Setting one does not recompute the other.
        this.fileAs.setValue(fileAs);
    }

    /**
     * Maps the stored string to an enum constant: "0" none, "1" last-first, "2" first-last, "3"
     * organization, "4" last-first-organization. No value or an empty one reads as none. Any other
     * string, including "5", reads as MAP_TO_ORG_LAST_FIRST.
     */
    public FileAsMappingID getFileAsID()
    {
        String value = fileAsId.getValue();

        // The null test comes first so that the short-circuit stops before value.length(), which
        // would throw NullPointerException on an unset property.
        if (value == null || value.length() == 0 || value.equals("0"))
        {
            return FileAsMappingID.MAP_TO_NONE;
        }
        else if (value.equals("1"))
        {
            return FileAsMappingID.MAP_TO_LAST_FIRST;
        }
        else if (value.equals("2"))
        {
            return FileAsMappingID.MAP_TO_FIRST_LAST;
        }
        else if (value.equals("3"))
        {
            return FileAsMappingID.MAP_TO_ORG;
        }
        else if (value.equals("4"))
        {
            return FileAsMappingID.MAP_TO_LAST_FIRST_ORG;
        }
        else
        {
            return FileAsMappingID.MAP_TO_ORG_LAST_FIRST;
        }
    }

    public void setFileAsID(FileAsMappingID fileAsID)
    {
        // Compares by reference against each constant in turn. Anything unmatched,
        // MAP_TO_ORG_LAST_FIRST and null included, becomes "5". So setFileAsID(null) stores "5",
        // which getFileAsID reads back as MAP_TO_ORG_LAST_FIRST, while MAP_TO_NONE stores "0" and
        // round-trips as itself.
        this.fileAsId.setValue(fileAsID == FileAsMappingID.MAP_TO_NONE ? "0" : fileAsID == FileAsMappingID.MAP_TO_LAST_FIRST ? "1" : fileAsID == FileAsMappingID.MAP_TO_FIRST_LAST ? "2" : 
        	fileAsID == FileAsMappingID.MAP_TO_ORG ? "3" : fileAsID == FileAsMappingID.MAP_TO_LAST_FIRST_ORG ? "4" : "5");
    }

    public String getFtpSite()
    {
        return ftpSite.getValue();
    }

    public void setFtpSite(String ftpSite)
    {
        this.ftpSite.setValue(ftpSite);
    }

    /**
     * "2" reads as male and "1" as female. Every other stored string, including "0", and no value
     * read as unspecified.
     */
    public Gender getGender()
    {
        String value = gender.getValue();

        // The constant is on the left of equals, so a null value falls through to UNSPECIFIED
        // without a NullPointerException.
        if ("2".equals(value))
        {
            return Gender.MALE;
        }
        else if ("1".equals(value))
        {
            return Gender.FEMALE;
        }
        else
        {
            return Gender.UNSPECIFIED;
        }
    }

    public void setGender(Gender gender)
    {
        // MALE stores "2", FEMALE "1", and UNSPECIFIED or null both store "0", which getGender
        // reads back as UNSPECIFIED. The digits here and in getGender must change together or
        // values will not round-trip.
        this.gender.setValue(gender == Gender.MALE ? "2" : gender == Gender.FEMALE ? "1" : "0");
    }

    public double getGeographicalLatitude()
    {
        // Nothing stored, or an empty string, gives -1, so a stored "-1.0" and a missing value
        // look the same to callers. Double.parseDouble trims spaces, so " 47.5 " reads as 47.5,
        // but a blank string of only spaces passes the length test and then throws
        // NumberFormatException.
        if (geographicalLatitude.getValue() != null && geographicalLatitude.getValue().length() > 0)
        {
            return Double.parseDouble(geographicalLatitude.getValue());
        }
        else
        {
            return -1;
        }
    }

    public void setGeographicalLatitude(double geographicalLatitude)
    {
        // Double.toString decides the stored text: 47.5 becomes "47.5" and 0.0001 becomes
        // "1.0E-4". Both parse back to the same double, and NaN is stored as "NaN" and reads back
        // as NaN.
        this.geographicalLatitude.setValue(Double.toString(geographicalLatitude));
    }

    public double getGeographicalLongitude()
    {
        // Same rule as the latitude getter: -1 for a missing or empty value, and
        // NumberFormatException for text that is not a number.
        if (geographicalLongitude.getValue() != null && geographicalLongitude.getValue().length() > 0)
        {
            return Double.parseDouble(geographicalLongitude.getValue());
        }
        else
        {
            return -1;
        }
    }

    public void setGeographicalLongitude(double geographicalLongitude)
    {
        // Stores Double.toString of the argument, so -1.0 is stored as "-1.0" and reads back as
        // -1, like an unset value.
        this.geographicalLongitude.setValue(Double.toString(geographicalLongitude));
    }

    public String getGivenName()
    {
        return givenName.getValue();
    }

    public void setGivenName(String givenName)
    {
        this.givenName.setValue(givenName);
    }

    public String getGovernmentID()
    {
        return governmentId.getValue();
    }

    public void setGovernmentID(String governmentID)
    {
        this.governmentId.setValue(governmentID);
    }

    public boolean hasAttachment()
    {
        // Converts the stored string with SqlEscaper.parseBoolean. The result therefore follows
        // that helper's rules for what counts as true.
        return SqlEscaper.parseBoolean(hasAttachment.getValue());
    }

    public String getHobbies()
    {
        return hobbies.getValue();
    }

    public void setHobbies(String hobbies)
    {
        this.hobbies.setValue(hobbies);
    }

    public String getHomeCity()
    {
        return homeCity.getValue();
    }

    public void setHomeCity(String homeCity)
    {
        this.homeCity.setValue(homeCity);
    }

    public String getHomeCountry()
    {
        return homeCountry.getValue();
    }

    public void setHomeCountry(String homeCountry)
    {
        this.homeCountry.setValue(homeCountry);
    }

    public String getHomeFax()
    {
        return homeFax.getValue();
    }

    public void setHomeFax(String homeFax)
    {
        this.homeFax.setValue(homeFax);
    }

    public double getHomeLatitude()
    {
        // homeLatitude and homeLongitude are separate from the geographical pair above. The same
        // -1 sentinel and parse rules apply, and setting one pair leaves the other unchanged.
        if (homeLatitude.getValue() != null && homeLatitude.getValue().length() > 0)
        {
            return Double.parseDouble(homeLatitude.getValue());
        }
        else
        {
            return -1;
        }
    }

    public void setHomeLatitude(double homeLatitude)
    {
        // Stored through Double.toString, so 12.25 becomes "12.25", which getHomeLatitude parses
        // back to 12.25.
        this.homeLatitude.setValue(Double.toString(homeLatitude));
    }

    public double getHomeLongitude()
    {
        if (homeLongitude.getValue() != null && homeLongitude.getValue().length() > 0)
        {
            return Double.parseDouble(homeLongitude.getValue());
        }
        else
        {
            return -1;
        }
    }

    public void setHomeLongitude(double homeLongitude)
    {
        this.homeLongitude.setValue(Double.toString(homeLongitude));
    }

    public String getHomePhone()
    {
        return homePhone.getValue();
    }

    public void setHomePhone(String homePhone)
    {
        this.homePhone.setValue(homePhone);
    }

    public String getHomePhone2()
    {
        return homePhone2.getValue();
    }

    public void setHomePhone2(String homePhone2)
    {
        this.homePhone2.setValue(homePhone2);
    }

    public String getHomePostalAddress()
    {
        // Getter only. setHomeStreet, setHomeCity and the other home setters write their own
        // properties, and none of them updates homepostaladdress in this class.
        return homePostalAddress.getValue();
    }

    public String getHomePostalCode()
    {
        return homePostalCode.getValue();
    }

    public void setHomePostalCode(String homePostalCode)
    {
        this.homePostalCode.setValue(homePostalCode);
    }

    public String getHomePostOfficeBox()
    {
        return homePostOfficeBox.getValue();
    }

    public void setHomePostOfficeBox(String homePostOfficeBox)
    {
        this.homePostOfficeBox.setValue(homePostOfficeBox);
    }

    public String getHomeState()
    {
        return homeState.getValue();
    }

    public void setHomeState(String homeState)
    {
        this.homeState.setValue(homeState);
    }

    public String getHomeStreet()
    {
        return homeStreet.getValue();
    }

    public void setHomeStreet(String homeStreet)
    {
        this.homeStreet.setValue(homeStreet);
    }

    public String getHomeTimeZone()
    {
        return homeTimeZone.getValue();
    }

    public void setHomeTimeZone(String homeTimeZone)
    {
        this.homeTimeZone.setValue(homeTimeZone);
    }

    public String getInitials()
    {
        return initials.getValue();
    }

    public void setInitials(String initials)
    {
        this.initials.setValue(initials);
    }

    public String getInternationalISDNNumber()
    {
        return internationalIsdnNumber.getValue();
    }

    public void setInternationalISDNNumber(String internationalISDNNumber)
    {
        this.internationalIsdnNumber.setValue(internationalISDNNumber);
    }

    public String getCity()
    {
        // city, state, street and postalCode have no home, mailing or other prefix. They are their
        // own properties, separate from those three address groups.
        return city.getValue();
    }

    public void setCity(String city)
    {
        this.city.setValue(city);
    }

    public String getLanguage()
    {
        return language.getValue();
    }

    public void setLanguage(String language)
    {
        this.language.setValue(language);
    }

    public String getLocation()
    {
        return location.getValue();
    }

    public void setLocation(String location)
    {
        this.location.setValue(location);
    }

    /**
     * "0", no value or an empty one reads as no address, "1" as home and "2" as business. Every
     * other string, "3" included, reads as other.
     */
    public MailingAddressID getMailingAddressID()
    {
        String value = mailingAddressId.getValue();

        // An unset value must take the first branch; testing for null first keeps value.length()
        // from throwing.
        if (value == null || value.length() == 0 || value.equals("0"))
        {
            return MailingAddressID.NO_ADDRESS;
        }
        else if (value.equals("1"))
        {
            return MailingAddressID.HOME_ADDRESS;
        }
        else if (value.equals("2"))
        {
            return MailingAddressID.BUSINESS_ADDRESS;
        }
        else
        {
            return MailingAddressID.OTHER_ADDRESS;
        }
    }

    public void setMailingAddressID(MailingAddressID mailingAddressID)
    {
        // NO_ADDRESS, HOME_ADDRESS and BUSINESS_ADDRESS map to "0", "1" and "2". Any other
        // argument, null included, stores "3", which getMailingAddressID reads back as
        // OTHER_ADDRESS.
        this.mailingAddressId.setValue(mailingAddressID == MailingAddressID.NO_ADDRESS ? "0" : mailingAddressID == MailingAddressID.HOME_ADDRESS ? "1" : 
        	mailingAddressID == MailingAddressID.BUSINESS_ADDRESS ? "2" : "3");
    }

    public String getMailingCity()
    {
        // The mailing city through mailing street values are exposed only by getters.
        // setMailingAddressID changes the stored id but writes none of these properties.
        return mailingCity.getValue();
    }

    public String getMailingCountry()
    {
        return mailingCountry.getValue();
    }

    public String getMailingPostalAddress()
    {
        return mailingPostalAddress.getValue();
    }

    public String getMailingPostalCode()
    {
        return mailingPostalCode.getValue();
    }

    public String getMailingPostOfficeBox()
    {
        return mailingPostOfficeBox.getValue();
    }

    public String getMailingState()
    {
        return mailingState.getValue();
    }

    public String getMailingStreet()
    {
        return mailingStreet.getValue();
    }

    public String getManager()
    {
        return manager.getValue();
    }

    public void setManager(String manager)
    {
        this.manager.setValue(manager);
    }

    public String getMapUrl()
    {
        // Getter only; no method in this class writes mapurl.
        return mapUrl.getValue();
    }

    public String getMembers()
    {
        // members is a single string, unlike proxyAddresses, which is parsed into an array. No
        // splitting is done here.
        return members.getValue();
    }

    public void setMembers(String members)
    {
        this.members.setValue(members);
    }

    public String getMiddleName()
    {
        return middleName.getValue();
    }

    public void setMiddleName(String middleName)
    {
        this.middleName.setValue(middleName);
    }

    public String getMobile()
    {
        return mobile.getValue();
    }

    public void setMobile(String mobile)
    {
        this.mobile.setValue(mobile);
    }

    public String getNameSuffix()
    {
        return nameSuffix.getValue();
    }

    public void setNameSuffix(String nameSuffix)
    {
        this.nameSuffix.setValue(nameSuffix);
    }

    public String getNickname()
    {
        return nickname.getValue();
    }

    public void setNickname(String nickname)
    {
        this.nickname.setValue(nickname);
    }

    public String getOrganization()
    {
        return organization.getValue();
    }

    public void setOrganization(String organization)
    {
        this.organization.setValue(organization);
    }

    public String getOfficeTelephoneNumber()
    {
        return officeTelephoneNumber.getValue();
    }

    public void setOfficeTelephoneNumber(String officeTelephoneNumber)
    {
        this.officeTelephoneNumber.setValue(officeTelephoneNumber);
    }

    public String getOffice2TelephoneNumber()
    {
        return office2TelephoneNumber.getValue();
    }

    public void setOffice2TelephoneNumber(String office2TelephoneNumber)
    {
        this.office2TelephoneNumber.setValue(office2TelephoneNumber);
    }

    public String getOrganizationMainPhone()
    {
        return organizationMainPhone.getValue();
    }

    public void setOrganizationMainPhone(String organizationMainPhone)
    {
        this.organizationMainPhone.setValue(organizationMainPhone);
    }

    public String getOtherCity()
    {
        // The "other" address fields are set one by one, and otherPostalAddress further down has
        // only a getter. Updating otherCity does not rebuild it.
        return otherCity.getValue();
    }

    public void setOtherCity(String otherCity)
    {
        this.otherCity.setValue(otherCity);
    }

    public String getOtherCountry()
    {
        return otherCountry.getValue();
    }

    public void setOtherCountry(String otherCountry)
    {
        this.otherCountry.setValue(otherCountry);
    }

    public String getOtherCountryCode()
    {
        return otherCountryCode.getValue();
    }

    public void setOtherCountryCode(String otherCountryCode)
    {
        this.otherCountryCode.setValue(otherCountryCode);
    }

    public String getOtherFax()
    {
        return otherFax.getValue();
    }

    public void setOtherFax(String otherFax)
    {
        this.otherFax.setValue(otherFax);
    }

    public String getOtherMobile()
    {
        return otherMobile.getValue();
    }

    public void setOtherMobile(String otherMobile)
    {
        this.otherMobile.setValue(otherMobile);
    }

    public String getOtherPager()
    {
        return otherPager.getValue();
    }

    public void setOtherPager(String otherPager)
    {
        this.otherPager.setValue(otherPager);
    }

    public String getOtherPostalAddress()
    {
        // Getter only. Like the home and mailing postal addresses, no setter in this class writes
        // it.
        return otherPostalAddress.getValue();
    }

    public String getOtherPostalCode()
    {
        return otherPostalCode.getValue();
    }

    public void setOtherPostalCode(String otherPostalCode)
    {
        this.otherPostalCode.setValue(otherPostalCode);
    }

    public String getOtherPostOfficeBox()
    {
        return otherPostOfficeBox.getValue();
    }

    public void setOtherPostOfficeBox(String otherPostOfficeBox)
    {
        this.otherPostOfficeBox.setValue(otherPostOfficeBox);
    }

    public String getOtherState()
    {
        return otherState.getValue();
    }

    public void setOtherState(String otherState)
    {
        this.otherState.setValue(otherState);
    }

    public String getOtherStreet()
    {
        return otherStreet.getValue();
    }

    public void setOtherStreet(String otherStreet)
    {
        this.otherStreet.setValue(otherStreet);
    }

    public String getOtherTelephone()
    {
        return otherTelephone.getValue();
    }

    public void setOtherTelephone(String otherTelephone)
    {
        this.otherTelephone.setValue(otherTelephone);
    }

    public String getOtherTimeZone()
    {
        return otherTimeZone.getValue();
    }

    public void setOtherTimeZone(String otherTimeZone)
    {
        this.otherTimeZone.setValue(otherTimeZone);
    }

    public String getOutbox()
    {
        // Getter only; outbox has no setter in this class.
        return outbox.getValue();
    }

    public String getPager()
    {
        return pager.getValue();
    }

    public void setPager(String pager)
    {
        this.pager.setValue(pager);
    }

    public String getPersonalHomePage()
    {
        return personalHomePage.getValue();
    }

    public void setPersonalHomePage(String personalHomePage)
    {
        this.personalHomePage.setValue(personalHomePage);
    }

    public String getPersonalTitle()
    {
        return personalTitle.getValue();
    }

    public void setPersonalTitle(String personalTitle)
    {
        this.personalTitle.setValue(personalTitle);
    }

    public String getPostalCode()
    {
        return postalCode.getValue();
    }

    public void setPostalCode(String postalCode)
    {
        this.postalCode.setValue(postalCode);
    }

    public String getPostOfficeBox()
    {
        return postOfficeBox.getValue();
    }

    public void setPostOfficeBox(String postOfficeBox)
    {
        this.postOfficeBox.setValue(postOfficeBox);
    }

    public String getProfession()
    {
        return profession.getValue();
    }

    public void setProfession(String profession)
    {
        this.profession.setValue(profession);
    }

    public String[] getProxyAddresses()
    {
        // After a local setProxyAddresses call, the value handed to parseMultiValue is the bare
        // run of v elements, without the proxyaddresses wrapper.
        return SqlEscaper.parseMultiValue(proxyAddresses.getValue());
    }

    public void setProxyAddresses(String[] proxyAddresses)
    {
        // Same construction as setChildrensNames, with prefix C on the proxyaddresses element and
        // ns001 on each item. A null or empty array returns early and leaves the stored addresses
        // as they were.
        if (proxyAddresses != null && proxyAddresses.length > 0)
        {
            String outerXml = "<C:proxyaddresses xmlns:C=\"urn:schemas:contacts:\">";
            String innerXml = "";

            for (int i = 0; i < proxyAddresses.length; i++)
            {
                // Each address is escaped once and the same text goes into both strings.
                String address = SqlEscaper.escapeXml(proxyAddresses[i]);
                // For a two-address array innerXml holds two v elements in array order, each
                // declaring ns001 inline. outerXml holds the opening proxyaddresses tag, those
                // same two elements and the closing tag.
                innerXml += "<ns001:v xmlns:ns001=\"xml:\">" + address + "</ns001:v>";
                outerXml += "<ns001:v xmlns:ns001=\"xml:\">" + address + "</ns001:v>";
            }

            outerXml += "</C:proxyaddresses>";

            // The outer XML is stored before the value. Both are built from one pass, so they list
            // the same addresses.
            this.proxyAddresses.setOuterXml(outerXml);
            this.proxyAddresses.setValue(innerXml);
        }
    }

    public String getRadioTelephoneNumber()
    {
        // Stored under a proptag name, separate from mobile, pager and the other phone fields.
        // Each phone number has its own property and setter.
        return radioTelephoneNumber.getValue();
    }

    public void setRadioTelephoneNumber(String radioTelephoneNumber)
    {
        this.radioTelephoneNumber.setValue(radioTelephoneNumber);
    }

    public String getReferredBy()
    {
        return referredBy.getValue();
    }

    public void setReferredBy(String referredBy)
    {
        this.referredBy.setValue(referredBy);
    }

    public String getRoomNumber()
    {
        return roomNumber.getValue();
    }

    public void setRoomNumber(String roomNumber)
    {
        this.roomNumber.setValue(roomNumber);
    }

    public String getSearchFolder()
    {
        // Belongs to the same namespace as the extension attributes, not the contacts schema,
        // although it is read and written like any plain string here.
        return searchFolder.getValue();
    }

    public void setSearchFolder(String searchFolder)
    {
        this.searchFolder.setValue(searchFolder);
    }

    public String getSecretary()
    {
        return secretary.getValue();
    }

    public void setSecretary(String secretary)
    {
        this.secretary.setValue(secretary);
    }

    public String getSecretaryName()
    {
        return secretaryName.getValue();
    }

    public void setSecretaryName(String secretaryName)
    {
        this.secretaryName.setValue(secretaryName);
    }

    public String getSecretaryPhone()
    {
        return secretaryPhone.getValue();
    }

    public void setSecretaryPhone(String secretaryPhone)
    {
        this.secretaryPhone.setValue(secretaryPhone);
    }

    public String getSecretaryUrl()
    {
        return secretaryUrl.getValue();
    }

    public void setSecretaryUrl(String secretaryUrl)
    {
        this.secretaryUrl.setValue(secretaryUrl);
    }

    public String getSurname()
    {
        // Wire name "sn". Setting the surname does not change fileAs or friendlyName.
        return surname.getValue();
    }

    public void setSurname(String surname)
    {
        this.surname.setValue(surname);
    }

    public String getSourceUrl()
    {
        return sourceUrl.getValue();
    }

    public void setSourceUrl(String sourceUrl)
    {
        this.sourceUrl.setValue(sourceUrl);
    }

    public String getSpouseName()
    {
        return spouseName.getValue();
    }

    public void setSpouseName(String spouseName)
    {
        this.spouseName.setValue(spouseName);
    }

    public String getState()
    {
        return state.getValue();
    }

    public void setState(String state)
    {
        this.state.setValue(state);
    }

    public String getStreet()
    {
        return street.getValue();
    }

    public void setStreet(String street)
    {
        this.street.setValue(street);
    }

    public long getSubmissionContentLength()
    {
        if (submissionContentLength.getValue() != null && submissionContentLength.getValue().length() > 0)
        {
            // -1 when nothing is stored. Long.parseLong reads "2048" as 2048, but throws
            // NumberFormatException on "2048.0" and on surrounding spaces, unlike the Double
            // getters, which trim.
            return Long.parseLong(submissionContentLength.getValue());
        }
        else
        {
            return -1;
        }
    }

    public void setSubmissionContentLength(long submissionContentLength)
    {
        // Long.toString(-1) stores "-1", which reads back as -1, the same as an unset value.
        this.submissionContentLength.setValue(Long.toString(submissionContentLength));
    }

    public String getAsciiSubject()
    {
        // Reads only the mailheader subject. The httpmail subject and Item's subject can hold
        // other text.
        return asciiSubject.getValue();
    }

    public void setAsciiSubject(String asciiSubject)
    {
        this.asciiSubject.setValue(asciiSubject);
    }

    public String getUnicodeSubject()
    {
        return unicodeSubject.getValue();
    }

    public void setUnicodeSubject(String unicodeSubject)
    {
        this.unicodeSubject.setValue(unicodeSubject);
    }

    public String getTelephoneNumber()
    {
        return telephoneNumber.getValue();
    }

    public void setTelephoneNumber(String telephoneNumber)
    {
        this.telephoneNumber.setValue(telephoneNumber);
    }

    public String getTelephoneNumber2()
    {
        return telephoneNumber2.getValue();
    }

    public void setTelephoneNumber2(String telephoneNumber2)
    {
        this.telephoneNumber2.setValue(telephoneNumber2);
    }

    public String getTelexNumber()
    {
        return telexNumber.getValue();
    }

    public void setTelexNumber(String telexNumber)
    {
        this.telexNumber.setValue(telexNumber);
    }

    public String getTitle()
    {
        // title, jobTitle and personalTitle are three separate properties, each changed only by
        // its own setter.
        return title.getValue();
    }

    public void setTitle(String title)
    {
        this.title.setValue(title);
    }

    public String getTtytddPhone()
    {
        return ttytddPhone.getValue();
    }

    public void setTtytddPhone(String ttytddPhone)
    {
        this.ttytddPhone.setValue(ttytddPhone);
    }

    public String getUserCertificate()
    {
        // Held as one string. Any encoding of the certificate is left to the caller.
        return userCertificate.getValue();
    }

    public void setUserCertificate(String userCertificate)
    {
        this.userCertificate.setValue(userCertificate);
    }

    public Date getWeddingAnniversary() throws ParseException
    {
        // Same conversion as getBirthday: text that SqlEscaper.parseDate cannot read raises
        // ParseException here.
        return SqlEscaper.parseDate(weddingAnniversary.getValue());
    }

    public void setWeddingAnniversary(Date weddingAnniversary)
    {
        // Formatted with SqlEscaper.formatDate, the counterpart of the parseDate used by the
        // getter.
        this.weddingAnniversary.setValue(SqlEscaper.formatDate(weddingAnniversary));
    }

    public String getWorkAddress()
    {
        // Getter only. The street, city, state and postal code setters do not update workaddress
        // in this class.
        return workAddress.getValue();
    }

    public String getYomiFirstName()
    {
        // The three yomi fields share the non-contacts namespace with the extension attributes.
        // They are independent of givenName, surname and organization.
        return yomiFirstName.getValue();
    }

    public void setYomiFirstName(String yomiFirstName)
    {
        this.yomiFirstName.setValue(yomiFirstName);
    }

    public String getYomiLastName()
    {
        return yomiLastName.getValue();
    }

    public void setYomiLastName(String yomiLastName)
    {
        this.yomiLastName.setValue(yomiLastName);
    }

    public String getYomiOrganization()
    {
        return yomiOrganization.getValue();
    }

    public void setYomiOrganization(String yomiOrganization)
    {
        this.yomiOrganization.setValue(yomiOrganization);
    }

    public String getEmail1AddressType()
    {
        // Independent of email1 and emailListType. setEmail1 does not set an address type, so this
        // returns whatever was last written here.
        return email1AddressType.getValue();
    }

    public void setEmail1AddressType(String email1AddressType)
    {
        this.email1AddressType.setValue(email1AddressType);
    }

    public String getEmail1DisplayName()
    {
        return email1DisplayName.getValue();
    }

    public void setEmail1DisplayName(String email1DisplayName)
    {
        this.email1DisplayName.setValue(email1DisplayName);
    }

    public String getEmail1EmailAddress()
    {
        return email1EmailAddress.getValue();
    }

    public void setEmail1EmailAddress(String email1EmailAddress)
    {
        this.email1EmailAddress.setValue(email1EmailAddress);
    }

    public String getEmail1OriginalDisplayName()
    {
        return email1OriginalDisplayName.getValue();
    }

    public void setEmail1OriginalDisplayName(String email1OriginalDisplayName)
    {
        this.email1OriginalDisplayName.setValue(email1OriginalDisplayName);
    }

    public String getEmail1OriginalEntryID()
    {
        // Getter only. The three original-entry-id fields have no setters in this class.
        return email1OriginalEntryId.getValue();
    }

    public String getEmail2AddressType()
    {
        return email2AddressType.getValue();
    }

    public void setEmail2AddressType(String email2AddressType)
    {
        this.email2AddressType.setValue(email2AddressType);
    }

    public String getEmail2DisplayName()
    {
        return email2DisplayName.getValue();
    }

    public void setEmail2DisplayName(String email2DisplayName)
    {
        this.email2DisplayName.setValue(email2DisplayName);
    }

    public String getEmail2EmailAddress()
    {
        return email2EmailAddress.getValue();
    }

    public void setEmail2EmailAddress(String email2EmailAddress)
    {
        this.email2EmailAddress.setValue(email2EmailAddress);
    }

    public String getEmail2OriginalDisplayName()
    {
        return email2OriginalDisplayName.getValue();
    }

    public void setEmail2OriginalDisplayName(String email2OriginalDisplayName)
    {
        this.email2OriginalDisplayName.setValue(email2OriginalDisplayName);
    }

    public String getEmail2OriginalEntryID()
    {
        return email2OriginalEntryId.getValue();
    }

    public String getEmail3AddressType()
    {
        return email3AddressType.getValue();
    }

    public void setEmail3AddressType(String email3AddressType)
    {
        this.email3AddressType.setValue(email3AddressType);
    }

    public String getEmail3DisplayName()
    {
        return email3DisplayName.getValue();
    }

    public void setEmail3DisplayName(String email3DisplayName)
    {
        this.email3DisplayName.setValue(email3DisplayName);
    }

    public String getEmail3EmailAddress()
    {
        return email3EmailAddress.getValue();
    }

    public void setEmail3EmailAddress(String email3EmailAddress)
    {
        this.email3EmailAddress.setValue(email3EmailAddress);
    }

    public String getEmail3OriginalDisplayName()
    {
        return email3OriginalDisplayName.getValue();
    }

    public void setEmail3OriginalDisplayName(String email3OriginalDisplayName)
    {
        this.email3OriginalDisplayName.setValue(email3OriginalDisplayName);
    }

    public String getEmail3OriginalEntryID()
    {
        return email3OriginalEntryId.getValue();
    }

    public String getInstantMessengerAddress()
    {
        // Stored under a hexadecimal-style name in the braced namespace. It is a single string,
        // separate from the three email fields.
        return instantMessengerAddress.getValue();
    }

    public void setInstantMessengerAddress(String instantMessengerAddress)
    {
        this.instantMessengerAddress.setValue(instantMessengerAddress);
    }

    public String getSelectedMailingAddress()
    {
        return selectedMailingAddress.getValue();
    }

    public void setSelectedMailingAddress(String selectedMailingAddress)
    {
        this.selectedMailingAddress.setValue(selectedMailingAddress);
    }

    public String getPrimaryTelephoneNumber()
    {
        // A proptag property distinct from telephoneNumber. Setting one leaves the other
        // unchanged.
        return primaryTelephoneNumber.getValue();
    }

    public void setPrimaryTelephoneNumber(String primaryTelephoneNumber)
    {
        this.primaryTelephoneNumber.setValue(primaryTelephoneNumber);
    }

    public int getEmailListType()
    {
        // -1 when nothing is stored. After setEmail1 the value is "1", so this returns 1; text
        // that is not an integer makes Integer.parseInt throw NumberFormatException.
        if (emailListType.getValue() != null && emailListType.getValue().length() > 0)
        {
            return Integer.parseInt(emailListType.getValue());
        }
        else
        {
            return -1;
        }
    }

    public void setEmailListType(int emailListType)
    {
        // Integer.toString(-1) stores "-1", which reads back as -1 and so cannot be told apart
        // from an unset value. A later setEmail1 call replaces whatever is stored here with "1".
        this.emailListType.setValue(Integer.toString(emailListType));
    }
}
