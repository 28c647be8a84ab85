package com.syterel.webdav.exchange;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.NTCredentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

public class WebdavClient {
    private String sessionId = null;
    private String cadata = null;
    
    private String serverUrl;
    private String username;
    private String password;
    private String domain;

    private Mailbox mailbox = null;
    
    private HttpHost proxyHost;
    private Credentials proxyCredentials;
    
    private ClientConnectionManager connectionManager;
    
    private SSLSocketFactory sf = null;
    
    private BasicHttpParams params = new BasicHttpParams();

    public WebdavClient() {
    	initialize();
    }
    
    public WebdavClient(String serverUrl) {
    	this.serverUrl = serverUrl;
    	initialize();
    }
    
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
    
    private void initialize() {
    	try {
			System.setProperty("http.auth.preference", "basic");
			System.setProperty("sun.security.ssl.allowUnsafeRenegotiation", "true");
			
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setUseExpectContinue(params, false);
			
			// Uses the platform's default certificate and host name checks
			sf = SSLSocketFactory.getSocketFactory();

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("https", sf, 443));
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

			params.setParameter("http.conn-manager.max-total", 100);
			connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);


			Logger.getLogger("org.apache.http.impl.client.DefaultRequestDirector").setLevel(Level.OFF);
    	}
    	catch (Exception ex) {
    		ex.printStackTrace();
    	}		
    }
    
    private Mailbox resolveMailbox() throws WebdavException {
		if (mailbox != null) {
			return mailbox;
		}
		return getMailbox();
    }

	public Mailbox getMailbox() throws WebdavException {
		String url = getMailboxUrl();
		return getMailbox(url);	
	}

	public Mailbox getMailbox(String url) throws WebdavException {
		return fetchMailbox(url);
	}

	private Mailbox fetchMailbox(String url) throws WebdavException {	    
		InputStream inputStream = null;
		DefaultHttpClient httpClient = null;
	
		try {
			ProductInfo.check();
	
			StringEntity xmlEntity = new StringEntity("<?xml version=\"1.0\" ?><D:propfind xmlns:D=\"DAV:\" xmlns:ns0=\"urn:schemas:httpmail:\"><D:prop><ns0:calendar/><ns0:contacts/><ns0:deleteditems/><ns0:drafts/><ns0:inbox/><ns0:journal/><ns0:notes/><ns0:outbox/><ns0:sentitems/><ns0:tasks/><ns0:sendmsg/><ns0:msgfolderroot/></D:prop></D:propfind>", "UTF-8");
			xmlEntity.setContentType("text/xml; charset=utf-8");
			xmlEntity.setChunked(true);
	
			boolean isFinished = false;
	
			HttpResponse httpResponse = null;
			StatusLine statusLine = null;
	
			// Follows redirects given in the Location header
			while (!isFinished) {
				URI uri = new URI(url);
	
				PropFindRequest httpPropFind = new PropFindRequest(uri);
				httpPropFind.setMethodName("PROPFIND");
				httpPropFind.setHeader("User-Agent", ProductInfo.productName);
				httpPropFind.setHeader("Depth", "0");
				httpPropFind.setEntity(xmlEntity);
	
				if (sessionId != null && cadata != null) {
					String cookie = new StringBuilder().append("sessionid=").append(sessionId).append(";").append("cadata=").append(cadata).toString();
					httpPropFind.setHeader("Cookie", cookie);
				}
	
				httpClient = new DefaultHttpClient(connectionManager, params);
	
				httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
	
				UsernamePasswordCredentials webdavCredential = new UsernamePasswordCredentials(username, password);
	
				CredentialsProvider credsProvider = httpClient.getCredentialsProvider();
				credsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), webdavCredential);
	
				NTCredentials ntlmCredential = new NTCredentials(username, password, uri.getHost(), domain != null ? domain : "");
				credsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), ntlmCredential);
	
				if (proxyHost != null) {
					httpClient.getParams().setParameter(org.apache.http.conn.routing.ConnRoutePNames.DEFAULT_PROXY, proxyHost);
				}
	
				if (proxyHost != null && proxyCredentials != null) {
					credsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);
				}
	
				httpResponse = httpClient.execute(httpPropFind);
	
				statusLine = httpResponse.getStatusLine();
	
				if (statusLine.getStatusCode() >= 300 && statusLine.getStatusCode() < 400) {
					Header[] locations = httpResponse.getHeaders("Location");
					if (locations.length > 0) {
						isFinished = false;
						url = locations[0].getValue();
					}
					else {
						isFinished = true;
					}
				}
				else {
					isFinished = true;
				}
			}
	
			if (statusLine.getStatusCode() == 207) {
				HttpEntity entity = httpResponse.getEntity();
	
				if (entity != null) {
					byte[] byteArray = readBytes(entity.getContent());
					inputStream = new ByteArrayInputStream(byteArray);
	
					this.mailbox = new Mailbox(inputStream);            
				}
			}
			else {
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
			}
		}
		catch (Exception e) {
			throw new WebdavException(e.getMessage(), e);
		}    
		finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} 
				catch (IOException e) {
					throw new WebdavException(e.getMessage(), e);
				}
			}
	
			if (httpClient != null) {
				if (connectionManager == null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
		
		return mailbox;
	}
	
    public void performFormsBasedAuthentication(String destinationUrl) throws WebdavException, IOException {
    	performFormsBasedAuthentication(destinationUrl, false);
    }

    public void performFormsBasedAuthentication(String destinationUrl, boolean legacy) throws WebdavException, IOException {
        String logonUrl = destinationUrl.substring(0, destinationUrl.indexOf("/", 8)) + "/exchweb/bin/auth/owaauth.dll";

        if (legacy) {
            logonUrl = destinationUrl.substring(0, destinationUrl.indexOf("/", 8)) + "/owa/auth/owaauth.dll";    
        }
        
        String encodedUsername = URLEncoder.encode(this.getUsername(), "UTF-8");
        String encodedPassword = URLEncoder.encode(this.getPassword(), "UTF-8");

        if (this.getDomain() != null && this.getDomain().length() > 0) {
        	String encodedDomain = URLEncoder.encode(this.getDomain(), "UTF-8");
        	encodedUsername = encodedDomain + "\\" + encodedUsername;  
        }
        
        String postData = "destination=" + destinationUrl + "&username=" + encodedUsername + "&password=" + encodedPassword;
        
        HttpURLConnection connection = null;
        
        try {
        	ProductInfo.check();

        	URL url = new URL(logonUrl);
        	connection = (HttpURLConnection)url.openConnection();
        	connection.setDoOutput(true);
        	connection.setRequestMethod("POST");
        	connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        	connection.setRequestProperty("Connection", "Keep-Alive");
        	connection.setRequestProperty("User-Agent", "Mozilla/4.0+(compatible;+MSIE+6.0;+Windows+NT+5.1;+.NET+CLR+1.0.3705;+.NET+CLR+1.1.4322)");
        	connection.setRequestProperty("Content-Length", Integer.toString(postData.length()));
        	connection.setInstanceFollowRedirects(false);

        	PrintWriter pw = new PrintWriter(connection.getOutputStream());
        	pw.write(postData);
        	pw.close();

        	// Keeps the sessionid and cadata cookies for later requests
        	int i = 1;
        	String responseHeaderKey = "";
        	while ((responseHeaderKey = connection.getHeaderFieldKey(i)) != null) {
        		if (responseHeaderKey.toLowerCase().equals("set-cookie")) {
        			String value = connection.getHeaderField(i);

        			if (value != null && value.trim().startsWith("sessionid")) {
        				int pos = value.indexOf("=");
        				if (pos > 0) {
        					sessionId = value.substring(pos + 1);
        					pos = sessionId.indexOf(";");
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
        		i++;
        	}
        }
        catch (Exception e) {
        	throw new WebdavException(e.getMessage(), e);
        }
        finally {
            if (connection != null) {
            	connection.disconnect();
            }
        }
    }


	public void sendMessage(Message email) throws WebdavException, IOException {
		Mailbox mailbox = resolveMailbox();
		sendMessage(mailbox, email);
	}

	public void sendMessage(Mailbox mailbox, Message email) throws WebdavException, IOException {
		deliverMessage(mailbox, email, null);
	}

	public void sendMessage(Message message, Property property) throws WebdavException, IOException {
		Mailbox mailbox = resolveMailbox();
		Property[] properties = new Property[1];
		properties[0] = property;
		sendMessage(mailbox, message, properties);
	}

	public void sendMessage(Mailbox mailbox, Message message, Property property) throws WebdavException, IOException {
		Property[] properties = new Property[1];
		properties[0] = property;
		sendMessage(mailbox, message, properties);
	}

	public void sendMessage(Message message, Property[] properties) throws WebdavException, IOException {
		Mailbox mailbox = resolveMailbox();
		sendMessage(mailbox, message, properties);
	}

	public void sendMessage(Mailbox mailbox, Message message, Property[] properties) throws WebdavException, IOException {
		deliverMessage(mailbox, message, properties);
	}

	// Saves the message in Drafts and moves it to the mail submission URL
	private void deliverMessage(Mailbox mailbox, Message message, Property[] properties) throws WebdavException, IOException {
		ProductInfo.check();
		String fileName = "";

		if (message.getSubject() == null) {
			message.setSubject("");
		}

		fileName = SqlEscaper.escapeFileName(message.getSubject());

		message.setUrl(mailbox.getDrafts() + "/" + fileName + ".eml");
		message.setFrom(null);

		MultiStatus multiStatus = new MultiStatus();

		if (properties == null) {
			multiStatus = createItem(mailbox, message);
		}
		else {
			multiStatus = createItem(mailbox, message, properties);
		}

		move(multiStatus.getResponses()[0].getHRef(), mailbox.getMailSubmission());
	}

	public MultiStatus sendMeetingRequest(Appointment appointment) throws WebdavException, IOException {
		Mailbox mailbox = resolveMailbox();
		return sendMeetingRequest(mailbox, appointment, false);
	}

	public MultiStatus sendMeetingRequest(Mailbox mailbox, Appointment appointment) throws WebdavException, IOException {
		return sendMeetingRequest(mailbox, appointment, false);
	}

	public MultiStatus sendMeetingRequest(Appointment appointment, boolean isCreated) throws WebdavException, IOException {
		Mailbox mailbox = resolveMailbox();
		return sendMeetingRequest(mailbox, appointment, isCreated);
	}

	public MultiStatus sendMeetingRequest(Mailbox mailbox, Appointment appointment, boolean isCreated) throws WebdavException, IOException {
		MultiStatus multi = new MultiStatus();

		String url = appointment.getUrl();

		if (!isCreated) {
			multi = createItem(mailbox, appointment);

			if (multi.getResponses() != null) { 
				url = multi.getResponses()[0].getHRef();
			}
			else {
				return multi;
			}
		}
		else {
			Date date = Calendar.getInstance().getTime();
			appointment.setStampDate(date);

			Property stampDateProperty = new Property(AppointmentPropertyName.STAMP_DATE, date);
			setProperty(url, stampDateProperty);
		}

		String draftsUrl = url.replace(mailbox.getCalendar(), mailbox.getDrafts());

		copy(url, draftsUrl, true);

		Property methodProperty = new Property(AppointmentPropertyName.METHOD.getName(), AppointmentPropertyName.METHOD.getNamespace(), "Request");
		Property messageClassProperty = new Property(AppointmentPropertyName.MESSAGE_CLASS.getName(), AppointmentPropertyName.MESSAGE_CLASS.getNamespace(), "IPM.Schedule.Meeting.Request");
		Property contentClassProperty = new Property(AppointmentPropertyName.CONTENT_CLASS.getName(), AppointmentPropertyName.CONTENT_CLASS.getNamespace(), "urn:content-classes:calendarmessage");
		Property messageFlagsProperty = new Property("<h11:0x8217 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">3</h11:0x8217>");

		Property[] properties = new Property[4];
		properties[0] = methodProperty;
		properties[1] = messageClassProperty;
		properties[2] = contentClassProperty;
		properties[3] = messageFlagsProperty;

		setProperty(draftsUrl, properties);

		move(draftsUrl, mailbox.getMailSubmission(), true);

		return multi;
	}

	public void cancelMeeting(Appointment appointment) throws WebdavException {
		Mailbox mailbox = resolveMailbox();
		cancelMeeting(mailbox, appointment);
	}

	public void cancelMeeting(Mailbox mailbox, Appointment appointment) throws WebdavException {
		cancelMeeting(mailbox, appointment, null);
	}

	public void cancelMeeting(Appointment appointment, String[] emails) throws WebdavException {
		Mailbox mailbox = resolveMailbox();
		cancelMeeting(mailbox, appointment, emails);
	}

	public void cancelMeeting(Mailbox mailbox, Appointment appointment, String[] emails) throws WebdavException {
		Date date = Calendar.getInstance().getTime();
		String stampDate = SqlEscaper.formatDate(date);

		if (emails == null) {
			Property stampDateProperty = new Property(AppointmentPropertyName.STAMP_DATE, stampDate);
			Property methodProperty = new Property(AppointmentPropertyName.METHOD, "Cancel");
			Property messageClassProperty = new Property(AppointmentPropertyName.MESSAGE_CLASS, "IPM.Schedule.Meeting.Canceled");
			Property contentClassProperty = new Property(AppointmentPropertyName.CONTENT_CLASS, "urn:content-classes:calendarmessage");
			Property messageFlagsProperty = new Property("<h11:0x8217 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">7</h11:0x8217>");

			Property[] properties = new Property[5];
			properties[0] = stampDateProperty;
			properties[1] = methodProperty;
			properties[2] = messageClassProperty;
			properties[3] = contentClassProperty;
			properties[4] = messageFlagsProperty;

			setProperty(appointment.getUrl(), properties);

			move(appointment.getUrl(), mailbox.getMailSubmission(), true);
		}
		else {
			if (emails.length == 0) {
				return;
			}

			String url = appointment.getUrl() + "_cancel";
			copy(appointment.getUrl(), url, true);

			String to = "";

			for (int i=0; i< emails.length; i++) {
				to += emails[i];

				if (i < emails.length - 1) {
					to += ";";
				}
			}

			Property stampDateProperty = new Property(AppointmentPropertyName.STAMP_DATE, stampDate);
			Property toProperty = new Property(AppointmentPropertyName.TO, to);

			Property methodProperty = new Property(AppointmentPropertyName.METHOD, "Cancel");
			Property messageClassProperty = new Property(AppointmentPropertyName.MESSAGE_CLASS, "IPM.Schedule.Meeting.Canceled");
			Property contentClassProperty = new Property(AppointmentPropertyName.CONTENT_CLASS, "urn:content-classes:calendarmessage");
			Property meetingStatusProperty = new Property(AppointmentPropertyName.MEETING_STATUS, "cancelled");

			setProperty(url, new Property[]{stampDateProperty, toProperty, methodProperty, messageClassProperty, contentClassProperty, meetingStatusProperty});
			removeProperty(url, new PropertyName[]{AppointmentPropertyName.CC, AppointmentPropertyName.BCC});

			move(url, mailbox.getMailSubmission(), true);
		}
	}
    
	public MultiStatus createItem(Item item) throws WebdavException, IOException {	
		if (item.getUrl() != null) {
			return createItem(null, item, false);
		}
		else {
			Mailbox mailbox = resolveMailbox();
			return createItem(mailbox, item, false);
		}
	}
	
	public MultiStatus createItem(Item item, Property property) throws WebdavException, IOException {
		Property[] properties = new Property[1];
		properties[0] = property;
		return createItem(item, properties);		
	}
	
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
		return createItem(mailbox, item, false);
	}
	
	public MultiStatus createItem(Mailbox mailbox, Item item, Property[] properties) throws WebdavException, IOException {       
		return createItem(mailbox, item, properties, false);
	}	
	
	public MultiStatus createItem(Item item, boolean useEmbeddedMessageClass) throws WebdavException, IOException {	
		if (item.getUrl() != null) {
			return createItem(null, item, useEmbeddedMessageClass);
		}
		else {
			Mailbox mailbox = resolveMailbox();
			return createItem(mailbox, item, useEmbeddedMessageClass);
		}
	}
	
	public MultiStatus createItem(Item item, Property property, boolean useEmbeddedMessageClass) throws WebdavException, IOException {	
		Property[] properties = new Property[1];
		properties[0] = property;
		return createItem(item, properties, useEmbeddedMessageClass);
	}
	
	public MultiStatus createItem(Item item, Property[] properties, boolean useEmbeddedMessageClass) throws WebdavException, IOException {
		if (item.getUrl() != null) {
			return createItem(null, item, properties, useEmbeddedMessageClass);
		}
		else {
			Mailbox mailbox = resolveMailbox();
			return createItem(mailbox, item, properties, useEmbeddedMessageClass); 
		}
	}
	
	public MultiStatus createItem(Mailbox mailbox, Item item, boolean useEmbeddedMessageClass) throws WebdavException, IOException {
		if (item == null) {
			throw new NullPointerException("Item is null.");
		}

		MultiStatus multiStatus = new MultiStatus();

		item = prepareItem(item);
		Property[] allProperties = item.getAllProperties();

		Property[] properties = filterPropertiesWithValue(allProperties);

		if (item.getUrl() == null) {
			item.setUrl(getItemUrl(mailbox, item));
		}
	
		multiStatus = patchItem(item, properties, useEmbeddedMessageClass);

		return multiStatus;
	}
}
