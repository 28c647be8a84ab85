/*
 * HTTP request whose method defaults to PROPFIND and which can carry a body, built on Apache
 * HttpClient's entity-enclosing base.
 */
package com.syterel.webdav.exchange;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

final class PropFindRequest extends HttpEntityEnclosingRequestBase {

	private String methodName = "PROPFIND";

	public PropFindRequest() {

	}

	public PropFindRequest(final URI uri) {
		setURI(uri);
	}

	public final String getMethod() {
		return methodName;
	}

	/**
	 * Null is ignored, keeping the previous method name.
	 */
	public final void setMethodName(String method) {

		if (method != null) {
			this.methodName = method;
		}
	}
}
