package com.syterel.webdav.exchange;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.NTCredentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

/**
* WebdavClient is the class that provides methods for communication with WevDAV based server. 
* This class depends on Apache HttpComponents 4.X and JAXP for XML processing.  
*/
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
	
	private MultiStatus patchProperties(String url, Property[] properties) throws WebdavException 
	{
		MultiStatus multiStatus = null;

		DefaultHttpClient httpClient = null;

		try {

			String xml = buildPropertyUpdateXml(properties, new Property[0]);

			StringEntity e = new StringEntity(xml, "UTF-8");
			e.setContentType("text/xml; charset=utf-8");

			e.setChunked(true);

			URI originalUri = new URI(url);

			boolean redirect = true;

			StatusLine statusLine = null;
			HttpResponse response = null;

			while (redirect) {

				URI requestUri = new URI(url);

				PropFindRequest post = new PropFindRequest(requestUri);
				post.setMethodName("PROPPATCH");	
				post.setHeader("User-Agent",ProductInfo.name);

				post.setEntity(e);

				if (sessionId != null && cadata != null)
				{
					StringBuilder cookie = new StringBuilder();
					cookie.append("sessionid=").append(sessionId).append(";").append("cadata=").append(cadata);
					post.setHeader("Cookie", cookie.toString());
				}

				httpClient = new DefaultHttpClient(connectionManager, httpParams);  

				httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory()); 

				UsernamePasswordCredentials usernamePasswordCredentials = new UsernamePasswordCredentials(username, password);

				CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();

				if (isSameServer(requestUri, originalUri))
				{
					credentialsProvider.setCredentials(new AuthScope(requestUri.getHost(), requestUri.getPort(), AuthScope.ANY_REALM ), usernamePasswordCredentials);

					credentialsProvider.setCredentials(new AuthScope(requestUri.getHost(), requestUri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, requestUri.getHost(), domain != null ? domain : ""));
				}


				if (proxyHost != null) 
				{
					httpClient.getParams().setParameter("http.route.default-proxy", proxyHost);
				}

				if (proxyHost != null && proxyCredentials != null) 
				{
					credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);			
				}

				response = httpClient.execute(post);

				statusLine = response.getStatusLine(); 

				if (statusLine.getStatusCode() >=300 && statusLine.getStatusCode() < 400) 
				{

					Header[] locationHeaders = response.getHeaders("Location");

					if (locationHeaders.length > 0) 
					{
						redirect = true;
						url = locationHeaders[0].getValue();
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

			if (statusLine.getStatusCode() == 207) 
			{
				HttpEntity resEntity = response.getEntity();			
				if (resEntity != null)
				{	
					byte[] xmlData = readBytes(resEntity.getContent());
					multiStatus = new MultiStatus(xmlData);
				}
			} 
			else 
			{
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
			}

		} catch (Exception e) {
			throw new WebdavException(e.getMessage(), e);
		} finally {
			if(httpClient != null && connectionManager == null)
			{
				httpClient.getConnectionManager().shutdown();
			}
		}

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
	
	private MultiStatus removeProperties(String url, PropertyName[] properties) throws WebdavException 
	{
		MultiStatus multiStatus = null;

		DefaultHttpClient httpClient = null;

		Property[] propertyies = new Property[properties.length];

		for (int i = 0;i < properties.length;i++) 
		{
			propertyies[i] = new Property(properties[i]);
		}

		try {

			String xml = buildPropertyUpdateXml(new Property[0], propertyies);

			StringEntity e = new StringEntity(xml, "UTF-8");
			e.setContentType("text/xml; charset=utf-8");

			e.setChunked(true);

			URI originalUri = new URI(url);

			boolean redirect = true;

			StatusLine statusLine = null;
			HttpResponse response = null;

			while (redirect) {

				URI requestUri = new URI(url);

				PropFindRequest post = new PropFindRequest(requestUri);
				post.setMethodName("PROPPATCH");	
				post.setHeader("User-Agent",ProductInfo.name);

				post.setEntity(e);

				if (sessionId != null && cadata != null)
				{
					StringBuilder cookie = new StringBuilder();
					cookie.append("sessionid=").append(sessionId).append(";").append("cadata=").append(cadata);
					post.setHeader("Cookie", cookie.toString());
				}

				httpClient = new DefaultHttpClient(connectionManager, httpParams);  

				httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory()); 

				UsernamePasswordCredentials usernamePasswordCredentials = new UsernamePasswordCredentials(username, password);

				CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();

				if (isSameServer(requestUri, originalUri))
				{
					credentialsProvider.setCredentials(new AuthScope(requestUri.getHost(), requestUri.getPort(), AuthScope.ANY_REALM ), usernamePasswordCredentials);

					credentialsProvider.setCredentials(new AuthScope(requestUri.getHost(), requestUri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, requestUri.getHost(), domain != null ? domain : ""));
				}


				if (proxyHost != null) 
				{
					httpClient.getParams().setParameter("http.route.default-proxy", proxyHost);
				}

				if (proxyHost != null && proxyCredentials != null) 
				{
					credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);			
				}

				response = httpClient.execute(post);

				statusLine = response.getStatusLine(); 

				if (statusLine.getStatusCode() >=300 && statusLine.getStatusCode() < 400) 
				{

					Header[] locationHeaders = response.getHeaders("Location");

					if (locationHeaders.length > 0) 
					{
						redirect = true;
						url = locationHeaders[0].getValue();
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

			if (statusLine.getStatusCode() == 207) 
			{
				HttpEntity resEntity = response.getEntity();			
				if (resEntity != null)
				{	
					byte[] xmlData = readBytes(resEntity.getContent());
					multiStatus = new MultiStatus(xmlData);
				}
			} 
			else 
			{
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
			}

		} catch (Exception e) {
			throw new WebdavException(e.getMessage(), e);
		} finally {
			if(httpClient != null && connectionManager == null)
			{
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
	
	private Attachment[] fetchAttachments(String itemUrl) throws WebdavException 
	{
		Attachment[] attachments = new Attachment[0];

		DefaultHttpClient httpClient = null; 
		InputStream responseStream = null;

		try {

			URI originalUri = new URI(itemUrl);

			boolean redirect = true;

			StatusLine statusLine = null;
			HttpResponse response = null;

			while (redirect) 
			{

				URI requestUri = new URI(itemUrl);

				PropFindRequest post = new PropFindRequest(requestUri);
				post.setMethodName("X-MS-ENUMATTS"); //$NON-NLS-1$	
				post.setHeader("User-Agent",ProductInfo.name);

				if (sessionId != null && cadata != null)
				{
					StringBuilder cookie = new StringBuilder();
					cookie.append("sessionid=").append(sessionId).append(";").append("cadata=").append(cadata);
					post.setHeader("Cookie", cookie.toString());
				}

				httpClient = new DefaultHttpClient(connectionManager, httpParams); 

				httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory()); 

				UsernamePasswordCredentials usernamePasswordCredentials = new UsernamePasswordCredentials(username, password);

				CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();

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

				response = httpClient.execute(post);

				statusLine = response.getStatusLine(); 

				if (statusLine.getStatusCode() >=300 && statusLine.getStatusCode() < 400) 
				{

					Header[] locationHeaders = response.getHeaders("Location"); //$NON-NLS-1$

					if (locationHeaders.length > 0) 
					{
						redirect = true;
						itemUrl = locationHeaders[0].getValue(); 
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

			if (statusLine.getStatusCode() == 207) 
			{
				HttpEntity entity = response.getEntity();	

				if (entity != null)
				{
					byte[] xmlData = readBytes(entity.getContent());

					responseStream = new ByteArrayInputStream(xmlData);

					attachments = parseAttachments(responseStream);

				}

			} 
			else 
			{
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase()); //$NON-NLS-1$
			}

		} catch (Exception e) {
			throw new WebdavException(e.getMessage(), e);
		} finally {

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


			if(httpClient != null && connectionManager == null)
			{
				httpClient.getConnectionManager().shutdown();
			}
		}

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
		return search(mailbox.getRoot(), query.toSql(), range);
	}
	
	/**
	 * Executes a search in the mailbox according to a search request written in stateful SQL and stored in a string.
	 * 
	 * @param filePath    Search request in stateful SQL
	 * @return            Information about the found items and their properties. Returns null if no items are returned
	 */
	public MultiStatus search(String filePath) throws WebdavException
	{
		return search(getMailboxUrl(), filePath, null);
	}
	
	/**
	 * Executes a search in the mailbox according to a search request written in stateful SQL and stored in a string.
	 * 
	 * @param filePath    Search request in stateful SQL
	 * @param range       Range object that limits the objects and properties to be returned by the search method
	 * @return            Information about the found items and their properties. Returns null if no items are returned
	 */
	public MultiStatus search(String filePath, Range range) throws WebdavException
	{
		return search(getMailboxUrl(), filePath, range);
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
	   return executeSearch(mailboxPath, query, range, null, null);
	}
	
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
			
			xml += "<D:sql>" + query + "</D:sql>"; //$NON-NLS-1$ //$NON-NLS-2$ 

			if(range != null)
			{
				xml += range.toString(); 
			}
		    
		    xml += "</D:searchrequest>"; //$NON-NLS-1$
		    
		    URI originalUri = new URI(mailboxPath);
		    
		    StringEntity e = new StringEntity(xml, "UTF-8");  //$NON-NLS-1$
		    e.setContentType("text/xml; charset=utf-8");  //$NON-NLS-1$
		    
		    e.setChunked(true);
		    
		    boolean redirect = true;
		    
		    StatusLine statusLine = null;
		    HttpResponse response = null;
		   		    
		    while (redirect) {
		    		    	
				URI requestUri = new URI(mailboxPath);
				
				PropFindRequest post = new PropFindRequest(requestUri);
				post.setMethodName("SEARCH"); //$NON-NLS-1$	
				post.setHeader("User-Agent",ProductInfo.name);
		     
		    	post.setEntity(e);
		    	
		    	if (sessionId != null && cadata != null)
		    	{
		    		StringBuilder cookie = new StringBuilder();
		    		cookie.append("sessionid=").append(sessionId).append(";").append("cadata=").append(cadata);
		    		post.setHeader("Cookie", cookie.toString());
		    	}
		    	
			    httpClient = new DefaultHttpClient(connectionManager, httpParams);
		    
			    httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
			    
		    	UsernamePasswordCredentials usernamePasswordCredentials = new UsernamePasswordCredentials(username, password);
		      
		    	CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();
		    	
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
				
				response = httpClient.execute(post);
				
				statusLine = response.getStatusLine(); 
				
				if (statusLine.getStatusCode() >=300 && statusLine.getStatusCode() < 400) 
				{
					
					Header[] locationHeaders = response.getHeaders("Location"); //$NON-NLS-1$
					
					if (locationHeaders.length > 0) 
					{
						redirect = true;
						mailboxPath = locationHeaders[0].getValue();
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
		   		    
		    if (statusLine.getStatusCode() == 207) 
			{
		      	HttpEntity resEntity = response.getEntity();
		      	
		        if (resEntity != null)
		        {	        
		        	byte[] xmlData = readBytes(resEntity.getContent());
		        	multiStatus = new MultiStatus(xmlData);
		        }
			} 
			else 
			{
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase()); //$NON-NLS-1$
			}
		    
		} catch (Exception e) {
			throw new WebdavException(e.getMessage(), e);
		} finally {
			if(httpClient != null && connectionManager == null)
			{
		    	httpClient.getConnectionManager().shutdown();
			}
		}
		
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
		DefaultHttpClient httpClient = null; 

		try {
		    
		    URI originalUri = new URI(serverPath);
		    
		    boolean redirect = true;
		    
		    StatusLine statusLine = null;
		    HttpResponse response = null;
		    		    
		    while (redirect) {
		    		    	
				URI requestUri = new URI(serverPath);
				
				FileEntity e = new FileEntity(file, "application/octet-stream"); //$NON-NLS-1$
				e.setContentType("application/octet-stream"); //$NON-NLS-1$
			    e.setChunked(true);
				
				PropFindRequest post = new PropFindRequest(requestUri);
				post.setMethodName("PUT"); //$NON-NLS-1$	
				post.setHeader("User-Agent",ProductInfo.name);
				post.setHeader("Translate", "f");
		     
		    	post.setEntity(e);
		    	
		    	if (sessionId != null && cadata != null)
		    	{
		    		StringBuilder cookie = new StringBuilder();
		    		cookie.append("sessionid=").append(sessionId).append(";").append("cadata=").append(cadata);
		    		post.setHeader("Cookie", cookie.toString());
		    	}
		    	
			    httpClient = new DefaultHttpClient(connectionManager, httpParams);
		    
			    httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
			    
		    	UsernamePasswordCredentials usernamePasswordCredentials = new UsernamePasswordCredentials(username, password);
		      
		    	CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();
		    	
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
				
				response = httpClient.execute(post);
				
				statusLine = response.getStatusLine(); 
				
				if (statusLine.getStatusCode() >=300 && statusLine.getStatusCode() < 400) 
				{
					
					Header[] locationHeaders = response.getHeaders("Location"); //$NON-NLS-1$
					
					if (locationHeaders.length > 0) 
					{
						redirect = true;
						serverPath = locationHeaders[0].getValue();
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
		   		    
		    if (statusLine.getStatusCode() < 200 || statusLine.getStatusCode() >= 400) 
			{
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase()); //$NON-NLS-1$
			}
		    
		} catch (Exception e) {
			throw new WebdavException(e.getMessage(), e);
		} finally {
			if(httpClient != null && connectionManager == null)
			{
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
		DefaultHttpClient httpClient = null; 

		try {
		    
		    boolean redirect = true;
		    
		    StatusLine statusLine = null;
		    HttpResponse response = null;
		    
		    // the stream can be read only once, so its data is kept for redirected requests
		    byte[] data = readBytes(inputStream);
		    
		    URI originalUri = new URI(serverPath);
		    		    
		    while (redirect) {
		    		    	
				URI requestUri = new URI(serverPath);
				
				ByteArrayEntity e = new ByteArrayEntity(data);
				e.setContentType("application/octet-stream"); //$NON-NLS-1$
			    e.setChunked(true);
				
				PropFindRequest post = new PropFindRequest(requestUri);
				post.setMethodName("PUT"); //$NON-NLS-1$	
				post.setHeader("User-Agent",ProductInfo.name);
				post.setHeader("Translate", "f");
		     
		    	post.setEntity(e);
		    	
		    	if (sessionId != null && cadata != null)
		    	{
		    		StringBuilder cookie = new StringBuilder();
		    		cookie.append("sessionid=").append(sessionId).append(";").append("cadata=").append(cadata);
		    		post.setHeader("Cookie", cookie.toString());
		    	}
		    	
			    httpClient = new DefaultHttpClient(connectionManager, httpParams);
		    
			    httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
			    
		    	UsernamePasswordCredentials usernamePasswordCredentials = new UsernamePasswordCredentials(username, password);
		      
		    	CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();
		    	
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
				
				response = httpClient.execute(post);
				
				statusLine = response.getStatusLine(); 
				
				if (statusLine.getStatusCode() >=300 && statusLine.getStatusCode() < 400) 
				{
					
					Header[] locationHeaders = response.getHeaders("Location"); //$NON-NLS-1$
					
					if (locationHeaders.length > 0) 
					{
						redirect = true;
						serverPath = locationHeaders[0].getValue();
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
		   		    
		    if (statusLine.getStatusCode() < 200 || statusLine.getStatusCode() >= 400) 
			{
				throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase()); //$NON-NLS-1$
			}
		    
		} catch (Exception e) {
			throw new WebdavException(e.getMessage(), e);
		} finally {
			if(httpClient != null && connectionManager == null)
			{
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
		FileOutputStream fos = new FileOutputStream(file);
		try
		{
			download(serverPath, fos);
		}
		finally
		{
			fos.close();
		}

	}

	private static boolean isSameServer(URI requestUri, URI originalUri)
	{
		String host = requestUri.getHost();
		String scheme = requestUri.getScheme();
		boolean sameHost = host == null ? originalUri.getHost() == null : host.equalsIgnoreCase(originalUri.getHost());
		boolean sameScheme = scheme == null ? originalUri.getScheme() == null : scheme.equalsIgnoreCase(originalUri.getScheme());
		return sameHost && sameScheme && requestUri.getPort() == originalUri.getPort();
	}

}
