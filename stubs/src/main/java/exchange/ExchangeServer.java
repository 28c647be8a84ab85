// Stand-in for an Exchange server's WebDAV mailbox interface (no such server can be had here): folders, items and properties kept in memory.
package exchange;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * A WebDAV server on 127.0.0.1 holding one mailbox (/exchange/&lt;user&gt;) and a public folder tree
 * (/public) in memory. It answers PROPFIND, PROPPATCH, MKCOL, COPY, MOVE, DELETE, PUT, GET, SEARCH
 * (SQL), X-MS-ENUMATTS, SUBSCRIBE, UNSUBSCRIBE, POLL and the forms-login POST. Requests need Basic
 * authentication with the configured user and password, or the cookies of a forms login.
 * Start: java -Dexchange.port=8025 -Dexchange.user=user -Dexchange.password=password exchange.ExchangeServer
 */
public class ExchangeServer implements HttpHandler {
    private static final String DAV = "DAV:", MAIL = "urn:schemas:httpmail:", EXCH = "http://schemas.microsoft.com/exchange/";
    private static final String MAPI = "http://schemas.microsoft.com/mapi/", PROPTAG = MAPI + "proptag/", SUBMISSION = "##DavMailSubmissionURI##";
    private static final String CONTACTS = "urn:schemas:contacts:", CALENDAR = "urn:schemas:calendar:";
    private static final String APPOINTMENT = MAPI + "id/{00062002-0000-0000-C000-000000000046}/", CONTACT = MAPI + "id/{00062004-0000-0000-C000-000000000046}/";
    /**
     * Each MAPI name that WebdavClient.parseMessage reads and the name under which 001's item classes write the same
     * property; either name reaches the one stored value.
     */
    private static final String[][] SAME = {{PROPTAG + "x001a001f", EXCH + "outlookmessageclass"},
        {PROPTAG + "x0037001f", MAPI + "subject"}, {PROPTAG + "x1000001f", PROPTAG + "x1000001e"},
        {PROPTAG + "x10130102", MAIL + "htmldescription"}, {PROPTAG + "x0e04001f", MAIL + "displayto"},
        {PROPTAG + "x0e03001f", MAIL + "displaycc"}, {PROPTAG + "x0c1a001f", MAIL + "sendername"},
        {PROPTAG + "x0c1f001f", MAIL + "senderemail"}, {PROPTAG + "x00170003", MAIL + "importance"},
        {PROPTAG + "x00260003", MAIL + "priority"}, {PROPTAG + "x00360003", EXCH + "sensitivity"},
        {PROPTAG + "x30070040", DAV + "creationdate"}, {PROPTAG + "x30080040", DAV + "getlastmodified"},
        {PROPTAG + "x0e1b000b", MAIL + "hasattachment"}, {APPOINTMENT + "0x820D", CALENDAR + "dtstart"},
        {APPOINTMENT + "0x820E", CALENDAR + "dtend"}, {APPOINTMENT + "0x8208", CALENDAR + "location"},
        {APPOINTMENT + "0x8205", CALENDAR + "busystatus"}, {APPOINTMENT + "0x8217", CALENDAR + "meetingstatus"},
        {PROPTAG + "x3a06001f", CONTACTS + "givenName"}, {PROPTAG + "x3a44001f", CONTACTS + "middlename"},
        {PROPTAG + "x3a11001f", CONTACTS + "sn"}, {PROPTAG + "x3001001f", CONTACTS + "cn"},
        {PROPTAG + "x3a4f001f", CONTACTS + "nickname"}, {PROPTAG + "x3a0a001f", CONTACTS + "initials"},
        {PROPTAG + "x3a45001f", CONTACTS + "personaltitle"}, {PROPTAG + "x3a05001f", CONTACTS + "namesuffix"},
        {CONTACT + "0x8083", CONTACTS + "email1"}, {CONTACT + "0x8005", CONTACTS + "fileas"},
        {MAPI + "id/{0006200E-0000-0000-C000-000000000046}/0x8B00", MAPI + "id/{0006200E-0000-0000-C000-000000000046}/0x8b00"}};
    private static final Map<String, String> OTHER_NAME = new HashMap<String, String>();
    /**
     * Start of a one-off entry id, base64: flags 0, the one-off provider 812B1FA4-BEA3-1019-9D6E-00DD010F5402, version 0
     * and flags 0x8001 (Unicode, no rich text); the display name, "SMTP" and the address follow in UTF-16LE, each ending in 0.
     */
    private static final String ONE_OFF = "AAAAAIErH6S+oxAZnW4A3QEPVAIAAAGA";
    /** httpmail property, folder name, content class, container class of the folders made at start. */
    private static final String[][] FOLDERS = {
        {"calendar", "Calendar", "calendarfolder", "IPF.Appointment"}, {"contacts", "Contacts", "contactfolder", "IPF.Contact"},
        {"deleteditems", "Deleted Items", "mailfolder", "IPF.Note"}, {"drafts", "Drafts", "mailfolder", "IPF.Note"},
        {"inbox", "Inbox", "mailfolder", "IPF.Note"}, {"journal", "Journal", "journalfolder", "IPF.Journal"},
        {"notes", "Notes", "notefolder", "IPF.StickyNote"}, {"outbox", "Outbox", "mailfolder", "IPF.Note"},
        {"sentitems", "Sent Items", "mailfolder", "IPF.Note"}, {"tasks", "Tasks", "taskfolder", "IPF.Task"}};
    /** Message class prefix and the content class a new item with it gets when it brings none. */
    private static final String[][] CONTENT_CLASSES = {{"IPM.Appointment", "appointment"}, {"IPM.Contact", "person"},
        {"IPM.Task", "task"}, {"IPM.StickyNote", "note"}, {"IPM.Activity", "activity"}, {"IPM.DistList", "group"},
        {"IPM.Schedule.Meeting", "calendarmessage"}, {"IPM", "message"}};
    /** DAV: properties worked out from the resource itself. */
    private static final String[] LIVE = {"href", "displayname", "isfolder", "getcontentlength", "getlastmodified", "creationdate"};
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd"};
    private static final Pattern SCOPE = Pattern.compile("(?i)\\s*(shallow|deep|hierarchical)\\s+traversal\\s+of\\s+\"(.*)\"\\s*");

