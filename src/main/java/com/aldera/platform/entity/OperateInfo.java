/*
 * Describes one entry with an int id and level plus name, phone and money as strings; money is
 * text, so amounts need parsing before arithmetic.
 */
package com.aldera.platform.entity;

public class OperateInfo {

	private int id;
	private String name;
	private String phone;
	private String money;
	/**
	 * Starts at 0; no range is enforced.
	 */
	private int level;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
}
