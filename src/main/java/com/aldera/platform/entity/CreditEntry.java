/*
 * Holds ten string fields for one credit entry: its id and name, the bank's name, id and pic,
 * creditcard, province, city, address and noticeday. Every field is plain text with simple
 * accessors and no checks.
 */
package com.aldera.platform.entity;

public class CreditEntry {

	private String id;
	private String name;
	private String bankname;
	/**
	 * A String here, while Bank.bankid is an int, so matching a CreditEntry to a Bank needs a
	 * conversion.
	 */
	private String bankid;
	private String bankpic;
	private String creditcard;
	private String province;
	private String city;
	private String address;
	/**
	 * Kept as text, so any day arithmetic needs parsing first; no range is enforced here.
	 */
	private String noticeday;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBankname() {
		return bankname;
	}
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	public String getBankid() {
		return bankid;
	}
	public void setBankid(String bankid) {
		this.bankid = bankid;
	}
	public String getBankpic() {
		return bankpic;
	}
	public void setBankpic(String bankpic) {
		this.bankpic = bankpic;
	}
	public String getCreditcard() {
		return creditcard;
	}
	public void setCreditcard(String creditcard) {
		this.creditcard = creditcard;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getNoticeday() {
		return noticeday;
	}
	public void setNoticeday(String noticeday) {
		this.noticeday = noticeday;
	}
}
