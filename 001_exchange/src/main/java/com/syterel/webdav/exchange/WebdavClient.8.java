package com.syterel.webdav.exchange;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import org.apache.http.HttpHost;
import org.apache.http.auth.Credentials;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class WebdavClient
{
    private Mailbox mailbox = null;

    public FreeBusy[] getFreeBusy(String mailboxUrl) throws WebdavException
    {
        return getFreeBusy(mailboxUrl, new String[0]);
    }

    public FreeBusy[] getFreeBusy(String mailboxUrl, String publicFolderName) throws WebdavException
    {
        String[] publicFolderNames = new String[1];
        publicFolderNames[0] = publicFolderName;

        return getFreeBusy(mailboxUrl, new String[0], publicFolderNames);
    }

    public FreeBusy[] getFreeBusy(String mailboxUrl, String[] mailboxNames) throws WebdavException
    {
        return getFreeBusy(mailboxUrl, mailboxNames, new String[0]);
    }

    public FreeBusy[] getFreeBusy(String mailboxUrl, String[] mailboxNames, String[] publicFolderNames) throws WebdavException
    {
        // The trailing slash makes the appended free/busy path a child segment. A URL ending in
        // "public" becomes "public/NON_IPM_SUBTREE/...".
        if (!mailboxUrl.endsWith("/"))
        {
            mailboxUrl += "/";
        }

        // %2B and %20 are the percent-encodings of '+' and a space, so the folder name is
        // "SCHEDULE+ FREE BUSY".
        String[] freeBusyFolders = findFreeBusyFolders(mailboxUrl + "NON_IPM_SUBTREE/SCHEDULE%2B%20FREE%20BUSY/", publicFolderNames);

        if (freeBusyFolders.length == 0)
        {
            return new FreeBusy[0];
        }

        // There are twelve requested properties: the subject and eleven values from the proptag
        // namespace. Their positions 0 to 11 are the positions read back when each FreeBusy is
        // built, so the array length and order are fixed by that constructor.
        PropertyName[] propertyNames = new PropertyName[12];
        propertyNames[0] = ItemPropertyName.SUBJECT;
        propertyNames[1] = new PropertyName("x68501102", "http://schemas.microsoft.com/mapi/proptag/");
        propertyNames[2] = new PropertyName("x684f1003", "http://schemas.microsoft.com/mapi/proptag/");
        propertyNames[3] = new PropertyName("x68541102", "http://schemas.microsoft.com/mapi/proptag/");
        propertyNames[4] = new PropertyName("x68531003", "http://schemas.microsoft.com/mapi/proptag/");
        propertyNames[5] = new PropertyName("x68561102", "http://schemas.microsoft.com/mapi/proptag/");
        propertyNames[6] = new PropertyName("x68551003", "http://schemas.microsoft.com/mapi/proptag/");
        propertyNames[7] = new PropertyName("x68521102", "http://schemas.microsoft.com/mapi/proptag/");
        propertyNames[8] = new PropertyName("x68511003", "http://schemas.microsoft.com/mapi/proptag/");
        propertyNames[9] = new PropertyName("x68470003", "http://schemas.microsoft.com/mapi/proptag/");
        propertyNames[10] = new PropertyName("x68480003", "http://schemas.microsoft.com/mapi/proptag/");
        propertyNames[11] = new PropertyName("x68680040", "http://schemas.microsoft.com/mapi/proptag/");

        FreeBusy[] freeBusyArray = new FreeBusy[0];

        for (int i = 0; i < freeBusyFolders.length; i++)
        {
            Select select = new Select(propertyNames);
            From from = new From(freeBusyFolders[i]);

            Where where = new Where();

            for (int j = 0; j < mailboxNames.length; j++)
            {
                String temp = "USER-/CN=RECIPIENTS/CN=";

                // The "/cn=" match is case-insensitive, but the kept text comes from the original
                // string, so its casing is preserved. For example,
                // "/o=Org/ou=Site/cn=Recipients/cn=jdoe" gives "USER-/cn=Recipients/cn=jdoe". A
                // bare "jdoe" gives "USER-/CN=RECIPIENTS/CN=jdoe".
                int index = mailboxNames[j].toLowerCase().indexOf("/cn=");

                if (index >= 0)
                {
                    temp = mailboxNames[j].substring(index);
                    temp = "USER-" + temp;
                }
                else
                {
                    temp += mailboxNames[j];
                }

                Condition condition = new Condition(ItemPropertyName.SUBJECT, Operator.EQUALS, temp);
                where.add(condition);
                where.add(LogicalOperator.OR);
            }

            SqlQuery sqlQuery = new SqlQuery(select, from, where);

            MultiStatus multiStatus = search(freeBusyFolders[i], sqlQuery);
            SearchResult searchResult = new SearchResult(multiStatus, propertyNames);
            SearchResultRecord[] records = searchResult.getRecords();
            freeBusyArray = new FreeBusy[records.length];

            for (int j = 0; j < records.length; j++)
            {
                Property[] properties = records[j].getProperties();

                // Each argument index relies on the record listing its properties in the same
                // order as propertyNames, the array also handed to SearchResult. Adding or
                // reordering entries means changing propertyNames and this constructor call
                // together.
                freeBusyArray[j] = new FreeBusy(properties[0].getValue(), properties[1].getValue(), properties[2].getValue(), properties[3].getValue(), properties[4].getValue(), properties[5].getValue(), properties[6].getValue(), properties[7].getValue(), properties[8].getValue(), properties[9].getValue(), properties[10].getValue(), properties[11].getValue());
            }
        }

        return freeBusyArray;
    }

    /**
     * Lists the folders under folderUrl whose content class is folder. When display names are
     * given, it also adds LIKE "ou=<name>" filters joined by AND. It then keeps only hrefs that
     * end, ignoring case, in "<name>/". An href matching several names is added once per match.
     */
    private String[] findFreeBusyFolders(String folderUrl, String[] displayNames) throws WebdavException
    {
        Object obj = null;

        try
        {
            PropertyName[] propertyNames = new PropertyName[2];
            propertyNames[0] = DavPropertyName.CONTENT_CLASS;
            propertyNames[1] = DavPropertyName.DISPLAY_NAME;

            Select select = new Select(propertyNames);
            From from = new From(folderUrl);
            Where where = new Where();

            Condition condition1 = new Condition(DavPropertyName.CONTENT_CLASS, Operator.EQUALS, "urn:content-classes:folder");

            where.add(condition1);

            for (int i = 0; i < displayNames.length; i++)
            {
                Like like = new Like(DavPropertyName.DISPLAY_NAME, "ou=" + displayNames[i]);
                where.add(LogicalOperator.AND);
                where.add(like);
            }

            SqlQuery sqlQuery = new SqlQuery(select, from, where);

            MultiStatus multiStatus = search(folderUrl, sqlQuery);

            Response[] responses = multiStatus.getResponses();

            // A null or empty response list yields an empty array, and getFreeBusy then returns no
            // entries without further searches.
            if (responses == null || responses.length == 0)
            {
                return new String[0];
            }

            String[] freeBusyUrls = new String[0];

            // With no display names given, every folder href is returned unfiltered.
            if (displayNames.length == 0)
            {
                freeBusyUrls = new String[responses.length];

                for (int i = 0; i < responses.length; i++)
                {
                    freeBusyUrls[i] = responses[i].getHRef();
                }
            }
            else
            {
                List list = new ArrayList();

                for (int i = 0; i < responses.length; i++)
                {
                    for (int j = 0; j < displayNames.length; j++)
                    {
                        String temp = displayNames[j] + "/";

                        if (responses[i].getHRef().toLowerCase().endsWith(temp.toLowerCase()))
                        {
                            list.add(responses[i].getHRef());
                        }
                    }
                }

                freeBusyUrls = new String[list.size()];

                for (int i = 0; i < freeBusyUrls.length; i++)
                {
                    freeBusyUrls[i] = (String)list.get(i);
                }
            }

            return freeBusyUrls;
        }
        catch (Exception e)
        {
            throw new WebdavException("No free/busy public folder found.\nPossible problem is wrong public folder URI or user doesn't have permission to read free/busy info.", e);
        }
    }

    /**
     * The no-argument overloads resolve the mailbox first and search only its default folder for
     * that type, without subfolders.
     */
    public Journal[] getJournals() throws WebdavException
    {
        Mailbox mailbox = resolveMailbox();

        return getJournals(mailbox.getJournal(), false);
    }

    public Journal[] getJournals(String folderUrl) throws WebdavException
    {
        return getJournals(folderUrl, false);
    }

    /**
     * This issues one search plus one getJournal call per matching URL. Results keep the order of
     * the search response. The same pattern holds for the other typed getters below.
     */
    public Journal[] getJournals(String folderUrl, boolean deep) throws WebdavException
    {
        String[] urls = findFolderUrls(folderUrl, deep, "IPM.Activity");

        if (urls.length == 0)
        {
            return new Journal[0];
        }

        Journal[] journals = new Journal[urls.length];

        for (int i = 0; i < urls.length; i++)
        {
            journals[i] = getJournal(urls[i]);
        }

        return journals;
    }

    public Note[] getNotes() throws WebdavException
    {
        Mailbox mailbox = resolveMailbox();

        return getNotes(mailbox.getNotes(), false);
    }

    public Note[] getNotes(String folderUrl) throws WebdavException
    {
        return getNotes(folderUrl, false);
    }

    public Note[] getNotes(String folderUrl, boolean deep) throws WebdavException
    {
        String[] urls = findFolderUrls(folderUrl, deep, "urn:content-classes:note");

        if (urls.length == 0)
        {
            return new Note[0];
        }

        Note[] notes = new Note[urls.length];

        for (int i = 0; i < urls.length; i++)
        {
            notes[i] = getNote(urls[i]);
        }

        return notes;
    }

    public DistributionList[] getDistributionLists() throws WebdavException
    {
        Mailbox mailbox = resolveMailbox();

        return getDistributionLists(mailbox.getContacts(), false);
    }

    public DistributionList[] getDistributionLists(String folderUrl) throws WebdavException
    {
        return getDistributionLists(folderUrl, false);
    }

    public DistributionList[] getDistributionLists(String folderUrl, boolean deep) throws WebdavException
    {
        String[] urls = findFolderUrls(folderUrl, deep, "IPM.DistList");

        if (urls.length == 0)
        {
            return new DistributionList[0];
        }

        DistributionList[] lists = new DistributionList[urls.length];

        for (int i = 0; i < urls.length; i++)
        {
            lists[i] = getDistributionList(urls[i]);
        }

        return lists;
    }

    public Message[] getMessages() throws WebdavException
    {
        Mailbox mailbox = resolveMailbox();

        return getMessages(mailbox.getInbox(), false);
    }

    public Message[] getMessages(String folderUrl) throws WebdavException
    {
        return getMessages(folderUrl, false);
    }

    public Message[] getMessages(String folderUrl, boolean deep) throws WebdavException
    {
        String[] urls = findFolderUrls(folderUrl, deep, "urn:content-classes:message");

        if (urls.length == 0)
        {
            return new Message[0];
        }

        Message[] messages = new Message[urls.length];

        for (int i = 0; i < urls.length; i++)
        {
            messages[i] = getMessage(urls[i]);
        }

        return messages;
    }

    public Contact[] getContacts() throws WebdavException
    {
        Mailbox mailbox = resolveMailbox();

        return getContacts(mailbox.getContacts(), false);
    }

    public Contact[] getContacts(String folderUrl) throws WebdavException
    {
        return getContacts(folderUrl, false);
    }

    public Contact[] getContacts(String folderUrl, boolean deep) throws WebdavException
    {
        String[] urls = findFolderUrls(folderUrl, deep, "urn:content-classes:person");

        if (urls.length == 0)
        {
            return new Contact[0];
        }

        Contact[] contacts = new Contact[urls.length];

        for (int i = 0; i < urls.length; i++)
        {
            contacts[i] = getContact(urls[i]);
        }

        return contacts;
    }

    public Task[] getTasks() throws WebdavException
    {
        Mailbox mailbox = resolveMailbox();

        return getTasks(mailbox.getTasks(), false);
    }

    public Task[] getTasks(String folderUrl) throws WebdavException
    {
        return getTasks(folderUrl, false);
    }

    public Task[] getTasks(String folderUrl, boolean deep) throws WebdavException
    {
        String[] urls = findFolderUrls(folderUrl, deep, "urn:content-classes:task");

        if (urls.length == 0)
        {
            return new Task[0];
        }

        Task[] tasks = new Task[urls.length];

        for (int i = 0; i < urls.length; i++)
        {
            tasks[i] = getTask(urls[i]);
        }

        return tasks;
    }

    public Appointment[] getAppointments() throws WebdavException
    {
        Mailbox mailbox = resolveMailbox();

        return getAppointments(mailbox.getCalendar(), false);
    }

    public Appointment[] getAppointments(String folderUrl) throws WebdavException
    {
        return getAppointments(folderUrl, false);
    }

    public Appointment[] getAppointments(String folderUrl, boolean deep) throws WebdavException
    {
        String[] urls = findFolderUrls(folderUrl, deep, "urn:content-classes:appointment");

        if (urls.length == 0)
        {
            return new Appointment[0];
        }

        Appointment[] appointments = new Appointment[urls.length];

        for (int i = 0; i < urls.length; i++)
        {
            appointments[i] = getAppointment(urls[i]);
        }

        return appointments;
    }

    /**
     * Returns the hrefs of items whose DAV:contentclass equals contentClass exactly. The search is
     * shallow unless deep is set, which includes subfolders. A null folder URL raises
     * IllegalArgumentException rather than WebdavException.
     */
    private String[] findFolderUrls(String folderUrl, boolean deep, String contentClass) throws WebdavException
    {
        if (folderUrl == null)
        {
            throw new IllegalArgumentException("Folder URL is null.");
        }

        PropertyName[] propertyNames = new PropertyName[1];
        propertyNames[0] = new PropertyName("contentclass", "DAV:");

        Scope scope = Scope.SHALLOW;

        if (deep)
        {
            scope = Scope.DEEP;
        }

        Select select = new Select(propertyNames);
        From from = new From(folderUrl, scope);
        Where where = new Where();

        Condition condition = new Condition(propertyNames[0], Operator.EQUALS, contentClass);
        where.add(condition);

        String[] urls;

        SqlQuery sqlQuery = new SqlQuery(select, from, where);
        MultiStatus multiStatus = search(folderUrl, sqlQuery);
        Response[] responses = multiStatus.getResponses();

        urls = new String[responses.length];

        for (int i = 0; i < responses.length; i++)
        {
            urls[i] = responses[i].getHRef();
        }

        return urls;
    }

    /**
     * Works out where an item is stored. A URL already set on the item wins. Otherwise the URL is
     * the folder for its message class, then "/", the URL-encoded name, and ".eml". Unknown or
     * null classes fall back to Drafts. Two items with the same name and class map to the same
     * URL.
     */
    private static String getItemUrl(Mailbox mailbox, Item item)
    {
        if (mailbox == null)
        {
            throw new IllegalArgumentException("Mailbox url is null.");
        }

        String name = "";

        // Sticky notes are checked before the Contact test, so a note is always named by its body.
        // A contact falls back from given name to friendly name; empty strings count as missing.
        // Every other item uses its subject. "No subject" fills any gap.
        if (item.getMessageClass() != null && item.getMessageClass().equals("IPM.StickyNote"))
        {
            if (item.getBody() == null)
            {
                name = "No subject";
            }
            else
            {
                name = item.getBody();
            }
        }
        else if (item instanceof Contact)
        {
            Contact contact = (Contact)item;

            if (contact.getGivenName() != null && contact.getGivenName().length() > 0)
            {
                name = contact.getGivenName();
            }
            else if (contact.getFriendlyName() != null && contact.getFriendlyName().length() > 0)
            {
                name = contact.getFriendlyName();
            }
            else
            {
                name = "No subject";
            }
        }
        else
        {
            if (item.getSubject() == null)
            {
                name = "No subject";
            }
            else
            {
                name = item.getSubject();
            }
        }

        name = SqlEscaper.encodeUrlName(name);

        String url = item.getUrl();

        if (url == null)
        {
            if (item.getMessageClass() != null && item.getMessageClass().equals("IPM.Task"))
            {
                // For example, an IPM.Task whose subject is "Call" gets the Tasks folder URL
                // followed by "/Call.eml", after encodeUrlName has been applied to the name.
                url = mailbox.getTasks() + "/" + name + ".eml";
            }
            else if (item.getMessageClass() != null && item.getMessageClass().equals("IPM.Appointment"))
            {
                url = mailbox.getCalendar() + "/" + name + ".eml";
            }
            else if (item.getMessageClass() != null && item.getMessageClass().equals("IPM.StickyNote"))
            {
                url = mailbox.getNotes() + "/" + name + ".eml";
            }
            else if (item.getMessageClass() != null && item.getMessageClass().equals("IPM.Activity"))
            {
                url = mailbox.getJournal() + "/" + name + ".eml";
            }
            else if (item.getMessageClass() != null && (item.getMessageClass().equals("IPM.Message") || item.getMessageClass().equals("IPM.Note") || item.getMessageClass().equals("IPM.Schedule.Meeting.Request")))
            {
                url = mailbox.getDrafts() + "/" + name + ".eml";
            }
            else if (item.getMessageClass() != null && item.getMessageClass().equals("IPM.Contact"))
            {
                url = mailbox.getContacts() + "/" + name + ".eml";
            }
            else if (item.getMessageClass() != null && item.getMessageClass().equals("IPM.DistList"))
            {
                url = mailbox.getContacts() + "/" + name + ".eml";
            }
            else
            {
                url = mailbox.getDrafts() + "/" + name + ".eml";
            }
        }

        return url;
    }

    /**
     * Builds a WebDAV propertyupdate body with an optional set block and an optional remove block.
     * Prefixes ns0, ns1 and so on are given in first-seen order, scanning properties and then
     * removeProperties. Each namespace is declared once on the root element. For example,
     * namespaces "urn:a", "urn:b", "urn:a" yield ns0 for urn:a and ns1 for urn:b.
     */
    private static String buildPropertyUpdateXml(Property[] properties, Property[] removeProperties)
    {
        final String DAV = "DAV:";

        String namespacesString = "";
        int index = 0;

        Hashtable namespaces = new Hashtable();

        for (int i = 0; i < properties.length; i++)
        {
            Property nameProperty = properties[i];
            String namespace = nameProperty.getNamespace();

            if (!namespaces.containsKey(namespace))
            {
                namespaces.put(namespace, "ns" + index);
                namespacesString += " xmlns:" + "ns" + index + "=\"" + namespace + "\"";
                index += 1;
            }
        }

        for (int i = 0; i < removeProperties.length; i++)
        {
            Property nameProperty = removeProperties[i];
            String namespace = nameProperty.getNamespace();

            if (!namespaces.containsKey(namespace))
            {
                namespaces.put(namespace, "ns" + index);
                namespacesString += " xmlns:" + "ns" + index + "=\"" + namespace + "\"";
                index += 1;
            }
        }

        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        xml += "<D:propertyupdate" + " xmlns:" + "D=\"" + DAV + "\"" + namespacesString + ">";

        // An empty properties array leaves out the set block, and an empty removeProperties array
        // leaves out the remove block. With both empty, only the root element is written.
        if (properties != null && properties.length > 0)
        {
            xml += "<D:set>";
            xml += "<D:prop>";

            for (int i = 0; i < properties.length; ++i)
            {
                Property property = properties[i];

                if (property.getOuterXml() == null)
                {
                    String name = property.getName();
                    String namespace = property.getNamespace();
                    String value = property.getValue();

                    // Plain values go through escapeXml. Outer XML is inserted verbatim, so it
                    // must be well-formed and declare any prefix it uses itself, as the dlmembers
                    // XML built in prepareItem does.
                    xml += "<" + namespaces.get(namespace) + ":" + name + ">" + SqlEscaper.escapeXml(value) + "</" + namespaces.get(namespace) + ":" + name + ">";
                }
                else
                {
                    xml += property.getOuterXml();
                }
            }

            xml += "</D:prop>";
            xml += "</D:set>";
        }

        if (removeProperties != null && removeProperties.length > 0)
        {
            xml += "<D:remove>";
            xml += "<D:prop>";

            for (int i = 0; i < removeProperties.length; ++i)
            {
                Property property = removeProperties[i];

                String name = property.getName();
                String namespace = property.getNamespace();

                xml += "<" + namespaces.get(namespace) + ":" + name + "/>";
            }

            xml += "</D:prop>";
            xml += "</D:remove>";
        }

        xml += "</D:propertyupdate>";

        return xml;
    }

    /**
     * Keeps only properties that have a value or outer XML, in their original order. Properties
     * with neither are dropped, so they are never written as empty elements.
     */
    private static Property[] filterPropertiesWithValue(Property[] properties)
    {
        List list = new ArrayList();

        for (int i = 0; i < properties.length; i++)
        {
            if (properties[i].getValue() != null || properties[i].getOuterXml() != null)
            {
                list.add(properties[i]);
            }
        }

        Property[] newProperties = new Property[list.size()];

        for (int i = 0; i < newProperties.length; i++)
        {
            newProperties[i] = (Property)list.get(i);
        }

        return newProperties;
    }

    /**
     * Turns the member URLs queued on a DistributionList into the XML values written to the
     * server. Member URLs become entries in dlmembers and pending URLs become entries in
     * dloneoffmembers. Both are appended after the members already present. Each queued URL costs
     * one getProperty request. Items of any other type are returned unchanged.
     */
    private Item prepareItem(Item item) throws WebdavException
    {
        if (item instanceof DistributionList)
        {
            DistributionList list = (DistributionList)item;

            if (list.memberUrls.size() > 0)
            {
                List memberUrls = list.memberUrls;
                List members = new ArrayList();

                for (int i = 0; i < list.getMembers().length; i++)
                {
                    members.add(list.getMembers()[i]);
                }

                PropertyName propertyName = new PropertyName("x0fff0102", "http://schemas.microsoft.com/mapi/proptag/");

                for (int i = 0; i < list.memberUrls.size(); i++)
                {
                    Property property = this.getProperty((String)memberUrls.get(i), propertyName);

                    // The fixed prefix is concatenated in front of the property value fetched for
                    // each member. The combined string is what goes into dlmembers.
                    String id = "AAAAAMCRrdNRnc8RpKkAqgBH+qTD" + property.getValue();
                    members.add(id);
                }

                String xml = "<U:dlmembers xmlns:U=\"http://schemas.microsoft.com/mapi/\">";

                for (int i = 0; i < members.size(); i++)
                {
                    String temp = SqlEscaper.escapeXml((String)members.get(i));
                    xml += "<nsmembers:v xmlns:nsmembers=\"xml:\">" + temp + "</nsmembers:v>";
                }

                xml += "</U:dlmembers>";

                // The XML is stored both as outer XML and as the value. The value is then
                // non-null, so filterPropertiesWithValue keeps this property, and
                // buildPropertyUpdateXml emits the outer XML unchanged.
                list.membersProperty.setOuterXml(xml);
                list.membersProperty.setValue(xml);
            }

            if (list.pendingMemberUrls.size() > 0)
            {
                List pendingMemberUrls = list.pendingMemberUrls;
                List oneOffMembers = new ArrayList();

                for (int i = 0; i < list.getOneOffMembers().length; i++)
                {
                    oneOffMembers.add(list.getOneOffMembers()[i]);
                }

                for (int i = 0; i < list.pendingMemberUrls.size(); i++)
                {
                    PropertyName propertyName = new PropertyName("email1originalentryid", "http://schemas.microsoft.com/mapi/");

                    Property property = this.getProperty((String)pendingMemberUrls.get(i), propertyName);
                    oneOffMembers.add(property.getValue());
                }

                String xml = "<U:dloneoffmembers xmlns:U=\"http://schemas.microsoft.com/mapi/\">";

                for (int i = 0; i < oneOffMembers.size(); i++)
                {
                    String temp = SqlEscaper.escapeXml((String)oneOffMembers.get(i));
                    xml += "<nsmembers:v xmlns:nsmembers=\"xml:\">" + temp + "</nsmembers:v>";
                }

                xml += "</U:dloneoffmembers>";

                list.oneOffMembersProperty.setOuterXml(xml);
                list.oneOffMembersProperty.setValue(xml);
            }

            return list;
        }

        return item;
    }

    /**
     * Reads the stream to its end in 2048-byte chunks. For example, 5000 bytes arrive as reads of
     * 2048, 2048 and 904. Closing the BufferedInputStream also closes the stream passed in, even
     * when reading fails.
     */
    private static byte[] readBytes(InputStream inputStream) throws IOException
    {
        BufferedInputStream buffInput = new BufferedInputStream(inputStream);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int count = 0;

        try
        {
            count = buffInput.read(buffer);

            while (count != -1)
            {
                output.write(buffer, 0, count);
                count = buffInput.read(buffer);
            }

            return output.toByteArray();
        }
        finally
        {
            buffInput.close();
            output.close();
        }
    }

    /**
     * The mailbox URL is kept in serverUrl. The setters in this class store values as given, with
     * no checks.
     */
    public String getMailboxUrl()
    {
        return serverUrl;
    }

    public void setMailboxUrl(String url)
    {
        this.serverUrl = url;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getDomain()
    {
        return domain;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public HttpHost getProxy()
    {
        return proxyHost;
    }

    public void setProxy(HttpHost proxy)
    {
        this.proxyHost = proxy;
    }

    public Credentials getProxyCredentials()
    {
        return proxyCredentials;
    }

    public void setProxyCredentials(Credentials credentials)
    {
        this.proxyCredentials = credentials;
    }

    public ClientConnectionManager getClientConnectionManager()
    {
        return connectionManager;
    }

    public void setClientConnectionManager(ClientConnectionManager connectionManager)
    {
        this.connectionManager = connectionManager;
    }

    public SSLSocketFactory getSSLSocketFactory()
    {
        return sslSocketFactory;
    }

    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory)
    {
        this.sslSocketFactory = sslSocketFactory;
    }

    private String serverUrl;
    private String username;
    private String password;
    private String domain;
    private HttpHost proxyHost;
    private Credentials proxyCredentials;
    private ClientConnectionManager connectionManager;
    private SSLSocketFactory sslSocketFactory;
}
