// Stand-in for com.syterel.msg.Recipient of the outside .msg file library, which can't be had here: a plain holder of one recipient.
package com.syterel.msg;

public class Recipient {
    private String addressType;
    private String displayName;
    private RecipientType recipientType;
    private String emailAddress;
    private byte[] entryId;

    public void setAddressType(String addressType) { this.addressType = addressType; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setRecipientType(RecipientType recipientType) { this.recipientType = recipientType; }
    public void setEmailAddress(String emailAddress) { this.emailAddress = emailAddress; }
    public void setEntryId(byte[] entryId) { this.entryId = entryId; }
}
