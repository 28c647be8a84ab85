/*
 * Implements a WebDAV client on HttpComponents 4. It reads the mailbox folder URLs; creates,
 * reads, copies, moves and deletes items and folders; runs SQL searches; uploads and downloads
 * content; manages notification subscriptions; and turns fetched properties into message objects.
 * Nearly every request method follows one pattern: it builds a PropFindRequest with a custom verb,
 * adds the sessionid/cadata cookie captured by performFormsBasedAuthentication, registers basic
 * and NTLM credentials and an optional proxy on a fresh DefaultHttpClient over the shared
 * connection manager, then loops by hand on 3xx responses that carry a Location header. The state
 * shared across calls is the credentials, the proxy, the login cookies, the cached Mailbox, and
 * the params and pool built by initialize. Higher-level operations chain these primitives: sending
 * a message saves a draft by PROPPATCH and then MOVEs it to the submission URL, and getMessageFile
 * chains PROPFIND, attachment enumeration and GET.
 */
package com.syterel.webdav.exchange;
import com.syterel.msg.AttachmentMethod;
import com.syterel.msg.ExtendedProperty;
import com.syterel.msg.ExtendedPropertyName;
import com.syterel.msg.FlagIcon;
import com.syterel.msg.FlagStatus;
import com.syterel.msg.LastVerbExecuted;
import com.syterel.msg.NoteColor;
import com.syterel.msg.ObjectType;
import com.syterel.msg.PropertyType;
import com.syterel.msg.Recipient;
import com.syterel.msg.RecipientType;
import com.syterel.msg.SelectedMailingAddress;
import com.syterel.msg.TaskDelegationState;
import com.syterel.msg.TaskOwnership;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthSchemeRegistry;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.NTCredentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
* WebdavClient is the class that provides methods for communication with WevDAV based server. 
* This class depends on Apache HttpComponents 4.X and JAXP for XML processing.  
*/
public class WebdavClient {
    /**
     * Value of the sessionid cookie, captured by performFormsBasedAuthentication. It stays null
     * until a forms login sets it. Request methods add a Cookie header only when both this and
     * cadata are non-null, so a login that returned only one of the two cookies sends no cookie at
     * all.
     */
    private String sessionId = null;
    /**
     * Value of the cadata cookie from the same forms login. Every Cookie header this class builds
     * pairs it with sessionId in the form "sessionid=<v>;cadata=<v>", with no space after the
     * semicolon.
     */
    private String cadata = null;
    
    /**
     * Mailbox URL. getMailboxUrl returns it, and getMailbox() and the string-only search overloads
     * use it directly as their request target.
     */
    private String serverUrl;
    /**
     * Read on every request to build both the basic and the NTLM credentials, and sent as a form
     * field by performFormsBasedAuthentication. A change through the setter applies to the next
     * request.
     */
    private String username;
    private String password;
    /**
     * NTLM domain. A null value is passed to NTCredentials as an empty string, and the forms login
     * adds a "domain\" prefix only when it is non-empty.
     */
    private String domain;

    /**
     * Cached result of the last successful fetchMailbox. resolveMailbox returns it, so overloads
     * without a Mailbox argument fetch the folder URLs once per client unless getMailbox is called
     * again.
     */
    private Mailbox mailbox = null;
    
    /**
     * When set, each request routes through this host by setting it as the client's default proxy
     * route.
     */
    private HttpHost proxyHost;
    /**
     * Registered for the proxy's own host and port, and only when proxyHost is also set; without a
     * proxy it is ignored.
     */
    private Credentials proxyCredentials;
    
    /**
     * Shared pool that every DefaultHttpClient in this class is built on. The finally blocks shut
     * a client's manager down only when this field is null, so a shared pool outlives each call
     * and only a private, per-client manager is closed.
     */
    private ClientConnectionManager connectionManager;
    
    /**
     * Factory registered for https on port 443. setSSLSocketFactory registers a replacement on the
     * current manager's scheme registry.
     */
    private SSLSocketFactory sslSocketFactory = null;
    
    /**
     * HTTP parameters shared by the pool and by every client. The redirect loops also read
     * ClientPNames.MAX_REDIRECTS from it as their cap, falling back to 100 when the parameter is
     * unset.
     */
    private BasicHttpParams params = new BasicHttpParams();

    /**
     * Leaves the URL and credentials null. They must be set through the setters before
     * getMailbox() or the forms login, whose URLEncoder.encode call throws NullPointerException on
     * a null username or password.
     */
    public WebdavClient() {
    	initialize();
    }
    
    /**
     * Sets only the mailbox URL. Requests then carry basic and NTLM credentials built from null
     * username and password until setters fill them.
     */
    public WebdavClient(String serverUrl) {
    	this.serverUrl = serverUrl;
    	initialize();
    }
    
    /**
     * With no domain, NTLM credentials use an empty domain string.
     */
    public WebdavClient(String serverUrl, String username, String password) {
    	this.serverUrl = serverUrl;
    	this.username = username;
    	this.password = password;
    	initialize();
    }
    
    public WebdavClient(String serverUrl, String username, String password, String domain) {
    	this.serverUrl = serverUrl;
    	this.username = username;
    	this.password = password;
    	this.domain = domain;
    	initialize();
    }
    
