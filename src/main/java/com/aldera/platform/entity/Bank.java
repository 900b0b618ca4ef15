/*
 * Holds one bank entry's name, card, city, address, ince and a numeric bankid, all changeable
 * through setters with no checks. UrgentEntry nests one of these and MGateInfo holds a list of
 * them.
 */
package com.aldera.platform.entity;

public class Bank {

	private String bankname;
	private String card;
	private String city;
	private String address;
	private String ince;
	/**
	 * An int, so it reads 0 until setBankid is called.
	 */
	private int bankid;

	public Bank() {
		super();
	}
	public String getBankname() {
		return bankname;
	}
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	public String getCard() {
		return card;
	}
	public void setCard(String card) {
		this.card = card;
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
	public String getInce() {
		return ince;
	}
	public void setInce(String ince) {
		this.ince = ince;
	}
	public int getBankid() {
		return bankid;
	}
	public void setBankid(int bankid) {
		this.bankid = bankid;
	}
	@Override
	public String toString() {
		// Prints every field in declaration order; strings never set appear as null.
		return "Bank [bankname=" + bankname + ", card=" + card + ", city=" + city + ", address=" + address + ", ince=" + ince + ", bankid=" + bankid + "]";
	}
}
