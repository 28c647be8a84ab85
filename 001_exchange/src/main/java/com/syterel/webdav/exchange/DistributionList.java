/*
 * An item of message class "IPM.DistList" that carries three MAPI list properties on top of those
 * of Item and gathers member URLs added by the caller.
 */
package com.syterel.webdav.exchange;

import java.util.ArrayList;
import java.util.List;

public class DistributionList extends Item {

    Property membersProperty = new Property("dlmembers", "http://schemas.microsoft.com/mapi/");
    private Property nameProperty = new Property("dlname", "http://schemas.microsoft.com/mapi/");
    Property oneOffMembersProperty = new Property("dloneoffmembers", "http://schemas.microsoft.com/mapi/");

    List<String> memberUrls = new ArrayList<String>();
    List<String> pendingMemberUrls = new ArrayList<String>();

    public DistributionList(String name) {
        // this() runs first so the message class is set; the given name goes into the subject, not
        // the dlname property.
        this();
        setSubject(name);
    }

    public DistributionList() {
        setMessageClass("IPM.DistList");
    }

    @Override
    public Property[] getAllProperties() {
        // Hands its own three properties together with Item's to addProperties, so one array
        // covers both.
        return addProperties(new Property[] { membersProperty, nameProperty, oneOffMembersProperty }, super.getAllProperties());
    }

    public String getName() {
        return nameProperty.getValue();
    }

    public void setName(String name) {
        nameProperty.setValue(name);
    }

    /**
     * Reads the dlmembers property value through SqlEscaper.parseList; addMember does not write to
     * this property.
     */
    public String[] getMembers() {
        return SqlEscaper.parseList(membersProperty.getValue());
    }

    public String[] getOneOffMembers() {
        return SqlEscaper.parseList(oneOffMembersProperty.getValue());
    }

    public void addMember(Contact contact) {
        if (contact == null) {
            throw new IllegalArgumentException("Can't add contact to distribution list. Contact is null.");
        }

        addMember(contact.getUrl());
    }

    public void addMember(String contactUrl) {
        if (contactUrl == null) {
            throw new IllegalArgumentException("Can't add contact to distribution list. Contact address is null.");
        }

        // Each URL goes into both lists; duplicates are not checked.
        memberUrls.add(contactUrl);
        pendingMemberUrls.add(contactUrl);
    }
}
