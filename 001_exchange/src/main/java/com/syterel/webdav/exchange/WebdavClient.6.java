package com.syterel.webdav.exchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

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

	public Subscription[] poll(String subscriptionID, int[] group) throws WebdavException {
		return poll(subscriptionID, group, null);
	}

	public Subscription[] poll(String subscriptionID, int[] group, String subscribeGroup) throws WebdavException {
		return pollSubscriptions(subscriptionID, group, subscribeGroup);
	}

	private Subscription[] pollSubscriptions(String subscriptionID, int[] group, String subscribeGroup)
			throws WebdavException {
		// Only the group of numeric ids is checked here, and this check sits outside the try, so
		// it escapes as IllegalArgumentException rather than WebdavException. subscriptionID is
		// used as the starting URL of the request.
		if (group == null || group.length == 0) {
			throw new IllegalArgumentException(
					"Parameter subscriptionID is mandatory and must contain one or more subscription IDs.");
		} else {
			Subscription[] subscriptions = new Subscription[0];
			InputStream stream = null;

			DefaultHttpClient client = null;

			try {
				String currentUrl = subscriptionID;
				boolean rediect = true;

				StatusLine statusLine = null;
				HttpResponse response = null;

				// A 3xx response with a Location header repeats the POLL at that address. A 3xx
				// without one ends the loop and then counts as success below, so its headers are
				// parsed as a single subscription.
				while (rediect) {
					URI url = new URI(currentUrl);

					PropFindRequest request = new PropFindRequest(url);
					request.setMethodName("POLL");
					request.setHeader("User-Agent", ProductInfo.productName);

					// The session cookie is sent only when both values are present. One without
					// the other sends no cookie.
					if (sessionId != null && cadata != null) {
						request.setHeader("Cookie", "sessionid=" + sessionId + ";" + "cadata=" + cadata);
					}

					String value = "";

					// Joins the ids with commas and no spaces, e.g. {5, 12, 7} gives "5,12,7".
					for (int i = 0; i < group.length; i++) {
						if (i > 0) {
							value += ",";
						}

						value += Integer.toString(group[i]);
					}

					request.addHeader("Subscription-ID", value);

					if (subscribeGroup != null) {
						request.addHeader("subscribe-group", subscribeGroup);
					}

					// A new client is built on every pass, so each redirected request gets its own
					// authentication and proxy setup.
					client = new DefaultHttpClient(connectionManager, httpParams);

					// NTLM authentication support
					client.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());

					Credentials credentials = new UsernamePasswordCredentials(username, password);

					CredentialsProvider provider = client.getCredentialsProvider();
					provider.setCredentials(new AuthScope(url.getHost(), url.getPort(), AuthScope.ANY_REALM),
							credentials);

					Credentials ntlmCredentials = new NTCredentials(username, password, url.getHost(),
							domain != null ? domain : "");

					provider.setCredentials(new AuthScope(url.getHost(), url.getPort(), AuthScope.ANY_REALM),
							ntlmCredentials);

					if (proxyHost != null) {
						client.getParams().setParameter("http.route.default-proxy", proxyHost);
					}

					if (proxyHost != null && proxyCredentials != null) {
						provider.setCredentials(
								new AuthScope(proxyHost.getHostName(), proxyHost.getPort(), AuthScope.ANY_REALM),
								proxyCredentials);
					}

					response = client.execute(request);

					statusLine = response.getStatusLine();

					if (statusLine.getStatusCode() >= 300 && statusLine.getStatusCode() < 400) {
						Header[] headers = response.getHeaders("Location");

						if (headers.length > 0) {
							currentUrl = headers[0].getValue();
						} else {
							rediect = false;
						}
					} else {
						rediect = false;
					}
				}

				// A 207 multistatus body holds one or more subscriptions as XML. Any other 2xx or
				// 3xx response carries a single subscription in its headers.
				if (statusLine.getStatusCode() >= 200 && statusLine.getStatusCode() < 400) {
					if (statusLine.getStatusCode() == 207) {
						HttpEntity entity = response.getEntity();

						if (entity != null) {
							// The whole body is read into memory first. The stream closed in
							// finally is this copy, not the entity's content.
							byte[] bytes = readBytes(entity.getContent());
							stream = new ByteArrayInputStream(bytes);
							subscriptions = parseSubscriptions(stream);
						}
					} else {
						Subscription subscription = parseSubscription(response);
						subscriptions = new Subscription[] { subscription };
					}
				} else {
					throw new WebdavException(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
				}
			} catch (Exception e) {
				// Every failure inside the try is wrapped, including the WebdavException for a bad
				// status and NumberFormatException from header parsing. The original message is
				// kept.
				throw new WebdavException(e.getMessage(), e);
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						throw new WebdavException(e.getMessage(), e);
					}
				}

				// Without a shared connection manager, the client made its own, and it is shut
				// down here. A shared manager is left open for its owner.
				if (client != null && connectionManager == null) {
					client.getConnectionManager().shutdown();
				}
			}

			return subscriptions;
		}
	}

	private static Subscription parseSubscription(HttpResponse response) {
		Subscription subscription = new Subscription();

		Header headers[] = response.getAllHeaders();

		for (int i = 0; i < headers.length; i++) {
			// Header names are compared case-sensitively, so a header spelled differently is
			// ignored. Numeric headers throw NumberFormatException when they are not integers.
			if (headers[i].getName().equals("Subscription-id")) {
				subscription.setID(Integer.parseInt(headers[i].getValue()));
			} else if (headers[i].getName().equals("subscribe-group")) {
				subscription.setGroup(headers[i].getValue());
			} else if (headers[i].getName().equals("Content-Location")) {
				subscription.setUrl(headers[i].getValue());
			} else if (headers[i].getName().equals("Subscription-lifetime")) {
				subscription.setLifeTime(Integer.parseInt(headers[i].getValue()));
			} else if (headers[i].getName().equals("notification-type")) {
				String notificationType = headers[i].getValue();

				// Any notification type not listed below stays NEW_MEMBER.
				NotificationType type = NotificationType.NEW_MEMBER;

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
			} else if (headers[i].getName().equals("Depth")) {
				String depth = headers[i].getValue();

				// Any Depth value not listed below, including "infinity", stays INFINITY.
				Depth type = Depth.INFINITY;

				if (depth.equals("0")) {
					type = Depth.ZERO;
				} else if (depth.equals("1")) {
					type = Depth.ONE;
				} else if (depth.equals("1,noroot")) {
					type = Depth.ONE_NO_ROOT;
				}

				subscription.setDepth(type);
			} else if (headers[i].getName().equals("Notification-delay")) {
				subscription.setNotificationDelay(Integer.parseInt(headers[i].getValue()));
			} else if (headers[i].getName().equals("call-back")) {
				subscription.setCallback(headers[i].getValue());
			}
		}

		return subscription;
	}

	/**
	 * Reads a multistatus body into one Subscription per li id. Several ids in one DAV response
	 * share that response's href and status. For example, three li entries give three
	 * subscriptions with the same URL.
	 */
	private static Subscription[] parseSubscriptions(InputStream stream) throws XMLStreamException {
		XMLInputFactory factory = XMLInputFactory.newInstance();
		// External entities are turned off, so entity references in the server's XML are not
		// fetched.
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		XMLStreamReader reader = factory.createXMLStreamReader(stream);

		List<Subscription> subscriptionList = new ArrayList<Subscription>();

		while (reader.hasNext()) {
			int result = reader.next();

			if (result > 0) {
				if (reader.isStartElement() && reader.getLocalName() != null && reader.getNamespaceURI() != null
						&& reader.getLocalName().equals("response") && reader.getNamespaceURI().equals("DAV:")) {

					String url = null;
					String status = null;

					// The current event is tested before next(). getElementText leaves the reader
					// on the element's end tag, so nothing is skipped. href and status must come
					// before subscriptionID in a response to be attached to its ids.
					while (reader.hasNext()) {
						if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("href")
								&& reader.getNamespaceURI().equals("DAV:")) {
							url = reader.getElementText();
							url = SqlEscaper.unescape(url);
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("status")
								&& reader.getNamespaceURI().equals("DAV:")) {
							status = reader.getElementText();
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("subscriptionID")
								&& reader.getNamespaceURI().equals("http://schemas.microsoft.com/Exchange/")) {

							while (reader.hasNext()) {
								// li is matched by local name only, in any namespace. A
								// non-numeric id throws NumberFormatException.
								if (reader.isStartElement() && reader.getLocalName() != null
										&& reader.getLocalName().equals("li")) {
									String idString = reader.getElementText();

									int id = Integer.parseInt(idString);

									Subscription subscription = new Subscription();
									subscription.setUrl(url);
									subscription.setStatus(status);
									subscription.setID(id);

									subscriptionList.add(subscription);
								}

								// Stops at the end of subscriptionID, so the outer loop can go on
								// to find the end of the response.
								if (reader.isEndElement() && reader.getLocalName() != null
										&& reader.getNamespaceURI() != null
										&& reader.getLocalName().equals("subscriptionID")
										&& reader.getNamespaceURI().equals("http://schemas.microsoft.com/Exchange/")) {
									break;
								}

								reader.next();
							}
						}

						if (reader.isEndElement() && reader.getLocalName() != null && reader.getNamespaceURI() != null
								&& reader.getLocalName().equals("response") && reader.getNamespaceURI().equals("DAV:")) {
							break;
						}

						reader.next();
					}
				}
			}
		}

		Subscription[] subscriptions = new Subscription[subscriptionList.size()];

		for (int i = 0; i < subscriptions.length; i++) {
			subscriptions[i] = subscriptionList.get(i);
		}

		return subscriptions;
	}

	/**
	 * Builds one Attachment per DAV response, in document order. It is added even when none of the
	 * listed properties appear.
	 */
	private static Attachment[] parseAttachments(InputStream stream) throws XMLStreamException {
		List<Attachment> attachmentList = new ArrayList<Attachment>();

		XMLInputFactory factory = XMLInputFactory.newInstance();
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		XMLStreamReader reader = factory.createXMLStreamReader(stream);

		while (reader.hasNext()) {
			int result = reader.next();

			if (result > 0) {
				if (reader.isStartElement() && reader.getLocalName() != null && reader.getNamespaceURI() != null
						&& reader.getLocalName().equals("response") && reader.getNamespaceURI().equals("DAV:")) {

					Attachment attachment = new Attachment();

					while (reader.hasNext()) {
						if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("href")
								&& reader.getNamespaceURI().equals("DAV:")) {
							String url = reader.getElementText();
							url = SqlEscaper.unescape(url);
							attachment.setUrl(url);
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("attachmentfilename")
								&& reader.getNamespaceURI().equals("urn:schemas:httpmail:")) {
							attachment.setFileName(reader.getElementText());
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("cn")
								&& reader.getNamespaceURI().equals("urn:schemas:contacts:")) {
							attachment.setDisplayName(reader.getElementText());
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("x370e001f")
								&& reader.getNamespaceURI().equals("http://schemas.microsoft.com/mapi/proptag/")) {
							attachment.setMimeType(reader.getElementText());
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("x0e200003")
								&& reader.getNamespaceURI().equals("http://schemas.microsoft.com/mapi/proptag/")) {
							String size = reader.getElementText();

							// An empty or missing size leaves the attachment's size unset instead
							// of failing to parse.
							if (size != null && size.length() > 0) {
								attachment.setSize(Long.parseLong(size));
							}
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("x0e210003")
								&& reader.getNamespaceURI().equals("http://schemas.microsoft.com/mapi/proptag/")) {

							String position = reader.getElementText();

							// An empty or missing position leaves the attachment's position unset.
							if (position != null && position.length() > 0) {
								attachment.setPosition(Integer.parseInt(position));
							}
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("x37050003")
								&& reader.getNamespaceURI().equals("http://schemas.microsoft.com/mapi/proptag/")) {

							String type = reader.getElementText();

							// "0" to "5" map to named types. Any other text, including an empty
							// string, becomes ATTACH_OLE.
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
							attachment.setExtension(reader.getElementText());
						} else if (reader.isStartElement() && reader.getLocalName() != null
								&& reader.getNamespaceURI() != null && reader.getLocalName().equals("x3712001f")
								&& reader.getNamespaceURI().equals("http://schemas.microsoft.com/mapi/proptag/")) {
							attachment.setContentID(reader.getElementText());
						}

						// Checked after any getElementText call, which stops on that element's end
						// tag, so the response's own end tag is still seen.
						if (reader.isEndElement() && reader.getLocalName() != null && reader.getNamespaceURI() != null
								&& reader.getLocalName().equals("response") && reader.getNamespaceURI().equals("DAV:")) {
							break;
						}

						reader.next();
					}

					attachmentList.add(attachment);
				}
			}
		}

		Attachment[] attachments = new Attachment[attachmentList.size()];

		for (int i = 0; i < attachments.length; i++) {
			attachments[i] = attachmentList.get(i);
		}

		return attachments;
	}

	public com.syterel.msg.Message getMessageFile(String url) throws WebdavException, IOException, ParseException {
		// An empty array asks for no extra properties.
		return getMessageFile(url, new PropertyName[] {});
	}

	public com.syterel.msg.Message getMessageFile(String url, List<PropertyName> properties)
			throws WebdavException, IOException, ParseException {
		// The list is copied in order into an array. A null list throws NullPointerException.
		PropertyName[] propArray = new PropertyName[properties.size()];

		for (int i = 0; i < propArray.length; i++) {
			propArray[i] = properties.get(i);
		}

		return getMessageFile(url, propArray);
	}

	public com.syterel.msg.Message getMessageFile(String url, PropertyName[] properties)
			throws WebdavException, IOException, ParseException {
		com.syterel.msg.Message message = parseMessage(url, properties);
		return message;
	}
}
