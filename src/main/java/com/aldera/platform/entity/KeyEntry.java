/*
 * Pairs a num with a money amount, both kept as unparsed strings.
 */
package com.aldera.platform.entity;

public class KeyEntry {

	private String num;
	private String money;

	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
}
