package com.syterel.webdav.exchange;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.NTCredentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

/**
 * Provides access to the web service.
 */
public class WebdavClient {

    private String serverUrl;

    private String username;

    private String password;

    private String domain;

    private HttpHost proxyHost;

    private Credentials proxyCredentials;

    /**
     * Sent as the sessionid cookie value. It is only used together with cadata.
     */
    private String sessionId = null;

    /**
     * Sent as the cadata cookie value. It is only used together with sessionId.
     */
    private String cadata = null;

    private Mailbox mailbox = null;

    /**
     * When null, each request's client creates its own connection manager and shuts it down when
     * the call ends. When set, the manager is shared and never shut down here.
     */
    private ClientConnectionManager connectionManager;

    /**
     * One parameter set is shared by every client this object creates.
     */
    private BasicHttpParams httpParams = new BasicHttpParams();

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
        BufferedInputStream inputStream = null;
        DefaultHttpClient httpClient = null;

        try {
            HttpResponse httpResponse = null;
            StatusLine statusLine = null;

            URI originUri = null;
            boolean redirect = true;

            // Follows 3xx responses that carry a Location header by issuing the request again
            // against that URL. The first URL is kept as the origin, and every later hop is
            // checked against it.
            while (redirect) {
                URI uri = new URI(url);

                if (originUri == null) {
                    originUri = uri;
                }

                // Only a hop back to the origin's scheme, host and port gets the session cookie
                // and the username/password. A relative Location parses to a URI without scheme or
                // host, so it never matches.
                boolean sameOrigin = isSameOrigin(originUri, uri);
                PropFindRequest request = new PropFindRequest(uri);
                request.setMethodName("GET");

                request.setHeader("User-Agent", ProductInfo.userAgent);
                request.setHeader("Translate", "f");

                // The cookie is only sent when both sessionid and cadata are known. If either is
                // null, the request relies on HTTP authentication alone.
                if (sameOrigin && sessionId != null && cadata != null) {
                    request.setHeader("Cookie",
                            new StringBuilder().append("sessionid=").append(sessionId).append(";")
                            .append("cadata=").append(cadata).toString());
                }

                // A new client is built on each hop. When connectionManager is set, all clients
                // share it and it belongs to the owner of this object. When it is null, each
                // client creates its own manager.
                httpClient = new DefaultHttpClient(connectionManager, httpParams);
                httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
                UsernamePasswordCredentials basicCredentials = new UsernamePasswordCredentials(username, password);

                CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();

                // Both calls use an equal AuthScope. With the provider created by
                // DefaultHttpClient, the second call replaces the first, so the NTCredentials are
                // what stays stored. The request host is passed as the workstation, and a null
                // domain becomes "".
                if (sameOrigin) {
                    credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM),
                            basicCredentials);
                    credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort(), AuthScope.ANY_REALM),
                            new NTCredentials(username, password, uri.getHost(), domain != null ? domain : ""));
                }

                if (proxyHost != null) {
                    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
                }

                // Proxy credentials are registered on every hop, whether or not it is same-origin,
                // because they are scoped to the fixed proxy host and port.
                if (proxyHost != null && proxyCredentials != null) {
                    credentialsProvider.setCredentials(
                            new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM),
                            proxyCredentials);
                }

                httpResponse = httpClient.execute(request);
                statusLine = httpResponse.getStatusLine();

                if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES
                        && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
                    Header[] locationHeaders = httpResponse.getHeaders("Location");

                    if (locationHeaders.length > 0) {
                        url = locationHeaders[0].getValue();
                    } else {
                        redirect = false;
                    }
                } else {
                    redirect = false;
                }
            }

            // Any status from 200 to 399 counts as success. A 3xx without a Location header ends
            // the loop and lands here, so its body, if any, is copied as the file.
            if (statusLine.getStatusCode() >= HttpStatus.SC_OK && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {
                    inputStream = new BufferedInputStream(httpEntity.getContent());

                    // Copies in 2048-byte chunks until read returns -1. The caller's output stream
                    // is neither flushed nor closed here.
                    byte[] buffer = new byte[2048];

                    int n = inputStream.read(buffer);

                    while (n != -1) {
                        outputStream.write(buffer, 0, n);
                        n = inputStream.read(buffer);
                    }
                }
            } else {
                throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
            }
        } catch (Exception ex) {
            throw new WebdavException(ex.getMessage(), ex);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    // An IOException from close replaces any exception already leaving the try
                    // block.
                    throw new WebdavException(ex.getMessage(), ex);
                }
            }

            // Only a manager this call created is shut down. A shared connectionManager is left
            // open for its owner. Only the client from the last hop is reachable here.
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
        return openStream(url, lockToken, secondLockToken);
    }

    /**
     * Shares the request and redirect handling of download, but adds the If header and returns the
     * raw entity stream instead of copying it. Returns null when the response has no entity. The
     * caller must close the stream, and no shutdown happens on this path.
     */
    private InputStream openStream(String url, String lockToken, String secondLockToken) throws WebdavException {
        InputStream content = null;
        DefaultHttpClient httpClient = null;

        // The If header lists each lock token in its own list. For tokens A and B the value is
        // "(<A>)(<B>)". A second token without a first is ignored.
        String ifHeader = null;
        if (lockToken != null) {
            ifHeader = new StringBuilder().append("(<").append(lockToken).append(">)").toString();
            if (secondLockToken != null) {
                ifHeader = new StringBuilder().append(ifHeader).append("(<").append(secondLockToken).append(">)").toString();
            }
        }

        try {
            HttpResponse httpResponse = null;
            StatusLine statusLine = null;

            URI originUri = null;
            boolean redirect = true;

            while (redirect) {
                URI uri = new URI(url);

                if (originUri == null) {
                    originUri = uri;
                }

                boolean sameOrigin = isSameOrigin(originUri, uri);
                PropFindRequest request = new PropFindRequest(uri);
                request.setMethodName("GET");

                request.setHeader("User-Agent", ProductInfo.userAgent);
                request.setHeader("Translate", "f");

                if (sameOrigin && sessionId != null && cadata != null) {
                    request.setHeader("Cookie",
                            new StringBuilder().append("sessionid=").append(sessionId).append(";")
                            .append("cadata=").append(cadata).toString());
                }

                if (ifHeader != null) {
                    request.setHeader("If", ifHeader);
                }

                httpClient = new DefaultHttpClient(connectionManager, httpParams);
                httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
                UsernamePasswordCredentials basicCredentials = new UsernamePasswordCredentials(username, password);

                CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();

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

                httpResponse = httpClient.execute(request);
                statusLine = httpResponse.getStatusLine();

                if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES
                        && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
                    Header[] locationHeaders = httpResponse.getHeaders("Location");

                    if (locationHeaders.length > 0) {
                        url = locationHeaders[0].getValue();
                    } else {
                        redirect = false;
                    }
                } else {
                    redirect = false;
                }
            }

            // Same rule as download: 200 to 399 is success. Any other status is reported as "code
            // reason".
            if (statusLine.getStatusCode() >= HttpStatus.SC_OK && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {
                    content = httpEntity.getContent();
                }
            } else {
                throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
            }
        } catch (Exception ex) {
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
        return subscribeWithOptions(url, notificationType, lifeTime, depth, notificationDelay, callback);
    }

    /**
     * Sends a SUBSCRIBE request that creates a new subscription. Optional headers are left out
     * when their value is negative or null, so -1 means the server's default.
     */
    private Subscription subscribeWithOptions(String url, NotificationType notificationType, int lifeTime, Depth depth,
            int notificationDelay, String callback) throws WebdavException {
        // Checked before the try block, so this IllegalArgumentException reaches the caller as it
        // is and is not wrapped in a WebdavException.
        if (depth != Depth.ZERO && depth != Depth.ONE) {
            throw new IllegalArgumentException("Depth paramter value is not allowed. "
                    + "Only allowed value for depth are \"Depth.Zero\" and \"Depth.One\".");
        }

        DefaultHttpClient httpClient = null;

        try {
            HttpResponse httpResponse = null;
            StatusLine statusLine = null;

            URI originUri = null;
            boolean redirect = true;

            while (redirect) {
                URI uri = new URI(url);

                if (originUri == null) {
                    originUri = uri;
                }

                boolean sameOrigin = isSameOrigin(originUri, uri);
                PropFindRequest request = new PropFindRequest(uri);
                request.setMethodName("SUBSCRIBE");

                request.setHeader("User-Agent", ProductInfo.userAgent);

                if (sameOrigin && sessionId != null && cadata != null) {
                    request.setHeader("Cookie",
                            new StringBuilder().append("sessionid=").append(sessionId).append(";")
                            .append("cadata=").append(cadata).toString());
                }

                // DELETE, UPDATE, MOVE and NEW_MAIL map to their own values. Any other type,
                // including null, is sent as "update/newmember".
                request.addHeader("Notification-type",
                        notificationType == NotificationType.DELETE ? "delete"
                        : notificationType == NotificationType.UPDATE ? "update"
                        : notificationType == NotificationType.MOVE ? "move"
                        : notificationType == NotificationType.NEW_MAIL ? "pragma/<http://schemas.microsoft.com/exchange/newmail>"
                        : "update/newmember");

                request.addHeader("Depth", ValueCodec.formatDepth(depth));

                // Zero is a valid lifetime and is sent. Only negative values omit the header.
                if (lifeTime >= 0) {
                    request.addHeader("Subscription-Lifetime", Integer.toString(lifeTime));
                }

                if (callback != null) {
                    request.addHeader("Call-Back", callback);
                }

                if (notificationDelay >= 0) {
                    request.addHeader("Notification-delay", Integer.toString(notificationDelay));
                }

                httpClient = new DefaultHttpClient(connectionManager, httpParams);
                httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
                UsernamePasswordCredentials basicCredentials = new UsernamePasswordCredentials(username, password);

                CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();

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

                httpResponse = httpClient.execute(request);
                statusLine = httpResponse.getStatusLine();

                if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES
                        && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
                    Header[] locationHeaders = httpResponse.getHeaders("Location");

                    if (locationHeaders.length > 0) {
                        url = locationHeaders[0].getValue();
                    } else {
                        redirect = false;
                    }
                } else {
                    redirect = false;
                }
            }

            // Unlike download, only 200 is accepted here. A 207 or any other status becomes a
            // WebdavException.
            if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                return parseSubscription(httpResponse);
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
        // A positive ID renews the existing subscription. An ID of zero or less is treated as not
        // yet created, so a new subscription is made from the stored settings.
        if (subscription.getID() > 0) {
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
        // Wraps the single ID in a one-element array. Returns the first parsed subscription, or
        // null when the server returned none.
        int[] subscriptionIDs = new int[1];
        subscriptionIDs[0] = subscriptionID;

        Subscription[] subscriptions = subscribe(url, subscriptionIDs, group);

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
        return subscribeIds(url, subscriptionID, group);
    }

    /**
     * Renews one or more existing subscriptions in a single SUBSCRIBE request.
     */
    private Subscription[] subscribeIds(String url, int[] subscriptionID, String group) throws WebdavException {
        // Thrown before the try block, so this NullPointerException is not wrapped. It is raised
        // for an empty array as well as for null.
        if (subscriptionID == null || subscriptionID.length == 0) {
            throw new NullPointerException("Parameter subscription is mandatory and must contain one or more subscription IDs.");
        }

        Subscription[] subscriptions = new Subscription[0];
        InputStream inputStream = null;
        DefaultHttpClient httpClient = null;

        try {
            HttpResponse httpResponse = null;
            StatusLine statusLine = null;

            URI originUri = null;
            boolean redirect = true;

            while (redirect) {
                URI uri = new URI(url);

                if (originUri == null) {
                    originUri = uri;
                }

                boolean sameOrigin = isSameOrigin(originUri, uri);
                PropFindRequest request = new PropFindRequest(uri);
                request.setMethodName("SUBSCRIBE");

                request.setHeader("User-Agent", ProductInfo.userAgent);

                if (sameOrigin && sessionId != null && cadata != null) {
                    request.setHeader("Cookie",
                            new StringBuilder().append("sessionid=").append(sessionId).append(";")
                            .append("cadata=").append(cadata).toString());
                }

                // IDs are sent as one comma-separated list; {12, 34} becomes "12,34". The array is
                // non-empty here, so the value is never left null.
                String subscriptionIDAsText = null;

                if (subscriptionID != null) {
                    for (int i = 0; i < subscriptionID.length; i++) {
                        if (i == 0) {
                            subscriptionIDAsText = "";
                        } else {
                            subscriptionIDAsText = subscriptionIDAsText + ",";
                        }

                        subscriptionIDAsText = subscriptionIDAsText + Integer.toString(subscriptionID[i]);
                    }
                }

                request.addHeader("Subscription-ID", subscriptionIDAsText);

                if (group != null) {
                    request.addHeader("subscribe-group", group);
                }

                httpClient = new DefaultHttpClient(connectionManager, httpParams);
                httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
                UsernamePasswordCredentials basicCredentials = new UsernamePasswordCredentials(username, password);

                CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();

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

                httpResponse = httpClient.execute(request);
                statusLine = httpResponse.getStatusLine();

                if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES
                        && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
                    Header[] locationHeaders = httpResponse.getHeaders("Location");

                    if (locationHeaders.length > 0) {
                        url = locationHeaders[0].getValue();
                    } else {
                        redirect = false;
                    }
                } else {
                    redirect = false;
                }
            }

            // Only a 207 multistatus is accepted. A 207 without an entity returns the empty array
            // set up above.
            if (statusLine.getStatusCode() == HttpStatus.SC_MULTI_STATUS) {
                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {
                    // The whole body is read into memory before parsing, so the stream given to
                    // parseSubscriptions does not depend on the live connection.
                    byte[] bytes = readBytes(httpEntity.getContent());
                    inputStream = new ByteArrayInputStream(bytes);
                    subscriptions = parseSubscriptions(inputStream);
                }
            } else {
                throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
            }
        } catch (Exception ex) {
            throw new WebdavException(ex.getMessage(), ex);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    throw new WebdavException(ex.getMessage(), ex);
                }
            }

            if (httpClient != null && connectionManager == null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        // Never null on success: either the parsed array or the empty array.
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
        // The subscription's URL, ID and group are passed through unchanged. A null subscription
        // fails on the first getter.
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
        // Returns the first cancelled subscription, or null when the server reported none.
        int[] subscriptionIDs = new int[1];
        subscriptionIDs[0] = subscriptionID;

        Subscription[] subscriptions = unsubscribe(url, subscriptionIDs, group);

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
        return unsubscribeIds(url, subscriptionID, group);
    }

    /**
     * Cancels one or more subscriptions in a single UNSUBSCRIBE request.
     */
    private Subscription[] unsubscribeIds(String url, int[] subscriptionID, String group) throws WebdavException {
        // Thrown before the try block, so this IllegalArgumentException reaches the caller
        // unwrapped.
        if (subscriptionID == null || subscriptionID.length == 0) {
            throw new IllegalArgumentException("Parameter subscriptionID is mandatory and must contain one or more subscription IDs.");
        }

        Subscription[] subscriptions = new Subscription[0];
        InputStream inputStream = null;
        DefaultHttpClient httpClient = null;

        try {
            HttpResponse httpResponse = null;
            StatusLine statusLine = null;

            URI originUri = null;
            boolean redirect = true;

            while (redirect) {
                URI uri = new URI(url);

                if (originUri == null) {
                    originUri = uri;
                }

                boolean sameOrigin = isSameOrigin(originUri, uri);
                PropFindRequest request = new PropFindRequest(uri);
                request.setMethodName("UNSUBSCRIBE");
                request.setHeader("User-Agent", ProductInfo.userAgent);

                if (sameOrigin && sessionId != null && cadata != null) {
                    request.setHeader("Cookie",
                            new StringBuilder().append("sessionid=").append(sessionId).append(";")
                            .append("cadata=").append(cadata).toString());
                }

                // Same comma-separated format as for SUBSCRIBE: {5} gives "5" and {5, 6} gives
                // "5,6".
                String subscriptionIDAsText = "";

                for (int i = 0; i < subscriptionID.length; i++) {
                    if (i > 0) {
                        subscriptionIDAsText = subscriptionIDAsText + ",";
                    }

                    subscriptionIDAsText = subscriptionIDAsText + Integer.toString(subscriptionID[i]);
                }

                request.addHeader("Subscription-ID", subscriptionIDAsText);

                if (group != null) {
                    request.addHeader("subscribe-group", group);
                }

                httpClient = new DefaultHttpClient(connectionManager, httpParams);
                httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
                UsernamePasswordCredentials basicCredentials = new UsernamePasswordCredentials(username, password);

                CredentialsProvider credentialsProvider = httpClient.getCredentialsProvider();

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

                httpResponse = httpClient.execute(request);
                statusLine = httpResponse.getStatusLine();

                if (statusLine.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES
                        && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
                    Header[] locationHeaders = httpResponse.getHeaders("Location");

                    if (locationHeaders.length > 0) {
                        url = locationHeaders[0].getValue();
                    } else {
                        redirect = false;
                    }
                } else {
                    redirect = false;
                }
            }

            // A 207 is parsed as a list, and a 207 without an entity returns the empty array. Any
            // other status from 200 to 399 is parsed from the response itself as a single
            // subscription.
            if (statusLine.getStatusCode() >= HttpStatus.SC_OK && statusLine.getStatusCode() < HttpStatus.SC_BAD_REQUEST) {
                if (statusLine.getStatusCode() == HttpStatus.SC_MULTI_STATUS) {
                    HttpEntity httpEntity = httpResponse.getEntity();

                    if (httpEntity != null) {
                        byte[] bytes = readBytes(httpEntity.getContent());
                        inputStream = new ByteArrayInputStream(bytes);
                        subscriptions = parseSubscriptions(inputStream);
                    }
                } else {
                    Subscription subscription = parseSubscription(httpResponse);
                    subscriptions = new Subscription[1];
                    subscriptions[0] = subscription;
                }
            } else {
                throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
            }
        } catch (Exception ex) {
            throw new WebdavException(ex.getMessage(), ex);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    throw new WebdavException(ex.getMessage(), ex);
                }
            }

            if (httpClient != null && connectionManager == null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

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
        // The subscription's URL, ID and group are passed through unchanged.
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
        // Polls a single ID through the array form. Returns the first result, or null when there
        // is none.
        int[] subscriptionIDs = new int[1];
        subscriptionIDs[0] = subscriptionID;

        Subscription[] subscriptions = poll(url, subscriptionIDs, group);

        if (subscriptions != null && subscriptions.length > 0) {
            return subscriptions[0];
        } else {
            return null;
        }
    }

    /**
     * Decides whether a request may carry the stored cookie and the server credentials. Scheme and
     * host are compared without case, and ports after defaults are filled in. If the first URL has
     * no scheme or no host, this is false even for the first request, so nothing is sent at all.
     */
    private static boolean isSameOrigin(URI origin, URI target) {
        String originScheme = origin.getScheme();
        String originHost = origin.getHost();

        return originScheme != null && originScheme.equalsIgnoreCase(target.getScheme())
                && originHost != null && originHost.equalsIgnoreCase(target.getHost())
                && effectivePort(origin) == effectivePort(target);
    }

    private static int effectivePort(URI uri) {
        if (uri.getPort() != -1) {
            return uri.getPort();
        }

        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
    }

}
