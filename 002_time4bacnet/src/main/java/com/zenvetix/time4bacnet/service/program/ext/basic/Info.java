/*
 * Holds the context for one program run: a simulation flag, an execution type, the installation
 * directory and, for web runs, the start URL, URL parameters and incoming cookies. The typed
 * getters read a string from the parameter map or the cookie array and parse it, returning the
 * caller's default when the entry is missing or does not parse. Cookie writes and removals never
 * change the incoming array; they are appended to a separate change list for the caller to read
 * with getCookieChanges.
 */
package com.zenvetix.time4bacnet.service.program.ext.basic;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Info {

	private boolean simulation;
	private int executionType;
	private String installationDir;

	private String webStartUrl;
	/**
	 * This is a raw map, and values are cast to String on lookup, so a non-String value throws
	 * ClassCastException in getUrlParameterString.
	 */
	private HashMap urlParameterMap;
	private Cookie[] cookies;
	/**
	 * Stays null until the first setCookie or removeCookie, so getCookieChanges returns null when
	 * no change was made.
	 */
	private ArrayList cookieChanges;

	public boolean isSimulation() {
		return this.simulation;
	}

	/**
	 * Package-private, so code outside this package sets the flag through InfoHelper.createInfo.
	 */
	void setSimulation(boolean simulation) {
		this.simulation = simulation;
	}

	public int getExecutionType() {
		return this.executionType;
	}

	void setExecutionType(int executionType) {
		this.executionType = executionType;
	}

	public boolean isValueChangeTrigger() {
		return executionType == IExecutionTypeConstants.EXECUTION_VALUE_CHANGE_TRIGGER;
	}

	public boolean isWebRun() {
		return executionType == IExecutionTypeConstants.EXECUTION_WEB;
	}

	public String getInstallationDir() {
		return this.installationDir;
	}

	public void setInstallationDir(String installationDir) {
		this.installationDir = installationDir;
	}

	public String getWebStartUrl() {
		return this.webStartUrl;
	}

	public void setWebStartUrl(String webStartUrl) {
		this.webStartUrl = webStartUrl;
	}

	public HashMap getUrlParameterMap() {
		return this.urlParameterMap;
	}

	/**
	 * A null argument is replaced by an empty map, so after this call getUrlParameterMap never
	 * returns null.
	 */
	public void setUrlParameterMap(HashMap urlParameterMap) {
		if (urlParameterMap == null) {
			urlParameterMap = new HashMap();
		}
		this.urlParameterMap = urlParameterMap;
	}

	public String getUrlParameterString(String key) {
		if (urlParameterMap != null) {
			return (String) urlParameterMap.get(key);
		} else {
			return null;
		}
	}

	/**
	 * Returns defaultValue for a missing key and for text that does not parse; for example "42"
	 * gives 42 and "42a" gives defaultValue.
	 */
	public int getUrlParameterInt(String key, int defaultValue) {
		String s = getUrlParameterString(key);
		if (s != null) {
			try {
				return Integer.parseInt(s);
			} catch (Throwable t) {
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	/**
	 * The default is a boxed Long that is unboxed on return, so a null default throws
	 * NullPointerException in the fallback branches.
	 */
	public long getUrlParameterLong(String key, Long defaultValue) {
		String s = getUrlParameterString(key);
		if (s != null) {
			try {
				return Long.parseLong(s);
			} catch (Throwable t) {
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	public float getUrlParameterFloat(String key, float defaultValue) {
		String s = getUrlParameterString(key);
		if (s != null) {
			try {
				return Float.parseFloat(s);
			} catch (Throwable t) {
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	/**
	 * The float default is widened to double when it is returned.
	 */
	public double getUrlParameterDouble(String key, float defaultValue) {
		String s = getUrlParameterString(key);
		if (s != null) {
			try {
				return Double.parseDouble(s);
			} catch (Throwable t) {
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	public Cookie[] getCookies() {
		return this.cookies;
	}

	/**
	 * A null argument becomes an empty array, so getCookie and getCookies can then skip a null
	 * check.
	 */
	public void setCookies(Cookie[] cookies) {
		if (cookies == null) {
			cookies = new Cookie[0];
		}
		this.cookies = cookies;
	}

	public ArrayList getCookieChanges() {
		return this.cookieChanges;
	}

	/**
	 * Linear scan that returns the first cookie with an equal name, or null when none matches.
	 */
	public Cookie getCookie(String name) {
		if (cookies != null) {
			for (int i = 0; i < cookies.length; i++) {
				if (cookies[i].getName().equals(name)) {
					return cookies[i];					
				}
			}
		}
		return null;
	}

	public void setCookie(String name, String value) {
		setCookie(new Cookie(name, value));
	}

	public void setCookie(String name, String value, Date expiration) {
		setCookie(new Cookie(name, value, expiration));
	}

	/**
	 * Changes are appended without removing earlier ones, and cookies is not updated, so getCookie
	 * still returns the incoming value after this call.
	 */
	public void setCookie(Cookie cookie) {
		if (cookieChanges == null) {
			cookieChanges = new ArrayList();
		}
		cookieChanges.add(cookie);
	}

	public void removeCookie(Cookie cookie) {
		if (cookie != null) {
			removeCookie(cookie.getName());
		}
	}

	public void removeCookie(String name) {
		if (name != null) {
			if (cookieChanges == null) {
				cookieChanges = new ArrayList();
			}
			// A removal is recorded as a change with an empty value and a null expiration.
			cookieChanges.add(new Cookie(name, "", null));
		}
	}

	public String getCookieString(String name) {
		Cookie cookie = getCookie(name);
		return cookie != null ? cookie.getValue() : null;
	}

	public int getCookieInt(String name, int defaultValue) {
		String s = getCookieString(name);
		if (s != null) {
			try {
				return Integer.parseInt(s);
			} catch (Throwable t) {
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	public long getCookieLong(String name, Long defaultValue) {
		String s = getCookieString(name);
		if (s != null) {
			try {
				return Long.parseLong(s);
			} catch (Throwable t) {
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	public float getCookieFloat(String name, float defaultValue) {
		String s = getCookieString(name);
		if (s != null) {
			try {
				return Float.parseFloat(s);
			} catch (Throwable t) {
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	public double getCookieDouble(String name, float defaultValue) {
		String s = getCookieString(name);
		if (s != null) {
			try {
				return Double.parseDouble(s);
			} catch (Throwable t) {
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}	
	
}
