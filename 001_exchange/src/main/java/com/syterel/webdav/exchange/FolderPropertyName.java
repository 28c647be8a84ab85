/*
 * Adds constants for folder properties to those inherited from ItemPropertyName, drawn from four
 * namespaces: the Exchange schema, the exch-data schema, "DAV:" and httpmail.
 */
package com.syterel.webdav.exchange;

public class FolderPropertyName extends ItemPropertyName {

    /**
     * The local name is "outlookfolderclass" even though the constant is named CONTAINER_CLASS, so
     * any query built from it uses that string.
     */
    public static final PropertyName CONTAINER_CLASS = new PropertyName("outlookfolderclass", "http://schemas.microsoft.com/exchange/");
    public static final PropertyName ADMIN_FOLDER_DESCRIPTION = new PropertyName("adminfolderdescription", "http://schemas.microsoft.com/exchange/");
    public static final PropertyName BASE_SCHEMA = new PropertyName("baseschema", "urn:schemas-microsoft-com:exch-data:");
    public static final PropertyName CONTENT_EXPIRY_AGE_LIMIT = new PropertyName("contentexpiryagelimit", "http://schemas.microsoft.com/exchange/");
    public static final PropertyName DELETED_ITEMS_AGE_LIMIT = new PropertyName("deleteditemsagelimit", "http://schemas.microsoft.com/exchange/");
    public static final PropertyName EXPECTED_CONTENT_CLASS = new PropertyName("expected-content-class", "urn:schemas-microsoft-com:exch-data:");
    public static final PropertyName FOLDER_ADMIN_GROUP = new PropertyName("folderadmingroup", "http://schemas.microsoft.com/exchange/");
    public static final PropertyName FOLDER_PROXY = new PropertyName("folderproxy", "http://schemas.microsoft.com/exchange/");
    public static final PropertyName FOLDER_SIZE = new PropertyName("foldersize", "http://schemas.microsoft.com/exchange/");
    public static final PropertyName REPLICATION_MESSAGE_PRIORITY = new PropertyName("replicationmessagepriority", "http://schemas.microsoft.com/exchange/");
    public static final PropertyName REPLICATION_SCHEDULE = new PropertyName("replicationschedule", "http://schemas.microsoft.com/exchange/");
    public static final PropertyName REPLICATION_STYLE = new PropertyName("replicationstyle", "http://schemas.microsoft.com/exchange/");
    /**
     * Same local names and namespace as the constants in DavPropertyName, but separate objects.
     */
    public static final PropertyName SEARCH_REQUEST = new PropertyName("searchrequest", "DAV:");
    public static final PropertyName SEARCH_TYPE = new PropertyName("searchtype", "DAV:");
    /**
     * SPECIAL and UNREAD_COUNT are the only entries in the "urn:schemas:httpmail:" namespace.
     */
    public static final PropertyName SPECIAL = new PropertyName("special", "urn:schemas:httpmail:");
    public static final PropertyName UNREAD_COUNT = new PropertyName("unreadcount", "urn:schemas:httpmail:");
}
