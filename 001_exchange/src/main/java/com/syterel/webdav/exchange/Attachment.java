/*
 * Holds metadata about one attachment. Public getters read it, while the package-private final
 * setters let only code in this package fill it in and stop subclasses from overriding them.
 */
package com.syterel.webdav.exchange;

public class Attachment {
	private String url;
	private String fileName;
	private String displayName;
	private String mimeType;
    private String contentID;
	private long size;
	private int position;
	/**
	 * A new Attachment reports ATTACH_BY_VALUE until setType is called; the string fields start
	 * null, and size and position start at zero.
	 */
	private AttachmentType type = AttachmentType.ATTACH_BY_VALUE;
	private String extension;
	
	public String getUrl(){
		return url;
	}
	
	final void setUrl(String url){
		this.url = url;
	}

	public String getFileName(){
		return fileName;
	}

	final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDisplayName(){
		return displayName;
	}

	final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getMimeType(){
		return mimeType;
	}

	final void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public long getSize(){
		return size;
	}

	/**
	 * Size is a long, so values past the int range are kept.
	 */
	final void setSize(long size) {
		this.size = size;
	}

	public int getPosition(){
		return position;
	}

	final void setPosition(int position) {
		this.position = position;
	}

	public AttachmentType getType(){
		return type;
	}

	final void setType(AttachmentType type) {
		this.type = type;
	}

	public String getExtension(){
		return extension;
	}

	final void setExtension(String extension) {
		this.extension = extension;
	}
	
	public String getContentID(){
		return contentID;
	}
	
	final void setContentID(String contentID){
		this.contentID = contentID;
	}
}
