package com.zenvetix.time4bacnet.service.program.ext.basic;

import java.util.Date;

/**
 * A cookie: name, value and an optional expiration date (null when not given). Info records
 * new and removed cookies as instances of this class.
 */
public class Cookie {

	private String name;
	private String value;
	private Date expiration;

	public Cookie(String name, String value) {
		this(name, value, null);
	}

	/**
	 * The Date is kept as given, not copied.
	 */
	public Cookie(String name, String value, Date expiration) {
		this.name = name;
		this.value = value;
		this.expiration = expiration;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
