/*
 * Pairs a contact's name with one email address and its type code; only the address can be read
 * back.
 */
package com.torbezo.mtl.guests;

/**
 * One email address of a phone contact.
 */
public class ContactEmailBean {
	String contactName;
	String emailIdOfContact;
	int emailType;

	public ContactEmailBean(String contactName, String emailIdOfContact, int emailType) {
		this.contactName = contactName;
		this.emailIdOfContact = emailIdOfContact;
		this.emailType = emailType;
	}

	public String getEmailIdOfContact() {
		return emailIdOfContact;
	}
}