    static {
        for (String[] pair : SAME) {
            OTHER_NAME.put(pair[0], pair[1]);
            OTHER_NAME.put(pair[1], pair[0]);
        }
    }

    private static class Resource {
        final boolean folder;
        final UUID id = UUID.randomUUID();
        final Map<String, Element> props = new LinkedHashMap<String, Element>();
        byte[] content;
        String type;
        final long created = System.currentTimeMillis();
        long modified = created;

        Resource(boolean folder) {
            this.folder = folder;
        }
    }

    private static class Subscription {
        String path, type, depth;
        boolean changed;
    }

    private final String user, password, mailbox;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Document store;
    /**
     * All folders, items and properties live only in this in-memory map and are lost when the
     * process ends, unlike an Exchange mailbox store, which keeps them on the server.
     */
    private final TreeMap<String, Resource> resources = new TreeMap<String, Resource>();
    private final Map<Integer, Subscription> subscriptions = new TreeMap<Integer, Subscription>();
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    private int nextSubscription = 1;

    public static void main(String[] args) throws IOException {
        ExchangeServer server = new ExchangeServer(Integer.getInteger("exchange.port", 8025),
                System.getProperty("exchange.user", "user"), System.getProperty("exchange.password", "password"));
        server.start();
        System.out.println("Exchange stand-in: mailbox " + server.getMailboxUrl() + ", user " + server.user);
    }

    /** Port 0 takes a free port. */
    public ExchangeServer(int port, String user, String password) throws IOException {
        this.user = user;
        this.password = password;
        this.mailbox = "/exchange/" + user;
        try {
            store = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        // Daemon threads mean the server never keeps the JVM alive on its own, so a caller that
        // only runs main relies on the HTTP server's own listener thread.
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        String base = "http://127.0.0.1:" + getPort();
        folder("/exchange", "folder");
        Resource root = folder(mailbox, "folder");
        for (String[] f : FOLDERS) {
            Resource folder = folder(mailbox + "/" + f[1], f[2]);
            put(folder, EXCH, "outlookfolderclass", f[3]);
            put(root, MAIL, f[0], base + encode(mailbox + "/" + f[1]));
        }
        put(root, MAIL, "sendmsg", base + encode(mailbox + "/" + SUBMISSION));
        put(root, MAIL, "msgfolderroot", base + encode(mailbox) + "/");
        folder("/public", "folder");
        folder("/public/NON_IPM_SUBTREE", "folder");
        folder("/public/NON_IPM_SUBTREE/SCHEDULE+ FREE BUSY", "folder");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getMailboxUrl() {
        return "http://127.0.0.1:" + getPort() + mailbox;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = normalize(ex.getRequestURI().getPath());
            // The forms-login POST is answered for any path ending in /owaauth.dll before any
            // authorization check, so a wrong password still gets a 302 to the logon page rather
            // than a 401.
            if (method.equals("POST") && path.endsWith("/owaauth.dll")) {
                login(ex, new String(body, StandardCharsets.UTF_8));
            } else if (!authorized(ex)) {
                ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Exchange\"");
                send(ex, 401, null);
            } else {
                synchronized (this) {
                    boolean xml = Arrays.asList("PROPFIND", "PROPPATCH", "MKCOL", "SEARCH").contains(method);
                    dispatch(ex, method, path, xml ? parse(body) : null, body);
                }
            }
        } catch (Exception e) {
            send(ex, 400, null);
        } finally {
            ex.close();
        }
    }

