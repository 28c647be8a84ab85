/*
 * Gathers named constants for message properties, each a PropertyName that pairs a local name with
 * a namespace, so callers can build Property objects or OrderBy clauses without retyping strings.
 * Most constants sit in the urn:schemas:mailheader: or urn:schemas:httpmail: namespace, and the
 * last five use a property-tag namespace or a GUID-qualified id namespace. A property is
 * identified by both parts together, which is why several constants share a local name and differ
 * only in namespace. The class holds no state beyond these static final fields, created once when
 * the class is initialized.
 */
package com.syterel.webdav.exchange;

/**
 * Extending ItemPropertyName lets the inherited static constants be reached through this class
 * name as well, so message code can use one class for both sets.
 */
public class MessagePropertyName extends ItemPropertyName
{
    /**
     * Each namespace string ends in a separator, so namespace plus name joins directly into a full
     * identifier such as urn:schemas:mailheader:approved, which is the form OrderBy writes.
     */
    public final static PropertyName APPROVED = new PropertyName("approved", "urn:schemas:mailheader:");
    public final static PropertyName ATTACHMENT_FILE_NAME = new PropertyName("attachmentfilename", "urn:schemas:httpmail:");
    /**
     * BCC and BCC_UNICODE share the local name bcc and differ only by namespace, mailheader versus
     * httpmail; the same pairing repeats for cc, date, from, reply-to, sender, subject,
     * thread-topic and to.
     */
    public final static PropertyName BCC = new PropertyName("bcc", "urn:schemas:mailheader:");
    public final static PropertyName BCC_UNICODE = new PropertyName("bcc", "urn:schemas:httpmail:");
    public final static PropertyName CC = new PropertyName("cc", "urn:schemas:mailheader:");
    public final static PropertyName CC_UNICODE = new PropertyName("cc", "urn:schemas:httpmail:");
    /**
     * Several constants carry a MAIL_ prefix that their local names lack, as with comment,
     * content-class, content-language, content-type and keywords; the prefix exists only in the
     * Java name.
     */
    public final static PropertyName MAIL_COMMENT = new PropertyName("comment", "urn:schemas:mailheader:");
    public final static PropertyName CONTENT_BASE = new PropertyName("content-base", "urn:schemas:mailheader:");
    public final static PropertyName MAIL_CONTENT_CLASS = new PropertyName("content-class", "urn:schemas:mailheader:");
    public final static PropertyName CONTENT_DESCRIPTION = new PropertyName("content-description", "urn:schemas:mailheader:");
    public final static PropertyName CONTENT_DISPOSITION = new PropertyName("content-disposition", "urn:schemas:mailheader:");
    /**
     * CONTENT_DISPOSITION_TYPE and CONTENT_MEDIA_TYPE live in httpmail under their own local
     * names, while the other content-* constants around them are all in mailheader.
     */
    public final static PropertyName CONTENT_DISPOSITION_TYPE = new PropertyName("content-disposition-type", "urn:schemas:httpmail:");
    public final static PropertyName CONTENT_ID = new PropertyName("content-id", "urn:schemas:mailheader:");
    public final static PropertyName MAIL_CONTENT_LANGUAGE = new PropertyName("content-language", "urn:schemas:mailheader:");
    public final static PropertyName CONTENT_LOCATION = new PropertyName("content-location", "urn:schemas:mailheader:");
    public final static PropertyName CONTENT_MEDIA_TYPE = new PropertyName("content-media-type", "urn:schemas:httpmail:");
    public final static PropertyName CONTENT_TRANSFER_ENCODING = new PropertyName("content-transfer-encoding", "urn:schemas:mailheader:");
    public final static PropertyName MAIL_CONTENT_TYPE = new PropertyName("content-type", "urn:schemas:mailheader:");
    public final static PropertyName CONTROL = new PropertyName("control", "urn:schemas:mailheader:");
    public final static PropertyName DATE_UNICODE = new PropertyName("date", "urn:schemas:httpmail:");
    public final static PropertyName DATE = new PropertyName("date", "urn:schemas:mailheader:"); 
    /**
     * DATE_RECEIVED is a separate property from DATE: date exists in both namespaces, datereceived
     * only in httpmail.
     */
    public final static PropertyName DATE_RECEIVED = new PropertyName("datereceived", "urn:schemas:httpmail:");
    public final static PropertyName DISPLAY_CC = new PropertyName("displaycc", "urn:schemas:httpmail:");
    public final static PropertyName DISPLAY_TO = new PropertyName("displayto", "urn:schemas:httpmail:");
    public final static PropertyName DISPOSITION = new PropertyName("disposition", "urn:schemas:mailheader:");
    public final static PropertyName DISPOSITION_NOTIFICATION_TO = new PropertyName("disposition-notification-to", "urn:schemas:mailheader:");
    public final static PropertyName DISTRIBUTION = new PropertyName("distribution", "urn:schemas:mailheader:");
    public final static PropertyName EXPIRES = new PropertyName("expires", "urn:schemas:mailheader:");
    /**
     * EXPIRES and EXPIRY_DATE are separate mailheader properties with different local names,
     * expires and expiry-date, so one cannot stand in for the other in a query.
     */
    public final static PropertyName EXPIRY_DATE = new PropertyName("expiry-date", "urn:schemas:mailheader:"); 
    public final static PropertyName FLAG_COMPLETED = new PropertyName("flagcompleted", "urn:schemas:httpmail:");
    public final static PropertyName FOLLOW_UP_TO = new PropertyName("followup-to", "urn:schemas:mailheader:"); 
    public final static PropertyName FROM_UNICODE = new PropertyName("from", "urn:schemas:httpmail:");  
    public final static PropertyName FROM = new PropertyName("from", "urn:schemas:mailheader:");  
    /**
     * FROM_EMAIL and FROM_NAME, like SENDER_EMAIL and SENDER_NAME, exist only in httpmail and have
     * no mailheader partner.
     */
    public final static PropertyName FROM_EMAIL = new PropertyName("fromemail", "urn:schemas:httpmail:");
    public final static PropertyName FROM_NAME = new PropertyName("fromname", "urn:schemas:httpmail:");
    public final static PropertyName HAS_ATTACHMENT = new PropertyName("hasattachment", "urn:schemas:httpmail:");
    /**
     * For importance and priority the unsuffixed constant is the httpmail one and the _LEVEL
     * constant is mailheader, the reverse of the BCC and BCC_UNICODE pattern, so choose by
     * namespace rather than by the Java name.
     */
    public final static PropertyName IMPORTANCE = new PropertyName("importance", "urn:schemas:httpmail:");
    public final static PropertyName IMPORTANCE_LEVEL = new PropertyName("importance", "urn:schemas:mailheader:");
    public final static PropertyName IN_REPLY_TO = new PropertyName("in-reply-to", "urn:schemas:httpmail:");
    public final static PropertyName MAIL_KEYWORDS = new PropertyName("keywords", "urn:schemas:mailheader:");
    public final static PropertyName LINES = new PropertyName("lines", "urn:schemas:mailheader:");
    public final static PropertyName MESSAGE_ID = new PropertyName("message-id", "urn:schemas:mailheader:");
    public final static PropertyName MESSAGE_FLAG = new PropertyName("messageflag", "urn:schemas:httpmail:");    
    public final static PropertyName MIME_VERSION = new PropertyName("mime-version", "urn:schemas:mailheader:");
    public final static PropertyName NEWSGROUPS = new PropertyName("newsgroups", "urn:schemas:mailheader:");
    public final static PropertyName NORMALIZED_SUBJECT = new PropertyName("normalizedsubject", "urn:schemas:httpmail:");
    public final static PropertyName ORGANIZATION = new PropertyName("organization", "urn:schemas:mailheader:");
    public final static PropertyName ORIGINAL_RECIPIENT = new PropertyName("original-recipient", "urn:schemas:mailheader:");
    public final static PropertyName PATH = new PropertyName("path", "urn:schemas:mailheader:");    
    public final static PropertyName POSTING_VERSION = new PropertyName("posting-version", "urn:schemas:mailheader:");
    public final static PropertyName PRIORITY = new PropertyName("priority", "urn:schemas:httpmail:");
    public final static PropertyName PRIORITY_LEVEL = new PropertyName("priority", "urn:schemas:mailheader:");
    public final static PropertyName RECEIVED = new PropertyName("received", "urn:schemas:mailheader:");
    public final static PropertyName REFERENCES = new PropertyName("references", "urn:schemas:mailheader:");
    public final static PropertyName RELAY_VERSION = new PropertyName("relay-version", "urn:schemas:mailheader:");
    public final static PropertyName REPLY_BY = new PropertyName("reply-by", "urn:schemas:mailheader:");
    /**
     * REPLY_BY and REPLY_BY_DATE both use the local name reply-by, with REPLY_BY in mailheader and
     * REPLY_BY_DATE in httpmail.
     */
    public final static PropertyName REPLY_BY_DATE = new PropertyName("reply-by", "urn:schemas:httpmail:");
    public final static PropertyName REPLY_TO = new PropertyName("reply-to", "urn:schemas:mailheader:");
    public final static PropertyName REPLY_TO_UNICODE = new PropertyName("reply-to", "urn:schemas:httpmail:");   
    public final static PropertyName RETURN_PATH = new PropertyName("return-path", "urn:schemas:mailheader:");
    public final static PropertyName RETURN_RECEIPT_TO = new PropertyName("return-receipt-to", "urn:schemas:mailheader:");
    public final static PropertyName SAVE_DESTINATION = new PropertyName("savedestination", "urn:schemas:httpmail:");
    public final static PropertyName SAVE_IN_SENT = new PropertyName("saveinsent", "urn:schemas:httpmail:");
    public final static PropertyName SENDER = new PropertyName("sender", "urn:schemas:mailheader:"); 
    public final static PropertyName SENDER_UNICODE = new PropertyName("sender", "urn:schemas:httpmail:"); 
    public final static PropertyName SENDER_EMAIL = new PropertyName("senderemail", "urn:schemas:httpmail:");
    public final static PropertyName SENDER_NAME = new PropertyName("sendername", "urn:schemas:httpmail:");
    /**
     * Because identifiers are namespace plus name, OrderBy writes ASCII_SUBJECT as
     * urn:schemas:mailheader:subject and UNICODE_SUBJECT as urn:schemas:httpmail:subject.
     */
    public final static PropertyName ASCII_SUBJECT = new PropertyName("subject", "urn:schemas:mailheader:"); 
    public final static PropertyName UNICODE_SUBJECT = new PropertyName("subject", "urn:schemas:httpmail:");
    public final static PropertyName SUBMITTED = new PropertyName("submitted", "urn:schemas:httpmail:");
    public final static PropertyName SUMMARY = new PropertyName("summary", "urn:schemas:mailheader:");   
    public final static PropertyName TEXT_DESCRIPTION = new PropertyName("textdescription", "urn:schemas:httpmail:");
    public final static PropertyName THREAD_INDEX = new PropertyName("thread-index", "urn:schemas:mailheader:");
    public final static PropertyName THREAD_TOPIC = new PropertyName("thread-topic", "urn:schemas:mailheader:");
    public final static PropertyName THREAD_TOPIC_UNICODE = new PropertyName("thread-topic", "urn:schemas:httpmail:");
    public final static PropertyName TO = new PropertyName("to", "urn:schemas:mailheader:");
    public final static PropertyName TO_UNICODE = new PropertyName("to", "urn:schemas:httpmail:"); 
    /**
     * The x- prefixed constants are mailheader properties whose local names keep the header
     * spelling, hyphens included.
     */
    public final static PropertyName XMAILER = new PropertyName("x-mailer", "urn:schemas:mailheader:");
    public final static PropertyName XMESSAGE_COMPLETED = new PropertyName("x-message-completed", "urn:schemas:mailheader:");
    public final static PropertyName XMESSAGE_FLAG = new PropertyName("x-message-flag", "urn:schemas:mailheader:"); 
    public final static PropertyName XUNSENT = new PropertyName("x-unsent", "urn:schemas:mailheader:");    
    public final static PropertyName XREF = new PropertyName("xref", "urn:schemas:mailheader:"); 
    
    /**
     * These three use the property-tag namespace with local names starting with a plain x, not 0x,
     * so neither the masking regex in MultiStatus nor the :0x check in Property touches them.
     */
    public final static PropertyName READ_RECEIPT = new PropertyName("x0029000b", "http://schemas.microsoft.com/mapi/proptag/");   
    public final static PropertyName REQUEST_DELIVERY_REPORT = new PropertyName("x0023000b", "http://schemas.microsoft.com/mapi/proptag/");   
    public final static PropertyName REQUEST_NONDELIVERY_REPORT = new PropertyName("x0c08000b", "http://schemas.microsoft.com/mapi/proptag/");   
    /**
     * VOTING_OPTIONS and VOTING_RESPONSE share a GUID-qualified id namespace, and their local
     * names start with 0x, which is not a valid XML name start; MultiStatus and Property rewrite
     * such names to xxx0 before parsing and restore them afterwards.
     */
    public final static PropertyName VOTING_OPTIONS = new PropertyName("0x8520", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
    public final static PropertyName VOTING_RESPONSE = new PropertyName("0x8524", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");   
}
