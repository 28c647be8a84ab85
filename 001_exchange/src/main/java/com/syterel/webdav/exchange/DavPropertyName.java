/*
 * Holds shared constants naming WebDAV properties, every one in the "DAV:" namespace, for use
 * wherever a PropertyName is expected, such as in GroupBy.
 */
package com.syterel.webdav.exchange;

public class DavPropertyName {

    /**
     * The first eleven constants; each pairs a lowercase local name, spelled exactly as in its
     * string literal, with the "DAV:" namespace string. GroupBy.toSql writes such a constant as
     * its namespace followed directly by its name inside double quotes.
     */
    public static final PropertyName CREATION_DATE = new PropertyName("creationdate", "DAV:");
    public static final PropertyName DISPLAY_NAME = new PropertyName("displayname", "DAV:");
    public static final PropertyName GET_CONTENT_LANGUAGE = new PropertyName("getcontentlanguage", "DAV:");
    public static final PropertyName GET_CONTENT_LENGTH = new PropertyName("getcontentlength", "DAV:");
    public static final PropertyName GET_CONTENT_TYPE = new PropertyName("getcontenttype", "DAV:");
    public static final PropertyName GET_ETAG = new PropertyName("getetag", "DAV:");
    public static final PropertyName GET_LAST_MODIFIED = new PropertyName("getlastmodified", "DAV:");
    public static final PropertyName LOCK_DISCOVERY = new PropertyName("lockdiscovery", "DAV:");
    public static final PropertyName RESOURCE_TYPE = new PropertyName("resourcetype", "DAV:");
    public static final PropertyName SOURCE = new PropertyName("source", "DAV:");
    public static final PropertyName SUPPORTED_LOCK = new PropertyName("supportedlock", "DAV:");

    /**
     * Twenty-three more constants, still in the "DAV:" namespace. SEARCH_REQUEST and SEARCH_TYPE
     * are repeated in FolderPropertyName with the same strings but as separate objects, so a
     * comparison with == treats the two copies as different.
     */
    public static final PropertyName ABSTRACT = new PropertyName("abstract", "DAV:");
    public static final PropertyName CHILD_COUNT = new PropertyName("childcount", "DAV:");
    public static final PropertyName COMMENT = new PropertyName("comment", "DAV:");
    public static final PropertyName CONTENT_CLASS = new PropertyName("contentclass", "DAV:");
    public static final PropertyName DEFAULT_DOCUMENT = new PropertyName("defaultdocument", "DAV:");
    public static final PropertyName HAS_CHILDREN = new PropertyName("haschildren", "DAV:");
    public static final PropertyName HAS_SUBS = new PropertyName("hassubs", "DAV:");
    public static final PropertyName HREF = new PropertyName("href", "DAV:");
    public static final PropertyName ID = new PropertyName("id", "DAV:");
    public static final PropertyName IS_COLLECTION = new PropertyName("iscollection", "DAV:");
    public static final PropertyName IS_FOLDER = new PropertyName("isfolder", "DAV:");
    public static final PropertyName IS_HIDDEN = new PropertyName("ishidden", "DAV:");
    public static final PropertyName IS_READ_ONLY = new PropertyName("isreadonly", "DAV:");
    public static final PropertyName IS_ROOT = new PropertyName("isroot", "DAV:");
    public static final PropertyName IS_STRUCTURED_DOCUMENT = new PropertyName("isstructureddocument", "DAV:");
    public static final PropertyName LAST_ACCESSED = new PropertyName("lastaccessed", "DAV:");
    public static final PropertyName NO_SUBS = new PropertyName("nosubs", "DAV:");
    public static final PropertyName OBJECT_COUNT = new PropertyName("objectcount", "DAV:");
    public static final PropertyName PARENT_NAME = new PropertyName("parentname", "DAV:");
    public static final PropertyName SEARCH_REQUEST = new PropertyName("searchrequest", "DAV:");
    public static final PropertyName SEARCH_TYPE = new PropertyName("searchtype", "DAV:");
    public static final PropertyName UID = new PropertyName("uid", "DAV:");
    public static final PropertyName VISIBLE_COUNT = new PropertyName("visiblecount", "DAV:");
}