    private void dispatch(HttpExchange ex, String method, String path, Element xml, byte[] body) throws IOException {
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        String ids = ex.getRequestHeaders().getFirst("Subscription-ID");
        Resource resource = resources.get(path);
        if (ids != null && (method.equals("SUBSCRIBE") || method.equals("UNSUBSCRIBE") || method.equals("POLL"))) {
            send(ex, 207, subscriptionStatus(base, method, ids));
            return;
        }
        if (resource == null && !method.equals("PROPPATCH") && !method.equals("MKCOL") && !method.equals("PUT")) {
            send(ex, 404, null);
            return;
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><D:multistatus xmlns:D=\"DAV:\">");
        String depth = ex.getRequestHeaders().getFirst("Depth");
        if (method.equals("PROPFIND")) {
            List<String> paths = new ArrayList<String>();
            if (depth == null || !depth.contains("noroot")) {
                paths.add(path);
            }
            if (!"0".equals(depth)) {
                paths.addAll(members(path, depth == null || !depth.startsWith("1"), false));
            }
            Element prop = xml == null ? null : first(xml, DAV, "prop");
            List<String[]> names = null;
            if (prop != null) {
                names = new ArrayList<String[]>();
                for (Element e : children(prop)) {
                    names.add(new String[] {namespace(e), unmask(e.getLocalName())});
                }
            }
            boolean values = xml == null || first(xml, DAV, "propname") == null;
            for (String p : paths) {
                response(sb, base, p, resources.get(p), names, values);
            }
            send(ex, 207, sb.append("</D:multistatus>").toString());
        } else if (method.equals("PROPPATCH") || method.equals("MKCOL")) {
            boolean mkcol = method.equals("MKCOL");
            if (mkcol && resource != null) {
                send(ex, 405, null);
                return;
            }
            if (resource == null && !resources.containsKey(parent(path))) {
                send(ex, 409, null);
                return;
            }
            boolean created = resource == null;
            if (created) {
                resource = new Resource(mkcol);
                resources.put(path, resource);
            }
            List<String> names = new ArrayList<String>();
            for (Element op : xml == null ? new ArrayList<Element>() : children(xml)) {
                Element prop = first(op, DAV, "prop");
                for (Element e : prop == null ? new ArrayList<Element>() : children(prop)) {
                    resource.props.remove(OTHER_NAME.get(key(e)));
                    if (op.getLocalName().equals("remove")) {
                        resource.props.remove(key(e));
                    } else {
                        resource.props.put(key(e), (Element) store.importNode(e, true));
                    }
                    names.add(element(namespace(e), unmask(e.getLocalName()), null));
                }
            }
            String messageClass = value(base, path, EXCH + "outlookmessageclass");
            if (created && messageClass != null && !resource.props.containsKey(DAV + "contentclass")) {
                for (String[] c : CONTENT_CLASSES) {
                    if (messageClass.startsWith(c[0])) {
                        put(resource, DAV, "contentclass", "urn:content-classes:" + c[1]);
                        break;
                    }
                }
            }
            resource.modified = System.currentTimeMillis();
            changed(path, created ? "new" : "update");
            if (mkcol) {
                send(ex, 201, null);
            } else {
                sb.append("<D:response><D:href>").append(esc(href(base, path, resource))).append("</D:href>");
                propstat(sb, names, "200 OK");
                send(ex, 207, sb.append("</D:response></D:multistatus>").toString());
            }
        } else if (method.equals("COPY") || method.equals("MOVE")) {
            copy(ex, path, method.equals("MOVE"), depth);
        } else if (method.equals("DELETE")) {
            remove(path);
            changed(path, "delete");
            send(ex, 204, null);
        } else if (method.equals("PUT")) {
            if (resource == null && !resources.containsKey(parent(path))) {
                send(ex, 409, null);
                return;
            }
            boolean created = resource == null;
            if (created) {
                resource = new Resource(false);
                resources.put(path, resource);
            }
            resource.content = body;
            resource.type = ex.getRequestHeaders().getFirst("Content-Type");
            resource.modified = System.currentTimeMillis();
            changed(path, created ? "new" : "update");
            send(ex, created ? 201 : 204, null);
        } else if (method.equals("GET")) {
            byte[] content = resource.content == null ? new byte[0] : resource.content;
            ex.getResponseHeaders().set("Content-Type", resource.type == null ? "application/octet-stream" : resource.type);
            ex.sendResponseHeaders(200, content.length == 0 ? -1 : content.length);
            ex.getResponseBody().write(content);
        } else if (method.equals("SEARCH")) {
            Element sql = first(xml, DAV, "sql");
            send(ex, 207, new Query(sql.getTextContent(), base).run(sb, xml));
        } else if (method.equals("X-MS-ENUMATTS")) {
            List<String> attachments = members(path, false, false);
            for (int i = 0; i < attachments.size(); i++) {
                String p = attachments.get(i);
                Resource a = resources.get(p);
                String name = p.substring(p.lastIndexOf('/') + 1);
                String type = a.content == null && !a.props.isEmpty() ? "5" : "1";
                sb.append("<D:response><D:href>").append(esc(href(base, p, a))).append("</D:href>");
                propstat(sb, Arrays.asList(element(MAIL, "attachmentfilename", name), element("urn:schemas:contacts:", "cn", name),
                        element(PROPTAG, "x370e001f", a.type), element(PROPTAG, "x0e200003", a.content == null ? "0" : "" + a.content.length),
                        element(PROPTAG, "x0e210003", "" + i), element(PROPTAG, "x37050003", type),
                        element(PROPTAG, "x3703001f", name.contains(".") ? name.substring(name.lastIndexOf('.')) : "")), "200 OK");
                sb.append("</D:response>");
            }
            send(ex, 207, sb.append("</D:multistatus>").toString());
        } else if (method.equals("SUBSCRIBE")) {
            Subscription s = new Subscription();
            s.path = path;
            s.type = header(ex, "Notification-type", "update/newmember");
            s.depth = depth == null ? "0" : depth;
            int id = nextSubscription++;
            subscriptions.put(id, s);
            ex.getResponseHeaders().add("Subscription-ID", "" + id);
            // The requested Subscription-Lifetime is only echoed back: a subscription here stays
            // until UNSUBSCRIBE, unlike Exchange, which drops it once the lifetime passes without
            // renewal.
            ex.getResponseHeaders().add("Subscription-Lifetime", header(ex, "Subscription-Lifetime", "3600"));
            ex.getResponseHeaders().add("Content-Location", href(base, path, resource));
            ex.getResponseHeaders().add("Notification-Type", s.type);
            ex.getResponseHeaders().add("Depth", s.depth);
            send(ex, 200, null);
        } else {
            send(ex, 405, null);
        }
    }

