/*
 * Models a mail message as a set of named WebDAV properties, layered on the properties that Item
 * already keeps. Each field is a Property that pairs a local name with a namespace URI.
 * Construction builds one Property per field and sets the message class to "IPM.Note". Callers
 * then read and write values through typed accessors, and getAllProperties returns this class's
 * Property list merged with the base class's. Accessors convert between Java types and stored
 * strings: dates go through SqlEscaper, importance and priority through ValueCodec, booleans
 * become "1"/"0", and the line count is decimal text. A few proptag and id-namespace properties
 * also store a complete XML element, so their datatype attribute travels with the value.
 */
package com.syterel.webdav.exchange;

import java.text.ParseException;
import java.util.Date;

public class Message extends Item
{
	/**
	 * Several headers exist in both the mailheader and httpmail namespaces under the same local
	 * name, for example bcc/bccUnicode, cc/ccUnicode and date/dateUnicode. Each is a separate
	 * Property, so writing one leaves the other's value untouched.
	 */
	private Property approved = new Property("approved", "urn:schemas:mailheader:");
	private Property attachmentFileName = new Property("attachmentfilename", "urn:schemas:httpmail:");
	private Property bcc = new Property("bcc", "urn:schemas:mailheader:");
	private Property bccUnicode = new Property("bcc", "urn:schemas:httpmail:");
	private Property cc = new Property("cc", "urn:schemas:mailheader:");
	private Property ccUnicode = new Property("cc", "urn:schemas:httpmail:");
	private Property mailComment = new Property("comment", "urn:schemas:mailheader:");
	private Property contentBase = new Property("content-base", "urn:schemas:mailheader:");		
	private Property mailContentClass = new Property("content-class", "urn:schemas:mailheader:");
	private Property contentDescription = new Property("content-description", "urn:schemas:mailheader:");
	private Property contentDisposition = new Property("content-disposition", "urn:schemas:mailheader:");		
	private Property contentDispositionType = new Property("content-disposition-type", "urn:schemas:httpmail:");
	private Property contentId = new Property("content-id", "urn:schemas:mailheader:");
	private Property mailContentLanguage = new Property("content-language", "urn:schemas:mailheader:");
	private Property contentLocation = new Property("content-location", "urn:schemas:mailheader:");
	private Property contentMediaType = new Property("content-media-type", "urn:schemas:httpmail:");
	private Property contentTransferEncoding = new Property("content-transfer-encoding", "urn:schemas:mailheader:");		
	private Property mailContentType = new Property("content-type", "urn:schemas:mailheader:");			
	private Property control = new Property("control", "urn:schemas:mailheader:");
	private Property dateUnicode = new Property("date", "urn:schemas:httpmail:");
	private Property date = new Property("date", "urn:schemas:mailheader:");
	private Property dateReceived = new Property("datereceived", "urn:schemas:httpmail:");
	private Property displayCc = new Property("displaycc", "urn:schemas:httpmail:");
	private Property displayTo = new Property("displayto", "urn:schemas:httpmail:");
	private Property disposition = new Property("disposition", "urn:schemas:mailheader:");
	private Property dispositionNotificationTo = new Property("disposition-notification-to", "urn:schemas:mailheader:");
	private Property distribution = new Property("distribution", "urn:schemas:mailheader:");	
	private Property expires = new Property("expires", "urn:schemas:mailheader:");		
	private Property expiryDate = new Property("expiry-date", "urn:schemas:mailheader:");		
	private Property flagCompleted = new Property("flagcompleted", "urn:schemas:httpmail:");
	private Property followUpTo = new Property("followup-to", "urn:schemas:mailheader:");	
	/**
	 * From here down, fields are only declared and the no-argument constructor assigns them. Java
	 * runs the field initializers above before that constructor body, so both groups exist before
	 * any setter is called.
	 */
	private Property from;
	private Property fromUnicode = new Property("from", "urn:schemas:httpmail:");
	private Property fromEmail;
	private Property fromName;
	private Property hasAttachment;
	private Property importance;
	private Property importanceLevel;
    private Property inReplyTo;
    private Property mailKeywords; 
    private Property lines;
    private Property messageId;
    private Property messageFlag;     
    private Property mimeVersion;
    private Property newsgroups;
    private Property normalizedSubject;
    private Property organization;
    private Property originalRecipient;
    private Property path;        
    private Property postingVersion;    
    private Property priority;
    private Property priorityLevel;        
    private Property received;
    private Property references;
    private Property relayVersion; 
    private Property replyBy;
    private Property replyByDate;
    private Property replyTo;
    private Property replyToUnicode;
    private Property returnPath;
    private Property returnReceiptTo;
	private Property saveDestination;
	private Property saveInSent;		
    private Property sender;
    private Property senderUnicode; 
    private Property senderEmail; 
    private Property senderName; 
    private Property asciiSubject; 
    private Property unicodeSubject;
    private Property submitted;
    private Property summary;                
	private Property threadIndex;
	private Property threadTopic;
	private Property threadTopicUnicode;
	private Property to;
	private Property toUnicode;	
    private Property xMailer;
    private Property xMessageCompleted;    
    private Property xMessageFlag;
    private Property xUnsent;   
    private Property xRef;   	
    private Property readReceipt;
    private Property requestDeliveryReport;
    private Property requestNondeliveryReport;
    private Property votingOptions;
	private Property votingResponse;
	    
