/*
 * Runs WebdavClient against an ExchangeServer started once for the whole class for user alice. The
 * tests cover login, mailbox folders, creating and reading each item kind, SQL search, properties,
 * folder copy, move and delete, upload and download, attachments, distribution lists, sending,
 * meetings, subscriptions, free/busy lookup, redirects and errors. The server and its mailbox URL
 * are static and shared, so items made by one test remain for the others. Because of this, most
 * list checks use contains or anyMatch, or search in a folder of their own. Each test gets a fresh
 * client from client(). The helpers at the end pull hrefs, subjects, property values, names and
 * text out of results.
 */
package com.syterel.webdav.exchange;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import exchange.ExchangeServer;

/**
 * Each job of the client against the Exchange stand-in started here. A call that waits for a free
 * connection past the timeout fails the test instead of hanging the build.
 */
@Timeout(10)
class WebdavClientTest {
    /**
     * JANUARY_2024 is the base instant for every test date. HOUR is in milliseconds, and day
     * offsets below are multiples of 24 * HOUR.
     */
    private static final long JANUARY_2024 = 1704067200000L, HOUR = 3600000L;
    private static ExchangeServer server;
    private static String url;

    @BeforeAll
    static void start() throws IOException {
        // The mailbox URL is read only after start(), and every test builds its URLs from it.
        server = new ExchangeServer(0, "alice", "secret");
        server.start();
        url = server.getMailboxUrl();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @Test
    void formsLoginKeepsTheSessionCookies() throws Exception {
        WebdavClient client = client();
        // After the forms login the password is changed to a wrong one, so the getMailbox call
        // below is expected to succeed through the session the login kept.
        client.performFormsBasedAuthentication(url);
        client.setPassword("wrong");
        assertEquals(url + "/Inbox", client.getMailbox().getInbox());

    }

    @Test
    void getMailboxNamesTheFolders() throws Exception {
        Mailbox mailbox = client().getMailbox();
        // getMailbox is expected to leave this JVM-wide SSL property unset.
        assertNull(System.getProperty("sun.security.ssl.allowUnsafeRenegotiation"));
        assertEquals(url + "/Calendar", mailbox.getCalendar());
        assertEquals(url + "/Contacts", mailbox.getContacts());
        assertEquals(url + "/Drafts", mailbox.getDrafts());
        assertEquals(url + "/Tasks", mailbox.getTasks());
        // The # characters of the submission URI are expected percent-encoded as %23.
        assertEquals(url + "/%23%23DavMailSubmissionURI%23%23", mailbox.getMailSubmission());
        // The root is the mailbox URL with a trailing slash.
        assertEquals(url + "/", mailbox.getRoot());
    }

    @Test
    void createdItemsAreReadBackAndListed() throws Exception {
        WebdavClient client = client();
        Appointment appointment = new Appointment();
        appointment.setSubject("Review");
        appointment.setLocation("Room 1");
        appointment.setStartDate(new Date(JANUARY_2024));
        appointment.setEndDate(new Date(JANUARY_2024 + HOUR));
        // createItem returns a MultiStatus, and href takes the URL of its first response. With no
        // URL set, the appointment is expected in Calendar under a name that starts with its
        // subject.
        String appointmentUrl = href(client.createItem(appointment));
        assertTrue(appointmentUrl.startsWith(url + "/Calendar/Review-"), appointmentUrl);
        Appointment read = client.getAppointment(appointmentUrl);
        assertEquals("Room 1", read.getLocation());
        assertEquals(new Date(JANUARY_2024 + HOUR), read.getEndDate());

        Contact contact = new Contact();
        contact.setGivenName("Bob");
        contact.setEmail1("bob@example.com");
        assertEquals("bob@example.com", client.getContact(href(client.createItem(contact))).getEmail1());

        Task task = new Task();
        task.setSubject("Call Bob");
        task.setDueDate(new Date(JANUARY_2024));
        // The due date is expected back as the same instant.
        assertEquals(new Date(JANUARY_2024), client.getTask(href(client.createItem(task))).getDueDate());

        Message message = new Message();
        message.setSubject("Hello");
        message.setBody("Hi Bob");
        assertEquals("Hi Bob", client.getMessage(href(client.createItem(message))).getBody());

        assertTrue(subjects(client.getAppointments()).contains("Review"));
        assertTrue(Arrays.stream(client.getContacts()).anyMatch(c -> "Bob".equals(c.getGivenName())));
        assertTrue(subjects(client.getTasks()).contains("Call Bob"));
        // A message created without a URL is expected to land in Drafts.
        assertTrue(subjects(client.getMessages(url + "/Drafts")).contains("Hello"));
        // Listing appointments in the Tasks folder is expected not to return the task created
        // above.
        assertFalse(subjects(client.getAppointments(url + "/Tasks")).contains("Call Bob"));

        client.createItem(new Journal("Called Bob"));
        client.createItem(new DistributionList("Team"));
        assertEquals(Arrays.asList("Called Bob"), subjects(client.getJournals()));
        assertEquals(Arrays.asList("Team"), subjects(client.getDistributionLists()));
    }

    @Test
    void searchFiltersAndSortsWithSqlQuery() throws Exception {
        WebdavClient client = client();
        String folder = url + "/Plans";
        // A separate folder keeps these three appointments apart from items made by other tests,
        // so the shallow searches see only them.
        client.createFolder(folder, FolderType.CALENDAR_FOLDER);
        String[] subjects = {"Plan A", "Plan B", "Picnic"};
        for (int i = 0; i < subjects.length; i++) {
            Appointment appointment = new Appointment();
            appointment.setSubject(subjects[i]);
            // Start dates are a day apart: Plan A at 0 h, Plan B at 24 h and Picnic at 48 h after
            // the base instant.
            appointment.setStartDate(new Date(JANUARY_2024 + i * 24 * HOUR));
            // An explicit URL puts each item in the new folder instead of the default calendar.
            appointment.setUrl(folder + "/" + i + ".eml");
            client.createItem(appointment);
        }
        Where plans = new Where();
        plans.add(new Condition(ItemPropertyName.CONTENT_CLASS, Operator.EQUALS, "urn:content-classes:appointment"));
        plans.add(new Like(ItemPropertyName.SUBJECT, "Plan"));
        SqlQuery query = new SqlQuery(new Select(ItemPropertyName.SUBJECT), new From(folder, Scope.SHALLOW), plans,
                new OrderBy(ItemPropertyName.SUBJECT, Order.DESC));
        // The LIKE on Plan excludes Picnic, and DESC order gives Plan B before Plan A. values
        // reads one subject per response.
        assertEquals(Arrays.asList("Plan B", "Plan A"), values(client.search(folder, query)));
        // Rows taken from index 1 of the two-row result leave only Plan A.
        assertEquals(Arrays.asList("Plan A"), values(client.search(folder, query, new RowRange(1, 2))));

        Where later = new Where();
        // The cut-off is 30 h after the base: Picnic at 48 h is later, while Plan A and Plan B are
        // earlier. The OR brings Plan A back by its subject.
        later.add(new Condition(AppointmentPropertyName.START_DATE, Operator.GREATER_THEN, new Date(JANUARY_2024 + 30 * HOUR)));
        later.add(LogicalOperator.OR);
        later.add(new Condition(ItemPropertyName.SUBJECT, Operator.EQUALS, "Plan A"));
        // Deep scope from the mailbox root reaches into the Plans folder. ASC order gives Picnic
        // before Plan A.
        query = new SqlQuery(new Select(ItemPropertyName.SUBJECT), new From(url + "/", Scope.DEEP), later,
                new OrderBy(ItemPropertyName.SUBJECT, Order.ASC));
        // search also accepts the Mailbox object itself as the target.
        assertEquals(Arrays.asList("Picnic", "Plan A"), values(client.search(client.getMailbox(), query)));
    }

    @Test
    void propertiesAreSetReadListedAndRemoved() throws Exception {
        WebdavClient client = client();
        Message message = new Message();
        message.setSubject("Tagged");
        String item = href(client.createItem(message));
        // A made-up namespace checks that any property can be stored, not only the predefined
        // names.
        PropertyName colour = new PropertyName("colour", "urn:example:");
        client.setProperty(item, new Property(colour, "blue"));
        assertEquals("blue", client.getProperty(item, colour).getValue());
        assertTrue(Arrays.stream(client.getProperties(item)).anyMatch(p -> p.getName().equals("colour") && "blue".equals(p.getValue())));
        // names joins namespace and name, so the match is on urn:example:colour.
        assertTrue(names(client.getPropertyNames(item)).contains("urn:example:colour"));

        client.removeProperty(item, colour);
        assertFalse(names(client.getPropertyNames(item)).contains("urn:example:colour"));
        // Removing the custom property leaves the other properties, such as the subject, in place.
        assertEquals("Tagged", client.getProperty(item, ItemPropertyName.SUBJECT).getValue());
    }

    @Test
    void foldersAreCreatedCopiedMovedAndDeleted() throws Exception {
        WebdavClient client = client();
        String folder = url + "/Projects", copy = url + "/Projects2";
        client.createFolder(folder, FolderType.MAIL_FOLDER);
        // The uploaded file gives the folder copy content to duplicate.
        client.upload(folder + "/plan.txt", new ByteArrayInputStream("v1".getBytes(StandardCharsets.UTF_8)));
        client.copy(folder, copy);
        // The copy is expected to keep the mail folder content class that createFolder set.
        assertEquals("urn:content-classes:mailfolder", client.getProperty(copy, DavPropertyName.CONTENT_CLASS).getValue());
        assertEquals("v1", text(client, copy + "/plan.txt"));
        // Copying again onto the now existing destination is expected to fail.
        assertThrows(WebdavException.class, () -> client.copy(folder, copy));

        client.move(copy + "/plan.txt", folder + "/moved.txt");
        assertEquals("v1", text(client, folder + "/moved.txt"));
        // move removes the source, so reading it again fails.
        assertThrows(WebdavException.class, () -> text(client, copy + "/plan.txt"));
        client.delete(folder);
        // Deleting the folder also removes what it held.
        assertThrows(WebdavException.class, () -> text(client, folder + "/moved.txt"));
    }

    @Test
    void contentIsUploadedAndDownloaded(@TempDir Path dir) throws Exception {
        WebdavClient client = client();
        byte[] data = new byte[5000];
        // A seeded Random gives the same 5000 bytes on every run.
        new Random(1).nextBytes(data);
        Path in = dir.resolve("in.bin"), out = dir.resolve("out.bin");
        Files.write(in, data);
        // The path-string overloads of upload and download run first. The stream overloads then
        // overwrite and read back the same resource.
        client.upload(url + "/Inbox/data.bin", in.toString());
        client.download(url + "/Inbox/data.bin", out.toString());
        assertArrayEquals(data, Files.readAllBytes(out));

        client.upload(url + "/Inbox/data.bin", new ByteArrayInputStream("v2".getBytes(StandardCharsets.UTF_8)));
        ByteArrayOutputStream downloaded = new ByteArrayOutputStream();
        client.download(url + "/Inbox/data.bin", downloaded);
        assertEquals("v2", downloaded.toString("UTF-8"));
        // getInputStream sees the overwritten content too.
        assertEquals("v2", text(client, url + "/Inbox/data.bin"));
    }

    @Test
    void attachmentsAreListedAndTheMessageFileBuilt() throws Exception {
        WebdavClient client = client();
        Message message = new Message();
        message.setSubject("With files");
        message.setBody("All green");
        message.addAttachment(new ByteArrayInputStream("abc".getBytes(StandardCharsets.UTF_8)), "a.txt");
        // This attachment has no file name and is expected to read back as attachment1.
        message.addAttachment(new ByteArrayInputStream("defg".getBytes(StandardCharsets.UTF_8)));
        // The extra properties are stored with the new item. PR_CONVERSATION_INDEX is passed as
        // Base64 text, and the message file is expected to return it as raw bytes.
        String item = href(client.createItem(message, new Property[] {new Property(MapiPropertyName.PR_DISPLAY_TO, "Bob"),
            new Property(MapiPropertyName.PR_CONVERSATION_INDEX, "AQID")}));

        Attachment[] attachments = client.getAttachments(item);
        assertEquals(2, attachments.length);
        assertEquals("a.txt", attachments[0].getFileName());
        // Size is the byte count of the content, 3 for abc.
        assertEquals(3, attachments[0].getSize());
        assertEquals("attachment1", attachments[1].getFileName());
        // Each attachment has its own URL, and its content can be read directly from there.
        assertEquals("defg", text(client, attachments[1].getUrl()));

        // getMessageFile builds a com.syterel.msg.Message from the stored item, with display-to,
        // attachments, subject, body and message class carried over.
        com.syterel.msg.Message file = client.getMessageFile(item);
        assertEquals("Bob", file.getDisplayTo());
        assertEquals(2, file.getAttachments().size());
        assertEquals("With files", file.getSubject());
        assertEquals("All green", file.getBody());
        assertEquals("IPM.Note", file.getMessageClass());
        assertArrayEquals(new byte[] {1, 2, 3}, file.getConversationIndex());
        Appointment appointment = new Appointment();
        appointment.setLocation("Room 1");
        // An appointment also converts, keeping its location.
        assertEquals("Room 1", client.getMessageFile(href(client.createItem(appointment))).getLocation());
    }

    @Test
    void distributionListMembersAddedByUrlAreTheContacts() throws Exception {
        WebdavClient client = client();
        DistributionList list = new DistributionList("Friends");
        String[] names = {"Dan", "Eve"}, members = new String[2];
        for (int i = 0; i < 2; i++) {
            Contact contact = new Contact();
            contact.setGivenName(names[i]);
            contact.setEmail1(names[i] + "@example.com");
            String contactUrl = href(client.createItem(contact));
            // Members are added by contact URL.
            list.addMember(contactUrl);
            // The expected member is the fixed prefix followed by the ENTRY_ID the server reports
            // for that contact.
            members[i] = "AAAAAMCRrdNRnc8RpKkAqgBH+qTD" + client.getProperty(contactUrl, ItemPropertyName.ENTRY_ID).getValue();
        }
        DistributionList read = client.getDistributionList(href(client.createItem(list)));
        // Members read back in the order they were added, and each differs because each contact
        // has its own ENTRY_ID.
        assertArrayEquals(members, read.getMembers());
        assertNotEquals(members[0], members[1]);
        for (int i = 0; i < 2; i++) {
            // Each one-off member is Base64 of UTF-16LE text. It is expected to end with SMTP, a
            // NUL, the contact's address and a NUL, in the order the contacts were added.
            String oneOff = new String(Base64.getDecoder().decode(read.getOneOffMembers()[i]), StandardCharsets.UTF_16LE);
            assertTrue(oneOff.endsWith("SMTP\0" + names[i] + "@example.com\0"), oneOff);
        }
    }

    @Test
    void sentMessageLeavesDraftsForSentItems() throws Exception {
        WebdavClient client = client();
        Message message = new Message();
        message.setSubject("Report 7");
        // Sending is expected to move the message into Sent Items and leave none in Drafts.
        client.sendMessage(message);
        // %20 encodes the space in the folder name.
        assertTrue(subjects(client.getMessages(url + "/Sent%20Items")).contains("Report 7"));
        assertFalse(subjects(client.getMessages(url + "/Drafts")).contains("Report 7"));
    }

    @Test
    void meetingIsRequestedAndCancelled() throws Exception {
        WebdavClient client = client();
        Appointment meeting = new Appointment();
        meeting.setSubject("Sync");
        meeting.setStartDate(new Date(JANUARY_2024));
        // sendMeetingRequest returns the stored appointment, which is read back below.
        String item = href(client.sendMeetingRequest(meeting));
        // sent counts Sent Items entries that have both this message class and this subject.
        assertEquals(1, sent(client, "IPM.Schedule.Meeting.Request", "Sync"));
        assertEquals("Sync", client.getAppointment(item).getSubject());

        // cancelMeeting needs the URL of the stored appointment, which is set here.
        meeting.setUrl(item);
        client.cancelMeeting(meeting);
        assertEquals(1, sent(client, "IPM.Schedule.Meeting.Canceled", "Sync"));
        // After cancelling, the appointment is gone, so reading it fails.
        assertThrows(WebdavException.class, () -> client.getAppointment(item));
    }

    @Test
    void subscriptionSeesChangesSinceTheLastPoll() throws Exception {
        WebdavClient client = client();
        String inbox = url + "/Inbox";
        Subscription subscription = client.subscribe(inbox, NotificationType.UPDATE);
        // The subscription URL is the folder URL with a trailing slash.
        assertEquals(inbox + "/", subscription.getUrl());
        // The first poll, before any change, reports 204. The upload makes the next poll 200, and
        // that poll takes the change, so the one after is 204 again.
        assertTrue(client.poll(subscription).getStatus().contains("204"));
        client.upload(inbox + "/news.txt", new ByteArrayInputStream(new byte[] {1}));
        assertTrue(client.poll(subscription).getStatus().contains("200"));
        assertTrue(client.poll(subscription).getStatus().contains("204"));
        assertTrue(client.unsubscribe(subscription).getStatus().contains("200"));
        // Once unsubscribed, the subscription is unknown and a poll gives 404.
        assertTrue(client.poll(subscription).getStatus().contains("404"));
    }

    @Test
    void freeBusyIsReadFromThePublicFolder() throws Exception {
        WebdavClient client = client();
        // The folder name is percent-encoded, with %2B for + and %20 for the spaces.
        String site = "http://127.0.0.1:" + server.getPort() + "/public/NON_IPM_SUBTREE/SCHEDULE%2B%20FREE%20BUSY/Site";
        client.createFolder(site);
        // Busy on 10 January 2024 from 09:00 to 10:00 GMT, in minutes from the start of the month
        int start = 9 * 1440 + 540, end = start + 60;
        // Each minute count is written as two bytes, low byte first, start then end, giving one
        // four-byte busy block.
        String block = Base64.getEncoder().encodeToString(new byte[] {(byte) start, (byte) (start >> 8), (byte) end, (byte) (end >> 8)});
        // The base instant becomes the minute count its name gives. The range end adds 31 days of
        // 1440 minutes.
        long minutesFrom1601 = (JANUARY_2024 + 11644473600000L) / 60000;
        // list builds the multi-valued properties from raw XML. The second one holds 2024 * 16 + 1
        // = 32385.
        client.setProperty(site + "/alice.eml", new Property[] {
            new Property(ItemPropertyName.SUBJECT, "USER-/CN=RECIPIENTS/CN=alice"),
            list("x68501102", block), list("x684f1003", "" + (2024 * 16 + 1)),
            new Property("x68470003", "http://schemas.microsoft.com/mapi/proptag/", minutesFrom1601),
            new Property("x68480003", "http://schemas.microsoft.com/mapi/proptag/", minutesFrom1601 + 31 * 1440),
            new Property("x68680040", "http://schemas.microsoft.com/mapi/proptag/", new Date(JANUARY_2024))});

        FreeBusy[] freeBusy = client.getFreeBusy("http://127.0.0.1:" + server.getPort() + "/public", new String[] {"alice"});
        assertEquals(1, freeBusy.length);
        assertEquals("alice", freeBusy[0].getUser());
        assertEquals(new Date(JANUARY_2024), freeBusy[0].getStartRange());
        // 9 days plus 9.5 h after the base lies inside the block, and 9 days plus 11 h lies after
        // it.
        assertFalse(freeBusy[0].isFree(new Date(JANUARY_2024 + 9 * 24 * HOUR + 9 * HOUR + HOUR / 2)));
        assertTrue(freeBusy[0].isFree(new Date(JANUARY_2024 + 9 * 24 * HOUR + 11 * HOUR)));

        // The same item is copied under two more folders, and naming A and B is expected to return
        // one entry for each of them.
        for (String named : new String[] {"/ou=A", "/ou=B"}) {
            client.createFolder(site.replace("/Site", named));
            client.copy(site + "/alice.eml", site.replace("/Site", named) + "/alice.eml");
        }
        assertEquals(2, client.getFreeBusy("http://127.0.0.1:" + server.getPort() + "/public", new String[] {"alice"}, new String[] {"A", "B"}).length);
    }

    @Test
    void redirectsAreReleasedAndTheCookieStaysHome() throws Exception {
        // Records the Cookie header by request path. A missing header is stored as the string
        // "null", and the last request on a path overwrites the earlier ones.
        Map<String, String> cookies = new ConcurrentHashMap<>();
        HttpServer front = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // away is the same port under the name localhost, a host other than self, so session
        // cookies for self must not go there.
        String self = "http://127.0.0.1:" + front.getAddress().getPort(), away = self.replace("127.0.0.1", "localhost");
        front.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            cookies.put(path, "" + ex.getRequestHeaders().getFirst("Cookie"));
            String body = "moved";
            int status = 302;
            // Any /exchweb path sets the two session cookies and answers 302 without a Location.
            if (path.startsWith("/exchweb")) {
                ex.getResponseHeaders().add("Set-Cookie", "sessionid=s1");
                ex.getResponseHeaders().add("Set-Cookie", "cadata=c1");
            } else if (path.equals("/file")) {
                status = 200;
                body = "data";
            } else if (path.equals("/ms")) {
                status = 207;
                body = "<?xml version=\"1.0\"?><D:multistatus xmlns:D=\"DAV:\"/>";
            } else {
                // /hop redirects to /ms on self, /away to /ms on the other host, and any other
                // path, such as /get, to /file on the other host.
                ex.getResponseHeaders().add("Location", path.equals("/hop") ? self + "/ms" : path.equals("/away") ? away + "/ms" : away + "/file");
            }
            // body.length() counts chars, which equals the byte count because the bodies are
            // ASCII.
            ex.sendResponseHeaders(status, body.length());
            ex.getResponseBody().write(body.getBytes(StandardCharsets.UTF_8));
            ex.close();
        });
        front.start();
        try {
            WebdavClient client = new WebdavClient(self, "alice", "secret");
            String sql = "SELECT \"DAV:href\" FROM SCOPE('shallow traversal of \"/\"')";
            // Three hops in a row: an unread 3xx would keep one of the route's two pooled connections
            for (int i = 0; i < 3; i++) {
                // Each search of /hop follows the redirect to /ms and gets back an empty
                // multistatus.
                assertEquals(0, client.search(self + "/hop", sql).getResponses().length);
            }

            // The login is expected to reach an /exchweb path, whose cookies the client then
            // keeps.
            client.performFormsBasedAuthentication(self + "/exchange/alice");
            client.search(self + "/away", sql);
            // The cookies reach /away on self. The /ms entry was last written by the redirect that
            // followed, on the other host, which got none.
            assertEquals("sessionid=s1;cadata=c1", cookies.get("/away"));
            assertEquals("null", cookies.get("/ms"));
            client.download(self + "/get", new ByteArrayOutputStream());
            // The redirect from /get to /file on the other host is likewise sent without cookies.
            assertEquals("null", cookies.get("/file"));
        } finally {
            front.stop(0);
        }
    }

    @Test
    void failuresEndInWebdavException() {
        WebdavException refused = assertThrows(WebdavException.class, () -> new WebdavClient(url, "alice", "wrong").getMailbox());
        // The message is expected to start with the HTTP status, 401 here and 404 below.
        assertTrue(refused.getMessage().startsWith("401"), refused.getMessage());
        WebdavException missing = assertThrows(WebdavException.class, () -> client().getAppointment(url + "/Calendar/none.eml"));
        assertTrue(missing.getMessage().startsWith("404"), missing.getMessage());
    }

    /**
     * A new client with the right credentials, pointed at the shared server.
     */
    private static WebdavClient client() {
        return new WebdavClient(url, "alice", "secret");
    }

    /**
     * The first response's href is the URL of the resource the call created or sent.
     */
    private static String href(MultiStatus status) {
        return status.getResponses()[0].getHRef();
    }

    private static List<String> subjects(Item[] items) {
        return Arrays.stream(items).map(Item::getSubject).collect(Collectors.toList());
    }

    /**
     * Flattens the property values of all responses in order. With a one-column Select this gives
     * one subject per item.
     */
    private static List<String> values(MultiStatus status) {
        return Arrays.stream(status.getProperties()).map(Property::getValue).collect(Collectors.toList());
    }

    private static List<String> names(PropertyName[] names) {
        return Arrays.stream(names).map(n -> n.getNamespace() + n.getName()).collect(Collectors.toList());
    }

    /**
     * Reads a resource byte by byte as UTF-8 text. A null stream yields an empty string.
     */
    private static String text(WebdavClient client, String resource) throws Exception {
        try (InputStream in = client.getInputStream(resource)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; in != null && (b = in.read()) >= 0;) {
                out.write(b);
            }
            return out.toString("UTF-8");
        }
    }

    /** Number of items of a message class and subject in Sent Items. */
    private static int sent(WebdavClient client, String messageClass, String subject) throws WebdavException {
        Where where = new Where();
        where.add(new Condition(ItemPropertyName.MESSAGE_CLASS, Operator.EQUALS, messageClass));
        where.add(new Condition(ItemPropertyName.SUBJECT, Operator.EQUALS, subject));
        String folder = url + "/Sent%20Items";
        // Counts the responses, one per matching item in the shallow search.
        return client.search(folder, new SqlQuery(new Select(ItemPropertyName.SUBJECT), new From(folder, Scope.SHALLOW), where)).getResponses().length;
    }

    /** A multi-valued free/busy property with one value. */
    private static Property list(String name, String value) {
        // The Property is given as a raw XML fragment: a proptag-namespaced element wrapping one v
        // element in the xml: namespace, the same multi-valued form as the c:v values
        // MultiStatusTest parses.
        return new Property("<p:" + name + " xmlns:p=\"http://schemas.microsoft.com/mapi/proptag/\"><v:v xmlns:v=\"xml:\">" + value + "</v:v></p:" + name + ">");
    }
}
