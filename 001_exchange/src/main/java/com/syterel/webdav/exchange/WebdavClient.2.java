package com.syterel.webdav.exchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

public class WebdavClient {

	private String serverUrl;

	private String username;
	private String password;
	private String domain;

	private HttpHost proxyHost;

	private Credentials proxyCredentials;

	private String sessionId = null;
	private String cadata = null;

	private Mailbox mailbox = null;
	private ClientConnectionManager connectionManager;

	private BasicHttpParams httpParams = new BasicHttpParams();
	
	/**
	 * customProperties may be empty but not null. The item's own properties that have a value come
	 * first, then the custom ones in their given order.
	 */
	public MultiStatus createItem(Mailbox folder, Item item, Property[] customProperties, boolean isDraft) throws WebdavException, IOException {
		if (item == null) {
			throw new IllegalArgumentException("Item is null.");
		}

		if (customProperties == null) {
			throw new IllegalArgumentException("Custom property is null.");
		}

		Item copyItem = prepareItem(item);

		Property[] itemProperties = filterPropertiesWithValue(copyItem.getAllProperties());

		// A URL is derived from the folder only when the prepared item has none; an existing URL
		// is kept.
		if (copyItem.getUrl() == null) {
			copyItem.setUrl(getItemUrl(folder, copyItem));
		}

		Property[] properties = new Property[itemProperties.length + customProperties.length];

		for (int i = 0; i < itemProperties.length; i++) {
			properties[i] = itemProperties[i];
		}

		for (int i = 0; i < customProperties.length; i++) {
			properties[itemProperties.length + i] = customProperties[i];
		}

		return patchItem(copyItem, properties, isDraft);
	}