	/**
	 * Creates a message and then applies the given subject through the inherited setSubject.
	 */
	public Message(String subject) 
	{
		// Delegating first guarantees that every Property exists and the message class is set
		// before setSubject runs.
		this();
		setSubject(subject);
	}
	
	public Message()
	{
		// importance/importanceLevel, priority/priorityLevel, replyBy/replyByDate and the sender,
		// reply-to, subject, thread-topic and to pairs share a local name. Within each pair, only
		// the namespace tells the two Property objects apart.
		from = new Property("from", "urn:schemas:mailheader:");
		fromEmail = new Property("fromemail", "urn:schemas:httpmail:");
		fromName = new Property("fromname", "urn:schemas:httpmail:");
		hasAttachment = new Property("hasattachment", "urn:schemas:httpmail:");
		importance = new Property("importance", "urn:schemas:httpmail:");
		importanceLevel = new Property("importance", "urn:schemas:mailheader:");
	    inReplyTo = new Property("in-reply-to", "urn:schemas:httpmail:");
	    mailKeywords  = new Property("keywords", "urn:schemas:mailheader:"); 
	    lines = new Property("lines", "urn:schemas:mailheader:");
	    messageId = new Property("message-id", "urn:schemas:mailheader:");
	    messageFlag = new Property("messageflag", "urn:schemas:httpmail:");     
	    mimeVersion = new Property("mime-version", "urn:schemas:mailheader:");
	    newsgroups = new Property("newsgroups", "urn:schemas:mailheader:");
	    normalizedSubject = new Property("normalizedsubject", "urn:schemas:httpmail:");
	    organization = new Property("organization", "urn:schemas:mailheader:");
	    originalRecipient = new Property("original-recipient", "urn:schemas:mailheader:");
	    path = new Property("path", "urn:schemas:mailheader:");        
	    postingVersion = new Property("posting-version", "urn:schemas:mailheader:");    
	    priority = new Property("priority", "urn:schemas:httpmail:");
	    priorityLevel = new Property("priority", "urn:schemas:mailheader:");        
	    received = new Property("received", "urn:schemas:mailheader:");
	    references = new Property("references", "urn:schemas:mailheader:");
	    relayVersion = new Property("relay-version", "urn:schemas:mailheader:"); 
	    replyBy = new Property("reply-by", "urn:schemas:mailheader:");
	    replyByDate = new Property("reply-by", "urn:schemas:httpmail:");
	    replyTo = new Property("reply-to", "urn:schemas:mailheader:");
	    replyToUnicode = new Property("reply-to", "urn:schemas:httpmail:");
	    returnPath = new Property("return-path", "urn:schemas:mailheader:");
	    returnReceiptTo = new Property("return-receipt-to", "urn:schemas:mailheader:");
		saveDestination = new Property("savedestination", "urn:schemas:httpmail:");
		saveInSent = new Property("saveinsent", "urn:schemas:httpmail:");		
	    sender = new Property("sender", "urn:schemas:mailheader:");
	    senderUnicode = new Property("sender", "urn:schemas:httpmail:"); 
	    senderEmail = new Property("senderemail", "urn:schemas:httpmail:"); 
	    senderName = new Property("sendername", "urn:schemas:httpmail:"); 
	    asciiSubject = new Property("subject", "urn:schemas:mailheader:"); 
	    unicodeSubject = new Property("subject", "urn:schemas:httpmail:");
	    submitted = new Property("submitted", "urn:schemas:httpmail:");
	    summary = new Property("summary", "urn:schemas:mailheader:");               
		threadIndex = new Property("thread-index", "urn:schemas:mailheader:");
		threadTopic = new Property("thread-topic", "urn:schemas:mailheader:");
		threadTopicUnicode = new Property("thread-topic", "urn:schemas:httpmail:");
		to = new Property("to", "urn:schemas:mailheader:");
		toUnicode = new Property("to", "urn:schemas:httpmail:");		 		    
	    xMailer = new Property("x-mailer", "urn:schemas:mailheader:");
	    xMessageCompleted = new Property("x-message-completed", "urn:schemas:mailheader:");   
	    xMessageFlag  = new Property("x-message-flag", "urn:schemas:mailheader:");   
	    xUnsent  = new Property("x-unsent", "urn:schemas:mailheader:");   
	    xRef  = new Property("xref", "urn:schemas:mailheader:");         
		// Names in the mapi proptag namespace are hex property tags and must match the element
		// names written by the matching setters below, letter case included.
		readReceipt = new Property("x0029000b", "http://schemas.microsoft.com/mapi/proptag/");
	    requestDeliveryReport = new Property("x0023000b", "http://schemas.microsoft.com/mapi/proptag/");    
	    requestNondeliveryReport = new Property("x0c08000b", "http://schemas.microsoft.com/mapi/proptag/");
	    // The two voting properties use a different naming form from the proptag names above, a
	    // numeric id under a GUID-based namespace. setVotingOptions writes an element named 0x8520
	    // that must match the name given here.
	    votingOptions = new Property("0x8520", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		votingResponse = new Property("0x8524", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		
		// Runs after all Property objects are built, so every new message starts with this message
		// class. A caller can still change it afterwards through the same inherited setter.
		setMessageClass("IPM.Note");
	}
	
	@Override
	public Property[] getAllProperties() 
	{
		// Base-class properties are fetched first and handed to addProperties together with this
		// class's list, so the result covers both levels. The ordering of the merged array is
		// decided by addProperties.
		Property[] baseClassProperties = super.getAllProperties();

		// A Property missing from this array is not passed to addProperties, even though its
		// getter and setter still work on it. Each field added to the class has to be listed here
		// as well.
		return addProperties(new Property[]{approved, attachmentFileName, bcc, bccUnicode, cc, ccUnicode, mailComment, contentBase, mailContentClass, 
		contentDescription, contentDisposition, contentDispositionType, contentId, mailContentLanguage, contentLocation,
		contentMediaType, contentTransferEncoding, mailContentType, control, dateUnicode, date, dateReceived, displayCc, displayTo,
		disposition, dispositionNotificationTo, distribution, expires, expiryDate, flagCompleted, followUpTo, from, fromUnicode, 
		fromEmail, fromName, hasAttachment, importance, importanceLevel, inReplyTo, mailKeywords, lines, messageId, messageFlag,
	    mimeVersion, newsgroups, normalizedSubject, organization, originalRecipient, path, postingVersion, priority, priorityLevel,        
	    received, references, relayVersion, replyBy, replyByDate, replyTo, replyToUnicode, returnPath, returnReceiptTo,
		saveDestination, saveInSent, sender, senderUnicode, senderEmail, senderName, asciiSubject, unicodeSubject, 
		submitted, summary, threadIndex, threadTopic, threadTopicUnicode,to, toUnicode, xMailer, xMessageCompleted, 
		xMessageFlag, xUnsent, xRef, readReceipt, 
	    requestDeliveryReport, requestNondeliveryReport, votingOptions, votingResponse}, baseClassProperties);
	}

    /**
     * Like every plain String accessor below, this returns whatever the Property's getValue holds,
     * or stores the given text, with no conversion or validation.
     */
    public String getApproved()
    {
        return approved.getValue();
    }
    public void setApproved(String value)
    {
        approved.setValue(value);
    }

    public String getAttachmentFileName()
    {
        return attachmentFileName.getValue();
    }
    public void setAttachmentFileName(String value)
    {
        attachmentFileName.setValue(value);
    }

    /**
     * This is the mailheader form of bcc; the httpmail form is bccUnicode, read and written
     * through its own accessors.
     */
    public String getBcc()
    {
        return bcc.getValue();
    }
    public void setBcc(String value)
    {
        bcc.setValue(value);
    }

    public String getBccUnicode()
    {
        return bccUnicode.getValue();
    }
    public void setBccUnicode(String value)
    {
        bccUnicode.setValue(value);
    }

    public String getCc()
    {
        return cc.getValue();
    }
    public void setCc(String value)
    {
        cc.setValue(value);
    }

    public String getCcUnicode()
    {
        return ccUnicode.getValue();
    }
    public void setCcUnicode(String value)
    {
        ccUnicode.setValue(value);
    }

    public String getMailComment()
    {
        return mailComment.getValue();
    }
    public void setMailComment(String value)
    {
        mailComment.setValue(value);
    }

    public String getContentBase()
    {
        return contentBase.getValue();
    }
    public void setContentBase(String value)
    {
        contentBase.setValue(value);
    }

    public String getContentDescription()
    {
        return contentDescription.getValue();
    }
    public void setContentDescription(String value)
    {
        contentDescription.setValue(value);
    }

    /**
     * contentDisposition lives in the mailheader namespace. contentDispositionType, below, is a
     * different httpmail property, and neither is derived from the other.
     */
    public String getContentDisposition()
    {
        return contentDisposition.getValue();
    }
    public void setContentDisposition(String value)
    {
        contentDisposition.setValue(value);
    }

    public String getContentDispositionType()
    {
        return contentDispositionType.getValue();
    }
    public void setContentDispositionType(String value)
    {
        contentDispositionType.setValue(value);
    }

    public String getContentID()
    {
        return contentId.getValue();
    }
    public void setContentID(String value)
    {
        contentId.setValue(value);
    }

    public String getMailContentLanguage()
    {
        return mailContentLanguage.getValue();
    }
    public void setMailContentLanguage(String value)
    {
        mailContentLanguage.setValue(value);
    }

    public String getContentLocation()
    {
        return contentLocation.getValue();
    }
    public void setContentLocation(String value)
    {
        contentLocation.setValue(value);
    }

    /**
     * content-media-type is an httpmail property, unlike the mailheader content-type handled by
     * the mail content type accessors.
     */
    public String getContentMediaType()
    {
        return contentMediaType.getValue();
    }
    public void setContentMediaType(String value)
    {
        contentMediaType.setValue(value);
    }

    public String getContentTransferEncoding()
    {
        return contentTransferEncoding.getValue();
    }
    public void setContentTransferEncoding(String value)
    {
        contentTransferEncoding.setValue(value);
    }

    /**
     * content-class in the mailheader namespace is stored apart from the message class the
     * constructor sets, so changing one does not change the other.
     */
    public String getMailContentClass()
    {
        return mailContentClass.getValue();
    }
    public void setMailContentClass(String value)
    {
        mailContentClass.setValue(value);
    }

    public String getMailContentType()
    {
        return mailContentType.getValue();
    }
    public void setMailContentType(String value)
    {
        mailContentType.setValue(value);
    }

    public String getControl()
    {
        return control.getValue();
    }
    public void setControl(String value)
    {
        control.setValue(value);
    }

    /**
     * Date accessors convert through SqlEscaper: parseDate turns the stored text into a Date and
     * its ParseException goes to the caller, and formatDate produces the text the setter stores.
     * The getters and setters for date, expires, expiryDate, flagCompleted and replyByDate follow
     * the same pattern.
     */
    public Date getDateUnicode() throws ParseException
    {
    	return SqlEscaper.parseDate(dateUnicode.getValue());
    }
    public void setDateUnicode(Date value)
    {
    	dateUnicode.setValue(SqlEscaper.formatDate(value));
    }

    /**
     * Uses the mailheader date, a different Property from the httpmail dateUnicode above.
     */
    public Date getDate() throws ParseException
    {
    	return SqlEscaper.parseDate(date.getValue());
    }
    public void setDate(Date value)
    {
    	date.setValue(SqlEscaper.formatDate(value));
    }

    /**
     * dateReceived is an httpmail property converted the same way as the other dates.
     */
    public Date getDateReceived() throws ParseException
    {
    	return SqlEscaper.parseDate(dateReceived.getValue());
    }
    public void setDateReceived(Date value)
    {
        dateReceived.setValue(SqlEscaper.formatDate(value));
    }

    /**
     * This class has no setter for displayCc or displayTo, so their values can change only through
     * the Property objects themselves.
     */
    public String getDisplayCc()
    {
        return displayCc.getValue();
    }

    public String getDisplayTo()
    {
        return displayTo.getValue();
    }

    public String getDisposition()
    {
        return disposition.getValue();
    }
    public void setDisposition(String value)
    {
        disposition.setValue(value);
    }

    public String getDispositionNotificationTo()
    {
        return dispositionNotificationTo.getValue();
    }
    public void setDispositionNotificationTo(String value)
    {
        dispositionNotificationTo.setValue(value);
    }

    public String getDistribution()
    {
        return distribution.getValue();
    }
    public void setDistribution(String value)
    {
        distribution.setValue(value);
    }

    /**
     * expires and expiryDate are separate mailheader properties with local names expires and
     * expiry-date. Each stores its own formatted date.
     */
    public Date getExpires() throws ParseException
    {
    	return SqlEscaper.parseDate(expires.getValue());
    }
    public void setExpires(Date value)
    {
    	expires.setValue(SqlEscaper.formatDate(value));
    }

    public Date getExpiryDate() throws ParseException
    {
    	return SqlEscaper.parseDate(expiryDate.getValue());
    }
    public void setExpiryDate(Date value)
    {
    	expiryDate.setValue(SqlEscaper.formatDate(value));
    }

    /**
     * Although the name suggests a flag, flagcompleted is read and written here as a date through
     * parseDate and formatDate.
     */
    public Date getFlagCompleted() throws ParseException
    {
    	return SqlEscaper.parseDate(flagCompleted.getValue());
    }
    public void setFlagCompleted(Date value)
    {
    	flagCompleted.setValue(SqlEscaper.formatDate(value));
    }

    public String getFollowUpTo()
    {
        return followUpTo.getValue();
    }
    public void setFollowUpTo(String value)
    {
        followUpTo.setValue(value);
    }

    /**
     * from is the mailheader form, and fromUnicode is the httpmail form. fromEmail and fromName,
     * below, have getters only.
     */
    public String getFrom()
    {
        return from.getValue();
    }
    public void setFrom(String value)
    {
        from.setValue(value);
    }

    public String getFromUnicode()
    {
        return fromUnicode.getValue();
    }
    public void setFromUnicode(String value)
    {
        fromUnicode.setValue(value);
    }

    public String getFromEmail()
    {
        return fromEmail.getValue();
    }

    public String getFromName()
    {
        return fromName.getValue();
    }

	/**
	 * Parses the stored text with SqlEscaper.parseBoolean. No setter exists here, so the result
	 * reflects whatever value the Property already holds.
	 */
	public boolean hasAttachment() {
		return SqlEscaper.parseBoolean(hasAttachment.getValue());
	}

	/**
	 * ValueCodec maps between the stored text and the Importance enum in both directions.
	 * importance is the httpmail form and importanceLevel the mailheader form; they share one
	 * mapping but are stored separately.
	 */
	public Importance getImportance()
	{
		return ValueCodec.parseImportance(importance.getValue());
	}
	public void setImportance(Importance value) 
	{
		importance.setValue(ValueCodec.formatImportance(value));
	}

	public Importance getImportanceLevel()
	{
		return ValueCodec.parseImportance(importanceLevel.getValue());
	}
	public void setImportanceLevel(Importance value) 
	{
		importanceLevel.setValue(ValueCodec.formatImportance(value));
	}
   
    public String getInReplyTo()
    {
        return inReplyTo.getValue();
    }
    public void setInReplyTo(String value)
    {
        inReplyTo.setValue(value);
    }

    public String getMailKeywords() 
    {
        return mailKeywords.getValue();
    }
    public void setMailKeywords(String value) 
    {
        mailKeywords.setValue(value);
    }

    /**
     * Returns -1 when the stored text is null or empty, and otherwise parses it as a decimal int,
     * so "42" gives 42. Non-numeric text makes Integer.parseInt throw NumberFormatException.
     * Because setLines(-1) stores "-1", a stored -1 cannot be told apart from a missing value.
     */
    public int getLines()
    {
    	// The null test has to come before length(), otherwise a missing value would throw
    	// NullPointerException instead of yielding -1.
    	if(lines.getValue() != null && lines.getValue().length() > 0)
    	{
            return Integer.parseInt(lines.getValue());
    	}

    	return -1;
    }
    public void setLines(int value)
    {
		// Stores the decimal form, so 120 becomes "120". Any int is accepted, including negatives.
		lines.setValue(Integer.toString(value));
    }

    public String getMessageID()
    {
        return messageId.getValue();
    }
    public void setMessageID(String value)
    {
        messageId.setValue(value);
    }

    public String getMessageFlag()
    {
        return messageFlag.getValue();
    }
    public void setMessageFlag(String value)
    {
        messageFlag.setValue(value);
    }

    public String getMimeVersion()
    {
        return mimeVersion.getValue();
    }
    public void setMimeVersion(String value)
    {
        mimeVersion.setValue(value);
    }

    public String getNewsgroups()
    {
        return newsgroups.getValue();
    }
    public void setNewsgroups(String value)
    {
        newsgroups.setValue(value);
    }

    /**
     * normalizedsubject is read-only here, since no setter writes it.
     */
    public String getNormalizedSubject()
    {
        return normalizedSubject.getValue();
    }

    public String getOrganization()
    {
        return organization.getValue();
    }
    public void setOrganization(String value)
    {
        organization.setValue(value);
    }

    public String getOriginalRecipient()
    {
        return originalRecipient.getValue();
    }
    public void setOriginalRecipient(String value)
    {
        originalRecipient.setValue(value);
    }

    public String getPath()
    {
        return path.getValue();
    }
    public void setPath(String value)
    {
        path.setValue(value);
    }

    public String getPostingVersion()
    {
        return postingVersion.getValue();
    }
    public void setPostingVersion(String value)
    {
        postingVersion.setValue(value);
    }

    /**
     * Priority values go through ValueCodec the same way importance does. priority is the httpmail
     * form and priorityLevel the mailheader form, each kept in its own Property.
     */
    public Priority getPriority()
    {
        return ValueCodec.parsePriority(priority.getValue());
    }
    public void setPriority(Priority value)
    {
        priority.setValue(ValueCodec.formatPriority(value));
    }

    public Priority getPriorityLevel()
    {
        return ValueCodec.parsePriority(priorityLevel.getValue());
    }
    public void setPriorityLevel(Priority value)
    {
        priorityLevel.setValue(ValueCodec.formatPriority(value));
    }
       
    /**
     * received has a getter only in this class.
     */
    public String getReceived()
    {
        return received.getValue();
    }

    public String getReferences()
    {
        return references.getValue();
    }
    public void setReferences(String value)
    {
        references.setValue(value);
    }

    public String getRelayVersion()
    {
        return relayVersion.getValue();
    }
    public void setRelayVersion(String value)
    {
        relayVersion.setValue(value);
    }

    /**
     * replyBy keeps the mailheader reply-by as raw text. replyByDate, below, is the httpmail
     * reply-by and is converted to a Date.
     */
    public String getReplyBy()
    {
        return replyBy.getValue();
    }
    public void setReplyBy(String value)
    {
        replyBy.setValue(value);
    }

    public Date getReplyByDate() throws ParseException
    {
    	return SqlEscaper.parseDate(replyByDate.getValue());
    }
    public void setReplyByDate(Date value)
    {
    	replyByDate.setValue(SqlEscaper.formatDate(value));
    }
    
    public String getReplyTo()
    {
        return replyTo.getValue();
    }
    public void setReplyTo(String value)
    {
        replyTo.setValue(value);
    }

    public String getReplyToUnicode()
    {
        return replyToUnicode.getValue();
    }
    public void setReplyToUnicode(String value)
    {
        replyToUnicode.setValue(value);
    }    
     
    public String getReturnPath()
    {
        return returnPath.getValue();
    }
    public void setReturnPath(String value)
    {
        returnPath.setValue(value);
    }

    public String getReturnReceiptTo()
    {
        return returnReceiptTo.getValue();
    }
    public void setReturnReceiptTo(String value)
    {
        returnReceiptTo.setValue(value);
    }
	
    /**
     * savedestination is passed through as plain text with no conversion.
     */
    public String getSaveDestination()
    {
    	return saveDestination.getValue();
    }	
    public void setSaveDestination(String value)
    {
    	saveDestination.setValue(value);
    }

    /**
     * Reads through SqlEscaper.parseBoolean, the counterpart of the "1"/"0" text that the setter
     * writes.
     */
    public boolean getSaveInSent()
    {
        return SqlEscaper.parseBoolean(saveInSent.getValue());
    }
    public void setSaveInSent(boolean value)
    {
    	// Booleans are stored as the digits "1" and "0"; setSubmitted and setXUnsent use the same
    	// encoding.
    	if(value)
    	{
    		saveInSent.setValue("1");
    	}
    	else
    	{
    		saveInSent.setValue("0");
    	}
    }
	
    public String getSender()
    {
        return sender.getValue();
    }
    public void setSender(String value)
    {
        sender.setValue(value);
    }

    public String getSenderUnicode()
    {
        return senderUnicode.getValue();
    }
    public void setSenderUnicode(String value)
    {
        senderUnicode.setValue(value);
    }

    /**
     * Unlike fromEmail, senderEmail and senderName have setters in this class.
     */
    public String getSenderEmail()
    {
        return senderEmail.getValue();
    }
    public void setSenderEmail(String value)
    {
        senderEmail.setValue(value);
    }

    public String getSenderName()
    {
        return senderName.getValue();
    }
    public void setSenderName(String value)
    {
        senderName.setValue(value);
    }

    /**
     * asciiSubject is the mailheader subject and unicodeSubject the httpmail subject. These
     * accessors touch only those two fields.
     */
    public String getAsciiSubject() {
        return asciiSubject.getValue();
    }
    public void setAsciiSubject(String value) {
        asciiSubject.setValue(value);
    }

    public String getUnicodeSubject() {
        return unicodeSubject.getValue();
    }
    public void setUnicodeSubject(String value) {
        unicodeSubject.setValue(value);
    }

    /**
     * submitted is an httpmail property stored as "1"/"0" and parsed back with parseBoolean.
     */
    public boolean isSubmitted()
    {
        return SqlEscaper.parseBoolean(submitted.getValue());
    }
    public void setSubmitted(boolean value)
    {
    	if(value)
    	{
    		submitted.setValue("1");
    	}
    	else
    	{
    		submitted.setValue("0");
    	}
    }
	
    public String getSummary()
    {
        return summary.getValue();
    }
    public void setSummary(String value)
    {
        summary.setValue(value);
    }	
    
	/**
	 * thread-index is a mailheader property kept as raw text. threadTopic and threadTopicUnicode
	 * are the mailheader and httpmail forms of thread-topic.
	 */
	public String getThreadIndex() 
	{
		return threadIndex.getValue();
	}
	public void setThreadIndex(String value) 
	{
		threadIndex.setValue(value);
	}

	public String getThreadTopic() 
	{
		return threadTopic.getValue();
	}
	public void setThreadTopic(String value) 
	{
		threadTopic.setValue(value);
	}

	public String getThreadTopicUnicode() 
	{
		return threadTopicUnicode.getValue();
	}
	public void setThreadTopicUnicode(String value) 
	{
		threadTopicUnicode.setValue(value);
	}
	
    /**
     * to is the mailheader recipient list and toUnicode the httpmail one. Both are plain text, and
     * displayTo is separate and read-only.
     */
    public String getTo()
    {
        return to.getValue();
    }
    public void setTo(String value)
    {
        to.setValue(value);
    }
 
    public String getToUnicode()
    {
        return toUnicode.getValue();
    }
    public void setToUnicode(String value)
    {
    	toUnicode.setValue(value);
    }
    
    public String getXMailer()
    {
        return xMailer.getValue();
    }
    public void setXMailer(String value)
    {
        xMailer.setValue(value);
    }

    public String getXMessageCompleted()
    {
        return xMessageCompleted.getValue();
    }
    public void setXMessageCompleted(String value)
    {
        xMessageCompleted.setValue(value);
    }

    public String getXMessageFlag()
    {
        return xMessageFlag.getValue();
    }
    public void setXMessageFlag(String value)
    {
        xMessageFlag.setValue(value);
    }

    /**
     * x-unsent uses the same "1"/"0" storage and parseBoolean reading as the other boolean
     * properties.
     */
    public boolean getXUnsent()
    {
        return SqlEscaper.parseBoolean(xUnsent.getValue());
    }
    public void setXUnsent(boolean value)
    {
    	if(value)
    	{
    		xUnsent.setValue("1");
    	}
    	else
    	{
    		xUnsent.setValue("0");
    	}
    }

    public String getXRef()
    {
        return xRef.getValue();
    }
    public void setXRef(String value)
    {
        xRef.setValue(value);
    }
    
    /**
     * The getter reads only the plain value, not the element text stored by the setter.
     */
    public boolean getReadReceipt()
    {
    	return SqlEscaper.parseBoolean(readReceipt.getValue());
    }
    public void setReadReceipt(boolean value)
    {
    	// Starts at "0" and switches to "1" only for true.
    	String stringValue = "0";
    	if (value)
    	{
    		stringValue = "1";
    	}
    	    	
		// Supplies the complete element alongside the plain value. The element name and namespace
		// repeat those given to readReceipt in the constructor, and the b:dt attribute declares
		// the content a boolean. Changing the tag in one place but not the other leaves the two
		// out of step.
		readReceipt.setOuterXml("<mapi:x0029000b xmlns:mapi=\"http://schemas.microsoft.com/mapi/proptag/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">" + stringValue + "</mapi:x0029000b>");
		// The plain value is set as well, so getReadReceipt, which parses getValue, sees the "1"
		// or "0" just written.
		readReceipt.setValue(stringValue);
	}
	
    public boolean getRequestDeliveryReport()
    {
    	// Parses the plain value with parseBoolean, just as getReadReceipt does.
    	return SqlEscaper.parseBoolean(requestDeliveryReport.getValue());
    }
    /**
     * Same pattern as setReadReceipt, with the tag spelled as in the constructor.
     */
    public void setRequestDeliveryReport(boolean value)
    {
       	String stringValue = "0";
    	if (value)
    	{
    		stringValue = "1";
    	}
    	    	
        requestDeliveryReport.setOuterXml("<mapi:x0023000b xmlns:mapi=\"http://schemas.microsoft.com/mapi/proptag/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">"+stringValue+"</mapi:x0023000b>");
    	requestDeliveryReport.setValue(stringValue);
	}
	
    public boolean getRequestNondeliveryReport()
    {
    	return SqlEscaper.parseBoolean(requestNondeliveryReport.getValue());
    }
    /**
     * Follows the same steps as setReadReceipt. The tag text x0c08000b written here must stay
     * identical to the name given to requestNondeliveryReport in the constructor.
     */
    public void setRequestNondeliveryReport(boolean value)
    {
    	String stringValue = "0";
    	if (value)
    	{
    		stringValue = "1";
    	}
    	    	
        requestNondeliveryReport.setOuterXml("<mapi:x0c08000b xmlns:mapi=\"http://schemas.microsoft.com/mapi/proptag/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">"+stringValue+"</mapi:x0c08000b>");
    	requestNondeliveryReport.setValue(stringValue);
	}
	
	/**
	 * Does nothing for a null or empty array and leaves any earlier value in place, so this method
	 * cannot clear the property. Otherwise SqlEscaper.encodeVotingOptions packs the whole list
	 * into one base64 text. This class offers no getter for voting options.
	 */
	public void setVotingOptions(String[] votingOptionList) 
	{
		if (votingOptionList != null && votingOptionList.length > 0) 
		{
			String base64EncodedText = SqlEscaper.encodeVotingOptions(votingOptionList);
			// The element is typed bin.base64, and its name 0x8520 and namespace must equal those
			// given to votingOptions in the constructor.
			votingOptions.setOuterXml("<mapi:0x8520 xmlns:mapi=\"http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/\" xmlns:dt=\"urn:uuid:c2f41010-65b3-11d1-a29f-00aa00c14882/\" dt:dt=\"bin.base64\">"+base64EncodedText+"</mapi:0x8520>");
			// Stores the same encoded text as the plain value, so the element text and the plain
			// value agree.
			votingOptions.setValue(base64EncodedText);
		}
	}
	
	/**
	 * Unlike votingOptions, votingResponse is a plain string with no encoding and no element text.
	 */
	public String getVotingResponse() 
	{
		return votingResponse.getValue();
	}
	public void setVotingResponse(String value) 
	{
		votingResponse.setValue(value);
	}
	
}
