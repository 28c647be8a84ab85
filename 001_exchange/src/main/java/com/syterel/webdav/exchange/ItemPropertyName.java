/*
 * Defines, as PropertyName constants, the name and namespace pair for each item property. Item
 * builds its Property fields from these pairs. Item.applyProperties fills a field only when an
 * incoming property's name and namespace equal the pair exactly. The spelling, case and trailing
 * characters of each string therefore decide which server property reaches which field. The
 * namespaces are DAV: and several schema URIs, and the names in the proptag namespace are kept
 * exactly as given.
 */
package com.syterel.webdav.exchange;

public class ItemPropertyName
{
	/**
	 * Item's no-argument constructor gives this property the value "IPM.Document".
	 */
	public static final PropertyName MESSAGE_CLASS = new PropertyName("outlookmessageclass", "http://schemas.microsoft.com/exchange/");
	public static final PropertyName SUBJECT = new PropertyName("subject", "http://schemas.microsoft.com/mapi/");
	/**
	 * Names in this namespace are compared as written, so they must match the incoming element
	 * names character for character.
	 */
	public static final PropertyName BODY = new PropertyName("x1000001e", "http://schemas.microsoft.com/mapi/proptag/");
	public static final PropertyName SIZE = new PropertyName("x0e080003", "http://schemas.microsoft.com/mapi/proptag/");