	private MultiStatus patchItem(Item item, Property[] properties, boolean isDraft) throws WebdavException, IOException {
		ProductInfo.verify();

		MultiStatus multiStatus = null;
		DefaultHttpClient httpClient = null;

		String createURL = item.getUrl();
		
		// A non-draft gets a unique name. The ".eml" suffix is stripped, then a dash, the current
		// time in milliseconds and ".eml" are appended. For example, ".../Hello.eml" becomes
		// ".../Hello-1234567890123.eml". Drafts keep the URL as given.
		if (!isDraft)
		{
			if (createURL.endsWith(".eml"))
				createURL = createURL.substring(0, createURL.length() - 4);
			createURL += "-" + Calendar.getInstance().getTimeInMillis();
			createURL += ".eml";
		}
		
		try {

			String content = buildPropertyUpdateXml(properties, new Property[] {});

			StringEntity entity = new StringEntity(content, "UTF-8");
			entity.setContentType("text/xml; charset=utf-8");
			entity.setChunked(true);

			StatusLine statusLine = null;
			HttpResponse response = null;

			boolean retry = true;
			URI originUri = new URI(createURL);
			// If MAX_REDIRECTS is unset, up to 100 redirects are followed. Only redirects that
			// carry a Location header are counted.
			int maxRedirects = httpParams.getIntParameter(ClientPNames.MAX_REDIRECTS, 100);
			int redirectCount = 0;

			// The same entity is sent again on every pass, and a new client is built each time.
			// Only a 3xx with a Location header loops; the first Location value becomes the next
			// target. A 3xx without Location ends the loop and then fails the 207 check below.
			while (retry) {
				URI uri = new URI(createURL);
				boolean sameOrigin = isSameOrigin(originUri, uri);
				PropFindRequest request = new PropFindRequest(uri);
				request.setMethodName("PROPPATCH");
				request.setHeader("User-Agent", ProductInfo.userAgent);
				request.setEntity(entity);

				// The session cookie goes only to the original host, and only when both sessionid
				// and cadata are set.
				if (sameOrigin && sessionId != null && cadata != null) {
					request.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
				}

				httpClient = new DefaultHttpClient(connectionManager, httpParams);

				AuthSchemeRegistry authSchemeRegistry = httpClient.getAuthSchemes();
				authSchemeRegistry.register("ntlm", new NTLMSchemeFactory());

				CredentialsProvider requestCredentialsProvider = httpClient.getCredentialsProvider();

				// Username and password are offered only to the original host, so a redirect to
				// another host gets no user credentials. Both calls use the same AuthScope, so the
				// second replaces the first and the NT credentials are the ones used. A null
				// domain is sent as an empty string.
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

				response = httpClient.execute(request);

				// follow a redirect to the address given in the Location header
				statusLine = response.getStatusLine();

				if (statusLine.getStatusCode() >= 300 && statusLine.getStatusCode() < 400) {

					Header[] headers = response.getHeaders("Location");

					if (headers.length > 0) {
						if (++redirectCount > maxRedirects) {
							throw new WebdavException("Maximum redirects (" + maxRedirects + ") exceeded.");
						}
						retry = true;
						createURL = headers[0].getValue();
					} else {
						retry = false;
					}

				} else {
					retry = false;
				}
			}

			// Only 207 Multi-Status is treated as success. A 207 with no body returns null. Every
			// failure, including URI syntax and I/O errors, reaches the caller as a
			// WebdavException wrapping the cause.
			if (statusLine.getStatusCode() == HttpStatus.SC_MULTI_STATUS) {

				HttpEntity reponseEntity = response.getEntity();

				if (reponseEntity != null) {
					byte[] bytes = readBytes(reponseEntity.getContent());
					multiStatus = new MultiStatus(bytes);
				}

			} else {
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
			}

		} catch (Exception ex) {
			throw new WebdavException(ex.getMessage(), ex);
		} finally {
			// With no shared connection manager, each client owns its own and it is shut down
			// here. A manager supplied by the caller is left open.
			if (httpClient != null && connectionManager == null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		// Attachments are uploaded only after the PROPPATCH succeeded. They go under the final
		// URL, which includes the time suffix and any redirect target.
		if (item.getAttachments().size() > 0) {
			uploadAttachments(createURL, item.getAttachments());
		}

		return multiStatus;
	}

	/**
	 * Each attachment is an Object[] holding either a path/URL string, or an InputStream in [0]
	 * with an optional name in [1]. Entries with a null or other type in [0] are skipped. Each
	 * file is uploaded as url + "/" + name, so the item URL acts as a collection.
	 */
	private void uploadAttachments(String url, List<Object> attachments) throws WebdavException, IOException {

		if (!url.endsWith("/")) {
			url += "/";
		}

		InputStream inputStream = null;
		String fileName = null;

		int count = 1;

		for (int i = 0; i < attachments.size(); i++) {

			Object[] objects = (Object[]) attachments.get(i);

			if (objects[0] == null) {
				continue;
			}

			if (objects[0] instanceof String) {
				String filePath = (String) objects[0];

				if (filePath.startsWith("http://") || filePath.startsWith("https://")) {
					inputStream = getInputStream(filePath);
					fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
				} else {
					File file = new File(filePath);
					fileName = file.getName();
					inputStream = new FileInputStream(file);
				}

			} else if (objects[0] instanceof InputStream) {
				inputStream = (InputStream) objects[0];

				if (objects[1] != null) {
					fileName = (String) objects[1];
				} else {
					// Unnamed streams are numbered only among themselves: "attachment1",
					// "attachment2", and so on, regardless of their position in the list.
					fileName = "attachment" + count;
					count++;
				}
			} else {
				continue;
			}

			upload(url + fileName, inputStream);
		}

	}

	/**
	 * This requests every property an empty DistributionList declares, then delegates. The other
	 * single-argument getters follow the same pattern for their own types.
	 */
	public DistributionList getDistributionList(String url) throws WebdavException {
		Property[] properties = new DistributionList().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getDistributionList(url, propertyNames);
	}

	/**
	 * The returned object takes its URL from the argument, not from any redirect target, and only
	 * the requested properties are applied.
	 */
	public DistributionList getDistributionList(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		DistributionList distributionList = new DistributionList();
		distributionList.setUrl(url);
		distributionList.applyProperties(multiStatus.getProperties());

		return distributionList;
	}

	public Note getNote(String url) throws WebdavException {
		Property[] properties = new Note().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getNote(url, propertyNames);
	}

	public Note getNote(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		Note note = new Note();
		note.setUrl(url);
		note.applyProperties(multiStatus.getProperties());

		return note;
	}

	public Journal getJournal(String url) throws WebdavException {
		Property[] properties = new Journal().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getJournal(url, propertyNames);
	}

	public Journal getJournal(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		Journal journal = new Journal();
		journal.setUrl(url);
		journal.applyProperties(multiStatus.getProperties());

		return journal;
	}

	public CalendarMessage getCalendarMessage(String url) throws WebdavException {
		Property[] properties = new CalendarMessage().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getCalendarMessage(url, propertyNames);
	}

	public CalendarMessage getCalendarMessage(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		CalendarMessage calendarMessage = new CalendarMessage();
		calendarMessage.setUrl(url);
		calendarMessage.applyProperties(multiStatus.getProperties());

		return calendarMessage;
	}

	public Message getMessage(String url) throws WebdavException {
		Property[] properties = new Message().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getMessage(url, propertyNames);
	}

	public Message getMessage(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		Message message = new Message();
		message.setUrl(url);
		message.applyProperties(multiStatus.getProperties());

		return message;
	}

	public Contact getContact(String url) throws WebdavException {
		Property[] properties = new Contact().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getContact(url, propertyNames);
	}

	public Contact getContact(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		Contact contact = new Contact();
		contact.setUrl(url);
		contact.applyProperties(multiStatus.getProperties());

		return contact;
	}

	public Task getTask(String url) throws WebdavException {
		Property[] properties = new Task().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getTask(url, propertyNames);
	}

	public Task getTask(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		Task task = new Task();
		task.setUrl(url);
		task.applyProperties(multiStatus.getProperties());

		return task;
	}

	public Appointment getAppointment(String url) throws WebdavException {
		Property[] properties = new Appointment().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getAppointment(url, propertyNames);
	}

	public Appointment getAppointment(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		Appointment appointment = new Appointment();
		appointment.setUrl(url);
		appointment.applyProperties(multiStatus.getProperties());

		return appointment;
	}

	/**
	 * This requests every property declared by a plain Item, so type-specific properties of
	 * subclasses are not fetched.
	 */
	public Item getItem(String url) throws WebdavException {
		Property[] properties = new Item().getAllProperties();

		PropertyName[] propertyNames = new PropertyName[properties.length];

		for (int i = 0; i < properties.length; i++) {
			propertyNames[i] = new PropertyName(properties[i].getName(), properties[i].getNamespace());
		}

		return getItem(url, propertyNames);
	}

	public Item getItem(String url, PropertyName[] propertyNames) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, propertyNames);

		Item item = new Item();
		item.setUrl(url);
		item.applyProperties(multiStatus.getProperties());

		return item;
	}