    /**
     * Builds the shared HTTP state once per client: protocol parameters, an http/https scheme
     * registry and a thread-safe pooled manager. Any exception is printed and swallowed. If the
     * manager was never assigned, connectionManager stays null, and each call then builds its own
     * client-owned manager and shuts it down at the end.
     */
    private void initialize() {
    	try {
			// A JVM-wide system property, so it affects every HttpURLConnection in the process,
			// including the one used by performFormsBasedAuthentication, and not just this client.
			System.setProperty("http.auth.preference", "basic");
			
			// HTTP/1.1 is required for the chunked request bodies that every XML and upload entity
			// in this class uses.
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			// With Expect: 100-continue off, request bodies go out right after the headers instead
			// of waiting for an interim response first.
			HttpProtocolParams.setUseExpectContinue(params, false);
			// Each call follows redirects in its own loop, which keeps the session cookie at home
			params.setBooleanParameter(ClientPNames.HANDLE_REDIRECTS, false);
			
			// Uses the platform's default certificate and host name checks
			sslSocketFactory = SSLSocketFactory.getSocketFactory();

			// The default ports apply only to URLs that omit a port; a URL with an explicit port
			// connects to that port using the scheme's socket factory.
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

			// Caps the pool at 100 open connections in total across all routes; per-route limits
			// stay at the library defaults.
			params.setParameter("http.conn-manager.max-total", 100);
			// The thread-safe manager lets several calls on one WebdavClient run concurrently over
			// the pool. The other fields, such as the cookies, are not synchronized.
			connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);


			// Turns this library logger fully off, so nothing the request director would log, such
			// as authentication retries, reaches the JDK logging output.
			Logger.getLogger("org.apache.http.impl.client.DefaultRequestDirector").setLevel(Level.OFF);
    	}
    	catch (Exception ex) {
    		// Printed rather than rethrown, so construction never fails. Later calls see whichever
    		// fields were assigned before the exception.
    		ex.printStackTrace();
    	}		
    }
    
    /**
     * Returns the cached mailbox, or fetches it from getMailboxUrl() and caches it. Overloads
     * without a Mailbox argument call this, so their first use costs one extra PROPFIND.
     */
    private Mailbox resolveMailbox() throws WebdavException {
		// The cache is never cleared by this class; changing the mailbox URL later does not
		// invalidate it.
		if (mailbox != null) {
			return mailbox;
		}
		return getMailbox();
    }

	/**
	 * Always refetches from serverUrl and replaces the cache, even when a mailbox is already held.
	 */
	public Mailbox getMailbox() throws WebdavException {
		String url = getMailboxUrl();
		return getMailbox(url);	
	}

	/**
	 * Fetches from an explicit URL. The result also becomes the cached mailbox that resolveMailbox
	 * returns later, even if it belongs to a different URL than serverUrl.
	 */
	public Mailbox getMailbox(String url) throws WebdavException {
		return fetchMailbox(url);
	}

	/**
	 * Sends one depth-0 PROPFIND asking for the well-known folder properties and parses the 207
	 * reply into a Mailbox. Redirects are followed by hand, and any failure, including a non-207
	 * final status, surfaces as a WebdavException.
	 */
	private Mailbox fetchMailbox(String url) throws WebdavException {	    
		InputStream inputStream = null;
		DefaultHttpClient httpClient = null;
	
		try {
			// Runs inside the try, so whatever it throws reaches the caller wrapped in a
			// WebdavException.
			ProductInfo.check();
	
			// The body asks for the twelve listed folder properties in one namespace; the
			// multistatus answer is handed whole to the Mailbox constructor below.
			StringEntity xmlEntity = new StringEntity("<?xml version=\"1.0\" ?><D:propfind xmlns:D=\"DAV:\" xmlns:ns0=\"urn:schemas:httpmail:\"><D:prop><ns0:calendar/><ns0:contacts/><ns0:deleteditems/><ns0:drafts/><ns0:inbox/><ns0:journal/><ns0:notes/><ns0:outbox/><ns0:sentitems/><ns0:tasks/><ns0:sendmsg/><ns0:msgfolderroot/></D:prop></D:propfind>", "UTF-8");
			xmlEntity.setContentType("text/xml; charset=utf-8");
			// Chunked, so no Content-Length is computed. The same entity is reused on every
			// redirect hop, which works because a StringEntity is repeatable.
			xmlEntity.setChunked(true);
	
			// Loop flag: cleared on any final answer, set again only when a 3xx carries a Location
			// header.
			boolean isFinished = false;
			// Passed as redirectCount++ to redirectTarget, so the first redirect is checked as 0
			// against the cap.
			int redirectCount = 0;
			// Fixed to the first URL so each later hop can be compared with it before the session
			// cookie is attached.
			URI originUri = new URI(url);
	
			HttpResponse httpResponse = null;
			StatusLine statusLine = null;
	
			// Follows redirects given in the Location header
			while (!isFinished) {
				// Each hop rebuilds the request from the current url, which a followed Location
				// replaces below.
				URI uri = new URI(url);
	
				// PropFindRequest takes any method name, so this one class carries every verb used
				// in this file: PROPFIND, PROPPATCH, COPY, MOVE, DELETE, MKCOL, SEARCH, PUT, GET,
				// SUBSCRIBE, UNSUBSCRIBE, POLL and the attachment enumeration.
				PropFindRequest httpPropFind = new PropFindRequest(uri);
				httpPropFind.setMethodName("PROPFIND");
				httpPropFind.setHeader("User-Agent", ProductInfo.productName);
				// Depth 0 limits the answer to the mailbox resource itself, not its children.
				httpPropFind.setHeader("Depth", "0");
				httpPropFind.setEntity(xmlEntity);
	
				// The cookie is attached only while the hop stays on the first host and has not
				// dropped from https to another scheme, as isSameHost checks.
				if (isSameHost(originUri, uri) && sessionId != null && cadata != null) {
					// For example, sessionId "s1" and cadata "c1" give "sessionid=s1;cadata=c1".
					String cookie = new StringBuilder().append("sessionid=").append(sessionId).append(";").append("cadata=").append(cadata).toString();
					httpPropFind.setHeader("Cookie", cookie);
				}
	
				// A new client for each hop, over the shared manager, so pooled connections are
				// reused. Its credentials provider starts empty on every hop.
				httpClient = new DefaultHttpClient(connectionManager, params);
	
				// Registers NTLM support under the scheme name "ntlm", so an NTLM challenge from
				// the server can be answered.
				httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
	
				// Basic credentials built from the current username and password fields; null
				// values are passed through as they are.
				UsernamePasswordCredentials webdavCredential = new UsernamePasswordCredentials(username, password);
	
				CredentialsProvider credsProvider = httpClient.getCredentialsProvider();
				// HttpClient 4's credentials provider keeps one entry per AuthScope, so the
				// NTCredentials stored two lines down under the same scope replace this entry.
				// NTCredentials also answer basic challenges.
				credsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), webdavCredential);
	
				// The target host is passed as the NTLM workstation name, and a null domain
				// becomes an empty string.
				NTCredentials ntlmCredential = new NTCredentials(username, password, uri.getHost(), domain != null ? domain : "");
				credsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), ntlmCredential);
	
				if (proxyHost != null) {
					// Routes this hop through the configured proxy; without it, requests connect
					// directly.
					httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
				}
	
				if (proxyHost != null && proxyCredentials != null) {
					// Proxy credentials are scoped to the proxy's host and port, so they are not
					// offered to the target server.
					credsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);
				}
	
				// Runs the request; authentication challenges are answered inside the client,
				// while redirects are not, because HANDLE_REDIRECTS is false.
				httpResponse = httpClient.execute(httpPropFind);
	
				statusLine = httpResponse.getStatusLine();
	
				// Any status from 300 to 399 counts as a redirect, but only when a Location header
				// is present. A 304 or a 3xx without Location ends the loop and then fails the 207
				// check below.
				if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
					Header[] locations = httpResponse.getHeaders("Location");
					if (locations.length > 0) {
						isFinished = false;
						// The 3xx body is consumed before the next hop so its pooled connection
						// goes back for reuse.
						release(httpClient, httpResponse);
						// Resolves a relative Location against this hop's URI and throws once
						// redirectCount reaches the cap. Unlike redirectLocation, this path
						// accepts a different host; only the cookie is withheld there.
						url = redirectTarget(uri, locations[0].getValue(), redirectCount++).toString();
					}
					else {
						isFinished = true;
					}
				}
				else {
					isFinished = true;
				}
			}
	
			// Only 207 Multi-Status counts as success; a 200 or 204 still goes to the exception
			// branch.
			if (statusLine.getStatusCode() == HttpStatus.SC_MULTI_STATUS) {
				HttpEntity entity = httpResponse.getEntity();
	
				if (entity != null) {
					// Buffered fully into memory so the connection can return to the pool before
					// parsing begins.
					byte[] byteArray = readBytes(entity.getContent());
					inputStream = new ByteArrayInputStream(byteArray);
	
					// Stored in the field for resolveMailbox. A 207 reply without an entity leaves
					// the previous cached mailbox, possibly null, and that is what is returned.
					this.mailbox = new Mailbox(inputStream);            
				}
			}
			else {
				EntityUtils.consumeQuietly(httpResponse.getEntity());
				// The message is the status code and reason phrase, for example "401
				// Unauthorized".
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
			}
		}
		catch (Exception e) {
			// Wraps everything, including the WebdavException thrown just above, so callers see a
			// single exception type with the original kept as the cause.
			throw new WebdavException(e.getMessage(), e);
		}    
		finally {
			// Closes only the in-memory copy; the network stream was already read to its end by
			// readBytes.
			if (inputStream != null) {
				try {
					inputStream.close();
				} 
				catch (IOException e) {
					// An exception thrown from a finally block replaces any exception already
					// propagating, by Java's rules.
					throw new WebdavException(e.getMessage(), e);
				}
			}
	
			if (httpClient != null) {
				// Only a client-owned manager is shut down; a shared pool is left open for other
				// calls.
				if (connectionManager == null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
		
		// The cached mailbox, refreshed by this call when the reply had a body.
		return mailbox;
	}
	
    public void performFormsBasedAuthentication(String destinationUrl) throws WebdavException, IOException {
    	// Uses the default login path; see the two-argument overload.
    	performFormsBasedAuthentication(destinationUrl, false);
    }

    /**
     * POSTs the credentials to the server's forms-login handler over a plain HttpURLConnection and
     * keeps the sessionid and cadata cookies from the reply. No status code is checked, so a
     * rejected login simply leaves the cookie fields as they were.
     */
    public void performFormsBasedAuthentication(String destinationUrl, boolean legacy) throws WebdavException, IOException {
        String logonUrl = destinationUrl.substring(0, destinationUrl.indexOf("/", 8)) + "/exchweb/bin/auth/owaauth.dll";

        // legacy swaps only the path on the same host; the form fields and headers stay the same.
        if (legacy) {
            logonUrl = destinationUrl.substring(0, destinationUrl.indexOf("/", 8)) + "/owa/auth/owaauth.dll";    
        }
        
        // URL-encoded so that "&", "=" or "+" in a credential cannot split or alter the form
        // fields. These calls run before the try, so their exceptions are not wrapped in
        // WebdavException.
        String encodedUsername = URLEncoder.encode(this.getUsername(), "UTF-8");
        String encodedPassword = URLEncoder.encode(this.getPassword(), "UTF-8");

        // The domain prefix is added only for a non-empty domain; null and "" both send the bare
        // username.
        if (this.getDomain() != null && this.getDomain().length() > 0) {
        	String encodedDomain = URLEncoder.encode(this.getDomain(), "UTF-8");
        	encodedUsername = encodedDomain + "\\" + encodedUsername;  
        }
        
        // Field order is destination, username, password; the destination is what the server is
        // asked to go to after login.
        String postData = "destination=" + destinationUrl + "&username=" + encodedUsername + "&password=" + encodedPassword;
        
        HttpURLConnection connection = null;
        
        try {
        	// Inside the try, so a failure here surfaces as a WebdavException.
        	ProductInfo.check();

        	URL url = new URL(logonUrl);
        	connection = (HttpURLConnection)url.openConnection();
        	// doOutput must be set before getOutputStream, or the connection refuses to send a
        	// body.
        	connection.setDoOutput(true);
        	connection.setRequestMethod("POST");
        	connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        	// Asks the server to keep the connection open; HttpURLConnection may reuse it for a
        	// later request.
        	connection.setRequestProperty("Connection", "Keep-Alive");
        	// A fixed browser-style User-Agent is sent here, unlike the ProductInfo.productName
        	// sent by every HttpClient request in this class.
        	connection.setRequestProperty("User-Agent", "Mozilla/4.0+(compatible;+MSIE+6.0;+Windows+NT+5.1;+.NET+CLR+1.0.3705;+.NET+CLR+1.1.4322)");
        	// The length is the character count of postData, taken before the body is written.
        	connection.setRequestProperty("Content-Length", Integer.toString(postData.length()));
        	// Redirects are not followed, so the cookies are read from the login reply itself, not
        	// from the page it points to.
        	connection.setInstanceFollowRedirects(false);

        	// Closing the writer flushes the body; the response is requested only afterwards, by
        	// the first getHeaderFieldKey call.
        	PrintWriter pw = new PrintWriter(connection.getOutputStream());
        	pw.write(postData);
        	pw.close();

        	// Keeps the sessionid and cadata cookies for later requests
        	int i = 1;
        	// Holds the current header name; the loop ends at the first index whose name is null.
        	String responseHeaderKey = "";
        	// Index 0 is the status line, which has no name, so the scan starts at 1 and stops at
        	// the first missing name.
        	while ((responseHeaderKey = connection.getHeaderFieldKey(i)) != null) {
        		// The name is lowercased because its case depends on the server; the header
        		// value's case is left as is.
        		if (responseHeaderKey.toLowerCase().equals("set-cookie")) {
        			String value = connection.getHeaderField(i);

        			// For a value such as "sessionid=abc123; path=/", the text after the first "="
        			// up to the first ";" gives "abc123". Leading spaces are trimmed only for the
        			// prefix test, not from the value.
        			if (value != null && value.trim().startsWith("sessionid")) {
        				int pos = value.indexOf("=");
        				// pos is greater than 0 when an "=" exists after the name; a value without
        				// "=" leaves sessionId unchanged.
        				if (pos > 0) {
        					sessionId = value.substring(pos + 1);
        					pos = sessionId.indexOf(";");
        					// A cookie with no attributes has no ";" and is kept whole after the
        					// "=".
        					if (pos >= 0) {
        						sessionId = sessionId.substring(0, pos);
        					}
        				}
        			}
        			else if (value != null && value.trim().startsWith("cadata")) {
        				int pos = value.indexOf("=");
        				if (pos > 0) {
        					cadata = value.substring(pos + 1);
        					pos = cadata.indexOf(";");
        					if (pos >= 0) {
        						cadata = cadata.substring(0, pos);
        					}
        				}
        			}
        		}
        		// Advances to the next header index whether or not this header was a Set-Cookie.
        		i++;
        	}
        }
        catch (Exception e) {
        	// Wraps I/O and URL errors; the cookies captured before the failure stay set.
        	throw new WebdavException(e.getMessage(), e);
        }
        finally {
            if (connection != null) {
            	// disconnect may close the underlying socket instead of keeping it for reuse.
            	connection.disconnect();
            }
        }
    }


	/**
	 * Resolves the mailbox first, so the first call on a new client also costs a PROPFIND.
	 */
	public void sendMessage(Message email) throws WebdavException, IOException {
		Mailbox mailbox = resolveMailbox();
		sendMessage(mailbox, email);
	}

	public void sendMessage(Mailbox mailbox, Message email) throws WebdavException, IOException {
		// A null properties array sends the message with only its own properties.
		deliverMessage(mailbox, email, null);
	}

	/**
	 * Wraps one extra property in a one-element array.
	 */
	public void sendMessage(Message message, Property property) throws WebdavException, IOException {
		Mailbox mailbox = resolveMailbox();
		Property[] properties = new Property[1];
		properties[0] = property;
		sendMessage(mailbox, message, properties);
	}

	/**
	 * Same wrapping as above, but with an explicit mailbox, so no lookup is made.
	 */
	public void sendMessage(Mailbox mailbox, Message message, Property property) throws WebdavException, IOException {
		Property[] properties = new Property[1];
		properties[0] = property;
		sendMessage(mailbox, message, properties);
	}

	/**
	 * Resolves the mailbox, then sends with the extra properties.
	 */
	public void sendMessage(Message message, Property[] properties) throws WebdavException, IOException {
		Mailbox mailbox = resolveMailbox();
		sendMessage(mailbox, message, properties);
	}

	public void sendMessage(Mailbox mailbox, Message message, Property[] properties) throws WebdavException, IOException {
		// All sendMessage overloads end here.
		deliverMessage(mailbox, message, properties);
	}

	// Saves the message in Drafts and moves it to the mail submission URL
	private void deliverMessage(Mailbox mailbox, Message message, Property[] properties) throws WebdavException, IOException {
		// Runs outside any try, so whatever it throws reaches the caller unwrapped.
		ProductInfo.check();
		// Overwritten below; the empty start is never used.
		String fileName = "";

		// A null subject becomes "" on the caller's own message, so escapeFileName always receives
		// a string.
		if (message.getSubject() == null) {
			message.setSubject("");
		}

		// The draft's file name comes from the subject after escaping, for example subject "Hello"
		// gives "Hello" when no escaping is needed.
		fileName = SqlEscaper.escapeFileName(message.getSubject());

		// The draft URL is "<drafts>/<name>.eml"; patchItem then adds a timestamp to it, because
		// both paths below pass false as its isDraft flag.
		message.setUrl(mailbox.getDrafts() + "/" + fileName + ".eml");
		// Clears the sender on the caller's Message object before its properties are collected for
		// the PROPPATCH.
		message.setFrom(null);

		// Placeholder; both branches below replace it.
		MultiStatus multiStatus = new MultiStatus();

		if (properties == null) {
			// This chain reaches patchItem with isDraft false, so the draft is written as
			// "<drafts>/<name>-<millis>.eml" and any attachments are uploaded under that URL.
			multiStatus = createItem(mailbox, message);
		}
		else {
			// The extra properties are appended after the message's own properties in the same
			// PROPPATCH.
			multiStatus = createItem(mailbox, message, properties);
		}

		// Moves the created draft, named by the first href in the PROPPATCH reply, to the mail
		// submission URL with overwrite off and Depth infinity. The reply is expected to carry at
		// least one response.
		move(multiStatus.getResponses()[0].getHRef(), mailbox.getMailSubmission());
	}

	/**
	 * Creates the appointment first and then sends it; see the four-argument overload.
	 */
	public MultiStatus sendMeetingRequest(Appointment appointment) throws WebdavException, IOException {
		Mailbox mailbox = resolveMailbox();
		return sendMeetingRequest(mailbox, appointment, false);
	}

	/**
	 * Like the one-argument form, but with an explicit mailbox.
	 */
	public MultiStatus sendMeetingRequest(Mailbox mailbox, Appointment appointment) throws WebdavException, IOException {
		return sendMeetingRequest(mailbox, appointment, false);
	}

	/**
	 * isCreated true means the appointment already exists on the server at its own url.
	 */
	public MultiStatus sendMeetingRequest(Appointment appointment, boolean isCreated) throws WebdavException, IOException {
		Mailbox mailbox = resolveMailbox();
		return sendMeetingRequest(mailbox, appointment, isCreated);
	}

	/**
	 * Turns a calendar item into a meeting request: it saves or refreshes the item, copies it into
	 * Drafts, sets four meeting-request properties on the copy and moves that copy to the
	 * submission URL. The calendar item itself stays in place.
	 */
	public MultiStatus sendMeetingRequest(Mailbox mailbox, Appointment appointment, boolean isCreated) throws WebdavException, IOException {
		// Returned unchanged when isCreated is true.
		MultiStatus multi = new MultiStatus();

		// For an existing appointment, its own url is used as the source.
		String url = appointment.getUrl();

		// When isCreated is false, the appointment is first saved with createItem, and the first
		// response's href becomes the source url. A reply with no responses ends the call,
		// returning that MultiStatus without sending anything.
		if (!isCreated) {
			// createItem fills the appointment's url from the calendar folder when none is set,
			// and patchItem adds a timestamp to the name.
			multi = createItem(mailbox, appointment);

			if (multi.getResponses() != null) { 
				url = multi.getResponses()[0].getHRef();
			}
			else {
				return multi;
			}
		}
		else {
			// For an existing appointment only the stamp date is refreshed to now, both on the
			// object and on the server.
			Date date = Calendar.getInstance().getTime();
			appointment.setStampDate(date);

			Property stampDateProperty = new Property(AppointmentPropertyName.STAMP_DATE, date);
			// One PROPPATCH on the appointment's url, before the copy, so the copy carries the new
			// stamp.
			setProperty(url, stampDateProperty);
		}

		// Replaces the calendar folder prefix with the drafts one; for example
		// "<calendar>/Meet.eml" becomes "<drafts>/Meet.eml". String.replace changes every
		// occurrence, and if the calendar URL is absent, draftsUrl equals url.
		String draftsUrl = url.replace(mailbox.getCalendar(), mailbox.getDrafts());

		// Copy with overwrite on, so an earlier draft of the same name is replaced; Depth is
		// infinity through the default.
		copy(url, draftsUrl, true);

		// Method, message class and content class together mark the copy as a meeting request.
		Property methodProperty = new Property(AppointmentPropertyName.METHOD.getName(), AppointmentPropertyName.METHOD.getNamespace(), "Request");
		Property messageClassProperty = new Property(AppointmentPropertyName.MESSAGE_CLASS.getName(), AppointmentPropertyName.MESSAGE_CLASS.getNamespace(), "IPM.Schedule.Meeting.Request");
		Property contentClassProperty = new Property(AppointmentPropertyName.CONTENT_CLASS.getName(), AppointmentPropertyName.CONTENT_CLASS.getNamespace(), "urn:content-classes:calendarmessage");
		// Built through the single-argument Property constructor, whose text is written into the
		// PROPPATCH as raw XML; the integer value 3 is fixed.
		Property messageFlagsProperty = new Property("<h11:0x8217 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">3</h11:0x8217>");

		Property[] properties = new Property[4];
		properties[0] = methodProperty;
		properties[1] = messageClassProperty;
		properties[2] = contentClassProperty;
		properties[3] = messageFlagsProperty;

		// One PROPPATCH sets all four properties on the draft copy.
		setProperty(draftsUrl, properties);

		// Overwrite on, so an item already at the submission URL is replaced.
		move(draftsUrl, mailbox.getMailSubmission(), true);

		// The createItem reply, or the empty placeholder when isCreated was true.
		return multi;
	}

	public void cancelMeeting(Appointment appointment) throws WebdavException {
		// Resolves the mailbox, then cancels for every attendee.
		Mailbox mailbox = resolveMailbox();
		cancelMeeting(mailbox, appointment);
	}

	public void cancelMeeting(Mailbox mailbox, Appointment appointment) throws WebdavException {
		// Null emails selects the path that cancels for everyone, and the appointment itself
		// leaves the calendar.
		cancelMeeting(mailbox, appointment, null);
	}

	public void cancelMeeting(Appointment appointment, String[] emails) throws WebdavException {
		// Resolves the mailbox, then cancels for the given addresses only.
		Mailbox mailbox = resolveMailbox();
		cancelMeeting(mailbox, appointment, emails);
	}

	/**
	 * Two paths. With emails null, the appointment item itself is rewritten as a cancellation and
	 * moved to the submission URL, so it leaves the calendar. With a list, a copy named
	 * "<url>_cancel" is turned into a cancellation for just those addresses, and the original
	 * stays.
	 */
	public void cancelMeeting(Mailbox mailbox, Appointment appointment, String[] emails) throws WebdavException {
		Date date = Calendar.getInstance().getTime();
		// The stamp date is formatted to text here, whereas sendMeetingRequest passes a Date
		// object.
		String stampDate = SqlEscaper.formatDate(date);

		if (emails == null) {
			Property stampDateProperty = new Property(AppointmentPropertyName.STAMP_DATE, stampDate);
			Property methodProperty = new Property(AppointmentPropertyName.METHOD, "Cancel");
			Property messageClassProperty = new Property(AppointmentPropertyName.MESSAGE_CLASS, "IPM.Schedule.Meeting.Canceled");
			Property contentClassProperty = new Property(AppointmentPropertyName.CONTENT_CLASS, "urn:content-classes:calendarmessage");
			// Raw XML written into the PROPPATCH as is; the fixed integer here is 7.
			Property messageFlagsProperty = new Property("<h11:0x8217 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">7</h11:0x8217>");

			Property[] properties = new Property[5];
			properties[0] = stampDateProperty;
			properties[1] = methodProperty;
			properties[2] = messageClassProperty;
			properties[3] = contentClassProperty;
			properties[4] = messageFlagsProperty;

			// One PROPPATCH on the appointment's own url sets all five properties.
			setProperty(appointment.getUrl(), properties);

			// Moves the appointment itself, with overwrite on and Depth infinity.
			move(appointment.getUrl(), mailbox.getMailSubmission(), true);
		}
		else {
			// An empty array sends nothing and makes no request, unlike null.
			if (emails.length == 0) {
				return;
			}

			// For example, "<calendar>/Meet.eml" is copied to "<calendar>/Meet.eml_cancel".
			String url = appointment.getUrl() + "_cancel";
			// Overwrite on, so a copy left by an earlier partial cancellation is replaced.
			copy(appointment.getUrl(), url, true);

			String to = "";

			// Joins with ";" and no trailing separator: {"a@x", "b@y"} gives "a@x;b@y".
			for (int i=0; i< emails.length; i++) {
				to += emails[i];

				if (i < emails.length - 1) {
					to += ";";
				}
			}

			Property stampDateProperty = new Property(AppointmentPropertyName.STAMP_DATE, stampDate);
			// Replaces the copy's To list with the given addresses.
			Property toProperty = new Property(AppointmentPropertyName.TO, to);

			Property methodProperty = new Property(AppointmentPropertyName.METHOD, "Cancel");
			Property messageClassProperty = new Property(AppointmentPropertyName.MESSAGE_CLASS, "IPM.Schedule.Meeting.Canceled");
			Property contentClassProperty = new Property(AppointmentPropertyName.CONTENT_CLASS, "urn:content-classes:calendarmessage");
			// The meeting status text "cancelled" is sent alongside the message class change.
			Property meetingStatusProperty = new Property(AppointmentPropertyName.MEETING_STATUS, "cancelled");

			// Sets the six cancellation properties in one PROPPATCH on the copy.
			setProperty(url, new Property[]{stampDateProperty, toProperty, methodProperty, messageClassProperty, contentClassProperty, meetingStatusProperty});
			// Removes CC and BCC from the copy, so only the To addresses receive it.
			removeProperty(url, new PropertyName[]{AppointmentPropertyName.CC, AppointmentPropertyName.BCC});

			// The copy is moved to submission; the original appointment remains in the calendar.
			move(url, mailbox.getMailSubmission(), true);
		}
	}
    
	/**
	 * An item that already has a url needs no mailbox, so null is passed and getItemUrl is never
	 * reached. Otherwise the mailbox is resolved so the folder can be derived from the message
	 * class.
	 */
	public MultiStatus createItem(Item item) throws WebdavException, IOException {	
		if (item.getUrl() != null) {
			// Passes false as patchItem's isDraft flag, so a timestamp is added to the stored
			// name.
			return createItem(null, item, false);
		}
		else {
			Mailbox mailbox = resolveMailbox();
			return createItem(mailbox, item, false);
		}
	}
	
	/**
	 * Wraps one property in an array; see the Property[] overload.
	 */
	public MultiStatus createItem(Item item, Property property) throws WebdavException, IOException {
		Property[] properties = new Property[1];
		properties[0] = property;
		return createItem(item, properties);		
	}
	
	/**
	 * Same url test as above; the custom properties go into the PROPPATCH after the item's own.
	 */
	public MultiStatus createItem(Item item, Property[] properties) throws WebdavException, IOException {
		if (item.getUrl() != null) {
			return createItem(null, item, properties, false);
		}
		else {
			Mailbox mailbox = resolveMailbox();
			return createItem(mailbox, item, properties, false);
		}
	}	
	
	public MultiStatus createItem(Mailbox mailbox, Item item) throws WebdavException, IOException { 
		// Explicit mailbox, timestamped name.
		return createItem(mailbox, item, false);
	}
	
	public MultiStatus createItem(Mailbox mailbox, Item item, Property[] properties) throws WebdavException, IOException {       
		// Explicit mailbox with custom properties, timestamped name.
		return createItem(mailbox, item, properties, false);
	}	
	
	/**
	 * The flag is passed through as patchItem's isDraft: true keeps the item's url as is, false
	 * adds "-<millis>" before ".eml".
	 */
	public MultiStatus createItem(Item item, boolean useEmbeddedMessageClass) throws WebdavException, IOException {	
		if (item.getUrl() != null) {
			return createItem(null, item, useEmbeddedMessageClass);
		}
		else {
			Mailbox mailbox = resolveMailbox();
			return createItem(mailbox, item, useEmbeddedMessageClass);
		}
	}
	
	/**
	 * Single custom property with the same flag.
	 */
	public MultiStatus createItem(Item item, Property property, boolean useEmbeddedMessageClass) throws WebdavException, IOException {	
		Property[] properties = new Property[1];
		properties[0] = property;
		return createItem(item, properties, useEmbeddedMessageClass);
	}
	
	/**
	 * Same url test as the other convenience overloads, then the four-argument form.
	 */
	public MultiStatus createItem(Item item, Property[] properties, boolean useEmbeddedMessageClass) throws WebdavException, IOException {
		if (item.getUrl() != null) {
			return createItem(null, item, properties, useEmbeddedMessageClass);
		}
		else {
			Mailbox mailbox = resolveMailbox();
			return createItem(mailbox, item, properties, useEmbeddedMessageClass); 
		}
	}
	
	/**
	 * Prepares the item, keeps only properties that have a value or raw XML, fills the url from
	 * the mailbox when it is missing, then PROPPATCHes. The boolean is handed to patchItem as
	 * isDraft.
	 */
	public MultiStatus createItem(Mailbox mailbox, Item item, boolean useEmbeddedMessageClass) throws WebdavException, IOException {
		if (item == null) {
			// Throws NullPointerException, whereas the Property[] overload below throws
			// IllegalArgumentException for the same input.
			throw new NullPointerException("Item is null.");
		}

		// prepareItem returns the same object, after building member XML for distribution lists,
		// so the setUrl below also changes the caller's item.
		item = prepareItem(item);
		Property[] allProperties = item.getAllProperties();

		// Drops properties with neither a value nor raw XML, so unset fields are not written as
		// empty elements.
		Property[] properties = filterPropertiesWithValue(allProperties);

		if (item.getUrl() == null) {
			// getItemUrl throws IllegalArgumentException when the mailbox is null, which happens
			// only when both the url and the mailbox are missing.
			item.setUrl(getItemUrl(mailbox, item));
		}
	
		return patchItem(item, properties, useEmbeddedMessageClass);
	}

	/**
	 * Same flow as above, with customProperties appended after the item's own properties.
	 * customProperties must be non-null but may be empty, and custom entries are not filtered for
	 * null values.
	 */
	public MultiStatus createItem(Mailbox mailbox, Item item, Property[] customProperties, boolean isDraft) throws WebdavException, IOException {
		if (item == null) {
			// Checked before any request, so nothing is sent for a null item.
			throw new IllegalArgumentException("Item is null.");
		}

		if (customProperties == null) {
			throw new IllegalArgumentException("Custom property is null.");
		}

		// Despite the name this is the same object, since prepareItem returns its argument.
		Item copyItem = prepareItem(item);

		// Item properties are filtered; custom ones are appended below unfiltered.
		Property[] itemProperties = filterPropertiesWithValue(copyItem.getAllProperties());

		// A URL is derived from the mailbox only when the prepared item has none; an existing URL
		// is kept.
		if (copyItem.getUrl() == null) {
			// Only an item without a url gets one derived from the mailbox; an existing url is
			// kept.
			copyItem.setUrl(getItemUrl(mailbox, copyItem));
		}

		// For example, 5 item properties plus 2 custom give 7 slots, with the custom ones at
		// indices 5 and 6. A custom property that repeats an item property is sent twice.
		Property[] properties = new Property[itemProperties.length + customProperties.length];

		for (int i = 0; i < itemProperties.length; i++) {
			properties[i] = itemProperties[i];
		}

		for (int i = 0; i < customProperties.length; i++) {
			properties[itemProperties.length + i] = customProperties[i];
		}

		// The fourth parameter, named isDraft here, is passed through unchanged.
		return patchItem(copyItem, properties, isDraft);
	}


	/**
	 * Creates or updates the item with a PROPPATCH at its url, then uploads its attachments under
	 * the final URL. With isDraft false it writes to a new name carrying the current time in
	 * milliseconds, so repeated calls create separate items.
	 */
	private MultiStatus patchItem(Item item, Property[] properties, boolean isDraft) throws WebdavException, IOException {
		// Runs before the try, so whatever it throws reaches the caller unwrapped.
		ProductInfo.check();

		MultiStatus multiStatus = null;
		DefaultHttpClient httpClient = null;

		// Local copy of the url; the item's own url field is not changed by the renaming or
		// redirects below.
		String createURL = item.getUrl();
		
		// For example, "<drafts>/Hello.eml" becomes "<drafts>/Hello-T.eml", where T is the epoch
		// milliseconds. A url without ".eml" just gets "-T.eml" appended.
		if (!isDraft)
		{
			if (createURL.endsWith(".eml"))
				createURL = createURL.substring(0, createURL.length() - 4);
			createURL += "-" + Calendar.getInstance().getTimeInMillis();
			createURL += ".eml";
		}
		
		try {

			// Only a set block is built; the empty array yields no remove block.
			String content = buildPropertyUpdateXml(properties, new Property[] {});

			StringEntity entity = new StringEntity(content, "UTF-8");
			entity.setContentType("text/xml; charset=utf-8");
			// Chunked and repeatable, so the same entity can be sent again after a redirect.
			entity.setChunked(true);

			StatusLine statusLine = null;
			HttpResponse response = null;

			// Loop flag, cleared when a final answer arrives.
			boolean retry = true;
			// The first, possibly timestamped, URL is the origin for the cookie and credential
			// checks.
			URI originUri = new URI(createURL);
			// The cap falls back to 100 when params has no value.
			int maxRedirects = params.getIntParameter(ClientPNames.MAX_REDIRECTS, 100);
			int redirectCount = 0;

			while (retry) {
				URI uri = new URI(createURL);
				// isSameHost compares hosts ignoring case and rejects an https-to-other-scheme
				// drop; ports are not compared.
				boolean sameOrigin = isSameHost(originUri, uri);
				PropFindRequest request = new PropFindRequest(uri);
				request.setMethodName("PROPPATCH");
				request.setHeader("User-Agent", ProductInfo.productName);
				request.setEntity(entity);

				// Cookie only while on the first host and both cookie values are known.
				if (sameOrigin && sessionId != null && cadata != null) {
					request.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
				}

				httpClient = new DefaultHttpClient(connectionManager, params);

				AuthSchemeRegistry authSchemeRegistry = httpClient.getAuthSchemes();
				authSchemeRegistry.register("ntlm", new NTLMSchemeFactory());

				CredentialsProvider requestCredentialsProvider = httpClient.getCredentialsProvider();

				// Basic and NTLM credentials go only to the first host; a hop elsewhere gets none.
				if (sameOrigin) {
					Credentials credentials = new UsernamePasswordCredentials(username, password);

					requestCredentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), credentials);
					// Replaces the basic entry under the same scope; NTCredentials also answer
					// basic challenges.
					requestCredentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, uri.getHost(), (domain != null) ? domain : ""));
				}

				if (proxyHost != null) {
					// The proxy applies to every hop, whatever the host.
					httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
				}

				if (proxyHost != null && proxyCredentials != null) {
					requestCredentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);
				}

				// Authentication challenges are answered inside the client; only redirects are
				// handled by this loop.
				response = httpClient.execute(request);

				// follow a redirect to the address given in the Location header
				statusLine = response.getStatusLine();

				// A 3xx without Location ends the loop and then fails the 207 check.
				if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {

					Header[] headers = response.getHeaders("Location");

					if (headers.length > 0) {
						// Frees the 3xx response's connection, or shuts down a client-owned
						// manager, before the next hop.
						release(httpClient, response);
						// Pre-increment: with a cap of 100, redirects 1 to 100 are followed and
						// the 101st throws. The catch then wraps that exception again.
						if (++redirectCount > maxRedirects) {
							throw new WebdavException("Maximum redirects (" + maxRedirects + ") exceeded.");
						}
						retry = true;
						// Resolved against this hop. createURL now names the final location, which
						// the attachment upload below uses.
						createURL = uri.resolve(headers[0].getValue()).toString();
					} else {
						retry = false;
					}

				} else {
					retry = false;
				}
			}

			// Only 207 is success; a 200 or 201 also goes to the exception branch.
			if (statusLine.getStatusCode() == HttpStatus.SC_MULTI_STATUS) {

				HttpEntity responseEntity = response.getEntity();

				if (responseEntity != null) {
					byte[] bytes = readBytes(responseEntity.getContent());
					// Parsed from a fully buffered copy, so the connection is already free.
					multiStatus = new MultiStatus(bytes);
				}

			} else {
				EntityUtils.consumeQuietly(response.getEntity());
				// Message such as "403 Forbidden"; the status is read from the final hop.
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
			}

		} catch (Exception ex) {
			// Wraps every failure, including the WebdavExceptions thrown above, into a new
			// WebdavException.
			throw new WebdavException(ex.getMessage(), ex);
		} finally {
			// Only a client-owned manager is shut down.
			if (httpClient != null && connectionManager == null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		// Runs after the try, so attachments are uploaded only when the PROPPATCH succeeded. The
		// base is the final createURL, not item.getUrl().
		if (item.getAttachments().size() > 0) {
			// Each attachment is a separate PUT; a failure partway leaves the item and earlier
			// attachments on the server.
			uploadAttachments(createURL, item.getAttachments());
		}

		// Null when the 207 reply had no entity.
		return multiStatus;
	}

	private void uploadAttachments(String url, List<Object> attachments) throws WebdavException, IOException {

		// Adds the separator: ".../Hello-T.eml" becomes ".../Hello-T.eml/".
		if (!url.endsWith("/")) {
			url += "/";
		}

		InputStream inputStream = null;
		String fileName = null;

		// Counter for unnamed streams: the first becomes "attachment1", the next "attachment2".
		// Files, URLs and named streams do not advance it.
		int count = 1;

		for (int i = 0; i < attachments.size(); i++) {

			// Each entry must be an Object[]; any other type throws ClassCastException out of this
			// method.
			Object[] objects = (Object[]) attachments.get(i);

			if (objects[0] == null) {
				continue;
			}

			// A String is a source location, either remote or local.
			if (objects[0] instanceof String) {
				String filePath = (String) objects[0];

				if (filePath.startsWith("http://") || filePath.startsWith("https://")) {
					inputStream = getInputStream(filePath);
					fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
				} else {
					// Anything else is treated as a local file path and named by File.getName, so
					// "/tmp/x/report.pdf" gives "report.pdf".
					File file = new File(filePath);
					fileName = file.getName();
					// FileInputStream throws FileNotFoundException, an IOException, for a missing
					// file.
					inputStream = new FileInputStream(file);
				}

			} else if (objects[0] instanceof InputStream) {
				// A stream is used as given. upload(String, InputStream) reads it to the end and
				// closes it through readBytes, and the same happens to the file and URL streams
				// above.
				inputStream = (InputStream) objects[0];

				// Element 1 must be a String when present; another type throws ClassCastException.
				if (objects[1] != null) {
					fileName = (String) objects[1];
				} else {
					fileName = "attachment" + count;
					count++;
				}
			} else {
				continue;
			}

			// One PUT for this attachment, made before the next entry is read.
			upload(url + fileName, inputStream);
		}

	}

	/**
	 * Requests every property a blank DistributionList reports, converting each Property into a
	 * name and namespace pair, then fills a new object from the reply.
	 */
	public DistributionList getDistributionList(String url) throws WebdavException {
		// A throwaway instance exists only to supply the property list.
		Property[] properties = new DistributionList().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			// Only the name and namespace are kept; the default values are not sent.
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getDistributionList(url, propertyNames);
	}

	/**
	 * Fills a new DistributionList from a depth-0 PROPFIND for the given names.
	 */
	public DistributionList getDistributionList(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		DistributionList distributionList = new DistributionList();
		// The url is the one requested, even if the PROPFIND followed a redirect elsewhere.
		distributionList.setUrl(url);
		// applyProperties receives every property in the reply and decides which fields to fill.
		distributionList.applyProperties(multiStatus.getProperties());

		return distributionList;
	}

	/**
	 * Same pattern for a Note: the list comes from a blank Note.
	 */
	public Note getNote(String url) throws WebdavException {
		Property[] properties = new Note().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getNote(url, propertyNames);
	}

	/**
	 * Depth-0 PROPFIND for the given names, then applied to a new Note whose url is the requested
	 * one.
	 */
	public Note getNote(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		Note note = new Note();
		note.setUrl(url);
		note.applyProperties(multiStatus.getProperties());

		return note;
	}

	/**
	 * Same pattern for a Journal entry.
	 */
	public Journal getJournal(String url) throws WebdavException {
		Property[] properties = new Journal().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getJournal(url, propertyNames);
	}

	/**
	 * The reply's properties fill a new Journal, with the requested url set.
	 */
	public Journal getJournal(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		Journal journal = new Journal();
		journal.setUrl(url);
		journal.applyProperties(multiStatus.getProperties());

		return journal;
	}

	/**
	 * Same pattern for a CalendarMessage.
	 */
	public CalendarMessage getCalendarMessage(String url) throws WebdavException {
		Property[] properties = new CalendarMessage().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getCalendarMessage(url, propertyNames);
	}

	/**
	 * The CalendarMessage gets the requested url and the parsed properties.
	 */
	public CalendarMessage getCalendarMessage(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		CalendarMessage calendarMessage = new CalendarMessage();
		calendarMessage.setUrl(url);
		calendarMessage.applyProperties(multiStatus.getProperties());

		return calendarMessage;
	}

	/**
	 * Same pattern for a Message; unlike getMessageFile, attachments are not fetched here.
	 */
	public Message getMessage(String url) throws WebdavException {
		Property[] properties = new Message().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getMessage(url, propertyNames);
	}

	/**
	 * Only properties are read; the body and attachments stay as the reply provides them through
	 * applyProperties.
	 */
	public Message getMessage(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		Message message = new Message();
		message.setUrl(url);
		message.applyProperties(multiStatus.getProperties());

		return message;
	}

	/**
	 * Same pattern for a Contact.
	 */
	public Contact getContact(String url) throws WebdavException {
		Property[] properties = new Contact().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getContact(url, propertyNames);
	}

	/**
	 * One PROPFIND, then applyProperties on a new Contact.
	 */
	public Contact getContact(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		Contact contact = new Contact();
		contact.setUrl(url);
		contact.applyProperties(multiStatus.getProperties());

		return contact;
	}

	/**
	 * Same pattern for a Task.
	 */
	public Task getTask(String url) throws WebdavException {
		Property[] properties = new Task().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getTask(url, propertyNames);
	}

	/**
	 * The reply fills a new Task with the requested url.
	 */
	public Task getTask(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		Task task = new Task();
		task.setUrl(url);
		task.applyProperties(multiStatus.getProperties());

		return task;
	}

	/**
	 * Same pattern for an Appointment.
	 */
	public Appointment getAppointment(String url) throws WebdavException {
		Property[] properties = new Appointment().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getAppointment(url, propertyNames);
	}

	/**
	 * The reply fills a new Appointment with the requested url.
	 */
	public Appointment getAppointment(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		Appointment appointment = new Appointment();
		appointment.setUrl(url);
		appointment.applyProperties(multiStatus.getProperties());

		return appointment;
	}

	/**
	 * Same pattern for the base Item class, using its smaller property list.
	 */
	public Item getItem(String url) throws WebdavException {
		Property[] properties = new Item().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getItem(url, propertyNames);
	}

	/**
	 * The reply fills a new Item with the requested url.
	 */
	public Item getItem(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		Item item = new Item();
		item.setUrl(url);
		item.applyProperties(multiStatus.getProperties());

		return item;
	}

	/**
	 * Returns the first property of a depth-0 reply, or null when there is none.
	 */
	public Property getProperty(String url, PropertyName propertyName) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, new PropertyName[] { propertyName }, Depth.ZERO);

		// Also handles a null MultiStatus, which findProperties returns when the 207 reply has no
		// body.
		if (multiStatus != null && multiStatus.getProperties().length > 0) {
			return multiStatus.getProperties()[0];
		}

		return null;
	}

	/**
	 * Defaults to Depth.ZERO, meaning only the resource itself.
	 */
	public MultiStatus getProperties(String url, PropertyName[] propertyNames) throws WebdavException {
		return findProperties(url, propertyNames, Depth.ZERO);
	}

	/**
	 * The caller's depth is passed through into the Depth header.
	 */
	public MultiStatus getProperties(String url, PropertyName[] propertyNames, Depth depth) throws WebdavException {
		return findProperties(url, propertyNames, depth);
	}

	/**
	 * Builds a PROPFIND that lists exactly the requested names, with one ns<N> prefix per distinct
	 * namespace, then follows redirects and parses the 207 reply.
	 */
	private MultiStatus findProperties(String url, PropertyName[] propertyNames, Depth depth) throws WebdavException {
		MultiStatus multiStatus = null;
		DefaultHttpClient httpClient = null;
		try {
			// The request body is built by string concatenation rather than an XML writer.
			String propfind = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
			propfind += "<D:propfind xmlns:D=\"DAV:\"";

			// Maps each namespace to its prefix so it is declared once on the root element.
			Hashtable<String, String> namespaceTable = new Hashtable<String, String>();
			// Next prefix number: 0, 1, 2, and so on in order of first appearance.
			int aliasNumber = 0;

			for (int i = 0; i < propertyNames.length; i++) {
				String namespace = propertyNames[i].getNamespace();
				// For example, names in "urn:a", "urn:b", "urn:a" declare xmlns:ns0="urn:a" and
				// xmlns:ns1="urn:b" and produce three elements, ns0, ns1 and ns0. A null namespace
				// throws NullPointerException from Hashtable.
				if (namespaceTable.containsKey(namespace) == false) {
					namespaceTable.put(namespace, "ns" + aliasNumber);
					propfind += " xmlns:ns" + aliasNumber + "=\"" + namespace + "\"";
					aliasNumber++;
				}
			}

			propfind += ">";

			propfind += "<D:prop>";
			for (int i = 0; i < propertyNames.length; i++) {
				String name = propertyNames[i].getName();
				String namespace = propertyNames[i].getNamespace();

				// Names are written without escaping, so each must already be a valid XML local
				// name.
				propfind += "<" + namespaceTable.get(namespace) + ":" + name + "/>";
			}
			propfind += "</D:prop>";

			propfind += "</D:propfind>";

			StringEntity entity = new StringEntity(propfind, "UTF-8");
			entity.setContentType("text/xml; charset=utf-8");
			// Chunked, so no Content-Length is needed; the same entity serves every hop.
			entity.setChunked(true);

			StatusLine statusLine = null;
			HttpResponse response = null;

			boolean retry = true;
			// The first URL is the origin for the cookie and credential checks.
			URI originUri = new URI(url);
			// The cap is read from params, with a default of 100.
			int maxRedirects = params.getIntParameter(ClientPNames.MAX_REDIRECTS, 100);
			int redirectCount = 0;

			while (retry) {
				// Each hop parses the current url; a malformed Location fails here with
				// URISyntaxException, which is wrapped.
				URI uri = new URI(url);
				// Uses isSameHost, where ports are not compared.
				boolean sameOrigin = isSameHost(originUri, uri);
				PropFindRequest request = new PropFindRequest(uri);
				request.setMethodName("PROPFIND");
				request.setHeader("User-Agent", ProductInfo.productName);
				// Depth comes from the caller through ValueCodec.formatDepth; getProperties
				// without a depth passes Depth.ZERO.
				request.addHeader("Depth", ValueCodec.formatDepth(depth));
				request.setEntity(entity);

				// Cookie only on the first host, and only with both values known.
				if (sameOrigin && sessionId != null && cadata != null) {
					request.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
				}

				httpClient = new DefaultHttpClient(connectionManager, params);

				AuthSchemeRegistry authSchemeRegistry = httpClient.getAuthSchemes();
				authSchemeRegistry.register("ntlm", new NTLMSchemeFactory());

				CredentialsProvider requestCredentialsProvider = httpClient.getCredentialsProvider();

				// Credentials are withheld from hops that leave the first host or drop from https.
				if (sameOrigin) {
					Credentials credentials = new UsernamePasswordCredentials(username, password);

					requestCredentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), credentials);
					requestCredentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, uri.getHost(), (domain != null) ? domain : ""));
				}

				if (proxyHost != null) {
					httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
				}

				if (proxyHost != null && proxyCredentials != null) {
					requestCredentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);
				}

				// Redirects are handled by this loop; authentication is handled by the client.
				response = httpClient.execute(request);

				// follow a redirect to the address given in the Location header
				statusLine = response.getStatusLine();

				if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {

					Header[] headers = response.getHeaders("Location");

					if (headers.length > 0) {
						// Releases the 3xx response before counting, so a thrown limit still
						// leaves the connection freed.
						release(httpClient, response);
						// Pre-increment: redirect number 101 throws with the default cap.
						if (++redirectCount > maxRedirects) {
							throw new WebdavException("Maximum redirects (" + maxRedirects + ") exceeded.");
						}
						retry = true;
						// The resolved target becomes the next hop's URL.
						url = uri.resolve(headers[0].getValue()).toString();
					} else {
						retry = false;
					}

				} else {
					retry = false;
				}
			}

			// Only 207 yields properties; any other final status throws with its status line.
			if (statusLine.getStatusCode() == HttpStatus.SC_MULTI_STATUS) {

				HttpEntity responseEntity = response.getEntity();

				if (responseEntity != null) {
					byte[] bytes = readBytes(responseEntity.getContent());
					// MultiStatus parses the buffered XML bytes.
					multiStatus = new MultiStatus(bytes);
				}

			} else {
				EntityUtils.consumeQuietly(response.getEntity());
				// A 404 for a missing item arrives here as "404 Not Found".
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
			}

		} catch (Exception ex) {
			throw new WebdavException(ex.getMessage(), ex);
		} finally {

			// A shared pool is kept; a client-owned manager is closed.
			if (httpClient != null && connectionManager == null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		// Null when the 207 reply had no body.
		return multiStatus;
	}

	public Property[] getProperties(String url) throws WebdavException {
		// Returns every property the server reports for the resource, through an allprop request.
		return findAllProperties(url);
	}

	/**
	 * PROPFIND with D:allprop that contains a second allprop element in another namespace,
	 * followed by the same redirect loop and 207 parsing as findProperties.
	 */
	private Property[] findAllProperties(String url) throws WebdavException {
		MultiStatus multiStatus = null;
		DefaultHttpClient httpClient = null;
		try {
			String content = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
			// Declares the E prefix, though the nested element below declares its own default
			// namespace.
			content += "<D:propfind xmlns:E=\"http://schemas.microsoft.com/exchange/\" xmlns:D=\"DAV:\">";

			content += "<D:allprop>";
			// The nested allprop element sets its namespace as its default, with no prefix.
			content += "<allprop xmlns=\"http://schemas.microsoft.com/exchange/\"/>";
			content += "</D:allprop>";

			content += "</D:propfind>";

			StringEntity entity = new StringEntity(content, "UTF-8");
			entity.setContentType("text/xml; charset=utf-8");
			// Reused across redirect hops.
			entity.setChunked(true);

			StatusLine statusLine = null;
			HttpResponse response = null;

			boolean retry = true;
			// Origin for the isSameHost checks.
			URI originUri = new URI(url);
			int maxRedirects = params.getIntParameter(ClientPNames.MAX_REDIRECTS, 100);
			int redirectCount = 0;

			while (retry) {
				URI uri = new URI(url);
				// isSameHost, so a changed port alone does not withhold the cookie.
				boolean sameOrigin = isSameHost(originUri, uri);
				PropFindRequest request = new PropFindRequest(uri);
				request.setMethodName("PROPFIND");
				request.setHeader("User-Agent", ProductInfo.productName);
				// Fixed depth 0: properties of this resource only.
				request.addHeader("Depth", "0");
				request.setEntity(entity);

				if (sameOrigin && sessionId != null && cadata != null) {
					request.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
				}

				httpClient = new DefaultHttpClient(connectionManager, params);

				AuthSchemeRegistry authSchemeRegistry = httpClient.getAuthSchemes();
				authSchemeRegistry.register("ntlm", new NTLMSchemeFactory());

				CredentialsProvider requestCredentialsProvider = httpClient.getCredentialsProvider();

				// Credentials only while on the first host.
				if (sameOrigin) {
					Credentials credentials = new UsernamePasswordCredentials(username, password);

					requestCredentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), credentials);
					requestCredentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, uri.getHost(), (domain != null) ? domain : ""));
				}

				if (proxyHost != null) {
					httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
				}

				if (proxyHost != null && proxyCredentials != null) {
					requestCredentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);
				}

				// The client answers authentication challenges itself.
				response = httpClient.execute(request);

				// follow a redirect to the address given in the Location header
				statusLine = response.getStatusLine();

				if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {

					Header[] headers = response.getHeaders("Location");

					if (headers.length > 0) {
						// The redirect response is drained before the next hop.
						release(httpClient, response);
						// The cap is checked after counting, so the limit is inclusive.
						if (++redirectCount > maxRedirects) {
							throw new WebdavException("Maximum redirects (" + maxRedirects + ") exceeded.");
						}
						retry = true;
						// Relative Locations resolve against the current hop.
						url = uri.resolve(headers[0].getValue()).toString();
					} else {
						retry = false;
					}

				} else {
					retry = false;
				}
			}

			// Only 207 is success.
			if (statusLine.getStatusCode() == HttpStatus.SC_MULTI_STATUS) {

				HttpEntity responseEntity = response.getEntity();

				if (responseEntity != null) {
					byte[] bytes = readBytes(responseEntity.getContent());
					multiStatus = new MultiStatus(bytes);
				}

			} else {
				EntityUtils.consumeQuietly(response.getEntity());
				// A failed status is reported with its code and reason.
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
			}

		} catch (Exception ex) {
			throw new WebdavException(ex.getMessage(), ex);
		} finally {

			// Shuts down only a manager this call created.
			if (httpClient != null && connectionManager == null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		// Returns the flattened property array of the reply.
		return multiStatus.getProperties();
	}

	public PropertyName[] getPropertyNames(String url) throws WebdavException {
		// Returns only names, not values; see findPropertyNames.
		return findPropertyNames(url);
	}

	private static boolean isSameHost(URI origin, URI target) {
		String originHost = origin.getHost();
		String targetHost = target.getHost();

		// A URI without a host, such as a relative or opaque one, never matches.
		if (originHost == null || targetHost == null || !originHost.equalsIgnoreCase(targetHost)) {
			return false;
		}

		// Only a drop from https is refused; any move from another scheme is allowed.
		return !("https".equalsIgnoreCase(origin.getScheme()) && !"https".equalsIgnoreCase(target.getScheme()));
	}

    /**
     * PROPFIND with propname asks only which properties exist. The returned names and namespaces
     * are copied out, and any values are ignored.
     */
    private PropertyName[] findPropertyNames(String url) throws WebdavException {
        DefaultHttpClient httpClient = null;
        HttpResponse response = null;
        MultiStatus multistatusResponse = null;

        try {
            // The propname body has no namespace declarations beyond DAV.
            String requestText = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><D:propfind xmlns:D=\"DAV:\"><D:propname/></D:propfind>";

            StringEntity requestBody = new StringEntity(requestText, "UTF-8");
            requestBody.setContentType("text/xml; charset=utf-8");
            // Chunked and repeatable across redirect hops.
            requestBody.setChunked(true);

            StatusLine statusLine = null;
            HttpEntity entity = null;
            // Passed as redirectCount++ to redirectLocation, so the first redirect is checked as
            // 0.
            int redirectCount = 0;
            
            //make the request go through the redirects
            boolean redirect = true;
            // Replaced by each followed Location.
            String currentUrl = url; 
            
            while(redirect) {
	            URI uri = new URI(currentUrl);			
	           
	            PropFindRequest httpRequest = new PropFindRequest(uri);
	            httpRequest.setMethodName("PROPFIND");
	            httpRequest.setHeader("User-Agent", ProductInfo.productName);		
	            // Depth 0: names of this resource only.
	            httpRequest.addHeader("Depth", "0");
	            httpRequest.setEntity(requestBody);			
	
	            
	            // The cookie and credentials are added on every hop here. redirectLocation below
	            // refuses to leave the host, so the hops stay on the same host, though the scheme
	            // or port may change.
	            if(sessionId != null && cadata != null) {
	                httpRequest.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
	            }
	            
	            
	            
	            // New client over the shared pool for each hop.
	            httpClient = new DefaultHttpClient(connectionManager,params);
				httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
	
				
		        UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(username, password);
		        CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();
		        // The basic entry is replaced by the NTCredentials stored under the same scope
		        // below.
		        credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), credentials);
		
		        credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, uri.getHost(), domain != null ? domain : ""));
		
		        if(proxyHost != null) {
		            // The literal "http.route.default-proxy" is the same key as
		            // ConnRoutePNames.DEFAULT_PROXY used elsewhere.
		            httpClient.getParams().setParameter("http.route.default-proxy", proxyHost);		  
		        }
		            
		        if(proxyHost != null  && proxyCredentials != null) {
		            credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);
		        }
		            
		        // A failed connection throws IOException, which is wrapped below.
		        response = httpClient.execute(httpRequest);		  
		        statusLine = response.getStatusLine();
	
		        
		        //a 3xx status with a Location header sends the request there
		        if( statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES 
		        		&& statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
		        	
		        	// The first Location header is used if there are several.
		        	Header[] loc =  response.getHeaders("Location");
		        	
		        	if( loc.length>0 ){
		        		// Drains the 3xx response so its connection returns to the pool.
		        		release(httpClient, response);
		        		// redirectLocation also rejects a Location on another host with a
		        		// WebdavException, which the catch wraps again.
		        		currentUrl = redirectLocation(uri, loc[0].getValue(), redirectCount++);
		        		redirect = true;
		        		
		        		// continue skips the "redirect = false" line, so only a followed redirect
		        		// repeats the loop.
		        		continue;
		        	}	        						        				        	
		        }
		        // Reached for any non-3xx status and for a 3xx without Location.
		        redirect = false;		        	
            }
            
            // Anything but 207, including a 200, throws with the status line.
            if(statusLine.getStatusCode() != HttpStatus.SC_MULTI_STATUS) {
                EntityUtils.consumeQuietly(response.getEntity());
                throw new WebdavException(statusLine.getStatusCode()  + " " + statusLine.getReasonPhrase());
            }

            
            // The final hop's body.
            entity = response.getEntity();

            if (entity != null) {
                byte[] bytes = readBytes(entity.getContent());
                // Parsed from fully buffered bytes, so the connection is already free.
                multistatusResponse = new MultiStatus(bytes);
            }
        } catch (Exception ex) {
            // Wraps URISyntaxException, I/O and the WebdavExceptions above into one type.
            throw new WebdavException(ex.getMessage(), ex);
        } finally {
            if(httpClient != null && connectionManager == null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        // One PropertyName per returned property, in reply order.
        PropertyName[] propertyNames = new PropertyName[multistatusResponse.getProperties().length];

        for (int i = 0; i < propertyNames.length; i++) {
            // Name and namespace are taken from the parsed property; its value is ignored.
            String name = multistatusResponse.getProperties()[i].getName();
            String namespace = multistatusResponse.getProperties()[i].getNamespace();                
            propertyNames[i] = new PropertyName(name, namespace);
        }

        return propertyNames;
    }
    
    public void copy(String sourceUrl, String targetUrl) throws WebdavException { 
    	// Defaults: no overwrite, recursive, no rename.
    	copy(sourceUrl, targetUrl, false);
    }
    
    public void copy(String sourceUrl, String targetUrl, boolean existedTargetCanBeOverwritten) throws WebdavException {
    	// Defaults to a recursive copy.
    	copy(sourceUrl, targetUrl, existedTargetCanBeOverwritten, true);
    }
    
    public void copy(String sourceUrl, String targetUrl, boolean existedTargetCanBeOverwritten, boolean isRecursive) throws WebdavException {    	
    	// Defaults to no rename.
    	copy(sourceUrl, targetUrl, existedTargetCanBeOverwritten, isRecursive, false);
    }
    
    /**
     * COPY from sourceUrl to targetUrl with Overwrite, Allow-rename and Depth headers; any final
     * status from 200 to 399 counts as success. A redirect moves only the request URL; the
     * Destination header stays targetUrl.
     */
    public void copy( String sourceUrl, String targetUrl, boolean existedTargetCanBeOverwritten, 
    				  boolean isRecursive, boolean allowRename ) throws WebdavException {    	
    	
        DefaultHttpClient httpClient = null;
        HttpResponse response = null;
        
        try {
            StatusLine statusLine = null;
            
            //make the request go through the redirects
            boolean redirect = true;
            // Only the source is followed through redirects.
            String currentUrl = sourceUrl; 
            
            
            // Counts redirects for redirectLocation's cap check.
            int redirectCount = 0;
            // Each pass sends one COPY; the loop ends on a non-3xx status or a 3xx without
            // Location.
            while(redirect)
            {
				URI uri = new URI(currentUrl);
				
				PropFindRequest httpRequest = new PropFindRequest(uri);
				httpRequest.setMethodName("COPY");
				httpRequest.setHeader("User-Agent", ProductInfo.productName);
				// Destination is sent as given; it is not rewritten when the source is redirected.
				httpRequest.setHeader("Destination", targetUrl);
				
				// Cookie whenever both values are known; redirectLocation keeps every hop on the
				// first host.
				if(sessionId != null && cadata != null){
					httpRequest.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
				}
				
				// Overwrite "F" asks the server to fail rather than replace an existing target;
				// "T" replaces it.
				if(existedTargetCanBeOverwritten)
				{
					httpRequest.setHeader("Overwrite", "T");
				}
				else
				{
					httpRequest.setHeader("Overwrite", "F");
				}
				
				// An extension header sent on every COPY with "t" or "f".
				if(allowRename)
				{
					httpRequest.setHeader("Allow-rename", "t");
				}
				else
				{
					httpRequest.setHeader("Allow-rename", "f");
				}
				
				// Depth infinity copies a collection together with its content; Depth 0 copies
				// only the resource itself.
				if(isRecursive)
				{
					httpRequest.setHeader("Depth", ValueCodec.formatDepth(Depth.INFINITY));	    		
				}
				else
				{
					httpRequest.setHeader("Depth", ValueCodec.formatDepth(Depth.ZERO));	    		
				}
				
				// New client for each hop over the shared pool.
				httpClient = new DefaultHttpClient(connectionManager, params);
		        httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
		        
		        UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(username, password);  		
		        CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();
		        // Credentials for the current hop's host and port; the NTLM entry below replaces
		        // the basic one.
		        credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), credentials);
				
		        credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, uri.getHost(), domain != null ? domain : ""));
				
		        if(proxyHost != null){
		            // The proxy applies to every hop.
		            httpClient.getParams().setParameter("http.route.default-proxy", proxyHost);		  
		        }
				            
		        if(proxyHost != null  && proxyCredentials != null){
		            credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);
		        }     
		        
		        // Sent without a body; COPY carries everything in its headers.
		        response = httpClient.execute(httpRequest);
		        statusLine = response.getStatusLine();	
		        
		        //a 3xx status with a Location header sends the request there
		        if( statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES 
		        		&& statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST ){
		        	// The first Location value is used.
		        	Header[] loc =  response.getHeaders("Location");
		        	
		        	if( loc.length>0 ){
		        		// Frees the 3xx response before redirectLocation can throw.
		        		release(httpClient, response);
		        		// Same-host rule and cap check; a cross-host Location throws.
		        		currentUrl = redirectLocation(uri, loc[0].getValue(), redirectCount++);
		        		redirect = true;		        		
		        	    continue;
		        	}
		        	
		        }
		        // Any other status ends the loop and goes to the check below.
		        redirect = false;
		        
            }
            
              
            // The body is consumed before the status check, so the connection is freed even on
            // failure.
            EntityUtils.consumeQuietly(response.getEntity());
            // Anything outside 200 to 399 throws, for example a 412 when Overwrite is F and the
            // target exists.
            if(statusLine.getStatusCode() < HttpStatus.SC_OK || statusLine.getStatusCode() >= HttpStatus.SC_BAD_REQUEST){
                throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
            }
        } 
        catch(Exception ex){
            // Wraps all failures, including the one thrown just above.
            throw new WebdavException(ex.getMessage(), ex);
        } 
        finally{
            // Shuts down only a client-owned manager.
            if(httpClient != null && connectionManager == null){
                httpClient.getConnectionManager().shutdown();
            }
        }
    }
    
    public void move( String sourceUrl, String targetUrl ) throws WebdavException {    	
        // Defaults: no overwrite, no rename, Depth infinity.
        move( sourceUrl, targetUrl, false );
    }
    
    public void move( String sourceUrl, String targetUrl, boolean existedTargetCanBeOverwritten ) throws WebdavException {
    	// Defaults to no rename.
    	move( sourceUrl, targetUrl, existedTargetCanBeOverwritten, false );
    }
    
    public void move( String sourceUrl, String targetUrl, boolean existedTargetCanBeOverwritten, boolean allowRename ) throws WebdavException {
    	// Depth infinity moves a collection with its content.
    	move( sourceUrl, targetUrl, existedTargetCanBeOverwritten, allowRename, Depth.INFINITY );
    }
    
    /**
     * MOVE from sourceUrl to targetUrl. Unlike copy, Depth comes straight from the caller. Any
     * final status from 200 to 399 counts as success, and redirects move only the request URL.
     */
    public void move( String sourceUrl, String targetUrl, boolean existedTargetCanBeOverwritten, boolean allowRename, Depth depth ) throws WebdavException {
        DefaultHttpClient httpClient = null;
        // Counts followed redirects for the cap check in redirectLocation.
        int redirectCount = 0;
        HttpResponse response = null;

        try {
            StatusLine statusLine = null;
            
            
            //make the request go through the redirects
            boolean redirect = true;
            // The source URL is what redirects replace; the target stays fixed.
            String currentUrl = sourceUrl; 
            
            
            // One MOVE per pass until a final answer.
            while(redirect)
            {
	            URI uri = new URI(currentUrl);
	
	            PropFindRequest httpRequest = new PropFindRequest(uri);
	            httpRequest.setMethodName("MOVE");
	            httpRequest.setHeader("User-Agent", ProductInfo.productName);
	            // Destination stays the caller's targetUrl on every hop.
	            httpRequest.setHeader("Destination", targetUrl);
	            // ValueCodec.formatDepth gives the header text for the caller's depth.
	            httpRequest.setHeader("Depth", ValueCodec.formatDepth(depth));
	
	            
	            // Cookie whenever both values are known; the hops stay on one host.
	            if(sessionId != null && cadata != null){
	                httpRequest.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
	            }
	
	            // Overwrite "T" replaces an existing target; "F" asks the server to refuse.
	            if(existedTargetCanBeOverwritten) {
	                httpRequest.setHeader("Overwrite", "T");
	            } else {
	                httpRequest.setHeader("Overwrite", "F");
	            }
	
	            // Allow-rename extension header, "t" or "f".
	            if( allowRename ) {
	            	httpRequest.setHeader("Allow-rename", "t");
                } else {
                	httpRequest.setHeader("Allow-rename", "f");
                }
	
	            // A fresh client each hop, sharing the pool.
	            httpClient = new DefaultHttpClient(connectionManager, params);
	            httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
	
	            UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(username, password);
	            CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();
	            // Basic entry, replaced by the NTCredentials under the same scope below.
	            credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), credentials);
	
	            credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, uri.getHost(), domain != null ? domain : ""));
	
	            if(proxyHost != null){
	                // Default proxy route for this client.
	                httpClient.getParams().setParameter("http.route.default-proxy", proxyHost);		  
	            }
	
	            if(proxyHost != null  && proxyCredentials != null){
	                credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);
	            }
	
	            // Executes the MOVE; there is no body.
	            response = httpClient.execute(httpRequest);
	            statusLine = response.getStatusLine();
	            
	            // 3xx range test: 300 to 399.
	            if( statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES 
		        		&& statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST ) {
	            	// Location decides whether the loop continues.
	            	Header[] loc =  response.getHeaders("Location");
		        	
	            	if( loc.length > 0 ){
	            		// Frees the response, or shuts down a client-owned manager.
	            		release(httpClient, response);
	            		// The host must stay the same, and the cap applies.
	            		currentUrl = redirectLocation(uri, loc[0].getValue(), redirectCount++);
		        		redirect = true;
		        		continue;
		        	}
	            }
	            redirect = false; // we're done with redirects
            }
            
            
            // Drains the final body so the pooled connection can be reused.
            EntityUtils.consumeQuietly(response.getEntity());
            // Statuses outside 200 to 399 throw.
            if(statusLine.getStatusCode() < HttpStatus.SC_OK || statusLine.getStatusCode() >= HttpStatus.SC_BAD_REQUEST){
                throw new WebdavException(statusLine.getStatusCode()  + " " + statusLine.getReasonPhrase());
            }
        }
        catch(Exception ex){
            // Every failure becomes a WebdavException with its cause.
            throw new WebdavException(ex.getMessage(), ex);
        } 
        finally{
            // A shared pool is left running.
            if(httpClient != null && connectionManager == null){
            	httpClient.getConnectionManager().shutdown();
            }
        }
    }  
    
    public void createFolder(String url) throws WebdavException {
        // A generic folder with no extra properties.
        createFolder(url, FolderType.FOLDER, null);
    }
    
    public void createFolder(String url, FolderType folderType) throws WebdavException {
        // Typed folder, no extra properties.
        createFolder(url, folderType, null);
    }
	
    /**
     * Picks a content class and a container class from folderType and creates the folder with
     * MKCOL, sending those two first and any extra properties after. FolderType.FOLDER, or any
     * value not listed, keeps the generic pair "urn:content-classes:folder" and "IPF".
     */
    public void createFolder(String url, FolderType folderType, Property[] properties) throws WebdavException {
    	    	    	
    	// Generic defaults; the branches below overwrite the values in place.
    	Property contentClass = new Property(DavPropertyName.CONTENT_CLASS.getName(), DavPropertyName.CONTENT_CLASS.getNamespace(), "urn:content-classes:folder");
    	Property containerClass = new Property(FolderPropertyName.CONTAINER_CLASS.getName(), FolderPropertyName.CONTAINER_CLASS.getNamespace(), "IPF");
    	
        // For example, CALENDAR_FOLDER gives "urn:content-classes:calendarfolder" with
        // "IPF.Appointment".
        if(folderType == FolderType.CALENDAR_FOLDER){
        	contentClass.setValue("urn:content-classes:calendarfolder");
        	containerClass.setValue("IPF.Appointment");
        }
        else if(folderType == FolderType.CONTACT_FOLDER){
        	contentClass.setValue("urn:content-classes:contactfolder");
        	containerClass.setValue("IPF.Contact");
        }
        else if(folderType == FolderType.JOURNAL_FOLDER){
        	contentClass.setValue("urn:content-classes:journalfolder");
        	containerClass.setValue("IPF.Journal");
        }
        else if(folderType == FolderType.MAIL_FOLDER){
        	contentClass.setValue("urn:content-classes:mailfolder");
        	containerClass.setValue("IPF.Note");
        }
        else if(folderType == FolderType.NOTE_FOLDER){
        	contentClass.setValue("urn:content-classes:notefolder");
        	containerClass.setValue("IPF.StickyNote");
        }
        else if(folderType == FolderType.TASK_FOLDER){
        	contentClass.setValue("urn:content-classes:taskfolder");
        	containerClass.setValue("IPF.Task");
        }
        
        // Two slots for the class properties; replaced below when extra properties exist.
        Property[] newProperties = new Property[2];
        
        if(properties != null && properties.length > 0) {
        	// For example, 3 extras give 5 slots: the classes at 0 and 1, the extras at 2 to 4. An
        	// extra that repeats a class property is sent as well.
        	newProperties = new Property[properties.length + 2];
         
        	newProperties[0] = contentClass;
        	newProperties[1] = containerClass;
        	
	        for(int i = 0; i < properties.length; i++) {
	        	newProperties[i + 2] = properties[i];
	        }
        }
        else {
        	newProperties[0] = contentClass;
        	newProperties[1] = containerClass;
        }
        
         // One MKCOL both creates the folder and sets its properties.
         createCollection(url, newProperties);    	
    }
    
    /**
     * Passes the properties through without adding a content class. properties must not be null,
     * because buildPropertyUpdateXml reads its length.
     */
    public void createFolder(String url, Property[] properties) throws WebdavException {
    	createCollection(url, properties);
    }
                         
    /**
     * MKCOL whose body is a propertyupdate document, so the folder is created and its properties
     * set in one request. Any final status from 200 to 399 counts as success.
     */
    private void createCollection(String url, Property[] properties) throws WebdavException {
        DefaultHttpClient httpClient = null;
        int redirectCount = 0;
        HttpResponse response = null;
        try {
            // The remove block is empty, so only a set block is written.
            String requestText = buildPropertyUpdateXml(properties, new Property[]{});
            StringEntity requestBody = new StringEntity(requestText, "UTF-8");
            requestBody.setContentType("text/xml; charset=utf-8");
            // Chunked and repeatable across redirects.
            requestBody.setChunked(true);

            StatusLine statusLine = null;
                        
            //make the request go through the redirects
            boolean redirect = true;
            // Replaced by each followed Location.
            String currentUrl = url; 
            
            // One MKCOL per pass.
            while(redirect)
            {
	            URI uri = new URI(currentUrl);
	            PropFindRequest httpRequest = new PropFindRequest(uri);
	            // MKCOL on an existing URL is answered with a 4xx status, which throws below.
	            httpRequest.setMethodName("MKCOL");
	            httpRequest.setHeader("User-Agent", ProductInfo.productName);
	            httpRequest.setEntity(requestBody);
	
	            
	            // Cookie whenever both values are known.
	            if(sessionId != null && cadata != null) {
	                httpRequest.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
	            }
	
	            // Fresh client over the shared pool.
	            httpClient = new DefaultHttpClient(connectionManager, params);
	            httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
	
	            UsernamePasswordCredentials credentials = new UsernamePasswordCredentials( username, password );
	            CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();
	            // The NTLM entry set next replaces this basic one.
	            credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), credentials);
	
	            credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), new NTCredentials( username, password, uri.getHost(), domain != null ? domain : "" ));
	
	            if( proxyHost != null ) {
	                // Default proxy route for this client.
	                httpClient.getParams().setParameter("http.route.default-proxy", proxyHost);
	            }
	
	            if( proxyHost != null  && proxyCredentials != null ) {
	                credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);           
	            }
	            
	            
	            // The MKCOL is sent with its XML body.
	            response = httpClient.execute( httpRequest );
	            statusLine = response.getStatusLine();
	            
	            // Redirects only with a Location header.
	            if( statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES 
		        		&& statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST ) {
	            	Header[] loc =  response.getHeaders("Location");
		        	
	            	if( loc.length > 0 ){
	            		// Releases the 3xx response first.
	            		release(httpClient, response);
	            		// Same host, with the cap check.
	            		currentUrl = redirectLocation(uri, loc[0].getValue(), redirectCount++);
		        		redirect = true;
		        		continue;
		        	}
	            }
	            redirect = false; // we're done with redirects
            }
 
            
            // Drains the final response body.
            EntityUtils.consumeQuietly(response.getEntity());
            // A status outside 200 to 399 throws with its code and reason.
            if(statusLine.getStatusCode() < HttpStatus.SC_OK || statusLine.getStatusCode() >= HttpStatus.SC_BAD_REQUEST){
                throw new WebdavException(statusLine.getStatusCode()  + " " + statusLine.getReasonPhrase());
            }
        } catch(Exception ex) {
            // Wraps all failures.
            throw new WebdavException(ex.getMessage(), ex);
        } finally {
            if(httpClient != null && connectionManager == null) {
                // Only a client-owned manager is shut down.
                httpClient.getConnectionManager().shutdown();
            }
        }
    }
    
    /**
     * DELETE with no body; success is any final status from 200 to 399. Under WebDAV, deleting a
     * collection removes its content too.
     */
    public void delete( String url ) throws WebdavException {
        DefaultHttpClient httpClient = null;
        int redirectCount = 0;
        HttpResponse response = null;

        try {

            StatusLine statusLine = null;
            
            
            //make the request go through the redirects
            boolean redirect = true;
            // The URL to delete; redirects replace it but stay on the first host.
            String currentUrl = url; 
            
            
            // One DELETE per pass.
            while( redirect ) {
            
	            URI uri = new URI( currentUrl );
	            
	            PropFindRequest httpRequest = new PropFindRequest(uri);
	            // No Depth header is sent.
	            httpRequest.setMethodName("DELETE");
	            httpRequest.setHeader("User-Agent", ProductInfo.productName);
	            
	            // Cookie whenever both values are known.
	            if(sessionId != null && cadata != null){
	                httpRequest.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
	            }
	            
	            // Fresh client over the shared pool.
	            httpClient = new DefaultHttpClient(connectionManager, params);
	            httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
	
	            UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(username, password);
	            CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();
	            // Basic entry, replaced under the same scope by the NTLM entry below.
	            credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), credentials);
	
	            credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, uri.getHost(), domain != null ? domain : ""));
	            if(proxyHost != null){
	                // Proxy route for this hop.
	                httpClient.getParams().setParameter("http.route.default-proxy", proxyHost);		  
	            }
	
	            if(proxyHost != null  && proxyCredentials != null){
	                credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);
	            }
	            // Sends the DELETE.
	            response = httpClient.execute( httpRequest );
	            statusLine = response.getStatusLine();
	            
	            // Redirects are followed only in the 3xx range with a Location header.
	            if( statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES 
		        		&& statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
	            	
	            	Header[] loc =  response.getHeaders("Location");
		        	
	            	if( loc.length > 0 ) {
	            		// Frees the redirect response.
	            		release(httpClient, response);
	            		// Cross-host redirects throw here.
	            		currentUrl = redirectLocation(uri, loc[0].getValue(), redirectCount++);
		        		redirect = true;
		        		continue;
		        	}
	            }
	            redirect = false; // we're done with redirects
            }
            
            // Drains the final body.
            EntityUtils.consumeQuietly(response.getEntity());
            // Outside 200 to 399 throws, for example a 404 for an item already gone.
            if(statusLine.getStatusCode() < HttpStatus.SC_OK || statusLine.getStatusCode() >= HttpStatus.SC_BAD_REQUEST){
                throw new WebdavException(statusLine.getStatusCode()  + " " + statusLine.getReasonPhrase());
            }
        } catch(Exception ex){
            // All failures surface as WebdavException.
            throw new WebdavException(ex.getMessage(), ex);
        } finally {
            if(httpClient != null && connectionManager == null){
                // Closes only a manager this call created.
                httpClient.getConnectionManager().shutdown();
            }
        }
    }
    
    public MultiStatus setProperty(String url, Property property) throws WebdavException {    	
    	// Wraps one property in an array.
    	return setProperty(url, new Property[] {property});
    }
    
    public MultiStatus setProperty(String url, Property[] properties) throws WebdavException {    	
        // PROPPATCH that sets only; no properties are removed.
        return patchProperties(url, properties);
    }

    /**
     * Resolves a Location value against the URI that returned it and applies the redirect limits.
     * The cap is ClientPNames.MAX_REDIRECTS from params, or 100 when it is unset. Callers pass
     * redirectCount++, so the first redirect is checked as 0. With a cap of 100, redirects
     * numbered 0 to 99 are followed and the next one throws.
     */
    private String redirectLocation(URI uri, String location, int redirectCount) throws WebdavException {
        // Shares the cap check and resolution with redirectTarget.
        URI target = redirectTarget(uri, location, redirectCount);
        // The host is compared ignoring case. The scheme and port may change, so http to https on
        // the same host is followed; a relative Location keeps the host and always passes.
        if (target.getHost() == null || !target.getHost().equalsIgnoreCase(uri.getHost())) {
            throw new WebdavException("Redirect to another host not followed: " + location);
        }
        // Returned as text, ready for the next hop's new URI.
        return target.toString();
    }

    /**
     * The redirect cap and resolution of redirectLocation, without its host rule: a relative
     * Location resolves against the URI that returned it.
     */
    private URI redirectTarget(URI uri, String location, int redirectCount) throws WebdavException {
        // With redirectCount passed as the pre-increment value, the first redirect is checked as
        // 0, so a cap of 100 allows 100 redirects.
        if (redirectCount >= params.getIntParameter(ClientPNames.MAX_REDIRECTS, 100)) {
            throw new WebdavException("Maximum redirects exceeded");
        }
        return uri.resolve(location);
    }

    /**
     * Releases a 3xx answer before its redirect is followed: the entity is consumed, so a pooled
     * connection goes back to a shared manager, and a manager the hop's own client made is shut
     * down.
     */
    private void release(DefaultHttpClient httpClient, HttpResponse response) {
        // Drains the 3xx body so a pooled connection is returned.
        EntityUtils.consumeQuietly(response.getEntity());
        // A client-owned manager is shut down, since the next hop builds a new client.
        if (connectionManager == null) {
            httpClient.getConnectionManager().shutdown();
        }
    }

	/**
	 * PROPPATCH that sets the given properties at url and returns the parsed 207 reply. The body
	 * is built once and reused on every redirect hop.
	 */
	private MultiStatus patchProperties(String url, Property[] properties) throws WebdavException 
	{
		MultiStatus multiStatus = null;

		DefaultHttpClient httpClient = null;

		try {

			// An empty remove array, so only a set block is written.
			String xml = buildPropertyUpdateXml(properties, new Property[0]);

			StringEntity entity = new StringEntity(xml, "UTF-8");
			entity.setContentType("text/xml; charset=utf-8");

			// Chunked and repeatable.
			entity.setChunked(true);

			// The first URL, compared with each hop by isSameServer.
			URI originalUri = new URI(url);

			boolean redirect = true;

			// Passed as redirectCount++ into redirectTarget.
			int redirectCount = 0;

			StatusLine statusLine = null;
			HttpResponse response = null;

			while (redirect) {

				// Parses the current hop's URL.
				URI requestUri = new URI(url);

				PropFindRequest request = new PropFindRequest(requestUri);
				// PROPPATCH through the generic request class.
				request.setMethodName("PROPPATCH");	
				request.setHeader("User-Agent",ProductInfo.productName);

				request.setEntity(entity);

				if (isSameServer(requestUri, originalUri) && sessionId != null && cadata != null)
				{
					StringBuilder cookie = new StringBuilder();
					cookie.append("sessionid=").append(sessionId).append(";").append("cadata=").append(cadata);
					request.setHeader("Cookie", cookie.toString());
				}

				// Fresh client over the shared pool.
				httpClient = new DefaultHttpClient(connectionManager, params);  

				httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory()); 

				UsernamePasswordCredentials usernamePasswordCredentials = new UsernamePasswordCredentials(username, password);

				CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();

				// Credentials only for the first server.
				if (isSameServer(requestUri, originalUri))
				{
					credentialsProvider.setCredentials(new AuthScope(requestUri.getHost(), requestUri.getPort(), AuthScope.ANY_REALM ), usernamePasswordCredentials);

					// Replaces the basic entry under the same scope.
					credentialsProvider.setCredentials(new AuthScope(requestUri.getHost(), requestUri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, requestUri.getHost(), domain != null ? domain : ""));
				}


				if (proxyHost != null) 
				{
					// Proxy route for this hop.
					httpClient.getParams().setParameter("http.route.default-proxy", proxyHost);
				}

				if (proxyHost != null && proxyCredentials != null) 
				{
					credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);			
				}

				// Sends the PROPPATCH.
				response = httpClient.execute(request);

				statusLine = response.getStatusLine(); 

				// 3xx range check.
				if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) 
				{

					Header[] locationHeaders = response.getHeaders("Location");

					if (locationHeaders.length > 0) 
					{
						redirect = true;
						// Frees the redirect response before redirectTarget can throw.
						release(httpClient, response);
						// Cross-host redirects are followed, but the next hop gets neither the
						// cookie nor the credentials.
						url = redirectTarget(requestUri, locationHeaders[0].getValue(), redirectCount++).toString();
					}
					else
					{
						redirect = false;
					}

				}
				else
				{

					redirect = false;
				}

			}

			// Only 207 counts as success.
			if (statusLine.getStatusCode() == HttpStatus.SC_MULTI_STATUS) 
			{
				HttpEntity resEntity = response.getEntity();			
				if (resEntity != null)
				{	
					byte[] xmlData = readBytes(resEntity.getContent());
					// The parsed reply holds a status for each property that was set.
					multiStatus = new MultiStatus(xmlData);
				}
			} 
			else 
			{
				EntityUtils.consumeQuietly(response.getEntity());
				// Other statuses throw with the status line.
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
			}

		} catch (Exception e) {
			// Wraps every failure.
			throw new WebdavException(e.getMessage(), e);
		} finally {
			if(httpClient != null && connectionManager == null)
			{
				// Closes only a manager this call created.
				httpClient.getConnectionManager().shutdown();
			}
		}

		// Null when the 207 reply had no body.
		return multiStatus;
	}

	/**
	 * Removes a property from an item.
	 * 
	 * @param url          Url of the item 
	 * @param property     Name of the property to remove
	 * @return             Information about the result of the operation.
	 */
	public MultiStatus removeProperty(String url, PropertyName property) throws WebdavException
	{
		return removeProperty(url, new PropertyName[]{property});
	}

	/**
	 * Removes properties from an item.
	 * 
	 * @param url          Url of the item 
	 * @param properties   Names of the properties to remove
	 * @return             Information about the result of the operation.
	 */
	public MultiStatus removeProperty(String url, PropertyName[] properties) throws WebdavException
	{
		return removeProperties(url, properties);
	}
	
	/**
	 * Sends a PROPPATCH whose body contains only a remove block, listing the given names; the
	 * redirect and cookie rules match patchProperties.
	 */
	private MultiStatus removeProperties(String url, PropertyName[] properties) throws WebdavException 
	{
		MultiStatus multiStatus = null;

		DefaultHttpClient httpClient = null;

		// properties must be non-null. Its length is read before the try, so null throws
		// NullPointerException rather than WebdavException.
		Property[] propertiesToRemove = new Property[properties.length];

		for (int i = 0;i < properties.length;i++) 
		{
			// new Property(PropertyName) wraps each name so buildPropertyUpdateXml can read its
			// name and namespace.
			propertiesToRemove[i] = new Property(properties[i]);
		}

		try {

			// An empty set array, so only the remove block is written.
			String xml = buildPropertyUpdateXml(new Property[0], propertiesToRemove);

			StringEntity entity = new StringEntity(xml, "UTF-8");
			entity.setContentType("text/xml; charset=utf-8");

			// Chunked and repeatable across hops.
			entity.setChunked(true);

			// Origin for the isSameServer checks.
			URI originalUri = new URI(url);

			boolean redirect = true;

			int redirectCount = 0;

			StatusLine statusLine = null;
			HttpResponse response = null;

			while (redirect) {

				URI requestUri = new URI(url);

				// The generic request class carrying PROPPATCH.
				PropFindRequest request = new PropFindRequest(requestUri);
				request.setMethodName("PROPPATCH");	
				request.setHeader("User-Agent",ProductInfo.productName);

				request.setEntity(entity);

				// Cookie only on the exact same scheme, host and port.
				if (isSameServer(requestUri, originalUri) && sessionId != null && cadata != null)
				{
					StringBuilder cookie = new StringBuilder();
					cookie.append("sessionid=").append(sessionId).append(";").append("cadata=").append(cadata);
					request.setHeader("Cookie", cookie.toString());
				}

				// Fresh client over the shared pool.
				httpClient = new DefaultHttpClient(connectionManager, params);  

				httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory()); 

				UsernamePasswordCredentials usernamePasswordCredentials = new UsernamePasswordCredentials(username, password);

				CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();

				// Credentials only for the first server.
				if (isSameServer(requestUri, originalUri))
				{
					credentialsProvider.setCredentials(new AuthScope(requestUri.getHost(), requestUri.getPort(), AuthScope.ANY_REALM ), usernamePasswordCredentials);

					credentialsProvider.setCredentials(new AuthScope(requestUri.getHost(), requestUri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, requestUri.getHost(), domain != null ? domain : ""));
				}


				if (proxyHost != null) 
				{
					// Proxy route for this hop.
					httpClient.getParams().setParameter("http.route.default-proxy", proxyHost);
				}

				if (proxyHost != null && proxyCredentials != null) 
				{
					credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);			
				}

				// Sends the removal.
				response = httpClient.execute(request);

				statusLine = response.getStatusLine(); 

				// Redirects in the 3xx range.
				if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) 
				{

					Header[] locationHeaders = response.getHeaders("Location");

					if (locationHeaders.length > 0) 
					{
						redirect = true;
						// Frees the 3xx response before the next hop.
						release(httpClient, response);
						// The cap applies; a cross-host Location is followed without the cookie or
						// credentials.
						url = redirectTarget(requestUri, locationHeaders[0].getValue(), redirectCount++).toString();
					}
					else
					{
						redirect = false;
					}

				}
				else
				{

					redirect = false;
				}

			}

			// 207 is the only success.
			if (statusLine.getStatusCode() == HttpStatus.SC_MULTI_STATUS) 
			{
				HttpEntity resEntity = response.getEntity();			
				if (resEntity != null)
				{	
					byte[] xmlData = readBytes(resEntity.getContent());
					// Parsed reply with a status for each removed property.
					multiStatus = new MultiStatus(xmlData);
				}
			} 
			else 
			{
				EntityUtils.consumeQuietly(response.getEntity());
				// Other statuses throw.
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
			}

		} catch (Exception e) {
			// Wraps all failures.
			throw new WebdavException(e.getMessage(), e);
		} finally {
			if(httpClient != null && connectionManager == null)
			{
				// Closes only a client-owned manager.
				httpClient.getConnectionManager().shutdown();
			}
		}

		return multiStatus;
	}

	/**
	 * Returns all attachments of a message item.
	 * 
	 * @param itemUrl      Url of the message item 
	 * @return             Attachment array of all message attachments.
	 */
	public Attachment[] getAttachments(String itemUrl) throws WebdavException
	{
		return fetchAttachments(itemUrl);	
	}
	
	/**
	 * Enumerates an item's attachments with the X-MS-ENUMATTS method and parses the 207 reply into
	 * Attachment objects. Returns an empty array when the reply has no body.
	 */
	private Attachment[] fetchAttachments(String itemUrl) throws WebdavException 
	{
		// Default result when the 207 reply has no entity.
		Attachment[] attachments = new Attachment[0];

		DefaultHttpClient httpClient = null; 
		InputStream responseStream = null;

		try {

			// Origin for the isSameServer cookie and credential checks.
			URI originalUri = new URI(itemUrl);

			boolean redirect = true;

			int redirectCount = 0;

			StatusLine statusLine = null;
			HttpResponse response = null;

			while (redirect) 
			{

				URI requestUri = new URI(itemUrl);

				PropFindRequest request = new PropFindRequest(requestUri);
				// The enumeration verb has no request body.
				request.setMethodName("X-MS-ENUMATTS"); //$NON-NLS-1$	
				request.setHeader("User-Agent",ProductInfo.productName);

				// Cookie only on the exact same scheme, host and port.
				if (isSameServer(requestUri, originalUri) && sessionId != null && cadata != null)
				{
					StringBuilder cookie = new StringBuilder();
					cookie.append("sessionid=").append(sessionId).append(";").append("cadata=").append(cadata);
					request.setHeader("Cookie", cookie.toString());
				}

				// Fresh client over the shared pool.
				httpClient = new DefaultHttpClient(connectionManager, params); 

				httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory()); 

				UsernamePasswordCredentials usernamePasswordCredentials = new UsernamePasswordCredentials(username, password);

				CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();

				// Credentials only for the first server.
				if (isSameServer(requestUri, originalUri))
				{
					credentialsProvider.setCredentials(new AuthScope(requestUri.getHost(), requestUri.getPort(), AuthScope.ANY_REALM), usernamePasswordCredentials); //$NON-NLS-1$ 

					credentialsProvider.setCredentials(new AuthScope(requestUri.getHost(), requestUri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, requestUri.getHost(), domain != null ? domain : "")); //$NON-NLS-1$
				}


				if (proxyHost != null) 
				{
					httpClient.getParams().setParameter("http.route.default-proxy", proxyHost); //$NON-NLS-1$
				}

				if (proxyHost != null && proxyCredentials != null) 
				{
					credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);			
				}

				// Sends the enumeration request.
				response = httpClient.execute(request);

				statusLine = response.getStatusLine(); 

				if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) 
				{

					Header[] locationHeaders = response.getHeaders("Location"); //$NON-NLS-1$

					if (locationHeaders.length > 0) 
					{
						redirect = true;
						// Frees the 3xx response before following.
						release(httpClient, response);
						// Redirects may leave the host; only the cookie and credentials stay
						// behind.
						itemUrl = redirectTarget(requestUri, locationHeaders[0].getValue(), redirectCount++).toString();
					}
					else
					{
						redirect = false;
					}

				}
				else
				{

					redirect = false;
				}
			}

			// Only 207 is parsed.
			if (statusLine.getStatusCode() == HttpStatus.SC_MULTI_STATUS) 
			{
				HttpEntity entity = response.getEntity();	

				if (entity != null)
				{
					byte[] xmlData = readBytes(entity.getContent());

					responseStream = new ByteArrayInputStream(xmlData);

					// parseAttachments reads one Attachment per DAV response element.
					attachments = parseAttachments(responseStream);

				}

			} 
			else 
			{
				EntityUtils.consumeQuietly(response.getEntity());
				// Other statuses throw with the status line.
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase()); //$NON-NLS-1$
			}

		} catch (Exception e) {
			throw new WebdavException(e.getMessage(), e);
		} finally {

			// Closing the in-memory stream cannot fail in practice, but a failure would replace
			// any exception already in flight.
			try
			{
				if(responseStream != null)
				{
					responseStream.close();
				}
			}
			catch(IOException e) 
			{
				throw new WebdavException(e.getMessage(), e);
			}


			// A shared pool is left open.
			if(httpClient != null && connectionManager == null)
			{
				httpClient.getConnectionManager().shutdown();
			}
		}

		// Empty when the reply had no body.
		return attachments;

	}
	
	/**
	 * Executes a search according to a search request written in stateful SQL and stored in a SQL query object.
	 * 
	 * @param query       SQL query object representing a search request
	 * @return            Information about the found items and their properties. Returns null if no items are returned
	 */
	public MultiStatus search(SqlQuery query) throws WebdavException
	{
		// No range limit.
		return search(query, null);
	}
	
	/**
	 * Executes a search according to a search request written in stateful SQL and stored in a SQL query object.
	 * 
	 * @param query       SQL query object representing a search request
	 * @param range       Range object that limits the objects and properties to be returned by the search method
	 * @return            Information about the found items and their properties. Returns null if no items are returned
	 */
	public MultiStatus search(SqlQuery query, Range range) throws WebdavException
	{
		// The SqlQuery is rendered to SQL text by toSql and searched from serverUrl.
		return search(query.toSql(), range);
	}
	
	/**
	 * Executes a search according to a search request written in stateful SQL and stored in a SQL query object.
	 * 
	 * @param mailbox     Mailbox object
	 * @param query       SQL query object representing a search request
	 * @return            Information about the found items and their properties. Returns null if no items are returned
	 */
	public MultiStatus search(Mailbox mailbox, SqlQuery query) throws WebdavException
	{
		// Searches from the mailbox root rather than serverUrl.
		return search(mailbox.getRoot(), query, null);
	}
	
	/**
	 * Executes a search according to a search request written in stateful SQL and stored in a SQL query object.
	 * 
	 * @param mailbox     Mailbox object
	 * @param query       SQL query object representing a search request
	 * @param range       Range object that limits the objects and properties to be returned by the search method
	 * @return            Information about the found items and their properties. Returns null if no items are returned
	 */
	public MultiStatus search(Mailbox mailbox, SqlQuery query, Range range) throws WebdavException
	{
		// Mailbox root, rendered SQL and the given range.
		return search(mailbox.getRoot(), query.toSql(), range);
	}
	
	/**
	 * Executes a search in the mailbox according to a search request written in stateful SQL and stored in a string.
	 * 
	 * @param query       Search request in stateful SQL
	 * @return            Information about the found items and their properties. Returns null if no items are returned
	 */
	public MultiStatus search(String query) throws WebdavException
	{
		// Uses serverUrl directly as the search target.
		return search(getMailboxUrl(), query, null);
	}
	
	/**
	 * Executes a search in the mailbox according to a search request written in stateful SQL and stored in a string.
	 * 
	 * @param query       Search request in stateful SQL
	 * @param range       Range object that limits the objects and properties to be returned by the search method
	 * @return            Information about the found items and their properties. Returns null if no items are returned
	 */
	public MultiStatus search(String query, Range range) throws WebdavException
	{
		// serverUrl with a range.
		return search(getMailboxUrl(), query, range);
	}
	
	/**
	 * Executes a search according to a search request written in stateful SQL and stored in a SQL query object.
	 * 
	 * @param mailboxPath Mailbox path
	 * @param query       SQL query object representing a search request
	 * @return            Information about the found items and their properties. Returns null if no items are returned
	 */
	public MultiStatus search(String mailboxPath, SqlQuery query) throws WebdavException
	{
		// Explicit path, rendered SQL, no range.
		return search(mailboxPath, query.toSql(), null);
	}
	
	/**
	 * Executes a search according to a search request written in stateful SQL and stored in a SQL query object.
	 * 
	 * @param mailboxPath Mailbox path
	 * @param query       SQL query object representing a search request
	 * @param range       Range object that limits the objects and properties to be returned by the search method
	 * @return            Information about the found items and their properties. Returns null if no items are returned
	 */
	public MultiStatus search(String mailboxPath, SqlQuery query, Range range) throws WebdavException
	{
		// Explicit path, rendered SQL and range.
		return search(mailboxPath, query.toSql(), range);
	}
	
	/**
	 * Executes a search according to a search request written in stateful SQL and stored in a strin.
	 * 
	 * @param mailboxPath Mailbox path
	 * @param query       Search request in stateful SQL
	 * @return            Information about the found items and their properties. Returns null if no items are returned
	 */
	public MultiStatus search(String mailboxPath, String query) throws WebdavException
	{
		// Explicit path and SQL text, no range.
		return search(mailboxPath, query, null);
	}
	
	/**
	 * Executes a search according to a search request written in stateful SQL and stored in a string.
	 * 
	 * @param mailboxPath Mailbox path
	 * @param query       Search request in stateful SQL
	 * @param range       Range object that limits the objects and properties to be returned by the search method
	 * @return            Information about the found items and their properties. Returns null if no items are returned
	 */
	public MultiStatus search(String mailboxPath, String query, Range range) throws WebdavException
	{
	   // Every search overload ends here.
	   return executeSearch(mailboxPath, query, range, null, null);
	}
	
	/**
	 * Sends SEARCH with a searchrequest body holding the SQL text, follows redirects, and returns
	 * the parsed 207 reply, or null when it has no body.
	 */
	private MultiStatus executeSearch(String mailboxPath, String query, Range range, String collblob, String[] resourceTags) throws WebdavException
	{
		MultiStatus multiStatus = null;
		DefaultHttpClient httpClient = null; 
		
		try {	
			
			String[] replResourceTags = null;
			String replCollblob = null;
			
			String xml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>"  + //$NON-NLS-1$
				"<D:searchrequest xmlns:D=\"DAV:\">"; //$NON-NLS-1$
			
			if(replCollblob != null)
			{
				xml += "<repl xmlns=\"http://schemas.microsoft.com/repl/\">"; //$NON-NLS-1$
				
				xml += "<collblob>" + SqlEscaper.escape(replCollblob) + "</collblob>"; //$NON-NLS-1$
				 
				if(replResourceTags != null && replResourceTags.length > 0)
				{
					xml += "<resourcetaglist>"; //$NON-NLS-1$

					for(int i = 0; i < replResourceTags.length; i++)
					{
						xml += "<resourcetag>" + SqlEscaper.escape(replResourceTags[i]) + "</resourcetag>"; //$NON-NLS-1$
					}

					xml += "</resourcetaglist>"; //$NON-NLS-1$
				}
				
				xml += "</repl>"; //$NON-NLS-1$ 

			}
			
			// The query is placed inside D:sql as is, so any "<" or "&" in it must already be
			// escaped by the caller or by SqlQuery.toSql.
			xml += "<D:sql>" + query + "</D:sql>"; //$NON-NLS-1$ //$NON-NLS-2$ 

			if(range != null)
			{
				// Range.toString supplies its own XML fragment, appended after the SQL element.
				xml += range.toString(); 
			}
		    
		    xml += "</D:searchrequest>"; //$NON-NLS-1$
		    
		    // The first path is the origin for the isSameServer checks.
		    URI originalUri = new URI(mailboxPath);
		    
		    StringEntity entity = new StringEntity(xml, "UTF-8");  //$NON-NLS-1$
		    entity.setContentType("text/xml; charset=utf-8");  //$NON-NLS-1$
		    
		    // Chunked and repeatable across hops.
		    entity.setChunked(true);
		    
		    boolean redirect = true;
		    
		    int redirectCount = 0;
		    
		    StatusLine statusLine = null;
		    HttpResponse response = null;
		   		    
		    while (redirect) {
		    		    	
				// The current path, replaced by each followed Location.
				URI requestUri = new URI(mailboxPath);
				
				PropFindRequest request = new PropFindRequest(requestUri);
				// SEARCH through the generic request class.
				request.setMethodName("SEARCH"); //$NON-NLS-1$	
				request.setHeader("User-Agent",ProductInfo.productName);
		     
		    	request.setEntity(entity);
		    	
		    	// Cookie only on the exact same server.
		    	if (isSameServer(requestUri, originalUri) && sessionId != null && cadata != null)
		    	{
		    		StringBuilder cookie = new StringBuilder();
		    		cookie.append("sessionid=").append(sessionId).append(";").append("cadata=").append(cadata);
		    		request.setHeader("Cookie", cookie.toString());
		    	}
		    	
			    // Fresh client over the shared pool.
			    httpClient = new DefaultHttpClient(connectionManager, params);
		    
			    httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
			    
		    	UsernamePasswordCredentials usernamePasswordCredentials = new UsernamePasswordCredentials(username, password);
		      
		    	CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();
		    	
		    	// Credentials only for the first server.
		    	if (isSameServer(requestUri, originalUri))
		    	{
		    		credentialsProvider.setCredentials(new AuthScope(requestUri.getHost(), requestUri.getPort(), AuthScope.ANY_REALM), usernamePasswordCredentials); //$NON-NLS-1$ 
		    		
		    		credentialsProvider.setCredentials(new AuthScope(requestUri.getHost(), requestUri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, requestUri.getHost(), domain != null ? domain : "")); //$NON-NLS-1$
		    	}
		    	
		    	
		    	if (proxyHost != null) 
		    	{
		    		httpClient.getParams().setParameter("http.route.default-proxy", proxyHost); //$NON-NLS-1$
		    	}
		      
				if (proxyHost != null && proxyCredentials != null) 
				{
					credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);			
				}
				
				// Sends the search.
				response = httpClient.execute(request);
				
				statusLine = response.getStatusLine(); 
				
				if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) 
				{
					
					Header[] locationHeaders = response.getHeaders("Location"); //$NON-NLS-1$
					
					if (locationHeaders.length > 0) 
					{
						redirect = true;
						// Frees the 3xx response.
						release(httpClient, response);
						// The path now names the redirected location; the cap applies.
						mailboxPath = redirectTarget(requestUri, locationHeaders[0].getValue(), redirectCount++).toString();
					}
					else
					{
						redirect = false;
					}
					
				}
				else
				{
					
					redirect = false;
				}
				
			}
		   		    
		    // Only a 207 reply carries results.
		    if (statusLine.getStatusCode() == HttpStatus.SC_MULTI_STATUS) 
			{
		      	HttpEntity resEntity = response.getEntity();
		      	
		        if (resEntity != null)
		        {	        
		        	byte[] xmlData = readBytes(resEntity.getContent());
		        	// Parsed from buffered bytes.
		        	multiStatus = new MultiStatus(xmlData);
		        }
			} 
			else 
			{
				EntityUtils.consumeQuietly(response.getEntity());
				// A status such as "400 Bad Request" for invalid SQL is reported here.
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase()); //$NON-NLS-1$
			}
		    
		} catch (Exception e) {
			throw new WebdavException(e.getMessage(), e);
		} finally {
			if(httpClient != null && connectionManager == null)
			{
		    	// Closes only a manager this call created.
		    	httpClient.getConnectionManager().shutdown();
			}
		}
		
		// Null when the 207 reply had no body.
		return multiStatus;
	}

	/**
	 * Uploads data to a file on the WebDAV server.
	 * 
	 * @param serverPath    The server path of the file to upload 
	 * @param filePath      The path and name of the file to upload 
	 */
	public void upload(String serverPath, String filePath) throws WebdavException
	{
		// A path that does not exist fails when the FileEntity is first read, inside the request.
		File file = new File(filePath);		
		upload(serverPath, file);
	}
	
	/**
	 * Uploads data to a file on the WebDAV server.
	 * 
	 * @param serverPath    The server path of the file to upload 
	 * @param file          File to upload 
	 */
	public void upload(String serverPath, File file) throws WebdavException
	{
		// PUT of a file's bytes. The FileEntity is rebuilt on each hop and reopens the file, so a
		// redirected upload sends the full content again.
		DefaultHttpClient httpClient = null; 

		try {
		    
		    // Origin for the isSameServer checks.
		    URI originalUri = new URI(serverPath);
		    
		    boolean redirect = true;
		    
		    int redirectCount = 0;
		    
		    StatusLine statusLine = null;
		    HttpResponse response = null;
		    		    
		    while (redirect) {
		    		    	
				// The current target, replaced by each followed Location.
				URI requestUri = new URI(serverPath);
				
				// The file is read when the request is written, not here.
				FileEntity entity = new FileEntity(file, "application/octet-stream"); //$NON-NLS-1$
				entity.setContentType("application/octet-stream"); //$NON-NLS-1$
			    // Chunked, so the file length is not sent as Content-Length.
			    entity.setChunked(true);
				
				PropFindRequest request = new PropFindRequest(requestUri);
				// PUT creates or replaces the resource at the target.
				request.setMethodName("PUT"); //$NON-NLS-1$	
				request.setHeader("User-Agent",ProductInfo.productName);
				// An extension header sent with every PUT and GET in this class.
				request.setHeader("Translate", "f");
		     
		    	request.setEntity(entity);
		    	
		    	// Cookie only on the exact same server.
		    	if (isSameServer(requestUri, originalUri) && sessionId != null && cadata != null)
		    	{
		    		StringBuilder cookie = new StringBuilder();
		    		cookie.append("sessionid=").append(sessionId).append(";").append("cadata=").append(cadata);
		    		request.setHeader("Cookie", cookie.toString());
		    	}
		    	
			    // Fresh client over the shared pool.
			    httpClient = new DefaultHttpClient(connectionManager, params);
		    
			    httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
			    
		    	UsernamePasswordCredentials usernamePasswordCredentials = new UsernamePasswordCredentials(username, password);
		      
		    	CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();
		    	
		    	// Credentials only for the first server.
		    	if (isSameServer(requestUri, originalUri))
		    	{
		    		credentialsProvider.setCredentials(new AuthScope(requestUri.getHost(), requestUri.getPort(), AuthScope.ANY_REALM), usernamePasswordCredentials); //$NON-NLS-1$ 
		    		
		    		credentialsProvider.setCredentials(new AuthScope(requestUri.getHost(), requestUri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, requestUri.getHost(), domain != null ? domain : "")); //$NON-NLS-1$
		    	}
		    	
		    	
		    	if (proxyHost != null) 
		    	{
		    		httpClient.getParams().setParameter("http.route.default-proxy", proxyHost); //$NON-NLS-1$
		    	}
		      
				if (proxyHost != null && proxyCredentials != null) 
				{
					credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);			
				}
				
				// Sends the PUT with the file body.
				response = httpClient.execute(request);
				
				statusLine = response.getStatusLine(); 
				
				if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) 
				{
					
					Header[] locationHeaders = response.getHeaders("Location"); //$NON-NLS-1$
					
					if (locationHeaders.length > 0) 
					{
						redirect = true;
						// Frees the redirect response.
						release(httpClient, response);
						// Follows to the new location, with the cap.
						serverPath = redirectTarget(requestUri, locationHeaders[0].getValue(), redirectCount++).toString();
					}
					else
					{
						redirect = false;
					}
					
				}
				else
				{
					
					redirect = false;
				}
				
			}
		   		    
		    // Drains the final body.
		    EntityUtils.consumeQuietly(response.getEntity());
		    // Any final status from 200 to 399, such as 201 Created, counts as success.
		    if (statusLine.getStatusCode() < HttpStatus.SC_OK || statusLine.getStatusCode() >= HttpStatus.SC_BAD_REQUEST) 
			{
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase()); //$NON-NLS-1$
			}
		    
		} catch (Exception e) {
			// Wraps every failure.
			throw new WebdavException(e.getMessage(), e);
		} finally {
			if(httpClient != null && connectionManager == null)
			{
		    	// Closes only a client-owned manager.
		    	httpClient.getConnectionManager().shutdown();
			}
		}
	}
	
	/**
	 * Uploads data to a file on the WebDAV server.
	 * 
	 * @param serverPath    The server path of the file to upload 
	 * @param inputStream   Data stream to upload 
	 */
	public void upload(String serverPath, InputStream inputStream) throws WebdavException
	{
		// PUT of a stream's content. The stream is read fully before the first request, so
		// redirects can resend the same bytes.
		DefaultHttpClient httpClient = null; 

		try {
		    
		    boolean redirect = true;
		    
		    int redirectCount = 0;
		    
		    StatusLine statusLine = null;
		    HttpResponse response = null;
		    
		    // the stream can be read only once, so its data is kept for redirected requests
		    byte[] data = readBytes(inputStream);
		    
		    // The origin is parsed after the stream has already been read and closed.
		    URI originalUri = new URI(serverPath);
		    		    
		    // One PUT per pass.
		    while (redirect) {
		    		    	
				URI requestUri = new URI(serverPath);
				
				// A fresh entity for each hop over the same byte array.
				ByteArrayEntity entity = new ByteArrayEntity(data);
				entity.setContentType("application/octet-stream"); //$NON-NLS-1$
			    // Chunked, although the length is known from the array.
			    entity.setChunked(true);
				
				PropFindRequest request = new PropFindRequest(requestUri);
				request.setMethodName("PUT"); //$NON-NLS-1$	
				request.setHeader("User-Agent",ProductInfo.productName);
				// The same extension header as in the file upload.
				request.setHeader("Translate", "f");
		     
		    	request.setEntity(entity);
		    	
		    	// Cookie only on the exact same server.
		    	if (isSameServer(requestUri, originalUri) && sessionId != null && cadata != null)
		    	{
		    		StringBuilder cookie = new StringBuilder();
		    		cookie.append("sessionid=").append(sessionId).append(";").append("cadata=").append(cadata);
		    		request.setHeader("Cookie", cookie.toString());
		    	}
		    	
			    // Fresh client over the shared pool.
			    httpClient = new DefaultHttpClient(connectionManager, params);
		    
			    httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
			    
		    	UsernamePasswordCredentials usernamePasswordCredentials = new UsernamePasswordCredentials(username, password);
		      
		    	CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();
		    	
		    	// Credentials only for the first server.
		    	if (isSameServer(requestUri, originalUri))
		    	{
		    		credentialsProvider.setCredentials(new AuthScope(requestUri.getHost(), requestUri.getPort(), AuthScope.ANY_REALM), usernamePasswordCredentials); //$NON-NLS-1$ 
		    		
		    		credentialsProvider.setCredentials(new AuthScope(requestUri.getHost(), requestUri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, requestUri.getHost(), domain != null ? domain : "")); //$NON-NLS-1$
		    	}
		    	
		    	
		    	if (proxyHost != null) 
		    	{
		    		httpClient.getParams().setParameter("http.route.default-proxy", proxyHost); //$NON-NLS-1$
		    	}
		      
				if (proxyHost != null && proxyCredentials != null) 
				{
					credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);			
				}
				
				// Sends the PUT.
				response = httpClient.execute(request);
				
				statusLine = response.getStatusLine(); 
				
				if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) 
				{
					
					Header[] locationHeaders = response.getHeaders("Location"); //$NON-NLS-1$
					
					if (locationHeaders.length > 0) 
					{
						redirect = true;
						// Frees the redirect response.
						release(httpClient, response);
						// Follows to the new location, with the cap.
						serverPath = redirectTarget(requestUri, locationHeaders[0].getValue(), redirectCount++).toString();
					}
					else
					{
						redirect = false;
					}
					
				}
				else
				{
					
					redirect = false;
				}
				
			}
		   		    
		    // Drains the final body.
		    EntityUtils.consumeQuietly(response.getEntity());
		    // Success is any final status from 200 to 399.
		    if (statusLine.getStatusCode() < HttpStatus.SC_OK || statusLine.getStatusCode() >= HttpStatus.SC_BAD_REQUEST) 
			{
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase()); //$NON-NLS-1$
			}
		    
		} catch (Exception e) {
			throw new WebdavException(e.getMessage(), e);
		} finally {
			if(httpClient != null && connectionManager == null)
			{
		    	// Closes only a client-owned manager.
		    	httpClient.getConnectionManager().shutdown();
			}
		}
		
	}
	
	/**
	 * Retrieves data from a file on the WebDAV server.
	 * 
	 * @param serverPath    The server path of the file to download
	 * @param filePath      The path and name of the file to create and store downloaded data.
	 */
	public void download(String serverPath, String filePath) throws WebdavException, IOException
	{
		// Downloads into the file at filePath, creating or truncating it.
		File file = new File(filePath);
		download(serverPath, file);
	}
	
	/**
	 * Retrieves data from a file on the WebDAV server.
	 * 
	 * @param serverPath    The server path of the file to download
	 * @param file          The file to store downloaded data.
	 */
	public void download(String serverPath, File file) throws WebdavException, IOException
	{			 
		// The file is created or truncated before any request, so a failed download leaves an
		// empty or partial file behind.
		FileOutputStream fos = new FileOutputStream(file);
		try
		{
			// Delegates to the stream version, which does not close the output stream.
			download(serverPath, fos);
		}
		finally
		{
			// Closed whether or not the download succeeded.
			fos.close();
		}

	}

	/**
	 * True only when scheme, host and the explicit port number all match. An omitted port (-1)
	 * matches only another omitted port, and both schemes may be null.
	 */
	private static boolean isSameServer(URI requestUri, URI originalUri)
	{
		String host = requestUri.getHost();
		String scheme = requestUri.getScheme();
		// Host compared ignoring case; a null host matches only a null host.
		boolean sameHost = host == null ? originalUri.getHost() == null : host.equalsIgnoreCase(originalUri.getHost());
		boolean sameScheme = scheme == null ? originalUri.getScheme() == null : scheme.equalsIgnoreCase(originalUri.getScheme());
		// Raw getPort values, without default-port filling.
		return sameHost && sameScheme && requestUri.getPort() == originalUri.getPort();
	}

    /**
     * Downloads the file into an output stream.
     *
     * @param url
     *            The url of the file that needs to be downloaded.
     * @param outputStream
     *            The output stream where the file will be written to.
     * @throws WebdavException
     *             We are not able to download file into specified output stream.
     */
    public void download(String url, OutputStream outputStream) throws WebdavException {
        // Wraps the entity stream for buffered reads; closed in the finally.
        BufferedInputStream inputStream = null;
        DefaultHttpClient httpClient = null;

        try {
            HttpResponse httpResponse = null;
            StatusLine statusLine = null;

            // Set from the first hop inside the loop.
            URI originUri = null;
            boolean redirect = true;
            int redirectCount = 0;

            while (redirect) {
                URI uri = new URI(url);

                // The first hop's URI becomes the origin for every later comparison.
                if (originUri == null) {
                    originUri = uri;
                }

                // Only a hop back to the origin's scheme, host and port gets the session cookie
                // and the username/password. A relative Location resolves onto the current hop.
                boolean sameOrigin = isSameOrigin(originUri, uri);
                PropFindRequest request = new PropFindRequest(uri);
                // GET through the generic request class.
                request.setMethodName("GET");

                request.setHeader("User-Agent", ProductInfo.productName);
                // The same extension header as the uploads.
                request.setHeader("Translate", "f");

                // Cookie only when the hop matches the origin's scheme, host and effective port.
                if (sameOrigin && sessionId != null && cadata != null) {
                    request.setHeader("Cookie",
                            new StringBuilder().append("sessionid=").append(sessionId).append(";")
                            .append("cadata=").append(cadata).toString());
                }

                // Fresh client over the shared pool.
                httpClient = new DefaultHttpClient(connectionManager, params);
                httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
                UsernamePasswordCredentials basicCredentials = new UsernamePasswordCredentials(username, password);

                CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();

                // Credentials only for the origin.
                if (sameOrigin) {
                    credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM),
                            basicCredentials);
                    credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM),
                            new NTCredentials(username, password, uri.getHost(), domain != null ? domain : ""));
                }

                if (proxyHost != null) {
                    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
                }

                if (proxyHost != null && proxyCredentials != null) {
                    credentialsProvider.setCredentials(
                            new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM),
                            proxyCredentials);
                }

                // Sends the GET.
                httpResponse = httpClient.execute(request);
                statusLine = httpResponse.getStatusLine();

                // 3xx range check.
                if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES
                        && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
                    Header[] locationHeaders = httpResponse.getHeaders("Location");

                    if (locationHeaders.length > 0) {
                        // Frees the redirect response.
                        release(httpClient, httpResponse);
                        // Follows to any host; the cookie and credentials are withheld when
                        // isSameOrigin fails.
                        url = redirectTarget(uri, locationHeaders[0].getValue(), redirectCount++).toString();
                    } else {
                        redirect = false;
                    }
                } else {
                    redirect = false;
                }
            }

            // Any final status from 200 to 399 is copied, including a 3xx without Location, whose
            // body is whatever the server sent.
            if (statusLine.getStatusCode() >= HttpStatus.SC_OK && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {
                    // The raw entity stream, read in chunks below.
                    inputStream = new BufferedInputStream(httpEntity.getContent());

                    // Copies in chunks of up to 2048 bytes. A 5000-byte body arrives as reads of
                    // at most 2048 bytes each, for example 2048, 2048 and 904, though a read may
                    // return fewer.
                    byte[] buffer = new byte[2048];

                    int n = inputStream.read(buffer);

                    // -1 marks the end of the stream.
                    while (n != -1) {
                        // Only the n bytes actually read are written.
                        outputStream.write(buffer, 0, n);
                        n = inputStream.read(buffer);
                    }
                }
            } else {
                // Drains the error body before throwing.
                EntityUtils.consumeQuietly(httpResponse.getEntity());
                throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
            }
        } catch (Exception ex) {
            throw new WebdavException(ex.getMessage(), ex);
        } finally {
            // Closing the entity stream also finishes its connection.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    throw new WebdavException(ex.getMessage(), ex);
                }
            }

            // Only a manager this call created is shut down. A shared connectionManager is left
            // open for its owner. Earlier hops' clients were released as their redirects were
            // followed.
            if (httpClient != null && connectionManager == null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * Returns an input stream of the file that is being downloaded.
     *
     * @param url
     *            The url of the file.
     * @return InputStream The input stream.
     * @throws WebdavException
     *             We are not able to return an input stream.
     */
    public InputStream getInputStream(String url) throws WebdavException {
        // No lock tokens, so no If header is sent.
        return getInputStream(url, null, null);
    }

    /**
     * Returns an input stream of the file that is being downloaded.
     *
     * @param url
     *            The url of the file.
     * @param lockToken
     *            Lock token of the resource that need to be preconditions met to perform this operation.
     * @return InputStream The input stream.
     * @throws WebdavException
     *             We are not able to return an input stream.
     */
    public InputStream getInputStream(String url, String lockToken) throws WebdavException {
        // One lock token in the If header.
        return getInputStream(url, lockToken, null);
    }

    /**
     * Returns an input stream of the file that is being downloaded.
     *
     * @param url
     *            The url of the file.
     * @param lockToken
     *            Lock token of the resource that need to be preconditions met to perform this operation.
     * @param secondLockToken
     *            Second lock token of the resource that need to be preconditions met to perform this operation.
     * @return InputStream The input stream.
     * @throws WebdavException
     *             We are not able to return an input stream.
     */
    public InputStream getInputStream(String url, String lockToken, String secondLockToken) throws WebdavException {
        // The caller owns the returned stream and must close it.
        return openStream(url, lockToken, secondLockToken);
    }

    /**
     * Shares the request and redirect handling of download, but adds the If header and returns the
     * raw entity stream instead of copying it. Returns null when the response has no entity. The
     * caller must close the stream; a connection manager is shut down only when the call fails.
     */
    private InputStream openStream(String url, String lockToken, String secondLockToken) throws WebdavException {
        // Null when the final response has no entity.
        InputStream content = null;
        DefaultHttpClient httpClient = null;

        // Stays null without a first token; then no If header is sent.
        String ifHeader = null;
        if (lockToken != null) {
            // For example, token "opaquelocktoken:1" gives "(<opaquelocktoken:1>)".
            ifHeader = new StringBuilder().append("(<").append(lockToken).append(">)").toString();
            if (secondLockToken != null) {
                // A second token adds another group, for example
                // "(<opaquelocktoken:1>)(<opaquelocktoken:2>)". A second token without a first is
                // ignored.
                ifHeader = new StringBuilder().append(ifHeader).append("(<").append(secondLockToken).append(">)").toString();
            }
        }

        try {
            HttpResponse httpResponse = null;
            StatusLine statusLine = null;

            URI originUri = null;
            boolean redirect = true;
            int redirectCount = 0;

            // One GET per pass.
            while (redirect) {
                URI uri = new URI(url);

                // The first hop's URI is the origin.
                if (originUri == null) {
                    originUri = uri;
                }

                // Scheme, host and effective port must match for the cookie and credentials.
                boolean sameOrigin = isSameOrigin(originUri, uri);
                PropFindRequest request = new PropFindRequest(uri);
                // GET through the generic request class.
                request.setMethodName("GET");

                request.setHeader("User-Agent", ProductInfo.productName);
                request.setHeader("Translate", "f");

                // Cookie only on the origin.
                if (sameOrigin && sessionId != null && cadata != null) {
                    request.setHeader("Cookie",
                            new StringBuilder().append("sessionid=").append(sessionId).append(";")
                            .append("cadata=").append(cadata).toString());
                }

                // The If header is sent on every hop, including cross-host ones.
                if (ifHeader != null) {
                    request.setHeader("If", ifHeader);
                }

                // Fresh client over the shared pool.
                httpClient = new DefaultHttpClient(connectionManager, params);
                httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
                UsernamePasswordCredentials basicCredentials = new UsernamePasswordCredentials(username, password);

                CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();

                // Credentials only on the origin.
                if (sameOrigin) {
                    credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM),
                            basicCredentials);
                    credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM),
                            new NTCredentials(username, password, uri.getHost(), domain != null ? domain : ""));
                }

                if (proxyHost != null) {
                    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
                }

                if (proxyHost != null && proxyCredentials != null) {
                    credentialsProvider.setCredentials(
                            new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM),
                            proxyCredentials);
                }

                // Sends the GET.
                httpResponse = httpClient.execute(request);
                statusLine = httpResponse.getStatusLine();

                if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES
                        && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
                    Header[] locationHeaders = httpResponse.getHeaders("Location");

                    if (locationHeaders.length > 0) {
                        // Frees the redirect response.
                        release(httpClient, httpResponse);
                        // Follows to the resolved target, with the cap.
                        url = redirectTarget(uri, locationHeaders[0].getValue(), redirectCount++).toString();
                    } else {
                        redirect = false;
                    }
                } else {
                    redirect = false;
                }
            }

            // Any final status from 200 to 399 returns the body.
            if (statusLine.getStatusCode() >= HttpStatus.SC_OK && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {
                    // The raw stream is returned. Its connection is released when the caller
                    // closes it or reads it to the end.
                    content = httpEntity.getContent();
                }
            } else {
                // Drains the error body before throwing.
                EntityUtils.consumeQuietly(httpResponse.getEntity());
                throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
            }
        } catch (Exception ex) {
            // A failed call keeps no connection: a manager of its own is shut down here.
            if (httpClient != null && connectionManager == null) {
                // Closes the client-owned manager only on failure.
                httpClient.getConnectionManager().shutdown();
            }
            // Wraps the failure after the cleanup.
            throw new WebdavException(ex.getMessage(), ex);
        }

        // The connection stays open so that the caller can read the returned stream.
        return content;
    }

    /**
     * Subscripe the specific folder.
     *
     * @param url
     *            The url of the folder.
     * @param notificationType
     *            The notification type.
     * @return Subscription The subscription object.
     * @throws WebdavException
     *             We are not able to subscripe the specific folder.
     */
    public Subscription subscribe(String url, NotificationType notificationType) throws WebdavException {
        // A lifetime of -1 omits the Subscription-Lifetime header.
        return subscribe(url, notificationType, -1);
    }

    /**
     * Subscripe the specific folder.
     *
     * @param url
     *            The url of the folder.
     * @param notificationType
     *            The notification type.
     * @param lifeTime
     *            The life time of the subscription in seconds.
     * @return Subscription The subscription object.
     * @throws WebdavException
     *             We are not able to subscripe the specific folder.
     */
    public Subscription subscribe(String url, NotificationType notificationType, int lifeTime) throws WebdavException {
        // Defaults to Depth.ZERO, meaning only the folder itself.
        return subscribe(url, notificationType, lifeTime, Depth.ZERO);
    }

    /**
     * Subscripe the specific folder and specified level of its content.
     *
     * @param url
     *            The url of the folder.
     * @param notificationType
     *            The notification type.
     * @param lifeTime
     *            The life time of the subscription in seconds.
     * @param depth
     *            The depth that can have values 0 or 1.
     * @return Subscription The subscription object.
     * @throws WebdavException
     *             We are not able to subscripe the specific folder.
     */
    public Subscription subscribe(String url, NotificationType notificationType, int lifeTime, Depth depth) throws WebdavException {
        // A delay of -1 and a null callback omit those two headers.
        return subscribe(url, notificationType, lifeTime, depth, -1, null);
    }

    /**
     * Subscripe the specific folder and specified level of its content.
     *
     * @param url
     *            The url of the folder.
     * @param notificationType
     *            The notification type.
     * @param lifeTime
     *            The life time of the subscription in seconds.
     * @param depth
     *            The depth that can have values 0 or 1.
     * @param notificationDelay
     *            The delay in seconds between when the event arrives and when notification is sent.
     * @param callback
     *            Specifies location where notifications for this subscription will be sent.
     * @return Subscription The subscription object.
     * @throws WebdavException
     *             We are not able to subscripe the specific folder.
     */
    public Subscription subscribe(String url, NotificationType notificationType, int lifeTime, Depth depth, int notificationDelay,
            String callback) throws WebdavException {
        // Every new-subscription overload ends here.
        return subscribeWithOptions(url, notificationType, lifeTime, depth, notificationDelay, callback);
    }

    /**
     * Sends SUBSCRIBE with the notification headers and, on a 200 reply, builds a Subscription
     * from the response headers alone.
     */
    private Subscription subscribeWithOptions(String url, NotificationType notificationType, int lifeTime, Depth depth,
            int notificationDelay, String callback) throws WebdavException {
        // Checked before the try, so it reaches the caller as IllegalArgumentException.
        if (depth != Depth.ZERO && depth != Depth.ONE) {
            throw new IllegalArgumentException("Depth paramter value is not allowed. "
                    + "Only allowed value for depth are \"Depth.Zero\" and \"Depth.One\".");
        }

        DefaultHttpClient httpClient = null;

        try {
            HttpResponse httpResponse = null;
            StatusLine statusLine = null;

            URI originUri = null;
            // Loop flag for redirects.
            boolean redirect = true;
            int redirectCount = 0;

            while (redirect) {
                // The current hop's URI.
                URI uri = new URI(url);

                // The first hop is the origin.
                if (originUri == null) {
                    originUri = uri;
                }

                // Scheme, host and effective port must match.
                boolean sameOrigin = isSameOrigin(originUri, uri);
                PropFindRequest request = new PropFindRequest(uri);
                // SUBSCRIBE through the generic request class.
                request.setMethodName("SUBSCRIBE");

                request.setHeader("User-Agent", ProductInfo.productName);

                // Cookie only on the origin.
                if (sameOrigin && sessionId != null && cadata != null) {
                    request.setHeader("Cookie",
                            new StringBuilder().append("sessionid=").append(sessionId).append(";")
                            .append("cadata=").append(cadata).toString());
                }

                // Maps the enum to header text; NEW_MEMBER and any other value fall through to
                // "update/newmember".
                request.addHeader("Notification-type",
                        notificationType == NotificationType.DELETE ? "delete"
                        : notificationType == NotificationType.UPDATE ? "update"
                        : notificationType == NotificationType.MOVE ? "move"
                        : notificationType == NotificationType.NEW_MAIL ? "pragma/<http://schemas.microsoft.com/exchange/newmail>"
                        : "update/newmember");

                // "0" or "1" after the depth check above.
                request.addHeader("Depth", ValueCodec.formatDepth(depth));

                // Zero is sent; only negative values omit the header. The delay below follows the
                // same rule.
                if (lifeTime >= 0) {
                    request.addHeader("Subscription-Lifetime", Integer.toString(lifeTime));
                }

                // A null callback omits the header.
                if (callback != null) {
                    request.addHeader("Call-Back", callback);
                }

                if (notificationDelay >= 0) {
                    request.addHeader("Notification-delay", Integer.toString(notificationDelay));
                }

                // Fresh client over the shared pool.
                httpClient = new DefaultHttpClient(connectionManager, params);
                httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
                UsernamePasswordCredentials basicCredentials = new UsernamePasswordCredentials(username, password);

                CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();

                // Credentials only for the origin.
                if (sameOrigin) {
                    credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM),
                            basicCredentials);
                    credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM),
                            new NTCredentials(username, password, uri.getHost(), domain != null ? domain : ""));
                }

                if (proxyHost != null) {
                    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
                }

                if (proxyHost != null && proxyCredentials != null) {
                    credentialsProvider.setCredentials(
                            new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM),
                            proxyCredentials);
                }

                // Sends the SUBSCRIBE.
                httpResponse = httpClient.execute(request);
                statusLine = httpResponse.getStatusLine();

                if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES
                        && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
                    Header[] locationHeaders = httpResponse.getHeaders("Location");

                    if (locationHeaders.length > 0) {
                        // Frees the redirect response.
                        release(httpClient, httpResponse);
                        // Follows to the resolved target, with the cap.
                        url = redirectTarget(uri, locationHeaders[0].getValue(), redirectCount++).toString();
                    } else {
                        redirect = false;
                    }
                } else {
                    redirect = false;
                }
            }

            // The body is discarded before parsing, because parseSubscription reads only headers.
            EntityUtils.consumeQuietly(httpResponse.getEntity());
            // Exactly 200; any other status, including other 2xx codes, throws.
            if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                return parseSubscription(httpResponse);
            } else {
                throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
            }
        } catch (Exception ex) {
            throw new WebdavException(ex.getMessage(), ex);
        } finally {
            // Closes only a client-owned manager.
            if (httpClient != null && connectionManager == null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * Subcripe to changes.
     *
     * @param subscription
     *            Subscription to subscribe to.
     * @return Subscription The modifed subscription object.
     * @throws WebdavException
     *             We are not able to subscribe.
     */
    public Subscription subscribe(Subscription subscription) throws WebdavException {
        // An ID above 0 sends SUBSCRIBE with the existing Subscription-ID and group. Otherwise a
        // new subscription is requested from the object's settings.
        if (subscription.getID() > 0) {
            // Returns the first parsed subscription, or null.
            return subscribe(subscription.getUrl(), subscription.getID(), subscription.getGroup());
        } else {
            return subscribe(subscription.getUrl(), subscription.getNotificationType(), subscription.getLifeTime(),
                    subscription.getDepth(), subscription.getNotificationDelay(), subscription.getCallback());
        }
    }

    /**
     * Subcripe to changes using a subscription ID.
     *
     * @param url
     *            The url of the folder that was previously subscribed to.
     * @param subscriptionID
     *            The previously obtained subscription ID.
     * @return Subscription The modifed subscription object.
     * @throws WebdavException
     *             We are not able to subscribe to the specified subscription.
     */
    public Subscription subscribe(String url, int subscriptionID) throws WebdavException {
        // No group header.
        return subscribe(url, subscriptionID, null);
    }

    /**
     * Subcripe to changes using a subscription ID and group.
     *
     * @param url
     *            The url of the folder that was previously subscribed to.
     * @param subscriptionID
     *            The previously obtained subscription ID.
     * @param group
     *            The subscription group name that was previously subscribed.
     * @return Subscription The modifed subscription object.
     * @throws WebdavException
     *             We are not able to subscribe to the specified subscription.
     */
    public Subscription subscribe(String url, int subscriptionID, String group) throws WebdavException {
        // Single ID wrapped in an array.
        int[] subscriptionIDs = new int[1];
        subscriptionIDs[0] = subscriptionID;

        Subscription[] subscriptions = subscribe(url, subscriptionIDs, group);

        // Null or empty results give null rather than an exception.
        if (subscriptions != null && subscriptions.length > 0) {
            return subscriptions[0];
        } else {
            return null;
        }
    }

    /**
     * Subcripe to changes using a subscription ID and group.
     *
     * @param url
     *            The url of the folder that was previously subscribed to.
     * @param subscriptionID
     *            The previously obtained subscription ID.
     * @return Subscription The modifed subscription object.
     * @throws WebdavException
     *             We are not able to subscribe to the specified subscription.
     */
    public Subscription[] subscribe(String url, int[] subscriptionID) throws WebdavException {
        // No group header.
        return subscribe(url, subscriptionID, null);
    }

    /**
     * Subcripe to changes using a subscription ID and group.
     *
     * @param url
     *            The url of the folder that was previously subscribed to.
     * @param subscriptionID
     *            The previously obtained subscription ID.
     * @param group
     *            The subscription group name that was previously subscribed.
     * @return Subscription The modifed subscription object.
     * @throws WebdavException
     *             We are not able to subscribe to the specified subscription.
     */
    public Subscription[] subscribe(String url, int[] subscriptionID, String group) throws WebdavException {
        // Array form; see subscribeIds.
        return subscribeIds(url, subscriptionID, group);
    }

    /**
     * SUBSCRIBE that carries existing IDs as a comma list. It expects 207 and returns one
     * Subscription per li element in the reply.
     */
    private Subscription[] subscribeIds(String url, int[] subscriptionID, String group) throws WebdavException {
        if (subscriptionID == null || subscriptionID.length == 0) {
            // Throws NullPointerException, unlike the IllegalArgumentException from unsubscribeIds
            // and pollSubscriptions for the same input.
            throw new NullPointerException("Parameter subscription is mandatory and must contain one or more subscription IDs.");
        }

        // Default result when the 207 reply has no body.
        Subscription[] subscriptions = new Subscription[0];
        InputStream inputStream = null;
        DefaultHttpClient httpClient = null;

        try {
            HttpResponse httpResponse = null;
            StatusLine statusLine = null;

            URI originUri = null;
            boolean redirect = true;
            int redirectCount = 0;

            while (redirect) {
                // The current hop's URI.
                URI uri = new URI(url);

                // The first hop is the origin.
                if (originUri == null) {
                    originUri = uri;
                }

                // Scheme, host and effective port must match.
                boolean sameOrigin = isSameOrigin(originUri, uri);
                PropFindRequest request = new PropFindRequest(uri);
                request.setMethodName("SUBSCRIBE");

                request.setHeader("User-Agent", ProductInfo.productName);

                // Cookie only on the origin.
                if (sameOrigin && sessionId != null && cadata != null) {
                    request.setHeader("Cookie",
                            new StringBuilder().append("sessionid=").append(sessionId).append(";")
                            .append("cadata=").append(cadata).toString());
                }

                String subscriptionIDAsText = null;

                if (subscriptionID != null) {
                    for (int i = 0; i < subscriptionID.length; i++) {
                        // For example, {12, 7, 30} gives "12,7,30": the first ID starts the text
                        // and each later one is prefixed with a comma.
                        if (i == 0) {
                            subscriptionIDAsText = "";
                        } else {
                            subscriptionIDAsText = subscriptionIDAsText + ",";
                        }

                        subscriptionIDAsText = subscriptionIDAsText + Integer.toString(subscriptionID[i]);
                    }
                }

                // Comma-separated IDs.
                request.addHeader("Subscription-ID", subscriptionIDAsText);

                // The group header is sent only when a group is given.
                if (group != null) {
                    request.addHeader("subscribe-group", group);
                }

                // Fresh client over the shared pool.
                httpClient = new DefaultHttpClient(connectionManager, params);
                httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
                UsernamePasswordCredentials basicCredentials = new UsernamePasswordCredentials(username, password);

                CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();

                // Credentials only for the origin.
                if (sameOrigin) {
                    credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM),
                            basicCredentials);
                    credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM),
                            new NTCredentials(username, password, uri.getHost(), domain != null ? domain : ""));
                }

                if (proxyHost != null) {
                    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
                }

                if (proxyHost != null && proxyCredentials != null) {
                    credentialsProvider.setCredentials(
                            new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM),
                            proxyCredentials);
                }

                // Sends the SUBSCRIBE.
                httpResponse = httpClient.execute(request);
                statusLine = httpResponse.getStatusLine();

                if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES
                        && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
                    Header[] locationHeaders = httpResponse.getHeaders("Location");

                    if (locationHeaders.length > 0) {
                        // Frees the redirect response.
                        release(httpClient, httpResponse);
                        // Follows to the resolved target, with the cap.
                        url = redirectTarget(uri, locationHeaders[0].getValue(), redirectCount++).toString();
                    } else {
                        redirect = false;
                    }
                } else {
                    redirect = false;
                }
            }

            // Only 207 is accepted here.
            if (statusLine.getStatusCode() == HttpStatus.SC_MULTI_STATUS) {
                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {
                    byte[] bytes = readBytes(httpEntity.getContent());
                    inputStream = new ByteArrayInputStream(bytes);
                    // One entry per li element inside a subscriptionID element.
                    subscriptions = parseSubscriptions(inputStream);
                }
            } else {
                EntityUtils.consumeQuietly(httpResponse.getEntity());
                // Any other status throws.
                throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
            }
        } catch (Exception ex) {
            throw new WebdavException(ex.getMessage(), ex);
        } finally {
            if (inputStream != null) {
                try {
                    // A close failure replaces any exception already in flight.
                    inputStream.close();
                } catch (IOException ex) {
                    throw new WebdavException(ex.getMessage(), ex);
                }
            }

            if (httpClient != null && connectionManager == null) {
                // Closes only a client-owned manager.
                httpClient.getConnectionManager().shutdown();
            }
        }

        // Empty when the reply had no body.
        return subscriptions;
    }

    /**
     * Stops subscription.
     *
     * @param subscription
     *            Subscription to unsubcribe.
     * @return Subscription Canceled subscription.
     * @throws WebdavException
     *             We are not able to unsubscribe from the specified subscription.
     */
    public Subscription unsubscribe(Subscription subscription) throws WebdavException {
        // Uses the URL, ID and group stored in the subscription.
        return unsubscribe(subscription.getUrl(), subscription.getID(), subscription.getGroup());
    }

    /**
     * Stops subscription using a subscription ID.
     *
     * @param url
     *            The url of the folder that was previously subscribed to.
     * @param subscriptionID
     *            The previously obtained subscription ID.
     * @return Subscription The canceled subscription object.
     * @throws WebdavException
     *             We are not able to unsubscribe from the specified subscription.
     */
    public Subscription unsubscribe(String url, int subscriptionID) throws WebdavException {
        // No group header.
        return unsubscribe(url, subscriptionID, null);
    }

    /**
     * Stops subscription using a subscription ID and group.
     *
     * @param url
     *            The url of the folder that was previously subscribed to.
     * @param subscriptionID
     *            The previously obtained subscription ID.
     * @param group
     *            The subscription group name that was previously subscribed.
     * @return Subscription The canceled subscription object.
     * @throws WebdavException
     *             We are not able to unsubscribe from the specified subscription.
     */
    public Subscription unsubscribe(String url, int subscriptionID, String group) throws WebdavException {
        // Single ID wrapped in an array.
        int[] subscriptionIDs = new int[1];
        subscriptionIDs[0] = subscriptionID;

        Subscription[] subscriptions = unsubscribe(url, subscriptionIDs, group);

        // Null when nothing came back.
        if (subscriptions != null && subscriptions.length > 0) {
            return subscriptions[0];
        } else {
            return null;
        }
    }

    /**
     * Stops subscription using a subscription ID.
     *
     * @param url
     *            The url of the folder that was previously subscribed to.
     * @param subscriptionID
     *            The previously obtained subscription ID.
     * @return Subscription The canceled subscription object.
     * @throws WebdavException
     *             We are not able to unsubscribe from the specified subscription.
     */
    public Subscription[] unsubscribe(String url, int[] subscriptionID) throws WebdavException {
        // No group header.
        return unsubscribe(url, subscriptionID, null);
    }

    /**
     * Stops subscription using a subscription ID and group.
     *
     * @param url
     *            The url of the folder that was previously subscribed to.
     * @param subscriptionID
     *            The previously obtained subscription ID.
     * @param group
     *            The subscription group name that was previously subscribed.
     * @return Subscription The canceled subscription objects.
     * @throws WebdavException
     *             We are not able to unsubscribe from the specified subscription.
     */
    public Subscription[] unsubscribe(String url, int[] subscriptionID, String group) throws WebdavException {
        // Array form; see unsubscribeIds.
        return unsubscribeIds(url, subscriptionID, group);
    }

    /**
     * UNSUBSCRIBE for the listed IDs. A 207 reply is parsed into one Subscription per listed ID;
     * any other final status from 200 to 399 becomes one Subscription read from the headers.
     */
    private Subscription[] unsubscribeIds(String url, int[] subscriptionID, String group) throws WebdavException {
        if (subscriptionID == null || subscriptionID.length == 0) {
            // Checked before the try, so it escapes as IllegalArgumentException.
            throw new IllegalArgumentException("Parameter subscriptionID is mandatory and must contain one or more subscription IDs.");
        }

        // Default result when a 207 reply has no body.
        Subscription[] subscriptions = new Subscription[0];
        InputStream inputStream = null;
        DefaultHttpClient httpClient = null;

        try {
            HttpResponse httpResponse = null;
            StatusLine statusLine = null;

            URI originUri = null;
            boolean redirect = true;
            int redirectCount = 0;

            while (redirect) {
                // The current hop's URI.
                URI uri = new URI(url);

                // The first hop is the origin.
                if (originUri == null) {
                    originUri = uri;
                }

                // Scheme, host and effective port must match.
                boolean sameOrigin = isSameOrigin(originUri, uri);
                PropFindRequest request = new PropFindRequest(uri);
                // UNSUBSCRIBE through the generic request class.
                request.setMethodName("UNSUBSCRIBE");
                request.setHeader("User-Agent", ProductInfo.productName);

                // Cookie only on the origin.
                if (sameOrigin && sessionId != null && cadata != null) {
                    request.setHeader("Cookie",
                            new StringBuilder().append("sessionid=").append(sessionId).append(";")
                            .append("cadata=").append(cadata).toString());
                }

                String subscriptionIDAsText = "";

                // For example, {4, 8} gives "4,8".
                for (int i = 0; i < subscriptionID.length; i++) {
                    if (i > 0) {
                        subscriptionIDAsText = subscriptionIDAsText + ",";
                    }

                    subscriptionIDAsText = subscriptionIDAsText + Integer.toString(subscriptionID[i]);
                }

                // Comma-separated IDs.
                request.addHeader("Subscription-ID", subscriptionIDAsText);

                // Optional group header.
                if (group != null) {
                    request.addHeader("subscribe-group", group);
                }

                // Fresh client over the shared pool.
                httpClient = new DefaultHttpClient(connectionManager, params);
                httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
                UsernamePasswordCredentials basicCredentials = new UsernamePasswordCredentials(username, password);

                CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();

                // Credentials only for the origin.
                if (sameOrigin) {
                    credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM),
                            basicCredentials);
                    credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM),
                            new NTCredentials(username, password, uri.getHost(), domain != null ? domain : ""));
                }

                if (proxyHost != null) {
                    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
                }

                if (proxyHost != null && proxyCredentials != null) {
                    credentialsProvider.setCredentials(
                            new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM),
                            proxyCredentials);
                }

                // Sends the UNSUBSCRIBE.
                httpResponse = httpClient.execute(request);
                statusLine = httpResponse.getStatusLine();

                if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES
                        && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
                    Header[] locationHeaders = httpResponse.getHeaders("Location");

                    if (locationHeaders.length > 0) {
                        // Frees the redirect response.
                        release(httpClient, httpResponse);
                        // Follows to the resolved target, with the cap.
                        url = redirectTarget(uri, locationHeaders[0].getValue(), redirectCount++).toString();
                    } else {
                        redirect = false;
                    }
                } else {
                    redirect = false;
                }
            }

            // Success is any final status from 200 to 399.
            if (statusLine.getStatusCode() >= HttpStatus.SC_OK && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
                if (statusLine.getStatusCode() == HttpStatus.SC_MULTI_STATUS) {
                    HttpEntity httpEntity = httpResponse.getEntity();

                    if (httpEntity != null) {
                        byte[] bytes = readBytes(httpEntity.getContent());
                        inputStream = new ByteArrayInputStream(bytes);
                        // One entry per listed ID element.
                        subscriptions = parseSubscriptions(inputStream);
                    }
                } else {
                    // A reply with only headers becomes one Subscription built from them.
                    Subscription subscription = parseSubscription(httpResponse);
                    subscriptions = new Subscription[1];
                    subscriptions[0] = subscription;
                }
            } else {
                EntityUtils.consumeQuietly(httpResponse.getEntity());
                // Other statuses throw.
                throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
            }
        } catch (Exception ex) {
            throw new WebdavException(ex.getMessage(), ex);
        } finally {
            if (inputStream != null) {
                try {
                    // A close failure replaces any exception in flight.
                    inputStream.close();
                } catch (IOException ex) {
                    throw new WebdavException(ex.getMessage(), ex);
                }
            }

            if (httpClient != null && connectionManager == null) {
                // Closes only a client-owned manager.
                httpClient.getConnectionManager().shutdown();
            }
        }

        // Empty when a 207 reply had no body.
        return subscriptions;
    }

    /**
     * Retrieves a list of changes that occured in the specified subscription.
     *
     * @param subscription
     *            Subscription to be polled.
     * @return Subscription The subscription that is being polled.
     * @throws WebdavException
     *             We are not able to pool from the specified subscriptionID.
     */
    public Subscription poll(Subscription subscription) throws WebdavException {
        // Uses the URL, ID and group stored in the subscription.
        return poll(subscription.getUrl(), subscription.getID(), subscription.getGroup());
    }

    /**
     * Retrieves a list of changes that occured in the specified subscription.
     *
     * @param url
     *            The url of the folder to which you previously subscribed.
     * @param subscriptionID
     *            Previously obtained subscriptionID.
     * @return Subscription The subscription that is being polled.
     * @throws WebdavException
     *             We are not able to pool from the specified subscriptionID.
     */
    public Subscription poll(String url, int subscriptionID) throws WebdavException {
        // No group header.
        return poll(url, subscriptionID, null);
    }

    /**
     * Retrieves a list of changes that occured in the specified subscription.
     *
     * @param url
     *            The url of the folder to which you previously subscribed.
     * @param subscriptionID
     *            Previously obtained subscriptionID.
     * @param group
     *            The subscription group name that was previously subscribed.
     * @return Subscription The subscription that is being polled.
     * @throws WebdavException
     *             We are not able to pool from the specified subscriptionID.
     */
    public Subscription poll(String url, int subscriptionID, String group) throws WebdavException {
        // Single ID wrapped in an array.
        int[] subscriptionIDs = new int[1];
        subscriptionIDs[0] = subscriptionID;

        Subscription[] subscriptions = poll(url, subscriptionIDs, group);

        // Null when nothing came back.
        if (subscriptions != null && subscriptions.length > 0) {
            return subscriptions[0];
        } else {
            return null;
        }
    }

    private static boolean isSameOrigin(URI origin, URI target) {
        String originScheme = origin.getScheme();
        String originHost = origin.getHost();

        return originScheme != null && originScheme.equalsIgnoreCase(target.getScheme())
                && originHost != null && originHost.equalsIgnoreCase(target.getHost())
                && effectivePort(origin) == effectivePort(target);
    }

    /**
     * Fills in the default port when none is given: 443 for https, and 80 for any other scheme,
     * including a null one.
     */
    private static int effectivePort(URI uri) {
        if (uri.getPort() != -1) {
            return uri.getPort();
        }

        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
    }

	public Subscription[] poll(String url, int[] subscriptionID) throws WebdavException {
		// No group header.
		return poll(url, subscriptionID, null);
	}

	public Subscription[] poll(String url, int[] subscriptionID, String group) throws WebdavException {
		// Array form; see pollSubscriptions.
		return pollSubscriptions(url, subscriptionID, group);
	}

	private Subscription[] pollSubscriptions(String url, int[] subscriptionID, String group)
			throws WebdavException {
		// Only the array of ids is checked here, and this check sits outside the try, so it
		// escapes as IllegalArgumentException rather than WebdavException.
		if (subscriptionID == null || subscriptionID.length == 0) {
			throw new IllegalArgumentException(
					"Parameter subscriptionID is mandatory and must contain one or more subscription IDs.");
		} else {
			// Default result when a 207 reply has no body.
			Subscription[] subscriptions = new Subscription[0];
			InputStream stream = null;

			DefaultHttpClient client = null;

			try {
				String currentUrl = url;
				// Origin for the isSameHost cookie check.
				URI originUri = new URI(currentUrl);
				boolean redirect = true;
				int redirectCount = 0;

				StatusLine statusLine = null;
				HttpResponse response = null;

				while (redirect) {
					// The current hop's URI.
					URI uri = new URI(currentUrl);

					PropFindRequest request = new PropFindRequest(uri);
					// POLL through the generic request class.
					request.setMethodName("POLL");
					request.setHeader("User-Agent", ProductInfo.productName);

					// The session cookie is sent only to the first URL's host, and only when both
					// values are present. One without the other sends no cookie.
					if (isSameHost(originUri, uri) && sessionId != null && cadata != null) {
						request.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
					}

					// For example, {5, 9} gives "5,9".
					String value = "";

					for (int i = 0; i < subscriptionID.length; i++) {
						if (i > 0) {
							value += ",";
						}

						value += Integer.toString(subscriptionID[i]);
					}

					// Comma-separated IDs.
					request.addHeader("Subscription-ID", value);

					// Optional group header.
					if (group != null) {
						request.addHeader("subscribe-group", group);
					}

					// Fresh client over the shared pool.
					client = new DefaultHttpClient(connectionManager, params);

					// NTLM authentication support
					client.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());

					Credentials credentials = new UsernamePasswordCredentials(username, password);

					CredentialsProvider provider = client.getCredentialsProvider();
					// The basic entry for this hop's host and port, replaced by the NTLM entry
					// under the same scope below.
					provider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM),
							credentials);

					Credentials ntlmCredentials = new NTCredentials(username, password, uri.getHost(),
							domain != null ? domain : "");

					provider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM),
							ntlmCredentials);

					if (proxyHost != null) {
						// Proxy route for this hop.
						client.getParams().setParameter("http.route.default-proxy", proxyHost);
					}

					if (proxyHost != null && proxyCredentials != null) {
						provider.setCredentials(
								new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM),
								proxyCredentials);
					}

					// Sends the POLL.
					response = client.execute(request);

					statusLine = response.getStatusLine();

					if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
						Header[] headers = response.getHeaders("Location");

						if (headers.length > 0) {
							// Frees the redirect response.
							release(client, response);
							// Follows to the resolved target, with the cap.
							currentUrl = redirectTarget(uri, headers[0].getValue(), redirectCount++).toString();
						} else {
							redirect = false;
						}
					} else {
						redirect = false;
					}
				}

				// Success is any final status from 200 to 399.
				if (statusLine.getStatusCode() >= HttpStatus.SC_OK && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
					if (statusLine.getStatusCode() == HttpStatus.SC_MULTI_STATUS) {
						HttpEntity entity = response.getEntity();

						if (entity != null) {
							byte[] bytes = readBytes(entity.getContent());
							stream = new ByteArrayInputStream(bytes);
							// One entry per listed ID element.
							subscriptions = parseSubscriptions(stream);
						}
					} else {
						// A reply with only headers: the entity is drained and the headers are
						// read.
						EntityUtils.consumeQuietly(response.getEntity());
						Subscription subscription = parseSubscription(response);
						subscriptions = new Subscription[] { subscription };
					}
				} else {
					EntityUtils.consumeQuietly(response.getEntity());
					// Other statuses throw.
					throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
				}
			} catch (Exception e) {
				throw new WebdavException(e.getMessage(), e);
			} finally {
				if (stream != null) {
					try {
						// A close failure replaces any exception in flight.
						stream.close();
					} catch (IOException e) {
						throw new WebdavException(e.getMessage(), e);
					}
				}

				if (client != null && connectionManager == null) {
					// Closes only a client-owned manager.
					client.getConnectionManager().shutdown();
				}
			}

			// Empty when a 207 reply had no body.
			return subscriptions;
		}
	}

	/**
	 * Builds a Subscription from the response headers alone: ID, group, Content-Location as url,
	 * lifetime, notification type, depth, delay and callback. Unknown headers are ignored, and a
	 * header that appears twice keeps its last value.
	 */
	private static Subscription parseSubscription(HttpResponse response) {
		Subscription subscription = new Subscription();

		Header headers[] = response.getAllHeaders();

		for (int i = 0; i < headers.length; i++) {
			// Header names are compared ignoring case, as HTTP header names are. Numeric headers
			// throw NumberFormatException when they are not integers.
			if (headers[i].getName().equalsIgnoreCase("Subscription-id")) {
				subscription.setID(Integer.parseInt(headers[i].getValue()));
			} else if (headers[i].getName().equalsIgnoreCase("subscribe-group")) {
				subscription.setGroup(headers[i].getValue());
			} else if (headers[i].getName().equalsIgnoreCase("Content-Location")) {
				subscription.setUrl(headers[i].getValue());
			} else if (headers[i].getName().equalsIgnoreCase("Subscription-lifetime")) {
				subscription.setLifeTime(Integer.parseInt(headers[i].getValue()));
			} else if (headers[i].getName().equalsIgnoreCase("notification-type")) {
				String notificationType = headers[i].getValue();

				// Unrecognized text maps to NEW_MEMBER, the reverse of the default used when
				// sending.
				NotificationType type = NotificationType.NEW_MEMBER;

				// Values are compared with case, so "Delete" falls to the default.
				if (notificationType.equals("delete")) {
					type = NotificationType.DELETE;
				} else if (notificationType.equals("update")) {
					type = NotificationType.UPDATE;
				} else if (notificationType.equals("move")) {
					type = NotificationType.MOVE;
				} else if (notificationType.equals("pragma/<http://schemas.microsoft.com/exchange/newmail>")) {
					type = NotificationType.NEW_MAIL;
				}

				subscription.setNotificationType(type);
			} else if (headers[i].getName().equalsIgnoreCase("Depth")) {
				String depth = headers[i].getValue();

				// Unrecognized depth text maps to INFINITY; "1,noroot" gives ONE_NO_ROOT.
				Depth type = Depth.INFINITY;

				if (depth.equals("0")) {
					type = Depth.ZERO;
				} else if (depth.equals("1")) {
					type = Depth.ONE;
				} else if (depth.equals("1,noroot")) {
					type = Depth.ONE_NO_ROOT;
				}

				subscription.setDepth(type);
			} else if (headers[i].getName().equalsIgnoreCase("Notification-delay")) {
				subscription.setNotificationDelay(Integer.parseInt(headers[i].getValue()));
			} else if (headers[i].getName().equalsIgnoreCase("call-back")) {
				subscription.setCallback(headers[i].getValue());
			}
		}

		return subscription;
	}

	/**
	 * Reads the XML as a stream. For each DAV response it reads href and status, then emits one
	 * Subscription per li inside that response's subscriptionID element. The href and status must
	 * come before subscriptionID to be attached to its entries.
	 */
	private static Subscription[] parseSubscriptions(InputStream stream) throws XMLStreamException {
		XMLInputFactory factory = XMLInputFactory.newInstance();
		// External entities are turned off on the StAX factory, so the reply cannot pull in
		// outside files or URLs.
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		// A new factory and reader for each call.
		XMLStreamReader reader = factory.createXMLStreamReader(stream);

		List<Subscription> subscriptionList = new ArrayList<Subscription>();

		while (reader.hasNext()) {
			int result = reader.next();

			if (result > 0) {
				// A response element in the DAV namespace starts one block.
				if (reader.isStartElement() && reader.getLocalName() != null && reader.getNamespaceURI() != null
						&& reader.getLocalName().equals("response") && reader.getNamespaceURI().equals("DAV:")) {

					// Reset for each response, so values do not carry over between blocks.
					String url = null;
					String status = null;

					// The inner loop reads events until the end of this response. It advances with
					// next() only at the bottom, because getElementText already leaves the reader
					// on the matching end tag.
					while (reader.hasNext()) {
						if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("href")
								&& reader.getNamespaceURI().equals("DAV:")) {
							url = reader.getElementText();
							// The href is passed through SqlEscaper.unescape before use.
							url = SqlEscaper.unescape(url);
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("status")
								&& reader.getNamespaceURI().equals("DAV:")) {
							// The status text, such as "HTTP/1.1 200 OK", is copied onto every
							// Subscription of this response.
							status = reader.getElementText();
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("subscriptionID")
								&& reader.getNamespaceURI().equals("http://schemas.microsoft.com/exchange/")) {

							while (reader.hasNext()) {
								if (reader.isStartElement() && reader.getLocalName() != null
										&& reader.getLocalName().equals("li")) {
									String idString = reader.getElementText();

									// Non-numeric text throws NumberFormatException, which the
									// caller wraps.
									int id = Integer.parseInt(idString);

									Subscription subscription = new Subscription();
									subscription.setUrl(url);
									subscription.setStatus(status);
									subscription.setID(id);

									subscriptionList.add(subscription);
								}

								// Stops at the end of subscriptionID; the outer loop then looks
								// for the end of the response.
								if (reader.isEndElement() && reader.getLocalName() != null
										&& reader.getNamespaceURI() != null
										&& reader.getLocalName().equals("subscriptionID")
										&& reader.getNamespaceURI().equals("http://schemas.microsoft.com/exchange/")) {
									break;
								}

								reader.next();
							}
						}

						// Leaves the inner loop at this response's end tag.
						if (reader.isEndElement() && reader.getLocalName() != null && reader.getNamespaceURI() != null
								&& reader.getLocalName().equals("response") && reader.getNamespaceURI().equals("DAV:")) {
							break;
						}

						reader.next();
					}
				}
			}
		}

		// Copies the list into an array of the same order.
		Subscription[] subscriptions = new Subscription[subscriptionList.size()];

		for (int i = 0; i < subscriptions.length; i++) {
			subscriptions[i] = subscriptionList.get(i);
		}

		return subscriptions;
	}

	/**
	 * Creates one Attachment per DAV response, filled from href, file name, display name and
	 * several property-tag elements. Numeric elements are parsed only when their text is
	 * non-empty.
	 */
	private static Attachment[] parseAttachments(InputStream stream) throws XMLStreamException {
		List<Attachment> attachmentList = new ArrayList<Attachment>();

		XMLInputFactory factory = XMLInputFactory.newInstance();
		// External entities are turned off, as in parseSubscriptions.
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		XMLStreamReader reader = factory.createXMLStreamReader(stream);

		while (reader.hasNext()) {
			int result = reader.next();

			if (result > 0) {
				// Each DAV response element starts a new Attachment.
				if (reader.isStartElement() && reader.getLocalName() != null && reader.getNamespaceURI() != null
						&& reader.getLocalName().equals("response") && reader.getNamespaceURI().equals("DAV:")) {

					Attachment attachment = new Attachment();

					// Reads events until this response's end tag; getElementText leaves the reader
					// on the end tag, so next() runs at the bottom.
					while (reader.hasNext()) {
						if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("href")
								&& reader.getNamespaceURI().equals("DAV:")) {
							String url = reader.getElementText();
							// The href is unescaped before it becomes the attachment URL.
							url = SqlEscaper.unescape(url);
							attachment.setUrl(url);
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("attachmentfilename")
								&& reader.getNamespaceURI().equals("urn:schemas:httpmail:")) {
							// File name element from the httpmail namespace.
							attachment.setFileName(reader.getElementText());
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("cn")
								&& reader.getNamespaceURI().equals("urn:schemas:contacts:")) {
							// Display name element from the contacts namespace.
							attachment.setDisplayName(reader.getElementText());
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("x370e001f")
								&& reader.getNamespaceURI().equals("http://schemas.microsoft.com/mapi/proptag/")) {
							// The element stored as the MIME type.
							attachment.setMimeType(reader.getElementText());
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("x0e200003")
								&& reader.getNamespaceURI().equals("http://schemas.microsoft.com/mapi/proptag/")) {
							// The element stored as the size.
							String size = reader.getElementText();

							if (size != null && size.length() > 0) {
								// Parsed as long; empty text leaves the default, and non-numeric
								// text throws NumberFormatException.
								attachment.setSize(Long.parseLong(size));
							}
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("x0e210003")
								&& reader.getNamespaceURI().equals("http://schemas.microsoft.com/mapi/proptag/")) {

							// The element stored as the position.
							String position = reader.getElementText();

							if (position != null && position.length() > 0) {
								// Parsed as int; empty text leaves the default.
								attachment.setPosition(Integer.parseInt(position));
							}
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("x37050003")
								&& reader.getNamespaceURI().equals("http://schemas.microsoft.com/mapi/proptag/")) {

							// The element stored as the attachment type.
							String type = reader.getElementText();

							// Mapping: "0" is none, "1" by value, "2" to "4" the three
							// by-reference kinds, "5" an embedded item, and any other text,
							// including "6", is OLE.
							AttachmentType attachType = AttachmentType.NO_ATTACHMENT;

							if (type.equals("0")) {
								attachType = AttachmentType.NO_ATTACHMENT;
							} else if (type.equals("1")) {
								attachType = AttachmentType.ATTACH_BY_VALUE;
							} else if (type.equals("2")) {
								attachType = AttachmentType.ATTACH_BY_REFERENCE;
							} else if (type.equals("3")) {
								attachType = AttachmentType.ATTACH_BY_REFERENCE_RESOLVE;
							} else if (type.equals("4")) {
								attachType = AttachmentType.ATTACH_BY_REFERENCE_ONLY;
							} else if (type.equals("5")) {
								attachType = AttachmentType.ATTACH_EMBEDDED_ITEM;
							} else {
								attachType = AttachmentType.ATTACH_OLE;
							}

							attachment.setType(attachType);
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("x3703001f")
								&& reader.getNamespaceURI().equals("http://schemas.microsoft.com/mapi/proptag/")) {
							// The element stored as the extension.
							attachment.setExtension(reader.getElementText());
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("x3712001f")
								&& reader.getNamespaceURI().equals("http://schemas.microsoft.com/mapi/proptag/")) {
							// The element stored as the content ID.
							attachment.setContentID(reader.getElementText());
						}

						// Leaves the inner loop at this response's end tag.
						if (reader.isEndElement() && reader.getLocalName() != null && reader.getNamespaceURI() != null
								&& reader.getLocalName().equals("response") && reader.getNamespaceURI().equals("DAV:")) {
							break;
						}

						reader.next();
					}

					// Added even when no known element was present, so each response yields
					// exactly one entry.
					attachmentList.add(attachment);
				}
			}
		}

		// Copies into an array of the same order.
		Attachment[] attachments = new Attachment[attachmentList.size()];

		for (int i = 0; i < attachments.length; i++) {
			attachments[i] = attachmentList.get(i);
		}

		return attachments;
	}

	public com.syterel.msg.Message getMessageFile(String url) throws WebdavException, IOException, ParseException {
		// Requests no extra properties.
		return getMessageFile(url, new PropertyName[] {});
	}

	public com.syterel.msg.Message getMessageFile(String url, List<PropertyName> properties)
			throws WebdavException, IOException, ParseException {
		// Copies the list into an array of the same order.
		PropertyName[] propArray = new PropertyName[properties.size()];

		for (int i = 0; i < propArray.length; i++) {
			propArray[i] = properties.get(i);
		}

		return getMessageFile(url, propArray);
	}

	public com.syterel.msg.Message getMessageFile(String url, PropertyName[] properties)
			throws WebdavException, IOException, ParseException {
		// Array form; see parseMessage.
		return parseMessage(url, properties);
	}

	/**
	 * Builds a message object from one item. It sends a depth-0 PROPFIND for a fixed list of
	 * standard and named properties plus any extra ones, maps each returned property to a setter
	 * by comparing name and namespace, then enumerates the attachments and fetches each embedded
	 * item by recursion.
	 */
	private com.syterel.msg.Message parseMessage(String url, PropertyName[] additionalProperties) throws WebdavException, IOException, ParseException {
		// Named properties are identified by a hex id within a property-set namespace, and the
		// reply's local names are compared exactly.
		PropertyName outlookVersionName = new PropertyName("0x8554", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName outlookInternalVersionName = new PropertyName("0x8552", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");

		PropertyName commonStartTimeName = new PropertyName("0x8516", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName commonEndTimeName = new PropertyName("0x8517", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName flagDueByName = new PropertyName("0x8560", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName recurringName = new PropertyName("0x8223", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName reminderTimeName = new PropertyName("0x8502", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName reminderMinutesBeforeStartName = new PropertyName("0x8501", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName companiesName = new PropertyName("0x8539", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName keywordsName = new PropertyName("Keywords", "urn:schemas-microsoft-com:office:office");
		PropertyName billingInformationName = new PropertyName("0x8535", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName mileageName = new PropertyName("0x8534", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName reminderSoundFileName = new PropertyName("0x851F", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName privateName = new PropertyName("0x8506", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");

		PropertyName reminderSetName = new PropertyName("0x8503", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName reminderOverrideDefaultName = new PropertyName("0x851C", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
		PropertyName reminderPlaySoundName = new PropertyName("0x851E", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");

		PropertyName appointmentStartTimeName = new PropertyName("0x820D", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName appointmentEndTimeName = new PropertyName("0x820E", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName allDayEventName = new PropertyName("0x8215", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName locationName = new PropertyName("0x8208", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName busyStatusName = new PropertyName("0x8205", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName meetingStatusName = new PropertyName("0x8217", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName responseStatusName = new PropertyName("0x8218", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName recurrenceTypeName = new PropertyName("0x8231", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName appointmentMessageClassName = new PropertyName("0x24", "http://schemas.microsoft.com/mapi/id/{6ED8DA90-450B-101B-98DA-00AA003F1305}/");
		PropertyName timeZoneName = new PropertyName("0x8234", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName recurrencePatternName = new PropertyName("0x8232", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName guidName = new PropertyName("0x3", "http://schemas.microsoft.com/mapi/id/{6ED8DA90-450B-101B-98DA-00AA003F1305}/");
		PropertyName labelName = new PropertyName("0x8214", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");
		PropertyName durationName = new PropertyName("0x8213", "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/");

		PropertyName taskStartDateName = new PropertyName("0x8104", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName taskDueDateName = new PropertyName("0x8105", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName ownerName = new PropertyName("0x811F", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName delegatorName = new PropertyName("0x8121", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName percentCompleteName = new PropertyName("0x8102", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName actualWorkName = new PropertyName("0x8110", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName totalWorkName = new PropertyName("0x8111", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName teamTaskName = new PropertyName("0x8103", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName completeName = new PropertyName("0x811C", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName dateCompletedName = new PropertyName("0x810F", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName taskStatusName = new PropertyName("0x8101", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName taskOwnershipName = new PropertyName("0x8129", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		PropertyName taskDelegationStateName = new PropertyName("0x812A", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
		
		PropertyName noteWidthName = new PropertyName("0x8B02", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
		PropertyName noteHeightName = new PropertyName("0x8B03", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
		PropertyName noteLeftName = new PropertyName("0x8B04", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
		PropertyName noteTopName = new PropertyName("0x8B05", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");
		PropertyName noteColorName = new PropertyName("0x8B00", "http://schemas.microsoft.com/mapi/id/{0006200E-0000-0000-C000-000000000046}/");

		PropertyName journalStartTimeName = new PropertyName("0x8706", "http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/");
		PropertyName journalEndTimeName = new PropertyName("0x8708", "http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/");
		PropertyName journalTypeName = new PropertyName("0x8700", "http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/");
		PropertyName journalTypeDescriptionName = new PropertyName("0x8712", "http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/");
		PropertyName journalDurationName = new PropertyName("0x8707", "http://schemas.microsoft.com/mapi/id/{0006200A-0000-0000-C000-000000000046}/");
		
	    PropertyName selectedMailingAddressName = new PropertyName("0x8022", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/");
	    PropertyName contactHasPictureName = new PropertyName("0x8015", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/");
	    PropertyName fileAsName = new PropertyName("0x8005", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/");
	    PropertyName instantMessengerAddressName = new PropertyName("0x8062", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/");	
	    PropertyName internetFreeBusyAddressName = new PropertyName("0x80D8", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName businessAddressName = new PropertyName("0x801B", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName homeAddressName = new PropertyName("0x801A", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName otherAddressName = new PropertyName("0x801C", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email1AddressName = new PropertyName("0x8083", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email2AddressName = new PropertyName("0x8093", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email3AddressName = new PropertyName("0x80A3", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email1DisplayNameName = new PropertyName("0x8084", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email2DisplayNameName = new PropertyName("0x8094", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email3DisplayNameName = new PropertyName("0x80A4", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email1DisplayAsName = new PropertyName("0x8080", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email2DisplayAsName = new PropertyName("0x8090", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email3DisplayAsName = new PropertyName("0x80A0", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email1TypeName = new PropertyName("0x8082", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email2TypeName = new PropertyName("0x8092", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email3TypeName = new PropertyName("0x80A2", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email1EntryIdName = new PropertyName("0x8085", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email2EntryIdName = new PropertyName("0x8095", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 
	    PropertyName email3EntryIdName = new PropertyName("0x80A5", "http://schemas.microsoft.com/mapi/id/{00062004-0000-0000-C000-000000000046}/"); 

	    
		// The request list. Order does not matter for parsing, which matches by name and
		// namespace.
		PropertyName[] names = new PropertyName[] { 
				MapiPropertyName.PR_MESSAGE_CLASS, MapiPropertyName.PR_SUBJECT, MapiPropertyName.PR_SUBJECT_PREFIX, MapiPropertyName.PR_CONVERSATION_TOPIC, MapiPropertyName.PR_DISPLAY_BCC, 
				MapiPropertyName.PR_DISPLAY_CC, MapiPropertyName.PR_DISPLAY_TO, MapiPropertyName.PR_REPLY_RECIPIENT_NAMES, MapiPropertyName.PR_NORMALIZED_SUBJECT, MapiPropertyName.PR_BODY,
				MapiPropertyName.PR_RTF_COMPRESSED, MapiPropertyName.PR_SEARCH_KEY, MapiPropertyName.PR_ENTRYID, MapiPropertyName.PR_CREATION_TIME, MapiPropertyName.PR_LAST_MODIFICATION_TIME,  
				MapiPropertyName.PR_MESSAGE_DELIVERY_TIME, MapiPropertyName.PR_CLIENT_SUBMIT_TIME, MapiPropertyName.PR_CREATOR_NAME, MapiPropertyName.PR_LAST_MODIFIER_NAME, MapiPropertyName.PR_INTERNET_MESSAGE_ID,  
				MapiPropertyName.PR_CONVERSATION_INDEX, MapiPropertyName.PR_ATTR_HIDDEN, MapiPropertyName.PR_ATTR_READONLY, MapiPropertyName.PR_ATTR_SYSTEM, MapiPropertyName.PR_HASATTACH,
				MapiPropertyName.PR_RTF_IN_SYNC, MapiPropertyName.PR_READ_RECEIPT_REQUESTED, MapiPropertyName.PR_ORIGINATOR_DELIVERY_REPORT_REQUESTED, MapiPropertyName.PR_HTML, MapiPropertyName.PR_SENSITIVITY, 
				MapiPropertyName.PR_IMPORTANCE, MapiPropertyName.PR_PRIORITY, MapiPropertyName.PR_FLAG_ICON, MapiPropertyName.PR_FLAG_STATUS, MapiPropertyName.PR_RCVD_REPRESENTING_ADDRTYPE, 
				MapiPropertyName.PR_RCVD_REPRESENTING_EMAIL_ADDRESS, MapiPropertyName.PR_RCVD_REPRESENTING_ENTRYID, MapiPropertyName.PR_RCVD_REPRESENTING_NAME, MapiPropertyName.PR_RCVD_REPRESENTING_SEARCH_KEY, MapiPropertyName.PR_RECEIVED_BY_ADDRTYPE, 
				MapiPropertyName.PR_RECEIVED_BY_EMAIL_ADDRESS, MapiPropertyName.PR_RECEIVED_BY_ENTRYID, MapiPropertyName.PR_RECEIVED_BY_NAME, MapiPropertyName.PR_RECEIVED_BY_SEARCH_KEY, MapiPropertyName.PR_SENDER_ADDRTYPE, 
				MapiPropertyName.PR_SENDER_EMAIL_ADDRESS, MapiPropertyName.PR_SENDER_ENTRYID, MapiPropertyName.PR_SENDER_NAME, MapiPropertyName.PR_SENDER_SEARCH_KEY, MapiPropertyName.PR_SENT_REPRESENTING_ADDRTYPE, 
				MapiPropertyName.PR_SENT_REPRESENTING_EMAIL_ADDRESS, MapiPropertyName.PR_SENT_REPRESENTING_ENTRYID, MapiPropertyName.PR_SENT_REPRESENTING_NAME, MapiPropertyName.PR_SENT_REPRESENTING_SEARCH_KEY, MapiPropertyName.PR_TRANSPORT_MESSAGE_HEADERS, 
				MapiPropertyName.PR_LAST_VERB_EXECUTED, MapiPropertyName.PR_LAST_VERB_EXECUTION_TIME, MapiPropertyName.PR_MESSAGE_FLAGS,
				MapiPropertyName.PR_MESSAGE_CODEPAGE, MapiPropertyName.PR_INTERNET_CPID, outlookVersionName, outlookInternalVersionName, commonStartTimeName, commonEndTimeName, flagDueByName, recurringName, 
				reminderTimeName, reminderMinutesBeforeStartName, companiesName, keywordsName, billingInformationName, mileageName, reminderSoundFileName, privateName,
				reminderSetName, reminderOverrideDefaultName, reminderPlaySoundName, appointmentStartTimeName, appointmentEndTimeName, allDayEventName, locationName, busyStatusName,
				meetingStatusName, responseStatusName, recurrenceTypeName, appointmentMessageClassName, timeZoneName, recurrencePatternName, guidName, labelName, durationName, 
				taskStartDateName, taskDueDateName, ownerName, delegatorName, percentCompleteName, actualWorkName, totalWorkName, teamTaskName, completeName, dateCompletedName, taskStatusName, 
				taskOwnershipName, taskDelegationStateName, noteWidthName, noteHeightName, noteLeftName, noteTopName, noteColorName, journalStartTimeName, journalEndTimeName, journalTypeName, 
				journalTypeDescriptionName, journalDurationName, MapiPropertyName.PR_BIRTHDAY, MapiPropertyName.PR_CHILDRENS_NAMES, MapiPropertyName.PR_ASSISTANT,
				MapiPropertyName.PR_ASSISTANT_TELEPHONE_NUMBER, MapiPropertyName.PR_BUSINESS_TELEPHONE_NUMBER, MapiPropertyName.PR_BUSINESS2_TELEPHONE_NUMBER, 
				MapiPropertyName.PR_BUSINESS_FAX_NUMBER, MapiPropertyName.PR_BUSINESS_HOME_PAGE, MapiPropertyName.PR_CALLBACK_TELEPHONE_NUMBER, MapiPropertyName.PR_CAR_TELEPHONE_NUMBER,  
			    MapiPropertyName.PR_CELLULAR_TELEPHONE_NUMBER, MapiPropertyName.PR_COMPANY_MAIN_PHONE_NUMBER, MapiPropertyName.PR_COMPUTER_NETWORK_NAME, MapiPropertyName.PR_CUSTOMER_ID, 
				MapiPropertyName.PR_DEPARTMENT_NAME, MapiPropertyName.PR_DISPLAY_NAME, MapiPropertyName.PR_DISPLAY_NAME_PREFIX, MapiPropertyName.PR_FTP_SITE, MapiPropertyName.PR_GENERATION,                                             
				MapiPropertyName.PR_GIVEN_NAME, MapiPropertyName.PR_GOVERNMENT_ID_NUMBER, MapiPropertyName.PR_HOBBIES, MapiPropertyName.PR_HOME2_TELEPHONE_NUMBER, MapiPropertyName.PR_HOME_ADDRESS_CITY,                   
				MapiPropertyName.PR_HOME_ADDRESS_COUNTRY, MapiPropertyName.PR_HOME_ADDRESS_POSTAL_CODE, MapiPropertyName.PR_HOME_ADDRESS_POST_OFFICE_BOX, MapiPropertyName.PR_HOME_ADDRESS_STATE_OR_PROVINCE, 
				MapiPropertyName.PR_HOME_ADDRESS_STREET, MapiPropertyName.PR_HOME_FAX_NUMBER, MapiPropertyName.PR_HOME_TELEPHONE_NUMBER, MapiPropertyName.PR_INITIALS, MapiPropertyName.PR_ISDN_NUMBER,                      
				MapiPropertyName.PR_MANAGER_NAME, MapiPropertyName.PR_MIDDLE_NAME, MapiPropertyName.PR_NICKNAME, MapiPropertyName.PR_OFFICE_LOCATION, MapiPropertyName.PR_OTHER_ADDRESS_CITY,                                    
				MapiPropertyName.PR_OTHER_ADDRESS_COUNTRY, MapiPropertyName.PR_OTHER_ADDRESS_POSTAL_CODE, MapiPropertyName.PR_OTHER_ADDRESS_STATE_OR_PROVINCE, MapiPropertyName.PR_OTHER_ADDRESS_STREET, MapiPropertyName.PR_OTHER_TELEPHONE_NUMBER,   
				MapiPropertyName.PR_PAGER_TELEPHONE_NUMBER, MapiPropertyName.PR_POSTAL_ADDRESS, MapiPropertyName.PR_BUSINESS_ADDRESS_COUNTRY, MapiPropertyName.PR_BUSINESS_ADDRESS_CITY,                                           
				MapiPropertyName.PR_BUSINESS_ADDRESS_POSTAL_CODE, MapiPropertyName.PR_BUSINESS_ADDRESS_POST_OFFICE_BOX, MapiPropertyName.PR_BUSINESS_ADDRESS_STATE_OR_PROVINCE, MapiPropertyName.PR_BUSINESS_ADDRESS_STREET,                                               
				MapiPropertyName.PR_PRIMARY_FAX_NUMBER, MapiPropertyName.PR_PRIMARY_TELEPHONE_NUMBER, MapiPropertyName.PR_PROFESSION, MapiPropertyName.PR_RADIO_TELEPHONE_NUMBER, MapiPropertyName.PR_SPOUSE_NAME,                        
				MapiPropertyName.PR_SURNAME, MapiPropertyName.PR_TELEX_NUMBER, MapiPropertyName.PR_TITLE, MapiPropertyName.PR_TTYTDD_PHONE_NUMBER, MapiPropertyName.PR_WEDDING_ANNIVERSARY,                             
                selectedMailingAddressName, contactHasPictureName, fileAsName, instantMessengerAddressName, internetFreeBusyAddressName, businessAddressName, homeAddressName, otherAddressName, email1AddressName, email2AddressName, email3AddressName,
                email1DisplayNameName, email2DisplayNameName, email3DisplayNameName, email1DisplayAsName, email2DisplayAsName, email3DisplayAsName, email1TypeName, email2TypeName, email3TypeName, email1EntryIdName, email2EntryIdName, email3EntryIdName,
				MessagePropertyName.TO, MessagePropertyName.CC };
		

		// Extra names go after the fixed ones: N fixed names plus 2 extras gives N+2 entries, with
		// the extras at the end.
		if (additionalProperties.length > 0) {
			PropertyName[] temp = new PropertyName[names.length + additionalProperties.length];

			// Copies the fixed names into the front of the new array.
			System.arraycopy(names, 0, temp, 0, names.length);
			System.arraycopy(additionalProperties, 0, temp, names.length, additionalProperties.length);

			names = temp;
		}

		// Depth 0, so only this item's own properties come back.
		MultiStatus multiStatus = getProperties(url, names);

		// Every property in the reply, in reply order.
		Property[] properties = multiStatus.getProperties();

		// The message class from the com.syterel.msg package, not this package's Message.
		com.syterel.msg.Message message = new com.syterel.msg.Message();

		// Each returned property is tested against the branches in order, and the first match
		// wins. A property that matches none is checked against additionalProperties in the final
		// else.
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].getName().equals(MapiPropertyName.PR_MESSAGE_CLASS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_MESSAGE_CLASS.getNamespace())) {
				// Empty values are skipped throughout, so the message keeps its defaults.
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Text properties use getDecodedValue; binary and date properties pass the raw
					// value to SqlEscaper.
					message.setMessageClass(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SUBJECT.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SUBJECT.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Subject, decoded.
					message.setSubject(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SUBJECT_PREFIX.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SUBJECT_PREFIX.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSubjectPrefix(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CONVERSATION_TOPIC.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CONVERSATION_TOPIC.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setConversationTopic(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_DISPLAY_BCC.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_DISPLAY_BCC.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Display BCC text; the CC and To display texts are used below as display-name
					// sources for recipients.
					message.setDisplayBcc(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_DISPLAY_CC.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_DISPLAY_CC.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setDisplayCc(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_DISPLAY_TO.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_DISPLAY_TO.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setDisplayTo(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_REPLY_RECIPIENT_NAMES.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_REPLY_RECIPIENT_NAMES.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// The reply-recipient names are stored as reply-to text.
					message.setReplyTo(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BODY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BODY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Plain-text body, decoded.
					message.setBody(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RTF_COMPRESSED.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RTF_COMPRESSED.getNamespace()) && properties[i].getValue() != null) {
				// Compressed RTF is kept only when its text is longer than 16 characters; shorter
				// values are dropped.
				if (properties[i].getValue() != null && properties[i].getValue().length() > 16) {
					// Raw value converted to bytes by SqlEscaper.toBytes.
					message.setRtfCompressed(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SEARCH_KEY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SEARCH_KEY.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Search key as bytes.
					message.setSearchKey(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_ENTRYID.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_ENTRYID.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Entry ID as bytes.
					message.setEntryId(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CREATION_TIME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CREATION_TIME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Dates are parsed by SqlEscaper.parseDate, whose ParseException reaches the
					// caller.
					message.setCreationTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_LAST_MODIFICATION_TIME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_LAST_MODIFICATION_TIME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setLastModificationTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_MESSAGE_DELIVERY_TIME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_MESSAGE_DELIVERY_TIME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setMessageDeliveryTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CLIENT_SUBMIT_TIME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CLIENT_SUBMIT_TIME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Client submit time, parsed the same way.
					message.setClientSubmitTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CREATOR_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CREATOR_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setCreatorName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_LAST_MODIFIER_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_LAST_MODIFIER_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setLastModifierName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_INTERNET_MESSAGE_ID.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_INTERNET_MESSAGE_ID.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Internet message ID, decoded.
					message.setInternetMessageId(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CONVERSATION_INDEX.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CONVERSATION_INDEX.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Conversation index as bytes.
					message.setConversationIndex(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_ATTR_HIDDEN.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_ATTR_HIDDEN.getNamespace())) {
				// Flags are set only for "1"; "0" or any other text leaves the default.
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setHidden(true);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_ATTR_READONLY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_ATTR_READONLY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setReadOnly(true);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_ATTR_SYSTEM.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_ATTR_SYSTEM.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setSystem(true);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RTF_IN_SYNC.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RTF_IN_SYNC.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setRtfInSync(true);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_READ_RECEIPT_REQUESTED.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_READ_RECEIPT_REQUESTED.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					// Read-receipt flag, set only for "1".
					message.setReadReceiptRequested(true);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_ORIGINATOR_DELIVERY_REPORT_REQUESTED.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_ORIGINATOR_DELIVERY_REPORT_REQUESTED.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setDeliveryReportRequested(true);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HTML.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HTML.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// The HTML body is stored as bytes, not as decoded text.
					message.setBodyHtml(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENSITIVITY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENSITIVITY.getNamespace())) {
				// Mapping: "1" personal, "2" private, "3" confidential; "0" or other text leaves
				// the default.
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setSensitivity(com.syterel.msg.Sensitivity.PERSONAL);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setSensitivity(com.syterel.msg.Sensitivity.PRIVATE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setSensitivity(com.syterel.msg.Sensitivity.CONFIDENTIAL);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_IMPORTANCE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_IMPORTANCE.getNamespace())) {
				// Mapping: "0" low, "1" normal, "2" high.
				if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setImportance(com.syterel.msg.Importance.LOW);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setImportance(com.syterel.msg.Importance.NORMAL);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setImportance(com.syterel.msg.Importance.HIGH);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_PRIORITY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_PRIORITY.getNamespace())) {
				// Mapping: "-1" low, "0" normal, "1" high.
				if (properties[i].getValue() != null && properties[i].getValue().equals("-1")) {
					message.setPriority(com.syterel.msg.Priority.LOW);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setPriority(com.syterel.msg.Priority.NORMAL);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setPriority(com.syterel.msg.Priority.HIGH);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_FLAG_ICON.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_FLAG_ICON.getNamespace())) {
				// Mapping: "1" to "6" give purple, orange, green, yellow, blue and red in that
				// order; other text leaves the default.
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setFlagIcon(FlagIcon.PURPLE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setFlagIcon(FlagIcon.ORANGE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setFlagIcon(FlagIcon.GREEN);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("4")) {
					message.setFlagIcon(FlagIcon.YELLOW);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("5")) {
					message.setFlagIcon(FlagIcon.BLUE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("6")) {
					message.setFlagIcon(FlagIcon.RED);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_FLAG_STATUS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_FLAG_STATUS.getNamespace())) {
				// Mapping: "1" complete, "2" marked.
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setFlagStatus(FlagStatus.COMPLETE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setFlagStatus(FlagStatus.MARKED);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_MESSAGE_CODEPAGE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_MESSAGE_CODEPAGE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Long.parseLong throws NumberFormatException on non-numeric text, a runtime
					// exception that is not wrapped.
					message.setMessageCodePage(Long.parseLong(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_INTERNET_CPID.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_INTERNET_CPID.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setInternetCodePage(Long.parseLong(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RCVD_REPRESENTING_ADDRTYPE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RCVD_REPRESENTING_ADDRTYPE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Address type, decoded.
					message.setReceivedRepresentingAddressType(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RCVD_REPRESENTING_EMAIL_ADDRESS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RCVD_REPRESENTING_EMAIL_ADDRESS.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedRepresentingEmailAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RCVD_REPRESENTING_ENTRYID.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RCVD_REPRESENTING_ENTRYID.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Entry IDs are converted to bytes.
					message.setReceivedRepresentingEntryId(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RCVD_REPRESENTING_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RCVD_REPRESENTING_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedRepresentingName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RCVD_REPRESENTING_SEARCH_KEY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RCVD_REPRESENTING_SEARCH_KEY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedRepresentingSearchKey(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RECEIVED_BY_ADDRTYPE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RECEIVED_BY_ADDRTYPE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedByAddressType(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RECEIVED_BY_EMAIL_ADDRESS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RECEIVED_BY_EMAIL_ADDRESS.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedByEmailAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RECEIVED_BY_ENTRYID.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RECEIVED_BY_ENTRYID.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedByEntryId(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RECEIVED_BY_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RECEIVED_BY_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedByName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RECEIVED_BY_SEARCH_KEY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RECEIVED_BY_SEARCH_KEY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReceivedBySearchKey(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENDER_ADDRTYPE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENDER_ADDRTYPE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Sender address type, decoded.
					message.setSenderAddressType(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENDER_EMAIL_ADDRESS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENDER_EMAIL_ADDRESS.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSenderEmailAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENDER_ENTRYID.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENDER_ENTRYID.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Sender entry ID as bytes; this branch has no extra null test in its
					// condition, and the inner test guards it.
					message.setSenderEntryId(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENDER_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENDER_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSenderName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENDER_SEARCH_KEY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENDER_SEARCH_KEY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSenderSearchKey(SqlEscaper.toBytes(properties[i].getValue()));
				}

			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENT_REPRESENTING_ADDRTYPE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENT_REPRESENTING_ADDRTYPE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSentRepresentingAddressType(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENT_REPRESENTING_EMAIL_ADDRESS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENT_REPRESENTING_EMAIL_ADDRESS.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSentRepresentingEmailAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENT_REPRESENTING_ENTRYID.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENT_REPRESENTING_ENTRYID.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSentRepresentingEntryId(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENT_REPRESENTING_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENT_REPRESENTING_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSentRepresentingName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SENT_REPRESENTING_SEARCH_KEY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SENT_REPRESENTING_SEARCH_KEY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSentRepresentingSearchKey(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_TRANSPORT_MESSAGE_HEADERS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_TRANSPORT_MESSAGE_HEADERS.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Transport headers, decoded.
					message.setTransportMessageHeaders(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_LAST_VERB_EXECUTED.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_LAST_VERB_EXECUTED.getNamespace())) {
				// Mapping: "102" reply to sender, "103" reply to all, "104" forward; other text
				// leaves the default.
				if (properties[i].getValue() != null && properties[i].getValue().equals("102")) {
					message.setLastVerbExecuted(LastVerbExecuted.REPLY_TO_SENDER);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("103")) {
					message.setLastVerbExecuted(LastVerbExecuted.REPLY_TO_ALL);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("104")) {
					message.setLastVerbExecuted(LastVerbExecuted.FORWARD);
				}
			} else if (properties[i].getName().equals(MapiPropertyName.PR_LAST_VERB_EXECUTION_TIME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_LAST_VERB_EXECUTION_TIME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setLastVerbExecutionTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(outlookVersionName.getName()) && properties[i].getNamespace().equals(outlookVersionName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOutlookVersion(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(outlookInternalVersionName.getName()) && properties[i].getNamespace().equals(outlookInternalVersionName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Parsed as long.
					message.setOutlookInternalVersion(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(commonStartTimeName.getName()) && properties[i].getNamespace().equals(commonStartTimeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setCommonStartTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(commonEndTimeName.getName()) && properties[i].getNamespace().equals(commonEndTimeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setCommonEndTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(flagDueByName.getName()) && properties[i].getNamespace().equals(flagDueByName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setFlagDueBy(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(recurringName.getName()) && properties[i].getNamespace().equals(recurringName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					// Flag set only for "1".
					message.setRecurring(true);
				}
				
			} else if (properties[i].getName().equals(reminderTimeName.getName()) && properties[i].getNamespace().equals(reminderTimeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReminderTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(reminderMinutesBeforeStartName.getName()) && properties[i].getNamespace().equals(reminderMinutesBeforeStartName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Minutes parsed as long.
					message.setReminderMinutesBeforeStart(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(companiesName.getName()) && properties[i].getNamespace().equals(companiesName.getNamespace())) {
				// Multi-valued: parsed without an empty check, then appended to the message's
				// existing list, so values accumulate if the property appears twice.
				List<String> values = new ArrayList<String>();
				
				String[] companies = SqlEscaper.parseMultiValue(properties[i].getValue());

				for (int j = 0; j < companies.length; j++) {
					values.add(companies[j]);
				}

				message.getCompanies().addAll(values);
				
			} else if (properties[i].getName().equals(keywordsName.getName()) && properties[i].getNamespace().equals(keywordsName.getNamespace())) {
				// The keywords list is appended to the same way.
				List<String> values = new ArrayList<String>();
				
				String[] categories = SqlEscaper.parseMultiValue(properties[i].getValue());

				for (int j = 0; j < categories.length; j++) {
					values.add(categories[j]);
				}

				message.getKeywords().addAll(values);	
				
			} else if (properties[i].getName().equals(billingInformationName.getName()) && properties[i].getNamespace().equals(billingInformationName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBillingInformation(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(mileageName.getName()) && properties[i].getNamespace().equals(mileageName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Mileage is kept as decoded text.
					message.setMileage(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(reminderSoundFileName.getName()) && properties[i].getNamespace().equals(reminderSoundFileName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setReminderSoundFile(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(privateName.getName()) && properties[i].getNamespace().equals(privateName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setPrivate(true);
				}
				
			} else if (properties[i].getName().equals(reminderSetName.getName()) && properties[i].getNamespace().equals(reminderSetName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					// Reminder flags, set only for "1".
					message.setReminderSet(true);
				}
				
			} else if (properties[i].getName().equals(reminderOverrideDefaultName.getName()) && properties[i].getNamespace().equals(reminderOverrideDefaultName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setReminderOverrideDefault(true);
				}
			
			} else if (properties[i].getName().equals(reminderPlaySoundName.getName()) && properties[i].getNamespace().equals(reminderPlaySoundName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setReminderPlaySound(true);
				}
			
			} else if (properties[i].getName().equals(appointmentStartTimeName.getName()) && properties[i].getNamespace().equals(appointmentStartTimeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Appointment start, parsed as a date.
					message.setAppointmentStartTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
			
			} else if (properties[i].getName().equals(appointmentEndTimeName.getName()) && properties[i].getNamespace().equals(appointmentEndTimeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setAppointmentEndTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
			
			} else if (properties[i].getName().equals(allDayEventName.getName()) && properties[i].getNamespace().equals(allDayEventName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setAllDayEvent(true);
				}
			
			} else if (properties[i].getName().equals(locationName.getName()) && properties[i].getNamespace().equals(locationName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Location, decoded.
					message.setLocation(properties[i].getDecodedValue());
				}
			
			} else if (properties[i].getName().equals(busyStatusName.getName()) && properties[i].getNamespace().equals(busyStatusName.getNamespace())) {
				// Mapping: "0" free, "1" tentative, "2" busy, "3" out of office.
				if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setBusyStatus(com.syterel.msg.BusyStatus.FREE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setBusyStatus(com.syterel.msg.BusyStatus.TENTATIVE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setBusyStatus(com.syterel.msg.BusyStatus.BUSY);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setBusyStatus(com.syterel.msg.BusyStatus.OUT_OF_OFFICE);
				}
			
			} else if (properties[i].getName().equals(meetingStatusName.getName()) && properties[i].getNamespace().equals(meetingStatusName.getNamespace())) {
				// Mapping: "0", "1", "3", "4" and "5"; "2" is not mapped and leaves the default.
				if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setMeetingStatus(com.syterel.msg.MeetingStatus.NON_MEETING);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setMeetingStatus(com.syterel.msg.MeetingStatus.MEETING);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setMeetingStatus(com.syterel.msg.MeetingStatus.RECEIVED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("4")) {
					message.setMeetingStatus(com.syterel.msg.MeetingStatus.CANCELED_ORGANIZER);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("5")) {
					message.setMeetingStatus(com.syterel.msg.MeetingStatus.CANCELED);
				}
			
			} else if (properties[i].getName().equals(responseStatusName.getName()) && properties[i].getNamespace().equals(responseStatusName.getNamespace())) {
				// Mapping: "1" to "5" give organized, tentative, accepted, declined and not
				// responded.
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setResponseStatus(com.syterel.msg.ResponseStatus.ORGANIZED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setResponseStatus(com.syterel.msg.ResponseStatus.TENTATIVE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setResponseStatus(com.syterel.msg.ResponseStatus.ACCEPTED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("4")) {
					message.setResponseStatus(com.syterel.msg.ResponseStatus.DECLINED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("5")) {
					message.setResponseStatus(com.syterel.msg.ResponseStatus.NOT_RESPONDED);
				}
			
			} else if (properties[i].getName().equals(recurrenceTypeName.getName()) && properties[i].getNamespace().equals(recurrenceTypeName.getNamespace())) {
				// Mapping: "0" to "3" give daily, weekly, monthly and month-nth; "5" yearly, "6"
				// year-nth; "4" is not mapped.
				if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setRecurrenceType(com.syterel.msg.RecurrenceType.DAILY);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setRecurrenceType(com.syterel.msg.RecurrenceType.WEEKLY);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setRecurrenceType(com.syterel.msg.RecurrenceType.MONTHLY);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setRecurrenceType(com.syterel.msg.RecurrenceType.MONTH_NTH);
				}  else if (properties[i].getValue() != null && properties[i].getValue().equals("5")) {
					message.setRecurrenceType(com.syterel.msg.RecurrenceType.YEARLY);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("6")) {
					message.setRecurrenceType(com.syterel.msg.RecurrenceType.YEAR_NTH);
				}
			
			} else if (properties[i].getName().equals(appointmentMessageClassName.getName()) && properties[i].getNamespace().equals(appointmentMessageClassName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setAppointmentMessageClass(properties[i].getDecodedValue());
				}
			
			} else if (properties[i].getName().equals(timeZoneName.getName()) && properties[i].getNamespace().equals(timeZoneName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Time zone, kept as decoded text.
					message.setTimeZone(properties[i].getDecodedValue());
				}
			
			} else if (properties[i].getName().equals(recurrencePatternName.getName()) && properties[i].getNamespace().equals(recurrencePatternName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setRecurrencePattern(properties[i].getDecodedValue());
				}
			
			} else if (properties[i].getName().equals(guidName.getName()) && properties[i].getNamespace().equals(guidName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Binary value as bytes.
					message.setGuid(SqlEscaper.toBytes(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(labelName.getName()) && properties[i].getNamespace().equals(labelName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Label parsed as int.
					message.setLabel(Integer.parseInt(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(durationName.getName()) && properties[i].getNamespace().equals(durationName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Duration parsed as int.
					message.setDuration(Integer.parseInt(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(taskStartDateName.getName()) && properties[i].getNamespace().equals(taskStartDateName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Task start date.
					message.setTaskStartDate(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(taskDueDateName.getName()) && properties[i].getNamespace().equals(taskDueDateName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setTaskDueDate(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(ownerName.getName()) && properties[i].getNamespace().equals(ownerName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOwner(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(delegatorName.getName()) && properties[i].getNamespace().equals(delegatorName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setDelegator(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(percentCompleteName.getName()) && properties[i].getNamespace().equals(percentCompleteName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// The stored value is a fraction: "0.25" gives 25.0 and "1" gives 100.0.
					message.setPercentComplete(Double.parseDouble(properties[i].getValue()) * 100.0);
				}
				
			} else if (properties[i].getName().equals(actualWorkName.getName()) && properties[i].getNamespace().equals(actualWorkName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Work values parsed as long.
					message.setActualWork(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(totalWorkName.getName()) && properties[i].getNamespace().equals(totalWorkName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setTotalWork(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(teamTaskName.getName()) && properties[i].getNamespace().equals(teamTaskName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setTeamTask(true);
				}
				
			} else if (properties[i].getName().equals(completeName.getName()) && properties[i].getNamespace().equals(completeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setComplete(true);
				}
				
			} else if (properties[i].getName().equals(dateCompletedName.getName()) && properties[i].getNamespace().equals(dateCompletedName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setDateCompleted(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(taskStatusName.getName()) && properties[i].getNamespace().equals(taskStatusName.getNamespace())) {
				// Mapping: "0" to "4" give not started, in progress, completed, waiting on others
				// and deferred.
				if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setTaskStatus(com.syterel.msg.TaskStatus.NOT_STARTED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setTaskStatus(com.syterel.msg.TaskStatus.IN_PROGRESS);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setTaskStatus(com.syterel.msg.TaskStatus.COMPLETED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setTaskStatus(com.syterel.msg.TaskStatus.WAITING_ON_OTHERS);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("4")) {
					message.setTaskStatus(com.syterel.msg.TaskStatus.DEFERRED);
				}
				
			} else if (properties[i].getName().equals(taskOwnershipName.getName()) && properties[i].getNamespace().equals(taskOwnershipName.getNamespace())) {
				// Mapping: "0" new, "1" delegated, "2" own.
				if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setTaskOwnership(TaskOwnership.NEW);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setTaskOwnership(TaskOwnership.DELEGATED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setTaskOwnership(TaskOwnership.OWN);
				}
				
			} else if (properties[i].getName().equals(taskDelegationStateName.getName()) && properties[i].getNamespace().equals(taskDelegationStateName.getNamespace())) {
				// Mapping: "0" to "4" give owned, own new, accepted, declined and no match.
				if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setTaskDelegationState(TaskDelegationState.OWNED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setTaskDelegationState(TaskDelegationState.OWN_NEW);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setTaskDelegationState(TaskDelegationState.ACCEPTED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setTaskDelegationState(TaskDelegationState.DECLINED);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("4")) {
					message.setTaskDelegationState(TaskDelegationState.NO_MATCH);
				}
				
			} else if (properties[i].getName().equals(noteWidthName.getName()) && properties[i].getNamespace().equals(noteWidthName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Note geometry values parsed as long.
					message.setNoteWidth(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(noteHeightName.getName()) && properties[i].getNamespace().equals(noteHeightName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setNoteHeight(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(noteLeftName.getName()) && properties[i].getNamespace().equals(noteLeftName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setNoteLeft(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(noteTopName.getName()) && properties[i].getNamespace().equals(noteTopName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setNoteTop(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(noteColorName.getName()) && properties[i].getNamespace().equals(noteColorName.getNamespace())) {
				// Mapping: "0" to "4" give blue, green, pink, yellow and white.
				if (properties[i].getValue() != null && properties[i].getValue().equals("0")) {
					message.setNoteColor(NoteColor.BLUE);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setNoteColor(NoteColor.GREEN);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setNoteColor(NoteColor.PINK);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setNoteColor(NoteColor.YELLOW);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("4")) {
					message.setNoteColor(NoteColor.WHITE);
				}
				
			} else if (properties[i].getName().equals(journalStartTimeName.getName()) && properties[i].getNamespace().equals(journalStartTimeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Journal start time.
					message.setJournalStartTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(journalEndTimeName.getName()) && properties[i].getNamespace().equals(journalEndTimeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setJournalEndTime(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(journalTypeName.getName()) && properties[i].getNamespace().equals(journalTypeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setJournalType(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(journalTypeDescriptionName.getName()) && properties[i].getNamespace().equals(journalTypeDescriptionName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setJournalTypeDescription(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(journalDurationName.getName()) && properties[i].getNamespace().equals(journalDurationName.getNamespace()) && properties[i].getValue() != null) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Journal duration parsed as long.
					message.setJournalDuration(Long.parseLong(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BIRTHDAY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BIRTHDAY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Birthday parsed as a date.
					message.setBirthday(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CHILDRENS_NAMES.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CHILDRENS_NAMES.getNamespace())) {
				// Multi-valued children's names, appended like companies.
				List<String> values = new ArrayList<String>();
				
				String[] children = SqlEscaper.parseMultiValue(properties[i].getValue());

				for (int j = 0; j < children.length; j++) {
					values.add(children[j]);
				}

				message.getChildrenNames().addAll(values);
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_ASSISTANT.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_ASSISTANT.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Assistant name, decoded.
					message.setAssistentName(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_ASSISTANT_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_ASSISTANT_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setAssistentPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS2_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS2_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessPhone2(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_FAX_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_FAX_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessFax(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_HOME_PAGE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_HOME_PAGE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessHomePage(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CALLBACK_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CALLBACK_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setCallbackPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CAR_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CAR_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setCarPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CELLULAR_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CELLULAR_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setCellularPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_COMPANY_MAIN_PHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_COMPANY_MAIN_PHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setCompanyMainPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_COMPUTER_NETWORK_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_COMPUTER_NETWORK_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setComputerNetworkName(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_CUSTOMER_ID.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_CUSTOMER_ID.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setCustomerId(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_DEPARTMENT_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_DEPARTMENT_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setDepartmentName(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_DISPLAY_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_DISPLAY_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Display name, decoded.
					message.setDisplayName(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_DISPLAY_NAME_PREFIX.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_DISPLAY_NAME_PREFIX.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setDisplayNamePrefix(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_FTP_SITE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_FTP_SITE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setFtpSite(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_GENERATION.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_GENERATION.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setGeneration(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_GIVEN_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_GIVEN_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setGivenName(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_GOVERNMENT_ID_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_GOVERNMENT_ID_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setGovernmentId(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOBBIES.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOBBIES.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHobbies(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME2_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME2_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomePhone2(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME_ADDRESS_CITY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME_ADDRESS_CITY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomeAddressCity(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME_ADDRESS_COUNTRY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME_ADDRESS_COUNTRY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomeAddressCountry(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME_ADDRESS_POSTAL_CODE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME_ADDRESS_POSTAL_CODE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomeAddressPostalCode(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME_ADDRESS_POST_OFFICE_BOX.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME_ADDRESS_POST_OFFICE_BOX.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomeAddressPostOfficeBox(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME_ADDRESS_STATE_OR_PROVINCE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME_ADDRESS_STATE_OR_PROVINCE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomeAddressState(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME_ADDRESS_STREET.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME_ADDRESS_STREET.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomeAddressStreet(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME_FAX_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME_FAX_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomeFax(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_HOME_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_HOME_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomePhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_INITIALS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_INITIALS.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setInitials(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_ISDN_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_ISDN_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setIsdn(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_MANAGER_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_MANAGER_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setManagerName(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_MIDDLE_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_MIDDLE_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setMiddleName(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_NICKNAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_NICKNAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setNickname(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_OFFICE_LOCATION.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_OFFICE_LOCATION.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOfficeLocation(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_OTHER_ADDRESS_CITY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_OTHER_ADDRESS_CITY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOtherAddressCity(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_OTHER_ADDRESS_COUNTRY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_OTHER_ADDRESS_COUNTRY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOtherAddressCountry(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_OTHER_ADDRESS_POSTAL_CODE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_OTHER_ADDRESS_POSTAL_CODE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOtherAddressPostalCode(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_OTHER_ADDRESS_STATE_OR_PROVINCE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_OTHER_ADDRESS_STATE_OR_PROVINCE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOtherAddressState(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_OTHER_ADDRESS_STREET.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_OTHER_ADDRESS_STREET.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOtherAddressStreet(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_OTHER_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_OTHER_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOtherPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_PAGER_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_PAGER_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setPager(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_POSTAL_ADDRESS.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_POSTAL_ADDRESS.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setPostalAddress(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_COUNTRY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_COUNTRY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessAddressCountry(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_CITY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_CITY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessAddressCity(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_POSTAL_CODE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_POSTAL_CODE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessAddressPostalCode(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_POST_OFFICE_BOX.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_POST_OFFICE_BOX.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessAddressPostOfficeBox(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_STATE_OR_PROVINCE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_STATE_OR_PROVINCE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessAddressState(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_STREET.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_BUSINESS_ADDRESS_STREET.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessAddressStreet(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_PRIMARY_FAX_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_PRIMARY_FAX_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setPrimaryFax(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_PRIMARY_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_PRIMARY_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setPrimaryPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_PROFESSION.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_PROFESSION.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setProfession(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_RADIO_TELEPHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_RADIO_TELEPHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setRadioPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SPOUSE_NAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SPOUSE_NAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSpouseName(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_SURNAME.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_SURNAME.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setSurname(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_TELEX_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_TELEX_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setTelex(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_TITLE.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_TITLE.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setTitle(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_TTYTDD_PHONE_NUMBER.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_TTYTDD_PHONE_NUMBER.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setTtyTddPhone(properties[i].getDecodedValue());
				}
				
			} else if (properties[i].getName().equals(MapiPropertyName.PR_WEDDING_ANNIVERSARY.getName()) && properties[i].getNamespace().equals(MapiPropertyName.PR_WEDDING_ANNIVERSARY.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Anniversary parsed as a date.
					message.setWeddingAnniversary(SqlEscaper.parseDate(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(selectedMailingAddressName.getName()) && properties[i].getNamespace().equals(selectedMailingAddressName.getNamespace())) {
				// Mapping: "1" home, "2" business, "3" other.
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					message.setSelectedMailingAddress(SelectedMailingAddress.HOME);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("2")) {
					message.setSelectedMailingAddress(SelectedMailingAddress.BUSINESS);
				} else if (properties[i].getValue() != null && properties[i].getValue().equals("3")) {
					message.setSelectedMailingAddress(SelectedMailingAddress.OTHER);
				}
			
			} else if (properties[i].getName().equals(contactHasPictureName.getName()) && properties[i].getNamespace().equals(contactHasPictureName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().equals("1")) {
					// Picture flag, set only for "1".
					message.setContactHasPicture(true);
				}
				
			} else if (properties[i].getName().equals(fileAsName.getName()) && properties[i].getNamespace().equals(fileAsName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setFileAs(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(instantMessengerAddressName.getName()) && properties[i].getNamespace().equals(instantMessengerAddressName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setInstantMessengerAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(internetFreeBusyAddressName.getName()) && properties[i].getNamespace().equals(internetFreeBusyAddressName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setInternetFreeBusyAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(businessAddressName.getName()) && properties[i].getNamespace().equals(businessAddressName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setBusinessAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(homeAddressName.getName()) && properties[i].getNamespace().equals(homeAddressName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setHomeAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(otherAddressName.getName()) && properties[i].getNamespace().equals(otherAddressName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setOtherAddress(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email1AddressName.getName()) && properties[i].getNamespace().equals(email1AddressName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Email addresses, decoded.
					message.setEmail1Address(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email2AddressName.getName()) && properties[i].getNamespace().equals(email2AddressName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail2Address(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email3AddressName.getName()) && properties[i].getNamespace().equals(email3AddressName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail3Address(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email1DisplayNameName.getName()) && properties[i].getNamespace().equals(email1DisplayNameName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail1DisplayName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email2DisplayNameName.getName()) && properties[i].getNamespace().equals(email2DisplayNameName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail2DisplayName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email3DisplayNameName.getName()) && properties[i].getNamespace().equals(email3DisplayNameName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail3DisplayName(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email1DisplayAsName.getName()) && properties[i].getNamespace().equals(email1DisplayAsName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail1DisplayAs(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email2DisplayAsName.getName()) && properties[i].getNamespace().equals(email2DisplayAsName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail2DisplayAs(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email3DisplayAsName.getName()) && properties[i].getNamespace().equals(email3DisplayAsName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail3DisplayAs(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email1TypeName.getName()) && properties[i].getNamespace().equals(email1TypeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail1Type(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email2TypeName.getName()) && properties[i].getNamespace().equals(email2TypeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail2Type(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email3TypeName.getName()) && properties[i].getNamespace().equals(email3TypeName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail3Type(properties[i].getDecodedValue());
				}
			} else if (properties[i].getName().equals(email1EntryIdName.getName()) && properties[i].getNamespace().equals(email1EntryIdName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Entry IDs converted to bytes.
					message.setEmail1EntryId(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(email2EntryIdName.getName()) && properties[i].getNamespace().equals(email2EntryIdName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail2EntryId(SqlEscaper.toBytes(properties[i].getValue()));
				}
			} else if (properties[i].getName().equals(email3EntryIdName.getName()) && properties[i].getNamespace().equals(email3EntryIdName.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					message.setEmail3EntryId(SqlEscaper.toBytes(properties[i].getValue()));
				}
				
			} else if (properties[i].getName().equals(MessagePropertyName.TO.getName()) && properties[i].getNamespace().equals(MessagePropertyName.TO.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// Recipients come from the To text. getDisplayTo() supplies display names only
					// if the display-to property appeared earlier in the same reply.
					List<EmailAddress> list = SqlEscaper.parseAddresses(properties[i].getValue(), message.getDisplayTo());
					
					for (int j = 0; j < list.size(); j++) {
						// One SMTP recipient per parsed address.
						Recipient recipient = new Recipient();
						recipient.setAddressType("SMTP");
						recipient.setDisplayName(list.get(j).getDisplayName());
						recipient.setRecipientType(RecipientType.TO);
						recipient.setEmailAddress(list.get(j).getAddress());
						// The entry ID is generated from the address by SqlEscaper.createEntryId.
						recipient.setEntryId(SqlEscaper.createEntryId(list.get(j).getAddress()));

						message.getRecipients().add(recipient);
					}
				}
			} else if (properties[i].getName().equals(MessagePropertyName.CC.getName()) && properties[i].getNamespace().equals(MessagePropertyName.CC.getNamespace())) {
				if (properties[i].getValue() != null && properties[i].getValue().length() > 0) {
					// CC recipients follow the same steps, with getDisplayCc() as the display-name
					// source.
					List<EmailAddress> list = SqlEscaper.parseAddresses(properties[i].getValue(), message.getDisplayCc());
					
					for (int j = 0; j < list.size(); j++) {
						Recipient recipient = new Recipient();
						recipient.setAddressType("SMTP");
						recipient.setDisplayName(list.get(j).getDisplayName());
						recipient.setRecipientType(RecipientType.CC);
						recipient.setEmailAddress(list.get(j).getAddress());
						recipient.setEntryId(SqlEscaper.createEntryId(list.get(j).getAddress()));

						message.getRecipients().add(recipient);
					}
				}
				
			} else {
				// A property that matched no branch is kept only if it equals one of the extra
				// names, compared ignoring case. Each match adds one extended string property.
				for (int j = 0; j < additionalProperties.length; j++) {
					if (properties[i].getName().equalsIgnoreCase(additionalProperties[j].getName()) && properties[i].getNamespace().equalsIgnoreCase(additionalProperties[j].getNamespace())) {
						ExtendedPropertyName name = new ExtendedPropertyName();
						name.setName(additionalProperties[j].getName());
						// PS_PUBLIC_STRINGS property set GUID
						name.setGuid(new byte[] { 0x29, 0x03, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00, (byte)0xC0, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x46 });
						// Extended properties are always typed as strings here.
						name.setType(PropertyType.STRING);

						// Stores the raw value, not the decoded one.
						ExtendedProperty extendedProperty = new ExtendedProperty(name, properties[i].getValue());

						message.getExtendedProperties().add(extendedProperty);
					}
				}
			}
		}

		// A second request enumerates this item's attachments.
		Attachment[] attachments = getAttachments(url);

		for (int i = 0; i < attachments.length; i++) {
			String attachmentUrl = attachments[i].getUrl();

			String fileName = attachments[i].getFileName();

			// Without a file name, the last path segment of the attachment URL is used.
			if (fileName == null) {
				fileName = attachmentUrl.substring(attachmentUrl.lastIndexOf("/") + 1);
			}

			// Every attachment's content is opened, even for embedded items, and the finally
			// closes it.
			InputStream stream = getInputStream(attachmentUrl);

			try {
				// An embedded item becomes a nested message, fetched by recursion on its own URL
				// and marked embedded; its names get ".eml".
				if (attachments[i].getType() == AttachmentType.ATTACH_EMBEDDED_ITEM) {

					com.syterel.msg.Attachment attachment =  new com.syterel.msg.Attachment();
					attachment.setDisplayName(attachments[i].getDisplayName());
					// For example, display name "Report" gives "Report.eml".
					attachment.setFileName(attachments[i].getDisplayName() + ".eml");
					attachment.setLongFileName(attachments[i].getDisplayName() + ".eml");
					attachment.setContentId(attachments[i].getContentID());
					attachment.setMimeSequence(attachments[i].getPosition());

					message.getAttachments().add(attachment);

					// The recursion repeats the full PROPFIND and attachment steps for the nested
					// item.
					com.syterel.msg.Message msg = getMessageFile(attachmentUrl);
					msg.setEmbedded(true);

					attachment.setEmbeddedMessage(msg);
					attachment.setMethod(AttachmentMethod.EMBEDDED_MESSAGE);
					attachment.setObjectType(ObjectType.ATTACHMENT);

				} else {
					// Other attachments are built from the stream, which the finally closes right
					// after this block.
					com.syterel.msg.Attachment attachment = new com.syterel.msg.Attachment(fileName, stream);
					attachment.setDisplayName(attachments[i].getDisplayName());
					// The display name then replaces the file and long file names, so fileName
					// only feeds the constructor.
					attachment.setFileName(attachments[i].getDisplayName());
					attachment.setLongFileName(attachments[i].getDisplayName());
					attachment.setContentId(attachments[i].getContentID());
					attachment.setMimeSequence(attachments[i].getPosition());
					attachment.setMethod(AttachmentMethod.ATTACH_BY_VALUE);
					attachment.setObjectType(ObjectType.ATTACHMENT);

					message.getAttachments().add(attachment);
				}

			} finally {
				if (stream != null) {
					// Closed once the attachment has been built.
					stream.close();
				}
			}
		}

		// The message with its properties, recipients and attachments.
		return message;
	}

    public FreeBusy[] getFreeBusy(String mailboxUrl) throws WebdavException
    {
        // No mailbox names and no folder names.
        return getFreeBusy(mailboxUrl, new String[0]);
    }

    public FreeBusy[] getFreeBusy(String mailboxUrl, String publicFolderName) throws WebdavException
    {
        String[] publicFolderNames = new String[1];
        publicFolderNames[0] = publicFolderName;

        // Only the given public folder, with no mailbox filter.
        return getFreeBusy(mailboxUrl, new String[0], publicFolderNames);
    }

    public FreeBusy[] getFreeBusy(String mailboxUrl, String[] mailboxNames) throws WebdavException
    {
        // Mailbox filter, all folders.
        return getFreeBusy(mailboxUrl, mailboxNames, new String[0]);
    }

    /**
     * Finds free/busy folders under the mailbox's non-IPM schedule subtree, searches each for the
     * given users, and collects one FreeBusy per result record across all folders.
     */
    public FreeBusy[] getFreeBusy(String mailboxUrl, String[] mailboxNames, String[] publicFolderNames) throws WebdavException
    {
        if (!mailboxUrl.endsWith("/"))
        {
            // Ensures the subtree path is appended after a "/".
            mailboxUrl += "/";
        }

        // The folder segment is already percent-encoded, with "%2B" for "+" and "%20" for spaces.
        String[] freeBusyFolders = findFreeBusyFolders(mailboxUrl + "NON_IPM_SUBTREE/SCHEDULE%2B%20FREE%20BUSY/", publicFolderNames);

        if (freeBusyFolders.length == 0)
        {
            // No folders means no results and no search.
            return new FreeBusy[0];
        }

        // Subject plus eleven property-tag columns; FreeBusy receives their values in this order.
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

        // One search per free/busy folder.
        for (int i = 0; i < freeBusyFolders.length; i++)
        {
            Select select = new Select(propertyNames);
            From from = new From(freeBusyFolders[i]);

            Where where = new Where();

            for (int j = 0; j < mailboxNames.length; j++)
            {
                // Prefix used when a name contains no "/cn=".
                String subject = "USER-/CN=RECIPIENTS/CN=";

                // Searched in lower case, so "/CN=" also matches.
                int index = mailboxNames[j].toLowerCase().indexOf("/cn=");

                if (index >= 0)
                {
                    // For example, "/o=Org/ou=Site/cn=Recipients/cn=user1" is cut at its first
                    // "/cn=" and becomes "USER-/cn=Recipients/cn=user1".
                    subject = mailboxNames[j].substring(index);
                    subject = "USER-" + subject;
                }
                else
                {
                    // A plain name such as "user1" becomes "USER-/CN=RECIPIENTS/CN=user1".
                    subject += mailboxNames[j];
                }

                Condition condition = new Condition(ItemPropertyName.SUBJECT, Operator.EQUALS, subject);
                where.add(condition);
                where.add(LogicalOperator.OR);
            }

            // The where clause holds one subject condition per mailbox name, joined by OR.
            SqlQuery sqlQuery = new SqlQuery(select, from, where);

            // Searches inside the folder itself.
            MultiStatus multiStatus = search(freeBusyFolders[i], sqlQuery);
            // SearchResult lays out each record by the same property names.
            SearchResult searchResult = new SearchResult(multiStatus, propertyNames);
            SearchResultRecord[] records = searchResult.getRecords();
            // Grows the array for each folder: 3 records then 2 give length 5, with the second
            // folder filling indices 3 and 4.
            freeBusyArray = Arrays.copyOf(freeBusyArray, freeBusyArray.length + records.length);

            for (int j = 0; j < records.length; j++)
            {
                Property[] properties = records[j].getProperties();

                // Needs all 12 properties per record, in select order.
                freeBusyArray[freeBusyArray.length - records.length + j] = new FreeBusy(properties[0].getValue(), properties[1].getValue(), properties[2].getValue(), properties[3].getValue(), properties[4].getValue(), properties[5].getValue(), properties[6].getValue(), properties[7].getValue(), properties[8].getValue(), properties[9].getValue(), properties[10].getValue(), properties[11].getValue());
            }
        }

        // Empty when no folder produced records.
        return freeBusyArray;
    }

    /**
     * Lists the folders under folderUrl whose content class is folder. When display names are
     * given, it also adds LIKE "ou=<name>" filters, joined by OR in parentheses. It then keeps only
     * hrefs that end, ignoring case, in "<name>/". An href matching several names is added once
     * per match.
     */
    private String[] findFreeBusyFolders(String folderUrl, String[] displayNames) throws WebdavException
    {
        try
        {
            // Only content class and display name are selected.
            PropertyName[] propertyNames = new PropertyName[2];
            propertyNames[0] = DavPropertyName.CONTENT_CLASS;
            propertyNames[1] = DavPropertyName.DISPLAY_NAME;

            Select select = new Select(propertyNames);
            From from = new From(folderUrl);
            Where where = new Where();

            // Only folders are listed, not other items.
            Condition condition1 = new Condition(DavPropertyName.CONTENT_CLASS, Operator.EQUALS, "urn:content-classes:folder");

            where.add(condition1);

            // A folder matches any one of the names: folder AND (name 1 OR name 2 ...)
            for (int i = 0; i < displayNames.length; i++)
            {
                // For example, names {"A", "B"} give: class = folder AND ( displayname LIKE "ou=A"
                // OR displayname LIKE "ou=B" ).
                Like like = new Like(DavPropertyName.DISPLAY_NAME, "ou=" + displayNames[i]);
                where.add(i == 0 ? LogicalOperator.AND : LogicalOperator.OR);

                // The parenthesis opens just before the first LIKE.
                if (i == 0)
                {
                    where.add("(");
                }

                where.add(like);
            }

            // Closed only when a name was added.
            if (displayNames.length > 0)
            {
                where.add(")");
            }

            SqlQuery sqlQuery = new SqlQuery(select, from, where);

            // Searches the subtree folder URL.
            MultiStatus multiStatus = search(folderUrl, sqlQuery);

            Response[] responses = multiStatus.getResponses();

            // No folders found gives an empty array.
            if (responses == null || responses.length == 0)
            {
                return new String[0];
            }

            String[] freeBusyUrls = new String[0];

            // Without names, every folder href is kept.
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
                List<String> list = new ArrayList<String>();

                for (int i = 0; i < responses.length; i++)
                {
                    for (int j = 0; j < displayNames.length; j++)
                    {
                        // For example, name "Site1" keeps an href ending in "/ou=Site1/" or
                        // "/OU=SITE1/".
                        String suffix = displayNames[j] + "/";

                        // Compared in lower case on both sides.
                        if (responses[i].getHRef().toLowerCase().endsWith(suffix.toLowerCase()))
                        {
                            list.add(responses[i].getHRef());
                        }
                    }
                }

                freeBusyUrls = new String[list.size()];

                for (int i = 0; i < freeBusyUrls.length; i++)
                {
                    freeBusyUrls[i] = list.get(i);
                }
            }

            return freeBusyUrls;
        }
        catch (Exception e)
        {
            // Every failure, including a failed search, gets this fixed message; the cause keeps
            // the detail.
            throw new WebdavException("No free/busy public folder found.\nPossible problem is wrong public folder URI or user doesn't have permission to read free/busy info.", e);
        }
    }

    public Journal[] getJournals() throws WebdavException
    {
        // Uses the mailbox's journal folder.
        Mailbox mailbox = resolveMailbox();

        return getJournals(mailbox.getJournal(), false);
    }

    public Journal[] getJournals(String folderUrl) throws WebdavException
    {
        return getJournals(folderUrl, false);
    }

    /**
     * Lists the items of one content class in a folder, then fetches each one fully, which costs
     * one PROPFIND per item after the search.
     */
    public Journal[] getJournals(String folderUrl, boolean deep) throws WebdavException
    {
        // ContentClassType.ACTIVITY supplies the content-class text.
        String[] urls = findFolderUrls(folderUrl, deep, ContentClassType.ACTIVITY);

        if (urls.length == 0)
        {
            return new Journal[0];
        }

        // Same order as the search results.
        Journal[] journals = new Journal[urls.length];

        for (int i = 0; i < urls.length; i++)
        {
            // Each entry costs one PROPFIND.
            journals[i] = getJournal(urls[i]);
        }

        return journals;
    }

    public Note[] getNotes() throws WebdavException
    {
        // Uses the mailbox's notes folder.
        Mailbox mailbox = resolveMailbox();

        return getNotes(mailbox.getNotes(), false);
    }

    public Note[] getNotes(String folderUrl) throws WebdavException
    {
        return getNotes(folderUrl, false);
    }

    public Note[] getNotes(String folderUrl, boolean deep) throws WebdavException
    {
        // Matches items whose content class is exactly this text.
        String[] urls = findFolderUrls(folderUrl, deep, "urn:content-classes:note");

        if (urls.length == 0)
        {
            return new Note[0];
        }

        Note[] notes = new Note[urls.length];

        for (int i = 0; i < urls.length; i++)
        {
            // One PROPFIND per note.
            notes[i] = getNote(urls[i]);
        }

        return notes;
    }

    public DistributionList[] getDistributionLists() throws WebdavException
    {
        // Distribution lists are looked up in the contacts folder.
        Mailbox mailbox = resolveMailbox();

        return getDistributionLists(mailbox.getContacts(), false);
    }

    public DistributionList[] getDistributionLists(String folderUrl) throws WebdavException
    {
        return getDistributionLists(folderUrl, false);
    }

    public DistributionList[] getDistributionLists(String folderUrl, boolean deep) throws WebdavException
    {
        // ContentClassType.GROUP supplies the content-class text.
        String[] urls = findFolderUrls(folderUrl, deep, ContentClassType.GROUP);

        if (urls.length == 0)
        {
            return new DistributionList[0];
        }

        DistributionList[] lists = new DistributionList[urls.length];

        for (int i = 0; i < urls.length; i++)
        {
            // One PROPFIND per list.
            lists[i] = getDistributionList(urls[i]);
        }

        return lists;
    }

    public Message[] getMessages() throws WebdavException
    {
        // Uses the inbox.
        Mailbox mailbox = resolveMailbox();

        return getMessages(mailbox.getInbox(), false);
    }

    public Message[] getMessages(String folderUrl) throws WebdavException
    {
        return getMessages(folderUrl, false);
    }

    public Message[] getMessages(String folderUrl, boolean deep) throws WebdavException
    {
        // Only exact message content classes match.
        String[] urls = findFolderUrls(folderUrl, deep, "urn:content-classes:message");

        if (urls.length == 0)
        {
            return new Message[0];
        }

        Message[] messages = new Message[urls.length];

        for (int i = 0; i < urls.length; i++)
        {
            // One PROPFIND per message, with no attachments fetched.
            messages[i] = getMessage(urls[i]);
        }

        return messages;
    }

    public Contact[] getContacts() throws WebdavException
    {
        Mailbox mailbox = resolveMailbox();

        // Uses the contacts folder.
        return getContacts(mailbox.getContacts(), false);
    }

    public Contact[] getContacts(String folderUrl) throws WebdavException
    {
        return getContacts(folderUrl, false);
    }

    public Contact[] getContacts(String folderUrl, boolean deep) throws WebdavException
    {
        // Person items only; lists are found by getDistributionLists.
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

        // Uses the tasks folder.
        return getTasks(mailbox.getTasks(), false);
    }

    public Task[] getTasks(String folderUrl) throws WebdavException
    {
        return getTasks(folderUrl, false);
    }

    public Task[] getTasks(String folderUrl, boolean deep) throws WebdavException
    {
        // Task items only.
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

        // Uses the calendar folder.
        return getAppointments(mailbox.getCalendar(), false);
    }

    public Appointment[] getAppointments(String folderUrl) throws WebdavException
    {
        return getAppointments(folderUrl, false);
    }

    public Appointment[] getAppointments(String folderUrl, boolean deep) throws WebdavException
    {
        // Appointment items only.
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
     * An SQL search that selects contentclass from folderUrl where it equals contentClass. It
     * returns the hrefs in reply order.
     */
    private String[] findFolderUrls(String folderUrl, boolean deep, String contentClass) throws WebdavException
    {
        // Checked before any request.
        if (folderUrl == null)
        {
            throw new IllegalArgumentException("Folder URL is null.");
        }

        PropertyName[] propertyNames = new PropertyName[1];
        propertyNames[0] = new PropertyName("contentclass", "DAV:");

        // A shallow scope covers only direct children.
        Scope scope = Scope.SHALLOW;

        if (deep)
        {
            // A deep scope also covers subfolders.
            scope = Scope.DEEP;
        }

        Select select = new Select(propertyNames);
        From from = new From(folderUrl, scope);
        Where where = new Where();

        // Exact equality on the content class text.
        Condition condition = new Condition(propertyNames[0], Operator.EQUALS, contentClass);
        where.add(condition);

        String[] urls;

        SqlQuery sqlQuery = new SqlQuery(select, from, where);
        // Searches from the folder itself.
        MultiStatus multiStatus = search(folderUrl, sqlQuery);
        Response[] responses = multiStatus.getResponses();

        // One URL per response.
        urls = new String[responses.length];

        for (int i = 0; i < responses.length; i++)
        {
            urls[i] = responses[i].getHRef();
        }

        return urls;
    }

    /**
     * Builds "<folder>/<name>.eml" from the message class. The name comes from the body for notes,
     * from the given or friendly name for contacts, and from the subject otherwise, with "No
     * subject" filling any gap. An item that already has a url keeps it.
     */
    private static String getItemUrl(Mailbox mailbox, Item item)
    {
        // A null mailbox is rejected even when the item has a url, but callers reach here only
        // when the url is null.
        if (mailbox == null)
        {
            throw new IllegalArgumentException("Mailbox url is null.");
        }

        String name = "";

        // For example, a note with body "Buy milk" gets the name "Buy milk" before encoding.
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

            // The given name is preferred; an empty string counts as missing.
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

        // Prepares the name for use as a single path segment.
        name = SqlEscaper.encodeUrlName(name);

        String url = item.getUrl();

        if (url == null)
        {
            // For example, class "IPM.Task" with subject "Plan" gives "<tasks>/Plan.eml" once the
            // name is encoded.
            if (item.getMessageClass() != null && item.getMessageClass().equals("IPM.Task"))
            {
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
                // Mail classes and meeting requests go to Drafts.
                url = mailbox.getDrafts() + "/" + name + ".eml";
            }
            else if (item.getMessageClass() != null && item.getMessageClass().equals("IPM.Contact"))
            {
                url = mailbox.getContacts() + "/" + name + ".eml";
            }
            else if (item.getMessageClass() != null && item.getMessageClass().equals("IPM.DistList"))
            {
                // Distribution lists go to the contacts folder, as contacts do.
                url = mailbox.getContacts() + "/" + name + ".eml";
            }
            else
            {
                // Unknown or null classes go to Drafts.
                url = mailbox.getDrafts() + "/" + name + ".eml";
            }
        }

        return url;
    }

    /**
     * Builds a propertyupdate document with a set block for properties and a remove block for
     * removeProperties, declaring each namespace once on the root as ns0, ns1 and so on. Both
     * arrays must be non-null; an empty array omits its block.
     */
    private static String buildPropertyUpdateXml(Property[] properties, Property[] removeProperties)
    {
        final String DAV = "DAV:";

        String namespacesString = "";
        int index = 0;

        // Maps each namespace to its prefix.
        Hashtable namespaces = new Hashtable();

        for (int i = 0; i < properties.length; i++)
        {
            Property nameProperty = properties[i];
            String namespace = nameProperty.getNamespace();

            // The first appearance assigns the next number.
            if (!namespaces.containsKey(namespace))
            {
                namespaces.put(namespace, "ns" + index);
                namespacesString += " xmlns:" + "ns" + index + "=\"" + namespace + "\"";
                index += 1;
            }
        }

        // Remove-only namespaces continue the same numbering.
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
        // For example, one property in "urn:x" named "a" with value "b" gives a root declaring D
        // and ns0="urn:x", containing D:set, D:prop and ns0:a with text b.
        xml += "<D:propertyupdate" + " xmlns:" + "D=\"" + DAV + "\"" + namespacesString + ">";

        if (properties != null && properties.length > 0)
        {
            xml += "<D:set>";
            xml += "<D:prop>";

            for (int i = 0; i < properties.length; ++i)
            {
                Property property = properties[i];

                // A property without outer XML is written as a prefixed element with an escaped
                // value.
                if (property.getOuterXml() == null)
                {
                    String name = property.getName();
                    String namespace = property.getNamespace();
                    String value = property.getValue();

                    // The value is escaped by SqlEscaper.escapeXml.
                    xml += "<" + namespaces.get(namespace) + ":" + name + ">" + SqlEscaper.escapeXml(value) + "</" + namespaces.get(namespace) + ":" + name + ">";
                }
                else
                {
                    // Outer XML is inserted verbatim, unescaped; this is how the fixed flag
                    // integer and the distribution-list member XML are sent.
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

                // Removal lists empty elements by prefix and name.
                xml += "<" + namespaces.get(namespace) + ":" + name + "/>";
            }

            xml += "</D:prop>";
            xml += "</D:remove>";
        }

        xml += "</D:propertyupdate>";

        return xml;
    }

    /**
     * Keeps properties that have a value or raw XML, in their original order; for example, values
     * [a, null, b] give [a, b].
     */
    private static Property[] filterPropertiesWithValue(Property[] properties)
    {
        List<Property> list = new ArrayList<Property>();

        for (int i = 0; i < properties.length; i++)
        {
            // A property with only outer XML is kept even when its value is null.
            if (properties[i].getValue() != null || properties[i].getOuterXml() != null)
            {
                list.add(properties[i]);
            }
        }

        Property[] newProperties = new Property[list.size()];

        for (int i = 0; i < newProperties.length; i++)
        {
            newProperties[i] = list.get(i);
        }

        return newProperties;
    }

    /**
     * For a distribution list with new member URLs, fetches each member's id property and rewrites
     * the members XML; one-off members are handled the same way. Other items pass through
     * unchanged. Each member costs one PROPFIND.
     */
    private Item prepareItem(Item item) throws WebdavException
    {
        if (item instanceof DistributionList)
        {
            DistributionList list = (DistributionList)item;

            // Only lists with pending member URLs get their members XML rebuilt.
            if (list.memberUrls.size() > 0)
            {
                List<String> memberUrls = list.memberUrls;
                List<String> members = new ArrayList<String>();

                // Existing members come first, then the new ones.
                for (int i = 0; i < list.getMembers().length; i++)
                {
                    members.add(list.getMembers()[i]);
                }

                PropertyName propertyName = new PropertyName("x0fff0102", "http://schemas.microsoft.com/mapi/proptag/");

                for (int i = 0; i < list.memberUrls.size(); i++)
                {
                    // Each member URL must have this property, since its value is read at once.
                    Property property = this.getProperty(memberUrls.get(i), propertyName);

                    // A fixed prefix is put in front of the fetched value to form the member
                    // entry.
                    String id = "AAAAAMCRrdNRnc8RpKkAqgBH+qTD" + property.getValue();
                    members.add(id);
                }

                String xml = "<U:dlmembers xmlns:U=\"http://schemas.microsoft.com/mapi/\">";

                for (int i = 0; i < members.size(); i++)
                {
                    // Each member value is escaped inside its own element.
                    xml += "<nsmembers:v xmlns:nsmembers=\"xml:\">" + SqlEscaper.escapeXml(members.get(i)) + "</nsmembers:v>";
                }

                xml += "</U:dlmembers>";

                // Both outer XML and value are set, so the property survives
                // filterPropertiesWithValue and is written as raw XML.
                list.membersProperty.setOuterXml(xml);
                list.membersProperty.setValue(xml);
            }

            // The one-off members get the same treatment with a different property.
            if (list.pendingMemberUrls.size() > 0)
            {
                List<String> pendingMemberUrls = list.pendingMemberUrls;
                List<String> oneOffMembers = new ArrayList<String>();

                for (int i = 0; i < list.getOneOffMembers().length; i++)
                {
                    oneOffMembers.add(list.getOneOffMembers()[i]);
                }

                for (int i = 0; i < list.pendingMemberUrls.size(); i++)
                {
                    PropertyName propertyName = new PropertyName("email1originalentryid", "http://schemas.microsoft.com/mapi/");

                    Property property = this.getProperty(pendingMemberUrls.get(i), propertyName);
                    // The fetched value is added as is, with no prefix.
                    oneOffMembers.add(property.getValue());
                }

                String xml = "<U:dloneoffmembers xmlns:U=\"http://schemas.microsoft.com/mapi/\">";

                for (int i = 0; i < oneOffMembers.size(); i++)
                {
                    xml += "<nsmembers:v xmlns:nsmembers=\"xml:\">" + SqlEscaper.escapeXml(oneOffMembers.get(i)) + "</nsmembers:v>";
                }

                xml += "</U:dloneoffmembers>";

                // Set in both forms, as for the members XML.
                list.oneOffMembersProperty.setOuterXml(xml);
                list.oneOffMembersProperty.setValue(xml);
            }

            // The same object, now holding the rebuilt XML.
            return list;
        }

        return item;
    }

    /**
     * Reads a stream to its end into a byte array and then closes it, together with the stream it
     * wraps; package-private.
     */
    static byte[] readBytes(InputStream inputStream) throws IOException
    {
        BufferedInputStream buffInput = new BufferedInputStream(inputStream);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Reads in chunks of up to 2048 bytes.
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

            // toByteArray runs before the finally closes both streams; closing a
            // ByteArrayOutputStream has no effect.
            return output.toByteArray();
        }
        finally
        {
            buffInput.close();
            output.close();
        }
    }

    public String getMailboxUrl()
    {
        // The same field as the serverUrl constructor argument.
        return serverUrl;
    }

    public void setMailboxUrl(String url)
    {
        // Does not clear the cached mailbox, so resolveMailbox keeps returning the old one until
        // getMailbox is called.
        this.serverUrl = url;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        // Read on the next request, since credentials are built per request.
        this.username = username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        // Read on the next request.
        this.password = password;
    }

    public String getDomain()
    {
        return domain;
    }

    public void setDomain(String domain)
    {
        // Read on the next request; null becomes "" for NTLM.
        this.domain = domain;
    }

    public HttpHost getProxy()
    {
        return proxyHost;
    }

    public void setProxy(HttpHost proxy)
    {
        // Applies from the next request.
        this.proxyHost = proxy;
    }

    public Credentials getProxyCredentials()
    {
        return proxyCredentials;
    }

    public void setProxyCredentials(Credentials credentials)
    {
        // Used only when a proxy is set.
        this.proxyCredentials = credentials;
    }

    public ClientConnectionManager getClientConnectionManager()
    {
        return connectionManager;
    }

    public void setClientConnectionManager(ClientConnectionManager connectionManager)
    {
        // Replaces the pool without shutting down the old one. Null makes each later call create
        // and shut down its own manager.
        this.connectionManager = connectionManager;
    }

    public SSLSocketFactory getSSLSocketFactory()
    {
        return sslSocketFactory;
    }

    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory)
    {
        // Stored for getSSLSocketFactory.
        this.sslSocketFactory = sslSocketFactory;
        if (connectionManager != null)
        {
            // Registers the factory on the current pool's scheme registry for https on 443,
            // replacing the previous one. With no manager, only the field is set.
            connectionManager.getSchemeRegistry().register(new Scheme("https", sslSocketFactory, 443));
        }
    }
}
