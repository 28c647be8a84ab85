/*
 * Holds an email address and display name parsed from a header-style string, and renders them back
 * as a quoted name plus bracketed address. Parsing prefers angle brackets and otherwise splits at
 * the last space. It then strips quotes and stray brackets, and uses the address as the name when
 * no name remains.
 */
package com.syterel.webdav.exchange;

final class EmailAddress {

	private String address;
	private String displayName;

	EmailAddress() {

	}

	// Parses forms like "Name <address>" or "Name address"; the display name falls back to the address
	EmailAddress(String value) {
		if (value == null) {
			return;
		}

		value = value.trim();
		value = value.replace("\t", " ");

		// Last occurrences are used, so "a <b> <c>" yields address "c" and display name "a <b>".
		int leftIndex = value.lastIndexOf("<");
		int rightIndex = value.lastIndexOf(">");
		int spaceIndex = value.lastIndexOf(" ");

		String displayName = null;
		String address = null;

		if (leftIndex >= 0 && rightIndex > leftIndex) {
			displayName = value.substring(0, leftIndex);
			address = value.substring(leftIndex + 1, rightIndex);
		} else {
			if (spaceIndex == -1) {
				address = value;
			} else {
				displayName = value.substring(0, spaceIndex);
				address = value.substring(spaceIndex + 1);
			}
		}

		if (displayName != null) {
			displayName = displayName.trim();
			displayName = displayName.replace("\"", "");
		}

		// Address is non-null here because every branch above assigns it.
		address = address.replace("<", "");
		address = address.replace(">", "");

		if (displayName == null || displayName.length() == 0) {
			displayName = address;
		}

		this.address = address;
		this.displayName = displayName;

	}

	/**
	 * An empty part is omitted, so an address-only instance gives "<addr>" and an instance with
	 * neither part returns null.
	 */
	@Override
	public final String toString() {
		String displayName = null;
		if (this.displayName != null && this.displayName.length() > 0) {
			displayName = "\"" + this.displayName.trim() + "\"";
		}

		String emailAddress = null;
		if (address != null && address.length() > 0) {
			emailAddress = "<" + address.trim() + ">";
		}

		if (displayName != null) {
			return emailAddress != null ? displayName + " " + emailAddress : displayName;
		} else {
			return emailAddress;
		}
	}

	final String getDisplayName() {
		return displayName;
	}

	final void setDisplayName(String value) {
		displayName = value;
	}

	final String getAddress() {
		return address;
	}

}