	/**
	 * The DAV: namespace includes its colon, and Item.applyProperties compares it exactly.
	 */
	public static final PropertyName ABSTRACT = new PropertyName("abstract", "DAV:");
	public static final PropertyName CHILD_COUNT = new PropertyName("childcount", "DAV:");
	public static final PropertyName COMMENT = new PropertyName("comment", "DAV:");
	public static final PropertyName CONTENT_CLASS = new PropertyName("contentclass", "DAV:");
	public static final PropertyName CONTENT_STATE = new PropertyName("contentstate", "http://schemas.microsoft.com/exchange/");
	public static final PropertyName CONTENT_TAG = new PropertyName("contenttag", "http://schemas.microsoft.com/repl/");
	public static final PropertyName CREATION_DATE = new PropertyName("creationdate", "DAV:");
	public static final PropertyName DEFAULT_DOCUMENT = new PropertyName("defaultdocument", "DAV:");
	public static final PropertyName DISPLAY_NAME = new PropertyName("displayname", "DAV:");
	public static final PropertyName MAIL_EXPIRY_DATE = new PropertyName("expiry-date", "urn:schemas:httpmail:");
	public static final PropertyName CONTENT_LANGUAGE = new PropertyName("getcontentlanguage", "DAV:");
	public static final PropertyName CONTENT_LENGTH = new PropertyName("getcontentlength", "DAV:");
	public static final PropertyName CONTENT_TYPE = new PropertyName("getcontenttype", "DAV:");
	public static final PropertyName ETAG = new PropertyName("getetag", "DAV:");
	public static final PropertyName LAST_MODIFIED = new PropertyName("getlastmodified", "DAV:");
	public static final PropertyName HAS_CHILDREN = new PropertyName("haschildren", "DAV:");
	public static final PropertyName HAS_SUBFOLDERS = new PropertyName("hassubs", "DAV:");
	public static final PropertyName HREF = new PropertyName("href", "DAV:");
	public static final PropertyName ID = new PropertyName("id", "DAV:");
	public static final PropertyName IS_COLLECTION = new PropertyName("iscollection", "DAV:");
	public static final PropertyName IS_FOLDER = new PropertyName("isfolder", "DAV:");
	/**
	 * Item stores "1" or "0" in the properties it treats as flags, such as this one and
	 * ASSOCIATED.
	 */
	public static final PropertyName IS_HIDDEN = new PropertyName("x10f4000b", "http://schemas.microsoft.com/mapi/proptag/");
	public static final PropertyName ASSOCIATED = new PropertyName("x67aa000b", "http://schemas.microsoft.com/mapi/proptag/");
	public static final PropertyName IS_READ_ONLY = new PropertyName("isreadonly", "DAV:");
	public static final PropertyName IS_ROOT = new PropertyName("isroot", "DAV:");
	public static final PropertyName IS_STRUCTURED_DOCUMENT = new PropertyName("isstructureddocument", "DAV:");
	public static final PropertyName IS_VERSIONED = new PropertyName("isversioned", "DAV:");
	public static final PropertyName LAST_ACCESSED = new PropertyName("lastaccessed", "DAV:");
	public static final PropertyName LOCK_DISCOVERY = new PropertyName("lockdiscovery", "DAV:");
	public static final PropertyName MERGED_FROM = new PropertyName("mergedfrom", "DAV:");
	public static final PropertyName NOAGING = new PropertyName("noaging", "http://schemas.microsoft.com/exchange/");
	public static final PropertyName NO_SUBFOLDERS = new PropertyName("nosubs", "DAV:");
	public static final PropertyName SECURITY_DESCRIPTOR = new PropertyName("ntsecuritydescriptor", "http://schemas.microsoft.com/exchange/");
	public static final PropertyName OBJECT_COUNT = new PropertyName("objectcount", "DAV:");
	public static final PropertyName PARENT_NAME = new PropertyName("parentname", "DAV:");
	public static final PropertyName PERMANENT_URL = new PropertyName("permanenturl", "http://schemas.microsoft.com/exchange/");
	public static final PropertyName READ = new PropertyName("read", "urn:schemas:httpmail:");
	public static final PropertyName RESOURCE_TAG = new PropertyName("resourcetag", "http://schemas.microsoft.com/repl/");
	public static final PropertyName RESOURCE_TYPE = new PropertyName("resourcetype", "DAV:"); 
	public static final PropertyName SUPPORTED_LOCK = new PropertyName("supportedlock", "DAV:");
	public static final PropertyName UID = new PropertyName("uid", "DAV:");
	public static final PropertyName REPLICATION_UID = new PropertyName("repl-uid", "http://schemas.microsoft.com/repl/");
	public static final PropertyName VISIBLE_COUNT = new PropertyName("visiblecount", "DAV:");
	public static final PropertyName SENSITIVITY = new PropertyName("sensitivity", "http://schemas.microsoft.com/exchange/");
	/**
	 * The capital K matters because the name comparison in Item.applyProperties is case-sensitive;
	 * setKeywords writes a Keywords element in this same namespace.
	 */
	public static final PropertyName KEYWORDS = new PropertyName("Keywords", "urn:schemas-microsoft-com:office:office");
	/**
	 * Item.setContacts wraps its values in a contacts element in this namespace.
	 */
	public static final PropertyName CONTACTS = new PropertyName("contacts", "http://schemas.microsoft.com/mapi/");
	public static final PropertyName BILLING_INFORMATION = new PropertyName("billinginformation", "urn:schemas:contacts:");
	public static final PropertyName MILE_AGE = new PropertyName("mileage", "http://schemas.microsoft.com/exchange/");
	/**
	 * Both getHtmlBody and getHtmlDescription in Item read the property named here.
	 */
	public static final PropertyName HTML_DESCRIPTION = new PropertyName("htmldescription", "urn:schemas:httpmail:");
	public static final PropertyName ENTRY_ID = new PropertyName("x0fff0102", "http://schemas.microsoft.com/mapi/proptag/");
	/**
	 * Item.setPrivate writes its outer XML as an element with this name in this namespace.
	 */
	public static final PropertyName IS_PRIVATE = new PropertyName("0x8506", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	/**
	 * Item.setRtfBody stores a header plus the data here as encoded binary, and getRtfBody decodes
	 * it.
	 */
	public static final PropertyName RTF_BODY = new PropertyName("x10090102", "http://schemas.microsoft.com/mapi/proptag/");
}
