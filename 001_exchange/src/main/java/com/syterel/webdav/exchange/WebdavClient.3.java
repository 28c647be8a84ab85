package com.syterel.webdav.exchange;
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
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

/**
 * WebDAV client whose operations each send one request and repeat it at every same-host redirect.
 * Each request registers NTLM together with the account, proxy and session cookie settings held
 * here.
 */
public class WebdavClient {	
	
    private String serverUrl;
    private String username;
    private String password;	
    private String domain;
    private HttpHost proxyHost;
    private Credentials proxyCredentials;	
   
    /**
     * Used together: the cookie is added only when both this and cadata are non-null.
     */
    private String sessionId = null;
    private String cadata = null;
    
    private Mailbox mailbox = null;
    
    /**
     * When null, each request's client builds its own connection manager, and the finally block
     * shuts it down after the call.
     */
    private ClientConnectionManager connectionManager;
    /**
     * Shared by every client built here. It also supplies the redirect cap read in
     * redirectLocation.
     */
    private BasicHttpParams httpParams = new BasicHttpParams();   
	                
    /**
     * Returns the names of all properties on url, found with a PROPFIND that follows same-host
     * redirects.
     */
    private PropertyName[] getPropertyNames2(String url) throws WebdavException {
        DefaultHttpClient httpClient = null;
        HttpResponse response = null;
        MultiStatus multistatusResponse = null;

        try {
            // propname asks for property names only, without values. The Depth 0 header limits the
            // answer to the resource itself, not its members.
            String requestText = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><D:propfind xmlns:D=\"DAV:\"><D:propname/></D:propfind>";

            StringEntity requestBody = new StringEntity(requestText, "UTF-8");
            requestBody.setContentType("text/xml; charset=utf-8");
            requestBody.setChunked(true);

            StatusLine statusLine = null;
            HttpEntity entity = null;
            int redirectCount = 0;
            
            //make the request go through the redirects
            boolean CONTINUE_REDIRECT = true;
            String reloLocation = url; 
            
            // The loop body always runs at least once, so statusLine and response are set after it
            // unless execute throws.
            while(CONTINUE_REDIRECT) {
	            URI uri = new URI(reloLocation);			
	           
	            PropFindRequest httpRequest = new PropFindRequest(uri);
	            httpRequest.setMethodName("PROPFIND");
	            httpRequest.setHeader("User-Agent", ProductInfo.productName);		
	            httpRequest.addHeader("Depth", "0");
	            // The same StringEntity is attached on every pass. It is repeatable, so the body
	            // can be sent again after a redirect.
	            httpRequest.setEntity(requestBody);			
	
	            
	            // The session cookie is sent only when both sessionid and cadata are known.
	            if(sessionId != null && cadata != null) {
	                httpRequest.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
	            }
	            
	            
	            
	            // A new client is built on every pass, so its credential scopes match the URI of
	            // that pass.
	            httpClient = new DefaultHttpClient(connectionManager,httpParams);
				httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
	
				
		        UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(username, password);
		        CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();
		        // When the URI has no explicit port, getPort() returns -1, and AuthScope treats
		        // that as any port on the host.
		        credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), credentials);
		
		        // The NT credentials use the request host as the workstation name, and an empty
		        // domain when none was set.
		        credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, uri.getHost(), domain != null ? domain : ""));
		
		        // The proxy route is set whenever proxyHost is set. Proxy credentials are added
		        // only when credentials were also supplied.
		        if(proxyHost != null) {
		            httpClient.getParams().setParameter("http.route.default-proxy", proxyHost);		  
		        }
		            
		        if(proxyHost != null  && proxyCredentials != null) {
		            credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);
		        }
		            
		        response = httpClient.execute(httpRequest);		  
		        statusLine = response.getStatusLine();
	
		        
		        //a 3xx status with a Location header sends the request there
		        if( statusLine.getStatusCode() >= 300 
		        		&& statusLine.getStatusCode() < 400) {
		        	
		        	// Only the first Location header is used. A 3xx without one ends the loop and
		        	// is judged by the status check after it.
		        	Header[] loc =  response.getHeaders("Location");
		        	
		        	if( loc.length>0 ){
		        		reloLocation = redirectLocation(uri, loc[0].getValue(), redirectCount++);
		        		CONTINUE_REDIRECT = true;
		        		
		        		continue;
		        	}	        						        				        	
		        }
		        CONTINUE_REDIRECT = false;		        	
            }
            
            // PROPFIND has to answer 207 Multi-Status. Any other code, including a 3xx that had no
            // Location, becomes a WebdavException.
            if(statusLine.getStatusCode() != 207) {
                throw new WebdavException(statusLine.getStatusCode()  + " " + statusLine.getReasonPhrase());
            }

            
            entity = response.getEntity();

            if (entity != null) {
                byte[] bytes = readBytes(entity.getContent());
                multistatusResponse = new MultiStatus(bytes);
            }
        } catch (Exception ex) {
            // Everything thrown inside the try reaches the caller as a WebdavException with the
            // original as its cause. That covers an unparsable URI, the redirect limits and the
            // status check.
            throw new WebdavException(ex.getMessage(), ex);
        } finally {
            // A supplied connectionManager is shared across calls and left open. Only a client
            // that built its own manager is shut down.
            if(httpClient != null && connectionManager == null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        // One PropertyName is built per returned property, kept in response order.
        PropertyName[] propertyNames = new PropertyName[multistatusResponse.getProperties().length];

        for (int i = 0; i < propertyNames.length; i++) {
            String name = multistatusResponse.getProperties()[i].getName();
            String namespace = multistatusResponse.getProperties()[i].getNamespace();                
            propertyNames[i] = new PropertyName(name, namespace);
        }

        return propertyNames;
    }
    
    /**
     * Defaults: an existing target is not overwritten, the copy is recursive, and renaming is not
     * allowed.
     */
    public void copy(String sourceUrl, String targetUrl) throws WebdavException { 
    	copy(sourceUrl, targetUrl, false);
    }
    
    public void copy(String sourceUrl, String targetUrl, boolean existedTargetCanBeOverwritten) throws WebdavException {
    	copy(sourceUrl, targetUrl, existedTargetCanBeOverwritten, true);
    }
    
    public void copy(String sourceUrl, String targetUrl, boolean existedTargetCanBeOverwritten, boolean isRecursive) throws WebdavException {    	
    	copy(sourceUrl, targetUrl, existedTargetCanBeOverwritten, isRecursive, false);
    }
    
    /**
     * Copies sourceUrl to targetUrl with COPY, following same-host redirects of the source.
     */
    public void copy( String sourceUrl, String targetUrl, boolean existedTargetCanBeOverwritten, 
    				  boolean isRecursive, boolean allowRename ) throws WebdavException {    	
    	
        DefaultHttpClient httpClient = null;
        HttpResponse response = null;
        
        try {
            StatusLine statusLine = null;
            
            //make the request go through the redirects
            boolean CONTINUE_REDIRECT = true;
            String reloLocation = sourceUrl; 
            
            
            int redirectCount = 0;
            while(CONTINUE_REDIRECT)
            {
				URI uri = new URI(reloLocation);
				
				PropFindRequest httpRequest = new PropFindRequest(uri);
				httpRequest.setMethodName("COPY");
				httpRequest.setHeader("User-Agent", ProductInfo.productName);
				// Destination is sent unchanged; only the source URL follows redirects.
				httpRequest.setHeader("Destination", targetUrl);
				
				if(sessionId != null && cadata != null){
					httpRequest.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
				}
				
				if(existedTargetCanBeOverwritten)
				{
					// With Overwrite F the server refuses the copy when the target exists instead
					// of replacing it.
					httpRequest.setHeader("Overwrite", "T");
				}
				else
				{
					httpRequest.setHeader("Overwrite", "F");
				}
				
				if(allowRename)
				{
					httpRequest.setHeader("Allow-rename", "t");
				}
				else
				{
					httpRequest.setHeader("Allow-rename", "f");
				}
				
				if(isRecursive)
				{
					// A recursive copy takes the resource and all its members (Depth infinity).
					// Otherwise Depth 0 copies only the resource itself.
					httpRequest.setHeader("Depth", ValueCodec.formatDepth(Depth.INFINITY));	    		
				}
				else
				{
					httpRequest.setHeader("Depth", ValueCodec.formatDepth(Depth.ZERO));	    		
				}
				
				httpClient = new DefaultHttpClient(connectionManager, httpParams);
		        httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
		        
		        UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(username, password);  		
		        CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();
		        credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), credentials);
				
		        credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, uri.getHost(), domain != null ? domain : ""));
				
		        if(proxyHost != null){
		            httpClient.getParams().setParameter("http.route.default-proxy", proxyHost);		  
		        }
				            
		        if(proxyHost != null  && proxyCredentials != null){
		            credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);
		        }     
		        
		        response = httpClient.execute(httpRequest);
		        statusLine = response.getStatusLine();	
		        
		        //a 3xx status with a Location header sends the request there
		        if( statusLine.getStatusCode() >= 300 
		        		&& statusLine.getStatusCode() < 400 ){
		        	Header[] loc =  response.getHeaders("Location");
		        	
		        	if( loc.length>0 ){
		        		reloLocation = redirectLocation(uri, loc[0].getValue(), redirectCount++);
		        		CONTINUE_REDIRECT = true;		        		
		        	    continue;
		        	}
		        	
		        }
		        CONTINUE_REDIRECT = false;
		        
            }
            
              
            // Codes from 200 to 399 count as success. Anything below 200, or 400 and above, throws
            // with the code and reason phrase.
            if(statusLine.getStatusCode() < 200 || statusLine.getStatusCode() >= 400){
                throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
            }
        } 
        catch(Exception ex){
            throw new WebdavException(ex.getMessage(), ex);
        } 
        finally{
            if(httpClient != null && connectionManager == null){
                httpClient.getConnectionManager().shutdown();
            }
        }
    }
    
    /**
     * Defaults: an existing target is not overwritten, renaming is not allowed, and Depth is
     * infinity.
     */
    public void move( String sourceUrl, String targetUrl ) throws WebdavException {    	
        move( sourceUrl, targetUrl, false );
    }
    
    public void move( String sourceUrl, String targetUrl, boolean existedTargetCanBeOverwritten ) throws WebdavException {
    	move( sourceUrl, targetUrl, existedTargetCanBeOverwritten, false );
    }
    
    public void move( String sourceUrl, String targetUrl, boolean existedTargetCanBeOverwritten, boolean allowRename ) throws WebdavException {
    	move( sourceUrl, targetUrl, existedTargetCanBeOverwritten, allowRename, Depth.INFINITY );
    }
    
    /**
     * The depth given here is sent as the Depth header on every pass.
     */
    public void move( String sourceUrl, String targetUrl, boolean existedTargetCanBeOverwritten, boolean allowRename, Depth depth ) throws WebdavException {
        DefaultHttpClient httpClient = null;
        int redirectCount = 0;
        HttpResponse response = null;

        try {
            StatusLine statusLine = null;
            
            
            //make the request go through the redirects
            boolean CONTINUE_REDIRECT = true;
            String reloLocation = sourceUrl; 
            
            
            while(CONTINUE_REDIRECT)
            {
	            URI uri = new URI(reloLocation);
	
	            PropFindRequest httpRequest = new PropFindRequest(uri);
	            httpRequest.setMethodName("MOVE");
	            httpRequest.setHeader("User-Agent", ProductInfo.productName);
	            httpRequest.setHeader("Destination", targetUrl);
	            // Overwrite and Allow-rename below follow the same T/F and t/f form as in copy.
	            httpRequest.setHeader("Depth", ValueCodec.formatDepth(depth));
	
	            
	            if(sessionId != null && cadata != null){
	                httpRequest.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
	            }
	
	            if(existedTargetCanBeOverwritten) {
	                httpRequest.setHeader("Overwrite", "T");
	            } else {
	                httpRequest.setHeader("Overwrite", "F");
	            }
	
	            if( allowRename ) {
	            	httpRequest.setHeader("Allow-rename", "t");
                } else {
                	httpRequest.setHeader("Allow-rename", "f");
                }
	
	            httpClient = new DefaultHttpClient(connectionManager, httpParams);
	            httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
	
	            UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(username, password);
	            CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();
	            credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), credentials);
	
	            credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, uri.getHost(), domain != null ? domain : ""));
	
	            if(proxyHost != null){
	                httpClient.getParams().setParameter("http.route.default-proxy", proxyHost);		  
	            }
	
	            if(proxyHost != null  && proxyCredentials != null){
	                credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);
	            }
	
	            response = httpClient.execute(httpRequest);
	            statusLine = response.getStatusLine();
	            
	            if( statusLine.getStatusCode() >= 300 
		        		&& statusLine.getStatusCode() < 400 ) {
	            	Header[] loc =  response.getHeaders("Location");
		        	
	            	if( loc.length > 0 ){
	            		reloLocation = redirectLocation(uri, loc[0].getValue(), redirectCount++);
		        		CONTINUE_REDIRECT = true;
		        		continue;
		        	}
	            }
	            CONTINUE_REDIRECT = false; // we're done with redirects
            }
            
            
            if(statusLine.getStatusCode() < 200 || statusLine.getStatusCode() >= 400){
                throw new WebdavException(statusLine.getStatusCode()  + " " + statusLine.getReasonPhrase());
            }
        }
        catch(Exception ex){
            throw new WebdavException(ex.getMessage(), ex);
        } 
        finally{
            if(httpClient != null && connectionManager == null){
            	httpClient.getConnectionManager().shutdown();
            }
        }
    }  
    
    /**
     * Creates a plain folder with no extra properties.
     */
    public void createFolder(String url) throws WebdavException {
        createFolder(url, FolderType.FOLDER, null);
    }
    
    public void createFolder(String url, FolderType folderType) throws WebdavException {
        createFolder(url, folderType, null);
    }
	
    public void createFolder(String url, FolderType folderType, Property[] properties) throws WebdavException {
    	    	    	
    	// These defaults apply to FolderType.FOLDER and to any type not matched below: a plain
    	// folder content class with container class "IPF".
    	Property contentClass = new Property(DavPropertyName.CONTENT_CLASS.getName(), DavPropertyName.CONTENT_CLASS.getNamespace(), "urn:content-classes:folder");
    	Property containerClass = new Property(FolderPropertyName.CONTAINER_CLASS.getName(), FolderPropertyName.CONTAINER_CLASS.getNamespace(), "IPF");
    	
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
        
        Property[] newProperties = new Property[2];
        
        // Caller properties follow the two class properties. For example, three caller properties
        // give an array of five, with the caller's at index 2 to 4. A null or empty array sends
        // only the two class properties.
        if(properties != null && properties.length > 0) {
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
        
         createCollection(url, newProperties);    	
    }
    
    /**
     * Sends the properties exactly as given, without adding a content class or container class.
     */
    public void createFolder(String url, Property[] properties) throws WebdavException {
    	createCollection(url, properties);
    }
                         
    /**
     * Creates the collection at url with MKCOL, following same-host redirects.
     */
    private void createCollection(String url, Property[] properties) throws WebdavException {
        DefaultHttpClient httpClient = null;
        int redirectCount = 0;
        HttpResponse response = null;
        try {
            // The MKCOL body is a property update that sets the given properties and removes none.
            String requestText = buildPropertyUpdateXml(properties, new Property[]{});
            StringEntity requestBody = new StringEntity(requestText, "UTF-8");
            requestBody.setContentType("text/xml; charset=utf-8");
            requestBody.setChunked(true);

            StatusLine statusLine = null;
                        
            //make the request go through the redirects
            boolean CONTINUE_REDIRECT = true;
            String reloLocation = url; 
            
            while(CONTINUE_REDIRECT)
            {
	            URI uri = new URI(reloLocation);
	            PropFindRequest httpRequest = new PropFindRequest(uri);
	            httpRequest.setMethodName("MKCOL");
	            httpRequest.setHeader("User-Agent", ProductInfo.productName);
	            httpRequest.setEntity(requestBody);
	
	            
	            if(sessionId != null && cadata != null) {
	                httpRequest.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
	            }
	
	            httpClient = new DefaultHttpClient(connectionManager, httpParams);
	            httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
	
	            UsernamePasswordCredentials credentials = new UsernamePasswordCredentials( username, password );
	            CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();
	            credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), credentials);
	
	            credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), new NTCredentials( username, password, uri.getHost(), domain != null ? domain : "" ));
	
	            if( proxyHost != null ) {
	                httpClient.getParams().setParameter("http.route.default-proxy", proxyHost);
	            }
	
	            if( proxyHost != null  && proxyCredentials != null ) {
	                credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);           
	            }
	            
	            
	            response = httpClient.execute( httpRequest );
	            statusLine = response.getStatusLine();
	            
	            if( statusLine.getStatusCode() >= 300 
		        		&& statusLine.getStatusCode() < 400 ) {
	            	Header[] loc =  response.getHeaders("Location");
		        	
	            	if( loc.length > 0 ){
	            		reloLocation = redirectLocation(uri, loc[0].getValue(), redirectCount++);
		        		CONTINUE_REDIRECT = true;
		        		continue;
		        	}
	            }
	            CONTINUE_REDIRECT = false; // we're done with redirects
            }
 
            
            if(statusLine.getStatusCode() < 200 || statusLine.getStatusCode() >= 400){
                throw new WebdavException(statusLine.getStatusCode()  + " " + statusLine.getReasonPhrase());
            }
        } catch(Exception ex) {
            throw new WebdavException(ex.getMessage(), ex);
        } finally {
            if(httpClient != null && connectionManager == null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }
    
    /**
     * Deletes the resource at url, following same-host redirects. Any code from 200 to 399 is
     * accepted.
     */
    public void delete( String url ) throws WebdavException {
        DefaultHttpClient httpClient = null;
        int redirectCount = 0;
        HttpResponse response = null;

        try {

            StatusLine statusLine = null;
            
            
            //make the request go through the redirects
            boolean CONTINUE_REDIRECT = true;
            String reloLocation = url; 
            
            
            while( CONTINUE_REDIRECT ) {
            
	            URI uri = new URI( reloLocation );
	            
	            PropFindRequest httpRequest = new PropFindRequest(uri);
	            httpRequest.setMethodName("DELETE");
	            httpRequest.setHeader("User-Agent", ProductInfo.productName);
	            
	            if(sessionId != null && cadata != null){
	                httpRequest.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
	            }
	            
	            httpClient = new DefaultHttpClient(connectionManager, httpParams);
	            httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
	
	            UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(username, password);
	            CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();
	            credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), credentials);
	
	            credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM), new NTCredentials(username, password, uri.getHost(), domain != null ? domain : ""));
	            if(proxyHost != null){
	                httpClient.getParams().setParameter("http.route.default-proxy", proxyHost);		  
	            }
	
	            if(proxyHost != null  && proxyCredentials != null){
	                credentialsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM), proxyCredentials);
	            }
	            response = httpClient.execute( httpRequest );
	            statusLine = response.getStatusLine();
	            
	            if( statusLine.getStatusCode() >= 300 
		        		&& statusLine.getStatusCode() < 400) {
	            	
	            	Header[] loc =  response.getHeaders("Location");
		        	
	            	if( loc.length > 0 ) {
	            		reloLocation = redirectLocation(uri, loc[0].getValue(), redirectCount++);
		        		CONTINUE_REDIRECT = true;
		        		continue;
		        	}
	            }
	            CONTINUE_REDIRECT = false; // we're done with redirects
            }
            
            if(statusLine.getStatusCode() < 200 || statusLine.getStatusCode() >= 400){
                throw new WebdavException(statusLine.getStatusCode()  + " " + statusLine.getReasonPhrase());
            }
        } catch(Exception ex){
            throw new WebdavException(ex.getMessage(), ex);
        } finally {
            if(httpClient != null && connectionManager == null){
                httpClient.getConnectionManager().shutdown();
            }
        }
    }
    
    public MultiStatus setProperty(String url, Property property) throws WebdavException {    	
    	// A single property is sent as a one-element array through the same property update path.
    	return setProperty(url, new Property[] {property});
    }
    
    public MultiStatus setProperty(String url, Property[] properties) throws WebdavException {    	
        return patchProperties(url, properties);
    }

    /**
     * Resolves a Location value against the URI that returned it and applies the redirect limits.
     * The cap is ClientPNames.MAX_REDIRECTS from httpParams, or 100 when it is unset. Callers pass
     * redirectCount++, so the first redirect is checked as 0. With a cap of 100, redirects
     * numbered 0 to 99 are followed and the next one throws.
     */
    private String redirectLocation(URI uri, String location, int redirectCount) throws WebdavException {
        if (redirectCount >= httpParams.getIntParameter(ClientPNames.MAX_REDIRECTS, 100)) {
            throw new WebdavException("Maximum redirects exceeded");
        }
        URI target = uri.resolve(location);
        // Each pass registers the account password for the host of the next URI, so a redirect is
        // followed only when it stays on the same host. The host comparison ignores case; scheme
        // and port may still change. A relative Location such as "/public/x" resolves onto the
        // current host.
        if (target.getHost() == null || !target.getHost().equalsIgnoreCase(uri.getHost())) {
            throw new WebdavException("Redirect to another host not followed: " + location);
        }
        return target.toString();
    }
}
