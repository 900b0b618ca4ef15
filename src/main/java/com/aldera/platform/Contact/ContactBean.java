package com.aldera.platform.Contact;

/**
 * A contact as DBService.saveAd stores it: its index letter, name and phone.
 */
public class ContactBean {

	private String sortKey;
	private String displayName;
	private String phoneNum;

	public ContactBean(String sortKey, String displayName, String phoneNum) {
		this.sortKey = sortKey;
		this.displayName = displayName;
		this.phoneNum = phoneNum;
	}

	public String getSortKey() {
		return sortKey;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}
}
