/*
 * Names which address is the mailing one: none, home, business or other.
 */
package com.syterel.webdav.exchange;

public enum MailingAddressID {
	NO_ADDRESS, HOME_ADDRESS, BUSINESS_ADDRESS, OTHER_ADDRESS
}
