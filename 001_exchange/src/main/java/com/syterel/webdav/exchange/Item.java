/*
 * Holds an item's properties for the Exchange WebDAV layer as Property objects, plus a URL and a
 * list of attachments. Each Property is keyed by a name and namespace pair from ItemPropertyName.
 * Typed getters and setters convert the stored strings: numbers go through Long.parseLong, with -1
 * for no value, and flags are stored as "1" or "0" and read with SqlEscaper.parseBoolean. Dates
 * and binary data also go through SqlEscaper. getAllProperties hands out the field objects
 * themselves, and applyProperties copies matching incoming values and outer XML into them, so
 * reading and writing share the same objects. The setters for lists and the private flag also set
 * outer XML alongside the value.
 */
package com.syterel.webdav.exchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Item
{
	/**
	 * Each entry is a two-slot Object array, as the addAttachment overloads fill it: slot 0 holds
	 * a path String or an InputStream, and slot 1 holds an attachment name or null.
	 */
	private List<Object> attachments = new ArrayList<Object>();
	/**
	 * Kept apart from the Property fields, so getAllProperties and applyProperties never touch it.
	 */
	private String url;

	/**
	 * Each Property field is built from a name and namespace pair in ItemPropertyName, and
	 * applyProperties matches incoming properties on exactly that pair, so changing a constant
	 * changes which server property lands in which field.
	 */
	private Property messageClass = new Property(ItemPropertyName.MESSAGE_CLASS.getName(), ItemPropertyName.MESSAGE_CLASS.getNamespace());
	private Property subject = new Property(ItemPropertyName.SUBJECT.getName(), ItemPropertyName.SUBJECT.getNamespace());
	private Property body = new Property(ItemPropertyName.BODY.getName(), ItemPropertyName.BODY.getNamespace());
	private Property size = new Property(ItemPropertyName.SIZE.getName(), ItemPropertyName.SIZE.getNamespace());

	private Property abstractText = new Property(ItemPropertyName.ABSTRACT.getName(), ItemPropertyName.ABSTRACT.getNamespace());
	private Property childCount = new Property(ItemPropertyName.CHILD_COUNT.getName(), ItemPropertyName.CHILD_COUNT.getNamespace());
	private Property comment = new Property(ItemPropertyName.COMMENT.getName(), ItemPropertyName.COMMENT.getNamespace());
	private Property contentClass = new Property(ItemPropertyName.CONTENT_CLASS.getName(), ItemPropertyName.CONTENT_CLASS.getNamespace());
	private Property contentState = new Property(ItemPropertyName.CONTENT_STATE.getName(), ItemPropertyName.CONTENT_STATE.getNamespace());
	private Property contentTag = new Property(ItemPropertyName.CONTENT_TAG.getName(), ItemPropertyName.CONTENT_TAG.getNamespace());
	private Property creationDate = new Property(ItemPropertyName.CREATION_DATE.getName(), ItemPropertyName.CREATION_DATE.getNamespace());
	private Property defaultDocument = new Property(ItemPropertyName.DEFAULT_DOCUMENT.getName(), ItemPropertyName.DEFAULT_DOCUMENT.getNamespace());
	private Property displayName = new Property(ItemPropertyName.DISPLAY_NAME.getName(), ItemPropertyName.DISPLAY_NAME.getNamespace());
	private Property mailExpiryDate = new Property(ItemPropertyName.MAIL_EXPIRY_DATE.getName(), ItemPropertyName.MAIL_EXPIRY_DATE.getNamespace());
	private Property contentLanguage = new Property(ItemPropertyName.CONTENT_LANGUAGE.getName(), ItemPropertyName.CONTENT_LANGUAGE.getNamespace());
	private Property contentLength = new Property(ItemPropertyName.CONTENT_LENGTH.getName(), ItemPropertyName.CONTENT_LENGTH.getNamespace());
	private Property contentType = new Property(ItemPropertyName.CONTENT_TYPE.getName(), ItemPropertyName.CONTENT_TYPE.getNamespace());
	private Property eTag = new Property(ItemPropertyName.ETAG.getName(), ItemPropertyName.ETAG.getNamespace());
	private Property lastModified = new Property(ItemPropertyName.LAST_MODIFIED.getName(), ItemPropertyName.LAST_MODIFIED.getNamespace());
	private Property hasChildren = new Property(ItemPropertyName.HAS_CHILDREN.getName(), ItemPropertyName.HAS_CHILDREN.getNamespace());
	private Property hasSubfolders = new Property(ItemPropertyName.HAS_SUBFOLDERS.getName(), ItemPropertyName.HAS_SUBFOLDERS.getNamespace());
	private Property href = new Property(ItemPropertyName.HREF.getName(), ItemPropertyName.HREF.getNamespace());
	private Property id = new Property(ItemPropertyName.ID.getName(), ItemPropertyName.ID.getNamespace());
	private Property isCollection = new Property(ItemPropertyName.IS_COLLECTION.getName(), ItemPropertyName.IS_COLLECTION.getNamespace());
	private Property isFolder = new Property(ItemPropertyName.IS_FOLDER.getName(), ItemPropertyName.IS_FOLDER.getNamespace());
	private Property hidden = new Property(ItemPropertyName.IS_HIDDEN.getName(), ItemPropertyName.IS_HIDDEN.getNamespace());
	private Property associated = new Property(ItemPropertyName.ASSOCIATED.getName(), ItemPropertyName.ASSOCIATED.getNamespace());
	private Property readOnly = new Property(ItemPropertyName.IS_READ_ONLY.getName(), ItemPropertyName.IS_READ_ONLY.getNamespace());
	private Property root = new Property(ItemPropertyName.IS_ROOT.getName(), ItemPropertyName.IS_ROOT.getNamespace());
	private Property structuredDocument = new Property(ItemPropertyName.IS_STRUCTURED_DOCUMENT.getName(), ItemPropertyName.IS_STRUCTURED_DOCUMENT.getNamespace());
	private Property versioned = new Property(ItemPropertyName.IS_VERSIONED.getName(), ItemPropertyName.IS_VERSIONED.getNamespace());
	private Property lastAccessed = new Property(ItemPropertyName.LAST_ACCESSED.getName(), ItemPropertyName.LAST_ACCESSED.getNamespace());
	private Property lockDiscovery = new Property(ItemPropertyName.LOCK_DISCOVERY.getName(), ItemPropertyName.LOCK_DISCOVERY.getNamespace());
	private Property mergedFrom = new Property(ItemPropertyName.MERGED_FROM.getName(), ItemPropertyName.MERGED_FROM.getNamespace());
	private Property noaging = new Property(ItemPropertyName.NOAGING.getName(), ItemPropertyName.NOAGING.getNamespace());
	private Property noSubfolders = new Property(ItemPropertyName.NO_SUBFOLDERS.getName(), ItemPropertyName.NO_SUBFOLDERS.getNamespace());
	private Property securityDescriptor = new Property(ItemPropertyName.SECURITY_DESCRIPTOR.getName(), ItemPropertyName.SECURITY_DESCRIPTOR.getNamespace());
	private Property objectCount = new Property(ItemPropertyName.OBJECT_COUNT.getName(), ItemPropertyName.OBJECT_COUNT.getNamespace());
	private Property parentName = new Property(ItemPropertyName.PARENT_NAME.getName(), ItemPropertyName.PARENT_NAME.getNamespace());
	private Property permanentUrl = new Property(ItemPropertyName.PERMANENT_URL.getName(), ItemPropertyName.PERMANENT_URL.getNamespace());
	private Property read = new Property(ItemPropertyName.READ.getName(), ItemPropertyName.READ.getNamespace());
	private Property resourceTag = new Property(ItemPropertyName.RESOURCE_TAG.getName(), ItemPropertyName.RESOURCE_TAG.getNamespace());
	private Property resourceType = new Property(ItemPropertyName.RESOURCE_TYPE.getName(), ItemPropertyName.RESOURCE_TYPE.getNamespace());
	private Property supportedLock = new Property(ItemPropertyName.SUPPORTED_LOCK.getName(), ItemPropertyName.SUPPORTED_LOCK.getNamespace());
	private Property uid = new Property(ItemPropertyName.UID.getName(), ItemPropertyName.UID.getNamespace());
	private Property replicationUid = new Property(ItemPropertyName.REPLICATION_UID.getName(), ItemPropertyName.REPLICATION_UID.getNamespace());
	private Property visibleCount = new Property(ItemPropertyName.VISIBLE_COUNT.getName(), ItemPropertyName.VISIBLE_COUNT.getNamespace());
	private Property sensitivity = new Property(ItemPropertyName.SENSITIVITY.getName(), ItemPropertyName.SENSITIVITY.getNamespace());
	private Property contacts = new Property(ItemPropertyName.CONTACTS.getName(), ItemPropertyName.CONTACTS.getNamespace());
	private Property keywords = new Property(ItemPropertyName.KEYWORDS.getName(), ItemPropertyName.KEYWORDS.getNamespace());
	private Property mileAge = new Property(ItemPropertyName.MILE_AGE.getName(), ItemPropertyName.MILE_AGE.getNamespace());
	private Property billingInformation = new Property(ItemPropertyName.BILLING_INFORMATION.getName(), ItemPropertyName.BILLING_INFORMATION.getNamespace());
	private Property htmlDescription = new Property(ItemPropertyName.HTML_DESCRIPTION.getName(), ItemPropertyName.HTML_DESCRIPTION.getNamespace());
	private Property entryId = new Property(ItemPropertyName.ENTRY_ID.getName(), ItemPropertyName.ENTRY_ID.getNamespace());
	private Property isPrivate = new Property(ItemPropertyName.IS_PRIVATE.getName(), ItemPropertyName.IS_PRIVATE.getNamespace());
	private Property rtfBody = new Property(ItemPropertyName.RTF_BODY.getName(), ItemPropertyName.RTF_BODY.getNamespace());
	/**
	 * Unlike the other fields, this one takes its name and namespace as literals rather than from
	 * ItemPropertyName.
	 */
	private Property textDescription = new Property("textdescription", "urn:schemas:httpmail:");

	/**
	 * Initializes a new instance of Item class.
	 * 
	 * @param subject the subject
	 */
	public Item(String subject)
	{
		// Chaining to the no-argument constructor first gives the item its default message class
		// before the subject is set.
		this();
		this.subject.setValue(subject);
	}

	/**
	 * Initializes a new instance of the Item class.
	 */
	public Item()
	{
		// Every new item starts with this message class, which setMessageClass or applyProperties
		// can later replace.
		messageClass.setValue("IPM.Document");
	}

	/**
	 * Gets all properties of the item.
	 * 
	 * @return the properties of the item
	 */
	public Property[] getAllProperties()
	{
		// Because this second array is empty, addProperties returns the listed fields in the same
		// order, with nothing ahead of them.
		Property[] properties = new Property[0];
		// Returns the field objects themselves, so changing a returned Property changes this item.
		// Every Property field is listed here, and a new field must be added to this array for
		// applyProperties to fill it.
		return addProperties(new Property[] {messageClass, subject, body, size, this.abstractText, this.childCount, this.comment, this.contentClass, this.contentState, this.contentTag, this.creationDate, this.defaultDocument, this.displayName, this.mailExpiryDate, this.contentLanguage, this.contentLength, this.contentType, this.eTag, this.lastModified, this.hasChildren, this.hasSubfolders, this.href, this.id, this.isCollection, this.isFolder, this.hidden, this.associated, readOnly, root, this.structuredDocument, this.versioned, this.lastAccessed, this.lockDiscovery, this.mergedFrom, this.noaging, noSubfolders, this.securityDescriptor, this.objectCount, this.parentName, this.permanentUrl, read, this.resourceTag, this.resourceType, this.supportedLock, this.uid, this.replicationUid, this.visibleCount, this.sensitivity, this.contacts, this.keywords, this.billingInformation, this.mileAge, this.htmlDescription, this.entryId, this.isPrivate, this.rtfBody, this.textDescription }, properties);
	}

	/**
	 * Builds a new array with the elements of second first and then those of first. For example,
	 * first of length 3 and second of length 2 gives indices 0 to 1 from second and 2 to 4 from
	 * first.
	 */
	protected Property[] addProperties(Property[] first, Property[] second)
	{
		Property[] allProperties = new Property[first.length + second.length];

		for (int i = 0; i < second.length; i++)
		{
			allProperties[i] = second[i];
		}

		for (int i = 0; i < first.length; i++)
		{
			allProperties[second.length + i] = first[i];
		}

		return allProperties;
	}

	/**
	 * Every item property whose name and namespace equal an incoming property's, compared
	 * case-sensitively, takes that property's outer XML and value. Incoming entries with a null
	 * name or namespace are skipped, and when two incoming entries match the same field, the later
	 * one wins.
	 */
	final void applyProperties(Property[] properties)
	{
		Property[] itemProperties = getAllProperties();

		for (int i = 0; i < properties.length; i++)
		{
			for (int j = 0; j < itemProperties.length; j++)
			{
				if (properties[i].getName() != null && properties[i].getName().equals(itemProperties[j].getName()) && properties[i].getNamespace() != null && properties[i].getNamespace().equals(itemProperties[j].getNamespace()))
				{
					// Outer XML is copied before the value, and both overwrite whatever the field
					// held.
					itemProperties[j].setOuterXml(properties[i].getOuterXml());
					itemProperties[j].setValue(properties[i].getValue());
				}
			}
		}
	}

	/**
	 * Gets the address of the item.
	 * 
	 * @return the address of the item
	 */
	public String getUrl()
	{
		return url;
	}

	/**
	 * Sets the address of the item.
	 * 
	 * @param url the address of the item
	 */
	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getMessageClass()
	{
		return messageClass.getValue();
	}

	public void setMessageClass(String value)
	{
		messageClass.setValue(value);
	}

	public String getSubject()
	{
		return subject.getValue();
	}

	public void setSubject(String value)
	{
		subject.setValue(value);
	}

	public String getBody()
	{
		return body.getValue();
	}

	public void setBody(String value)
	{
		body.setValue(value);
	}

	/**
	 * Returns null when no value is stored or the encoded string is 16 characters or fewer.
	 * Otherwise it decodes the string with SqlEscaper.decodeBinary and passes the bytes to
	 * SqlEscaper.decompress.
	 */
	public byte[] getRtfBody()
	{
		if (rtfBody.getValue() != null && rtfBody.getValue().length() > 16)
		{
			byte[] data = SqlEscaper.decodeBinary(rtfBody.getValue());
			return SqlEscaper.decompress(data);
		}
		else
		{
			return null;
		}
	}

	/**
	 * A null array leaves the stored body unchanged.
	 */
	public void setRtfBody(byte[] data) throws IOException
	{
		if (data != null)
		{
			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			// Writes a header ahead of the raw data: the length plus 12, the length, a fixed
			// marker and a checksum of the data, each 4 bytes little-endian. getRtfBody expects
			// this form.
			ByteBuffer header = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
			// For 100 bytes of data the four header ints are 112, 100, the marker and the
			// checksum, so the stored block is 116 bytes before encoding.
			header.putInt(data.length + 12);
			header.putInt(data.length);
			header.putInt(0x414C454D);
			Checksum checksum = new Checksum();
			checksum.update(data, 0, data.length);

			// Only the low 32 bits of the checksum value are written.
			header.putInt((int) checksum.getValue());
			stream.write(header.array());
			stream.write(data);

			// The stream's bytes are copied into an array of the same size, which
			// SqlEscaper.encodeBinary then turns into the stored string.
			byte[] finalBytes = new byte[stream.size()];
			System.arraycopy(stream.toByteArray(), 0, finalBytes, 0, finalBytes.length);

			rtfBody.setValue(SqlEscaper.encodeBinary(finalBytes));
		}
	}

	/**
	 * Reads and writes the same property as getHtmlDescription and setHtmlDescription, so the two
	 * pairs are interchangeable.
	 */
	public String getHtmlBody()
	{
		return htmlDescription.getValue();
	}

	public void setHtmlBody(String value)
	{
		htmlDescription.setValue(value);
	}

	public String getHtmlDescription()
	{
		return htmlDescription.getValue();
	}

	public void setHtmlDescription(String value)
	{
		htmlDescription.setValue(value);
	}

	/**
	 * Returns -1 when the value is missing or empty. A value such as "2048" returns 2048, and a
	 * non-numeric value makes Long.parseLong throw NumberFormatException.
	 */
	public long getSize()
	{
		if (size.getValue() != null && size.getValue().length() > 0)
		{
			return Long.parseLong(size.getValue());
		}
		else
		{
			return -1;
		}
	}

	public String getAbstract()
	{
		return abstractText.getValue();
	}

	public void setAbstract(String value)
	{
		abstractText.setValue(value);
	}

	/**
	 * Same rule as getSize: -1 for a missing or empty value, otherwise the parsed number.
	 */
	public long getChildCount()
	{
		if (childCount.getValue() != null && childCount.getValue().length() > 0)
		{
			return Long.parseLong(childCount.getValue());
		}
		else
		{
			return -1;
		}
	}

	public String getComment()
	{
		return comment.getValue();
	}

	public void setComment(String value)
	{
		comment.setValue(value);
	}

	public String getContentClass()
	{
		return contentClass.getValue();
	}

	public void setContentClass(String value)
	{
		contentClass.setValue(value);
	}

	public String getContentState()
	{
		return contentState.getValue();
	}

	public void setContentState(String value)
	{
		contentState.setValue(value);
	}

	public String getContentTag()
	{
		return contentTag.getValue();
	}

	public void setContentTag(String value)
	{
		contentTag.setValue(value);
	}

	/**
	 * Parsing is left to SqlEscaper.parseDate, and its ParseException passes through to the
	 * caller.
	 */
	public Date getCreationDate() throws ParseException
	{
		return SqlEscaper.parseDate(creationDate.getValue());
	}

	public String getDefaultDocument()
	{
		return defaultDocument.getValue();
	}

	public void setDefaultDocument(String value)
	{
		defaultDocument.setValue(value);
	}

	public String getDisplayName()
	{
		return displayName.getValue();
	}

	public Date getMailExpiryDate() throws ParseException
	{
		return SqlEscaper.parseDate(mailExpiryDate.getValue());
	}

	public void setMailExpiryDate(Date value)
	{
		// The date is stored as the string SqlEscaper.formatDate produces, which getMailExpiryDate
		// reads back with parseDate.
		mailExpiryDate.setValue(SqlEscaper.formatDate(value));
	}

	public String getContentLanguage()
	{
		return contentLanguage.getValue();
	}

	/**
	 * -1 marks a missing or empty length; otherwise the stored string is parsed as a long.
	 */
	public long getContentLength()
	{
		if (contentLength.getValue() != null && contentLength.getValue().length() > 0)
		{
			return Long.parseLong(contentLength.getValue());
		}
		else
		{
			return -1;
		}
	}

	public String getContentType()
	{
		return contentType.getValue();
	}

	public String getETag()
	{
		return eTag.getValue();
	}

	public Date getLastModified() throws ParseException
	{
		return SqlEscaper.parseDate(lastModified.getValue());
	}

	/**
	 * Flag getters hand the raw stored string to SqlEscaper.parseBoolean.
	 */
	public boolean hasChildren()
	{
		return SqlEscaper.parseBoolean(hasChildren.getValue());
	}

	public boolean hasSubfolders()
	{
		return SqlEscaper.parseBoolean(hasSubfolders.getValue());
	}

	public String getHRef()
	{
		return href.getValue();
	}

	public String getID()
	{
		return id.getValue();
	}

	public boolean isCollection()
	{
		return SqlEscaper.parseBoolean(isCollection.getValue());
	}

	public boolean isFolder()
	{
		return SqlEscaper.parseBoolean(isFolder.getValue());
	}

	public boolean isHidden()
	{
		return SqlEscaper.parseBoolean(hidden.getValue());
	}

	/**
	 * Flag setters store "1" for true and "0" for false rather than the words true or false.
	 */
	public void setHidden(boolean value)
	{
		if (value)
		{
			hidden.setValue("1");
		}
		else
		{
			hidden.setValue("0");
		}
	}

	public boolean getAssociated()
	{
		return SqlEscaper.parseBoolean(associated.getValue());
	}

	public void setAssociated(boolean value)
	{
		if (value)
		{
			associated.setValue("1");
		}
		else
		{
			associated.setValue("0");
		}
	}

	public boolean isReadOnly()
	{
		return SqlEscaper.parseBoolean(readOnly.getValue());
	}

	public void setReadOnly(boolean value)
	{
		if (value)
		{
			readOnly.setValue("1");
		}
		else
		{
			readOnly.setValue("0");
		}
	}

	public boolean isRoot()
	{
		return SqlEscaper.parseBoolean(root.getValue());
	}

	public void setRoot(boolean value)
	{
		if (value)
		{
			root.setValue("1");
		}
		else
		{
			root.setValue("0");
		}
	}

	public boolean isStructuredDocument()
	{
		return SqlEscaper.parseBoolean(structuredDocument.getValue());
	}

	public boolean isVersioned()
	{
		return SqlEscaper.parseBoolean(versioned.getValue());
	}

	public void setVersioned(boolean value)
	{
		if (value)
		{
			versioned.setValue("1");
		}
		else
		{
			versioned.setValue("0");
		}
	}

	public Date getLastAccessed() throws ParseException
	{
		return SqlEscaper.parseDate(lastAccessed.getValue());
	}

	public String getLockDiscovery()
	{
		return lockDiscovery.getValue();
	}

	public String getMergedFrom()
	{
		return mergedFrom.getValue();
	}

	public void setMergedFrom(String value)
	{
		mergedFrom.setValue(value);
	}

	public boolean getNoaging()
	{
		return SqlEscaper.parseBoolean(noaging.getValue());
	}

	public void setNoaging(boolean value)
	{
		if (value)
		{
			noaging.setValue("1");
		}
		else
		{
			noaging.setValue("0");
		}
	}

	public boolean hasNoSubfolders()
	{
		return SqlEscaper.parseBoolean(noSubfolders.getValue());
	}

	public byte[] getSecurityDescriptor()
	{
		if (securityDescriptor == null)
		{
			return new byte[0];
		}
		else
		{
			// The stored string is decoded with SqlEscaper.decodeBinary into the descriptor bytes.
			return SqlEscaper.decodeBinary(securityDescriptor.getValue());
		}
	}

	public long getObjectCount()
	{
		if (objectCount.getValue() != null && objectCount.getValue().length() > 0)
		{
			return Long.parseLong(objectCount.getValue());
		}
		else
		{
			return -1;
		}
	}

	public String getParentName()
	{
		return parentName.getValue();
	}

	public void setParentName(String value)
	{
		parentName.setValue(value);
	}

	public String getPermanentUrl()
	{
		return permanentUrl.getValue();
	}

	public boolean isRead()
	{
		return SqlEscaper.parseBoolean(read.getValue());
	}

	public void setRead(boolean value)
	{
		if (value)
		{
			read.setValue("1");
		}
		else
		{
			read.setValue("0");
		}
	}

	public String getResourceTag()
	{
		return resourceTag.getValue();
	}

	public void setResourceTag(String value)
	{
		resourceTag.setValue(value);
	}

	public String getResourceType()
	{
		return resourceType.getValue();
	}

	public String getSupportedLock()
	{
		return supportedLock.getValue();
	}

	public String getUID()
	{
		return uid.getValue();
	}

	public String getReplicationUID()
	{
		return replicationUid.getValue();
	}

	public void setReplicationUID(String value)
	{
		replicationUid.setValue(value);
	}

	/**
	 * Like the other count getters, this returns -1 for a missing or empty value and the parsed
	 * long otherwise.
	 */
	public long getVisibleCount()
	{
		if (visibleCount.getValue() != null && visibleCount.getValue().length() > 0)
		{
			return Long.parseLong(visibleCount.getValue());
		}
		else
		{
			return -1;
		}
	}

	public Sensitivity getSensitivity()
	{
		String sensitivityString = sensitivity.getValue();

		// "0" (or no value), "1" and "2" map to NONE, PERSONAL and PRIVATE. Any other string,
		// including "3", maps to CONFIDENTIAL.
		if (sensitivityString == null || sensitivityString.length() == 0 || sensitivityString.equals("0"))
		{
			return Sensitivity.NONE;
		}
		else if (sensitivityString.equals("1"))
		{
			return Sensitivity.PERSONAL;
		}
		else if (sensitivityString.equals("2"))
		{
			return Sensitivity.PRIVATE;
		}
		else
		{
			return Sensitivity.CONFIDENTIAL;
		}
	}

	public void setSensitivity(Sensitivity value)
	{
		// NONE, PERSONAL and PRIVATE store "0", "1" and "2". Any other value, null included,
		// stores "3", which getSensitivity reads back as CONFIDENTIAL.
		sensitivity.setValue((value == Sensitivity.NONE ? "0" : value == Sensitivity.PERSONAL ? "1" : value == Sensitivity.PRIVATE ? "2" : "3"));
	}

	public String[] getContacts()
	{
		// SqlEscaper.parseStringArray turns the stored value, which setContacts writes as a run of
		// v elements, back into an array.
		return SqlEscaper.parseStringArray(contacts.getValue());
	}

	public void setContacts(String[] values)
	{
		// A null or empty array leaves both the value and the outer XML as they were, so passing
		// one does not clear an existing list.
		if (values != null && values.length > 0)
		{
			String valuePart = "";
			String xmlValue = "<U:contacts xmlns:U=\"http://schemas.microsoft.com/mapi/\">";

			for (int i = 0; i < values.length; i++)
			{
				// Each entry is escaped once, and the same text goes into both strings: the value
				// gets only the v elements, while the outer XML wraps them in a contacts element.
				// For {"a","b"}, the value is two v elements holding a and b.
				String escapedValue = SqlEscaper.escape(values[i]);
				valuePart = valuePart + "<nscontacts:v xmlns:nscontacts=\"xml:\">" + escapedValue + "</nscontacts:v>";
				xmlValue = xmlValue + "<nscontacts:v xmlns:nscontacts=\"xml:\">" + escapedValue + "</nscontacts:v>";
			}

			xmlValue = xmlValue + "</U:contacts>";
			contacts.setOuterXml(xmlValue);
			contacts.setValue(valuePart);
		}
	}

	public String[] getKeywords()
	{
		return SqlEscaper.parseStringArray(keywords.getValue());
	}

	/**
	 * Works like setContacts, except the v elements are wrapped in a Keywords element in the
	 * office namespace; a null or empty array changes nothing.
	 */
	public void setKeywords(String[] values)
	{
		if (values != null && values.length > 0)
		{
			String valuePart = "";
			String xmlValue = "<K:Keywords xmlns:K=\"urn:schemas-microsoft-com:office:office\">";

			for (int i = 0; i < values.length; i++)
			{
				String escapedValue = SqlEscaper.escape(values[i]);
				valuePart = valuePart + "<nskeywords:v xmlns:nskeywords=\"xml:\">" + escapedValue + "</nskeywords:v>";
				xmlValue = xmlValue + "<nskeywords:v xmlns:nskeywords=\"xml:\">" + escapedValue + "</nskeywords:v>";
			}

			xmlValue = xmlValue + "</K:Keywords>";
			keywords.setOuterXml(xmlValue);
			keywords.setValue(valuePart);
		}
	}

	public String getMileAge()
	{
		return mileAge.getValue();
	}

	public void setMileAge(String value)
	{
		mileAge.setValue(value);
	}

	public String getBillingInformation()
	{
		return billingInformation.getValue();
	}

	public void setBillingInformation(String value)
	{
		billingInformation.setValue(value);
	}

	public String getEntryID()
	{
		return entryId.getValue();
	}
	
	public boolean isPrivate()
	{
		return SqlEscaper.parseBoolean(isPrivate.getValue());
	}
	
	public void setPrivate(boolean value)
	{
		// Unlike the other flag setters, this one also sets outer XML. It writes an element named
		// after the property, in the namespace of ItemPropertyName.IS_PRIVATE, typed boolean and
		// holding "1" or "0".
		String privateValue = "0";
		
		if (value)
		{
			privateValue = "1";
		}
		
		String xml = "<h11:0x8506 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">" + privateValue + "</h11:0x8506>";
		isPrivate.setOuterXml(xml);
		isPrivate.setValue(privateValue);
	}
	
	public String getTextDescription()
	{
		return textDescription.getValue();
	}
	
	public void setTextDescription(String value)
	{
		textDescription.setValue(value);
	}

	final List<Object> getAttachments()
	{
		// Returns the item's own list rather than a new one, so changes made through it change the
		// item.
		return attachments;
	}

	/**
	 * Adds an attachment to this item.
	 * 
	 * @param path the path to the attachment
	 */
	public void addAttachment(String path)
	{
		// Slot 1 stays null because no name is given.
		Object[] attachment = new Object[2];
		attachment[0] = path;
		attachments.add(attachment);
	}

	/**
	 * Adds an attachment to this item.
	 * 
	 * @param stream the stream with the content of the attachment
	 */
	public void addAttachment(InputStream stream)
	{
		Object[] attachment = new Object[2];
		attachment[0] = stream;
		attachments.add(attachment);
	}

	/**
	 * Adds an attachment to this item.
	 * 
	 * @param stream the stream with the content of the attachment
	 * @param name the name of the attachment
	 */
	public void addAttachment(InputStream stream, String name)
	{
		// Slot 0 holds the stream and slot 1 the name.
		Object[] attachment = new Object[2];
		attachment[0] = stream;
		attachment[1] = name;
		attachments.add(attachment);
	}
}