    /** COPY or MOVE; a MOVE to the submission URI sends the item, which then lands in Sent Items. */
    private void copy(HttpExchange ex, String path, boolean move, String depth) throws IOException {
        String target = target(ex.getRequestHeaders().getFirst("Destination"));
        // A MOVE to the submission URI only files the item under Sent Items; no mail reaches any
        // recipient, unlike Exchange, which sends the message.
        boolean submit = move && target.equals(mailbox + "/" + SUBMISSION);
        if (submit) {
            target = mailbox + "/Sent Items" + path.substring(path.lastIndexOf('/'));
        }
        boolean overwritten = resources.containsKey(target);
        if (overwritten) {
            if (submit || "t".equalsIgnoreCase(header(ex, "Allow-rename", "f"))) {
                String name = target.contains(".") ? target.substring(0, target.lastIndexOf('.')) : target;
                String extension = target.substring(name.length());
                for (int i = 1; resources.containsKey(target); i++) {
                    target = name + "-" + i + extension;
                }
                overwritten = false;
            } else if ("F".equalsIgnoreCase(header(ex, "Overwrite", "T"))) {
                send(ex, 412, null);
                return;
            }
        }
        if (!resources.containsKey(parent(target)) || target.startsWith(path + "/") || target.equals(path)) {
            send(ex, 409, null);
            return;
        }
        if (overwritten) {
            remove(target);
        }
        Map<String, Resource> source = new TreeMap<String, Resource>();
        source.put(path, resources.get(path));
        if (!"0".equals(depth)) {
            source.putAll(resources.subMap(path + "/", path + "/\uffff"));
        }
        for (Map.Entry<String, Resource> e : source.entrySet()) {
            Resource from = e.getValue(), to = new Resource(from.folder);
            for (Map.Entry<String, Element> p : from.props.entrySet()) {
                to.props.put(p.getKey(), (Element) p.getValue().cloneNode(true));
            }
            to.content = from.content;
            to.type = from.type;
            resources.put(target + e.getKey().substring(path.length()), to);
        }
        if (move) {
            remove(path);
            changed(path, "move", "delete");
        }
        changed(target, move ? "move" : "new", "new");
        send(ex, overwritten ? 204 : 201, null);
    }

