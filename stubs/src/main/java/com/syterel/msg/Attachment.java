// Stand-in for com.syterel.msg.Attachment of the outside .msg file library, which can't be had here: a plain holder of one attachment; the stream constructor reads the content.
package com.syterel.msg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Attachment {
    private String displayName;
    private String fileName;
    private String longFileName;
    private String contentId;
    private int mimeSequence;
    private Message embeddedMessage;
    private AttachmentMethod method;
    private ObjectType objectType;
    private byte[] data;

    public Attachment() {
    }

    /**
     * Reads the stream to its end; the caller closes it.
     */
    public Attachment(String fileName, InputStream stream) throws IOException {
        this.fileName = fileName;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int count;
        while ((count = stream.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
        this.data = output.toByteArray();
    }

    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public void setLongFileName(String longFileName) { this.longFileName = longFileName; }
    public void setContentId(String contentId) { this.contentId = contentId; }
    public void setMimeSequence(int mimeSequence) { this.mimeSequence = mimeSequence; }
    public void setEmbeddedMessage(Message embeddedMessage) { this.embeddedMessage = embeddedMessage; }
    public void setMethod(AttachmentMethod method) { this.method = method; }
    public void setObjectType(ObjectType objectType) { this.objectType = objectType; }
}
