/*
 * Kinds an Attachment can record; a new Attachment starts as ATTACH_BY_VALUE.
 */
package com.syterel.webdav.exchange;

public enum AttachmentType{
    NO_ATTACHMENT,
    ATTACH_BY_VALUE,
    ATTACH_BY_REFERENCE,
    ATTACH_BY_REFERENCE_RESOLVE,
    ATTACH_BY_REFERENCE_ONLY,
    ATTACH_EMBEDDED_ITEM,
    ATTACH_OLE
}