    private String subscriptionStatus(String base, String method, String ids) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><D:multistatus xmlns:D=\"DAV:\" xmlns:E=\"http://schemas.microsoft.com/exchange/\">");
        for (String id : ids.split(",")) {
            Subscription s = subscriptions.get(Integer.valueOf(id.trim()));
            String status = "404 Not Found";
            if (s != null && method.equals("POLL")) {
                status = s.changed ? "200 OK" : "204 No Content";
                s.changed = false;
            } else if (s != null) {
                status = "200 OK";
                if (method.equals("UNSUBSCRIBE")) {
                    subscriptions.remove(Integer.valueOf(id.trim()));
                }
            }
            sb.append("<D:response><D:href>").append(s == null ? "" : esc(href(base, s.path, resources.get(s.path))))
                    .append("</D:href><D:status>HTTP/1.1 ").append(status).append("</D:status><E:subscriptionID><li>")
                    .append(id.trim()).append("</li></E:subscriptionID></D:response>");
        }
        return sb.append("</D:multistatus>").toString();
    }

    /** Marks the subscriptions on the changed resource or on its folder whose notification type fits one of the kinds. */
    private void changed(String path, String... kinds) {
        for (Subscription s : subscriptions.values()) {
            String wanted = s.type.equals("update") ? null : s.type.equals("delete") ? "delete" : s.type.equals("move") ? "move" : "new";
            if ((s.path.equals(path) || s.path.equals(parent(path))) && (wanted == null || Arrays.asList(kinds).contains(wanted))) {
                s.changed = true;
            }
        }
    }

    /**
     * Sessions made here are kept for the life of the server and never time out, unlike Outlook
     * Web Access forms login, whose cookies expire. The destination field is passed back as the
     * Location unchanged.
     */
    private void login(HttpExchange ex, String form) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        for (String part : form.split("&")) {
            String[] kv = part.split("=", 2);
            fields.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String location = fields.get("destination");
        if (fields.get("username") != null && matches(fields.get("username"), fields.get("password"))) {
            String id = UUID.randomUUID().toString(), cadata = UUID.randomUUID().toString();
            sessions.put(id, cadata);
            ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + id + "; path=/");
            ex.getResponseHeaders().add("Set-Cookie", "cadata=" + cadata + "; path=/");
        } else {
            location = "/owa/auth/logon.aspx?reason=2";
        }
        ex.getResponseHeaders().add("Location", location == null ? "/" : location);
        send(ex, 302, null);
    }

    /**
     * Only the forms-login cookies and Basic credentials are accepted; a client that offers only
     * NTLM gets 401 here, while Exchange can also accept Windows integrated authentication.
     */
    private boolean authorized(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            Map<String, String> values = new HashMap<String, String>();
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                values.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            String cadata = values.get("sessionid") == null ? null : sessions.get(values.get("sessionid"));
            if (cadata != null && cadata.equals(values.get("cadata"))) {
                return true;
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            return false;
        }
        String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        return pair.indexOf(':') >= 0 && matches(pair.substring(0, pair.indexOf(':')), pair.substring(pair.indexOf(':') + 1));
    }

    /** A user name may carry a domain ("DOMAIN\\user"). */
    private boolean matches(String name, String pass) {
        return user.equalsIgnoreCase(name.substring(name.lastIndexOf('\\') + 1)) && password.equals(pass);
    }

    /** Writes one DAV:response; names null means every property (values false: names only). */
    private void response(StringBuilder sb, String base, String path, Resource r, List<String[]> names, boolean values) {
        List<String> found = new ArrayList<String>(), missing = new ArrayList<String>();
        if (names == null) {
            for (Element e : r.props.values()) {
                found.add(values ? write(e, 0) : element(namespace(e), unmask(e.getLocalName()), null));
            }
            for (String name : LIVE) {
                String value = live(base, path, r, name);
                if (value != null && !r.props.containsKey(DAV + name)) {
                    found.add(element(DAV, name, values ? value : null));
                }
            }
        } else {
            for (String[] name : names) {
                Element e = r.props.get(name[0] + name[1]);
                String value = e == null ? value(base, path, name[0] + name[1]) : null;
                if (e != null) {
                    found.add(write(e, 0));
                } else if (value != null) {
                    found.add(element(name[0], name[1], value));
                } else {
                    missing.add(element(name[0], name[1], null));
                }
            }
        }
        sb.append("<D:response><D:href>").append(esc(href(base, path, r))).append("</D:href>");
        propstat(sb, found, "200 OK");
        propstat(sb, missing, "404 Resource Not Found");
        sb.append("</D:response>");
    }

    private static void propstat(StringBuilder sb, List<String> props, String status) {
        if (!props.isEmpty()) {
            sb.append("<D:propstat><D:prop>");
            for (String p : props) {
                sb.append(p);
            }
            sb.append("</D:prop><D:status>HTTP/1.1 ").append(status).append("</D:status></D:propstat>");
        }
    }

    private String live(String base, String path, Resource r, String name) {
        if (name.equals("href")) {
            return href(base, path, r);
        } else if (name.equals("displayname")) {
            return path.substring(path.lastIndexOf('/') + 1);
        } else if (name.equals("isfolder")) {
            return r.folder ? "1" : "0";
        } else if (name.equals("getcontentlength")) {
            return r.content == null ? null : "" + r.content.length;
        } else if (name.equals("getlastmodified") || name.equals("creationdate")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format(new Date(name.equals("creationdate") ? r.created : r.modified));
        }
        return null;
    }

    /**
     * Text of a column ("namespace" + "name") on a resource, or null when it has none. A column with two names (SAME)
     * reads the value stored under either, as base64 when only the column is binary (proptag type 0102).
     */
    private String value(String base, String path, String column) {
        Resource r = resources.get(path);
        String other = OTHER_NAME.get(column);
        Element e = r.props.get(r.props.containsKey(column) || other == null ? column : other);
        if (e != null) {
            String text = e.getTextContent();
            boolean binary = column.endsWith("0102");
            return binary == key(e).endsWith("0102") ? text : binary ? Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8))
                    : new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
        }
        if (column.equals(PROPTAG + "x0fff0102")) {
            return Base64.getEncoder().encodeToString(ByteBuffer.allocate(20).putInt(0).putLong(r.id.getMostSignificantBits())
                    .putLong(r.id.getLeastSignificantBits()).array());
        }
        String email1 = column.equals(MAPI + "email1originalentryid") ? value(base, path, CONTACTS + "email1") : null;
        if (email1 != null) {
            String cn = value(base, path, CONTACTS + "cn"), given = value(base, path, CONTACTS + "givenName"), sn = value(base, path, CONTACTS + "sn");
            String name = cn != null ? cn : ((given == null ? "" : given) + " " + (sn == null ? "" : sn)).trim();
            return ONE_OFF + Base64.getEncoder().encodeToString((name + "\0SMTP\0" + email1 + "\0").getBytes(StandardCharsets.UTF_16LE));
        }
        String live = other != null && other.startsWith(DAV) ? other : column;
        return live.startsWith(DAV) ? live(base, path, r, live.substring(DAV.length())) : null;
    }

    /** Direct members of a folder, or with deep all resources reached through folders. */
    private List<String> members(String path, boolean deep, boolean foldersOnly) {
        List<String> list = new ArrayList<String>();
        for (Map.Entry<String, Resource> e : resources.subMap(path + "/", path + "/\uffff").entrySet()) {
            boolean reached = true;
            for (String p = parent(e.getKey()); !p.equals(path); p = parent(p)) {
                reached &= deep && resources.containsKey(p) && resources.get(p).folder;
            }
            if (reached && (!foldersOnly || e.getValue().folder)) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    private void remove(String path) {
        resources.subMap(path + "/", path + "/\uffff").clear();
        resources.remove(path);
    }

    private Resource folder(String path, String contentClass) {
        Resource r = new Resource(true);
        put(r, DAV, "contentclass", "urn:content-classes:" + contentClass);
        resources.put(path, r);
        return r;
    }

    private void put(Resource r, String namespace, String name, String value) {
        Element e = store.createElementNS(namespace, "p:" + name);
        e.setTextContent(value);
        r.props.put(namespace + name, e);
    }

    /** The SQL of a SEARCH: SELECT, FROM (SCOPE), WHERE with comparisons, LIKE, IS NULL, CAST, AND/OR/NOT, ORDER BY. */
    private class Query {
        private final List<String> tokens = new ArrayList<String>();
        private final String base;
        private int pos;

        Query(String sql, String base) {
            this.base = base;
            int n = sql.length();
            for (int i = 0; i < n;) {
                char c = sql.charAt(i);
                int j = i + 1;
                if (Character.isWhitespace(c)) {
                    i++;
                    continue;
                } else if (c == '"') {
                    j = sql.indexOf('"', j) + 1;
                    j = j == 0 ? n : j;
                } else if (c == '\'') {
                    while (j < n && (sql.charAt(j) != '\'' || j + 1 < n && sql.charAt(j + 1) == '\'')) {
                        j += sql.charAt(j) == '\'' ? 2 : 1;
                    }
                    j = Math.min(j + 1, n);
                } else if ("<>=!".indexOf(c) >= 0) {
                    j += j < n && (sql.charAt(j) == '=' || c == '<' && sql.charAt(j) == '>') ? 1 : 0;
                } else if ("(),*".indexOf(c) < 0) {
                    while (j < n && !Character.isWhitespace(sql.charAt(j)) && "(),*<>=!'\"".indexOf(sql.charAt(j)) < 0) {
                        j++;
                    }
                }
                tokens.add(sql.substring(i, j));
                i = j;
            }
        }

        /** The rows of the ordered result that the request's row ranges name ("first-last", "first-" to the end, or one row; 0-based), or all. */
        String run(StringBuilder sb, Element request) {
            // Only the grammar of this parser is understood; Exchange SQL predicates such as
            // CONTAINS or FREETEXT, or any other unexpected token, raise IllegalArgumentException,
            // which handle turns into a 400.
            expect("SELECT");
            List<String[]> columns = new ArrayList<String[]>();
            if (!accept("*")) {
                do {
                    String column = text(next());
                    int i = Math.max(column.lastIndexOf('/'), Math.max(column.lastIndexOf(':'), column.lastIndexOf('#'))) + 1;
                    columns.add(new String[] {column.substring(0, i), column.substring(i)});
                } while (accept(","));
            }
            expect("FROM");
            List<String> found = new ArrayList<String>();
            if (accept("SCOPE")) {
                expect("(");
                do {
                    Matcher m = SCOPE.matcher(text(next()));
                    if (!m.matches()) {
                        throw new IllegalArgumentException("scope");
                    }
                    String kind = m.group(1).toLowerCase(Locale.ROOT);
                    found.addAll(members(target(m.group(2)), !kind.equals("shallow"), kind.equals("hierarchical")));
                } while (accept(","));
                expect(")");
            } else {
                do {
                    found.addAll(members(target(text(next())), false, false));
                } while (accept(","));
            }
            if (accept("WHERE")) {
                Predicate<String> where = or();
                found.removeIf(where.negate());
            }
            if (accept("ORDER")) {
                expect("BY");
                Comparator<String> order = (a, b) -> 0;
                do {
                    String column = text(next());
                    Comparator<String> c = (a, b) -> {
                        String x = value(base, a, column), y = value(base, b, column);
                        return x == null || y == null ? (x == null ? 1 : 0) - (y == null ? 1 : 0) : compare(x, y, null);
                    };
                    order = order.thenComparing(accept("DESC") ? c.reversed() : c);
                    accept("ASC");
                } while (accept(","));
                found.sort(order);
            }
            List<String> rows = found;
            for (Element range : children(request)) {
                if (range.getLocalName().equals("range") && "row".equals(range.getAttribute("type"))) {
                    rows = rows == found ? new ArrayList<String>() : rows;
                    String[] ends = range.getTextContent().trim().split("-", -1);
                    int first = Math.min(Integer.parseInt(ends[0]), found.size());
                    int last = ends.length == 1 ? first : ends[1].isEmpty() ? found.size() - 1 : Integer.parseInt(ends[1]);
                    rows.addAll(found.subList(first, Math.max(first, Math.min(last + 1, found.size()))));
                }
            }
            for (String p : rows) {
                response(sb, base, p, resources.get(p), columns.isEmpty() ? null : columns, true);
            }
            return sb.append("</D:multistatus>").toString();
        }

        private Predicate<String> or() {
            Predicate<String> a = and();
            while (accept("OR")) {
                a = a.or(and());
            }
            return a;
        }

        private Predicate<String> and() {
            Predicate<String> a = not();
            while (accept("AND")) {
                a = a.and(not());
            }
            return a;
        }

        private Predicate<String> not() {
            if (accept("NOT")) {
                return not().negate();
            }
            if (accept("(")) {
                Predicate<String> a = or();
                expect(")");
                return a;
            }
            String[] left = operand();
            if (accept("IS")) {
                boolean not = accept("NOT");
                expect("NULL");
                return p -> (get(left, p) == null || get(left, p).isEmpty()) != not;
            }
            boolean not = accept("NOT");
            if (accept("LIKE")) {
                StringBuilder regex = new StringBuilder();
                for (char c : text(next()).toCharArray()) {
                    regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
                }
                Pattern like = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
                return p -> get(left, p) != null && like.matcher(get(left, p)).matches() != not;
            }
            String op = next();
            String[] right = operand();
            String type = left[2] != null ? left[2] : right[2];
            return p -> {
                String a = get(left, p), b = get(right, p);
                if (a == null || b == null) {
                    return false;
                }
                int c = compare(a, b, type);
                return op.equals("=") ? c == 0 : op.equals("<") ? c < 0 : op.equals(">") ? c > 0 : op.equals("<=") ? c <= 0
                        : op.equals(">=") ? c >= 0 : c != 0;
            };
        }

        /** {column, literal, cast type}; inside CAST a quoted date or number is a literal. */
        private String[] operand() {
            if (accept("CAST")) {
                expect("(");
                String token = next();
                expect("AS");
                String type = text(next());
                expect(")");
                String text = text(token);
                boolean column = token.startsWith("\"") && date(text) == null && number(text) == null;
                return new String[] {column ? text : null, column ? null : text, type};
            }
            String token = next();
            return token.startsWith("\"") ? new String[] {text(token), null, null} : new String[] {null, text(token), null};
        }

        private String get(String[] operand, String path) {
            return operand[0] != null ? value(base, path, operand[0]) : operand[1];
        }

        private String next() {
            if (pos >= tokens.size()) {
                throw new IllegalArgumentException("SQL ends early");
            }
            return tokens.get(pos++);
        }

        private boolean accept(String word) {
            if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(word)) {
                pos++;
                return true;
            }
            return false;
        }

        private void expect(String word) {
            if (!accept(word)) {
                throw new IllegalArgumentException("expected " + word);
            }
        }

        private String text(String token) {
            if (token.startsWith("'")) {
                return token.substring(1, token.length() - 1).replace("''", "'");
            }
            return token.startsWith("\"") ? token.substring(1, token.length() - 1) : token;
        }
    }

    /** Compares as dates, then as numbers (true/false as 1/0), else as text ignoring case. */
    private static int compare(String a, String b, String type) {
        Date x = date(a), y = date(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        Double m = number(a), n = number(b);
        if (m != null && n != null && (type == null || !type.toLowerCase(Locale.ROOT).contains("date"))) {
            return m.compareTo(n);
        }
        return a.compareToIgnoreCase(b);
    }

    private static Date date(String s) {
        s = s.trim();
        if (!s.matches("\\d{4}[-/]\\d.*")) {
            return null;
        }
        for (String f : DATE_FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(f);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(s, position);
            if (date != null && position.getIndex() == s.length()) {
                return date;
            }
        }
        return null;
    }

    private static Double number(String s) {
        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) {
            return s.equalsIgnoreCase("true") ? 1.0 : 0.0;
        }
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Element names starting with "0x" are no XML names; they are read as "xxx0..." and written back as "0x...". */
    private static Element parse(byte[] body) throws Exception {
        if (body.length == 0) {
            return null;
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        String xml = new String(body, StandardCharsets.UTF_8).replaceAll("(</?[\\w.-]+):0x", "$1:xxx0");
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    private static String unmask(String name) {
        return name.startsWith("xxx0") ? "0x" + name.substring(4) : name;
    }

    private static String namespace(Element e) {
        return e.getNamespaceURI() == null ? "" : e.getNamespaceURI();
    }

    private static String key(Element e) {
        return namespace(e) + unmask(e.getLocalName());
    }

    private static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static Element first(Element parent, String namespace, String name) {
        return (Element) parent.getElementsByTagNameNS(namespace, name).item(0);
    }

    /** A stored property with its attributes and child elements, each declaring its own prefix. */
    private static String write(Element e, int depth) {
        String prefix = "e" + depth, tag = e.getNamespaceURI() == null ? unmask(e.getLocalName()) : prefix + ":" + unmask(e.getLocalName());
        StringBuilder sb = new StringBuilder("<").append(tag);
        if (e.getNamespaceURI() != null) {
            sb.append(" xmlns:").append(prefix).append("=\"").append(esc(e.getNamespaceURI())).append('"');
        }
        NamedNodeMap attributes = e.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr a = (Attr) attributes.item(i);
            String ns = a.getNamespaceURI(), ap = "a" + depth + "_" + i;
            if (ns == null) {
                sb.append(' ').append(a.getName()).append("=\"").append(esc(a.getValue())).append('"');
            } else if (!ns.equals("http://www.w3.org/2000/xmlns/")) {
                sb.append(" xmlns:").append(ap).append("=\"").append(esc(ns)).append("\" ").append(ap).append(':')
                        .append(a.getLocalName()).append("=\"").append(esc(a.getValue())).append('"');
            }
        }
        sb.append('>');
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            sb.append(n instanceof Element ? write((Element) n, depth + 1) : n.getNodeType() == Node.TEXT_NODE
                    || n.getNodeType() == Node.CDATA_SECTION_NODE ? esc(n.getNodeValue()) : "");
        }
        return sb.append("</").append(tag).append('>').toString();
    }

    private static String element(String namespace, String name, String value) {
        String open = "<e0:" + name + " xmlns:e0=\"" + esc(namespace) + "\"";
        return value == null ? open + "/>" : open + ">" + esc(value) + "</e0:" + name + ">";
    }

    private static String href(String base, String path, Resource r) {
        return base + encode(path) + (r != null && r.folder ? "/" : "");
    }

    private static String encode(String path) {
        StringBuilder sb = new StringBuilder();
        for (byte b : path.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if (c < 128 && (Character.isLetterOrDigit(c) || "/-_.~!$&'()*+,;=:@".indexOf(c) >= 0)) {
                sb.append(c);
            } else {
                sb.append(String.format("%%%02X", b & 0xff));
            }
        }
        return sb.toString();
    }

    /** Decoded path of an absolute URL or a path. */
    private static String target(String url) {
        try {
            return normalize(new URI(url.replace(" ", "%20")).getPath());
        } catch (Exception e) {
            return normalize(url);
        }
    }

    private static String normalize(String path) {
        if (path == null || path.isEmpty()) {
            return "/";
        }
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    private static String parent(String path) {
        int i = path.lastIndexOf('/');
        return i <= 0 ? "/" : path.substring(0, i);
    }

    private static String header(HttpExchange ex, String name, String fallback) {
        String value = ex.getRequestHeaders().getFirst(name);
        return value == null ? fallback : value;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String xml) throws IOException {
        byte[] bytes = xml == null ? null : xml.getBytes(StandardCharsets.UTF_8);
        if (bytes != null) {
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        }
        ex.sendResponseHeaders(code, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            ex.getResponseBody().write(bytes);
        }
    }
}
