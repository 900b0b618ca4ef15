/*
 * Describes one entry with name, user, money, fee, limit, rate_money, min_money and linit_money as
 * strings, plus a nested Bank. Amounts stay text, so any arithmetic needs parsing first; user can
 * be set but has no getter here.
 */
package com.aldera.platform.entity;

public class UrgentEntry {

	private String name;
	private String user;
	private String money;
	private String fee;
	private String limit;
	private String rate_money;
	private String min_money;
	private String linit_money;
	/**
	 * Held by reference: setBank stores the given object and getBank returns that same object, so
	 * changes made through either side show in both.
	 */
	private Bank bank;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getFee() {
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public String getLimit() {
		return limit;
	}
	public void setLimit(String limit) {
		this.limit = limit;
	}
	public String getRate_money() {
		return rate_money;
	}
	public void setRate_money(String rate_money) {
		this.rate_money = rate_money;
	}
	public String getMin_money() {
		return min_money;
	}
	public void setMin_money(String min_money) {
		this.min_money = min_money;
	}
	public String getLinit_money() {
		return linit_money;
	}
	public void setLinit_money(String linit_money) {
		this.linit_money = linit_money;
	}
	public Bank getBank() {
		return bank;
	}
	public void setBank(Bank bank) {
		this.bank = bank;
	}
}