	/**
	 * This returns the first property of the response, or null when nothing came back.
	 */
	public Property getProperty(String url, PropertyName propertyName) throws WebdavException {
		MultiStatus multiStatus = getProperties(url, new PropertyName[] { propertyName }, Depth.ZERO);

		if (multiStatus != null && multiStatus.getProperties().length > 0) {
			return multiStatus.getProperties()[0];
		}

		return null;
	}

	public MultiStatus getProperties(String url, PropertyName[] propertyNames) throws WebdavException {
		return findProperties(url, propertyNames, Depth.ZERO);
	}

	public MultiStatus getProperties(String url, PropertyName[] propertyNames, Depth depth) throws WebdavException {
		return findProperties(url, propertyNames, depth);
	}

	private MultiStatus findProperties(String url, PropertyName[] propertyNames, Depth depth) throws WebdavException {
		MultiStatus multiStatus = null;
		DefaultHttpClient httpClient = null;
		try {
			String content = "";
			String propfind = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
			propfind += "<D:propfind xmlns:D=\"DAV:\"";

			// Each distinct namespace gets an alias ns0, ns1, … in order of first appearance. For
			// example, [DAV:, urn:x, DAV:] gives ns0=DAV: and ns1=urn:x, with the "D" prefix
			// declared for DAV: as well. A null namespace makes Hashtable throw, and that surfaces
			// as a WebdavException.
			Hashtable<String, String> namespaceTable = new Hashtable<String, String>();
			int aliasNumber = 0;

			for (int i = 0; i < propertyNames.length; i++) {
				String namespace = propertyNames[i].getNamespace();
				if (namespaceTable.containsKey(namespace) == false) {
					namespaceTable.put(namespace, "ns" + aliasNumber);
					propfind += " xmlns:ns" + aliasNumber + "=\"" + namespace + "\"";
					aliasNumber++;
				}
			}

			propfind += ">";

			propfind += "<D:prop>";
			// An empty propertyNames array yields an empty <D:prop>.
			for (int i = 0; i < propertyNames.length; i++) {
				String name = propertyNames[i].getName();
				String namespace = propertyNames[i].getNamespace();

				propfind += "<" + namespaceTable.get(namespace) + ":" + name + "/>";
			}
			propfind += "</D:prop>";

			propfind += "</D:propfind>";

			content = propfind;

			StringEntity entity = new StringEntity(content, "UTF-8");
			entity.setContentType("text/xml; charset=utf-8");
			entity.setChunked(true);

			StatusLine statusLine = null;
			HttpResponse response = null;

			boolean retry = true;
			URI originUri = new URI(url);
			int maxRedirects = httpParams.getIntParameter(ClientPNames.MAX_REDIRECTS, 100);
			int redirectCount = 0;

			while (retry) {
				URI uri = new URI(url);
				boolean sameOrigin = isSameOrigin(originUri, uri);
				PropFindRequest request = new PropFindRequest(uri);
				request.setMethodName("PROPFIND");
				request.setHeader("User-Agent", ProductInfo.userAgent);
				// The Depth header comes from the caller; getProperties(url, names) uses ZERO, so
				// only the resource itself is queried.
				request.addHeader("Depth", ValueCodec.formatDepth(depth));
				request.setEntity(entity);

				if (sameOrigin && sessionId != null && cadata != null) {
					request.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
				}

				httpClient = new DefaultHttpClient(connectionManager, httpParams);

				AuthSchemeRegistry authSchemeRegistry = httpClient.getAuthSchemes();
				authSchemeRegistry.register("ntlm", new NTLMSchemeFactory());

				CredentialsProvider requestCredentialsProvider = httpClient.getCredentialsProvider();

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

				response = httpClient.execute(request);

				// follow a redirect to the address given in the Location header
				statusLine = response.getStatusLine();

				if (statusLine.getStatusCode() >= 300 && statusLine.getStatusCode() < 400) {

					Header[] headers = response.getHeaders("Location");

					if (headers.length > 0) {
						if (++redirectCount > maxRedirects) {
							throw new WebdavException("Maximum redirects (" + maxRedirects + ") exceeded.");
						}
						retry = true;
						url = headers[0].getValue();
					} else {
						retry = false;
					}

				} else {
					retry = false;
				}
			}

			if (statusLine.getStatusCode() == HttpStatus.SC_MULTI_STATUS) {

				HttpEntity reponseEntity = response.getEntity();

				if (reponseEntity != null) {
					byte[] bytes = readBytes(reponseEntity.getContent());
					multiStatus = new MultiStatus(bytes);
				}

			} else {
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
			}

		} catch (Exception ex) {
			throw new WebdavException(ex.getMessage(), ex);
		} finally {

			if (httpClient != null && connectionManager == null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return multiStatus;
	}

	public Property[] getProperties(String url) throws WebdavException {
		return findAllProperties(url);
	}

	/**
	 * This asks for all DAV properties plus the Exchange allprop set, always at depth 0.
	 */
	private Property[] findAllProperties(String url) throws WebdavException {
		MultiStatus multiStatus = null;
		DefaultHttpClient httpClient = null;
		try {
			String content = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
			content += "<D:propfind xmlns:E=\"http://schemas.microsoft.com/exchange/\" xmlns:D=\"DAV:\">";

			content += "<D:allprop>";
			content += "<allprop xmlns=\"http://schemas.microsoft.com/exchange/\"/>";
			content += "</D:allprop>";

			content += "</D:propfind>";

			StringEntity entity = new StringEntity(content, "UTF-8");
			entity.setContentType("text/xml; charset=utf-8");
			entity.setChunked(true);

			StatusLine statusLine = null;
			HttpResponse response = null;

			boolean retry = true;
			URI originUri = new URI(url);
			int maxRedirects = httpParams.getIntParameter(ClientPNames.MAX_REDIRECTS, 100);
			int redirectCount = 0;

			while (retry) {
				URI uri = new URI(url);
				boolean sameOrigin = isSameOrigin(originUri, uri);
				PropFindRequest request = new PropFindRequest(uri);
				request.setMethodName("PROPFIND");
				request.setHeader("User-Agent", ProductInfo.userAgent);
				request.addHeader("Depth", "0");
				request.setEntity(entity);

				if (sameOrigin && sessionId != null && cadata != null) {
					request.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
				}

				httpClient = new DefaultHttpClient(connectionManager, httpParams);

				AuthSchemeRegistry authSchemeRegistry = httpClient.getAuthSchemes();
				authSchemeRegistry.register("ntlm", new NTLMSchemeFactory());

				CredentialsProvider requestCredentialsProvider = httpClient.getCredentialsProvider();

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

				response = httpClient.execute(request);

				// follow a redirect to the address given in the Location header
				statusLine = response.getStatusLine();

				if (statusLine.getStatusCode() >= 300 && statusLine.getStatusCode() < 400) {

					Header[] headers = response.getHeaders("Location");

					if (headers.length > 0) {
						if (++redirectCount > maxRedirects) {
							throw new WebdavException("Maximum redirects (" + maxRedirects + ") exceeded.");
						}
						retry = true;
						url = headers[0].getValue();
					} else {
						retry = false;
					}

				} else {
					retry = false;
				}
			}

			if (statusLine.getStatusCode() == HttpStatus.SC_MULTI_STATUS) {

				HttpEntity reponseEntity = response.getEntity();

				if (reponseEntity != null) {
					byte[] bytes = readBytes(reponseEntity.getContent());
					multiStatus = new MultiStatus(bytes);
				}

			} else {
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
			}

		} catch (Exception ex) {
			throw new WebdavException(ex.getMessage(), ex);
		} finally {

			if (httpClient != null && connectionManager == null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return multiStatus.getProperties();
	}

	public PropertyName[] getPropertyNames(String url) throws WebdavException {
		return findPropertyNames(url);
	}

	/**
	 * Hosts are compared case-insensitively and ports are not compared. Going from https to any
	 * other scheme counts as a different origin, while going from http to https does not. A URI
	 * with no host never matches.
	 */
	private static boolean isSameOrigin(URI origin, URI target) {
		String originHost = origin.getHost();
		String targetHost = target.getHost();

		if (originHost == null || targetHost == null || !originHost.equalsIgnoreCase(targetHost)) {
			return false;
		}

		return !("https".equalsIgnoreCase(origin.getScheme()) && !"https".equalsIgnoreCase(target.getScheme()));
	}

}
