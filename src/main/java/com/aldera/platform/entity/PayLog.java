/*
 * Holds one transaction entry: time, money, rate, the channel name and a decoration string as
 * text, with trandeno and staus as ints. It has an empty constructor and a full seven-argument
 * one.
 */
package com.aldera.platform.entity;

public class PayLog {

	private String time;//交易日期
	private int trandeno;//流水号
 	private String money;//交易金额
	private int staus;//交易结果1.成功 2.失败
	private String rate;//交易费率
	private String paygatename;//交易渠道
	private String decoration;//交易装饰
	
	
	
	/**
	 * Leaves trandeno and staus at 0, a value that the existing field comment does not list, and
	 * leaves the strings null.
	 */
	public PayLog() {
		super();
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getTrandeno() {
		return trandeno;
	}
	public void setTrandeno(int trandeno) {
		this.trandeno = trandeno;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public int getStaus() {
		return staus;
	}
	public void setStaus(int staus) {
		this.staus = staus;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getPaygatename() {
		return paygatename;
	}
	public void setPaygatename(String paygatename) {
		this.paygatename = paygatename;
	}
	public String getDecoration() {
		return decoration;
	}
	public void setDecoration(String decoration) {
		this.decoration = decoration;
	}
	/**
	 * Parameters follow the field order. A time string is followed by the int trandeno and money
	 * as a String, so mixing up money and rate compiles without error.
	 */
	public PayLog(String time, int trandeno, String money, int staus, String rate, String paygatename, String decoration) {
		super();
		this.time = time;
		this.trandeno = trandeno;
		this.money = money;
		this.staus = staus;
		this.rate = rate;
		this.paygatename = paygatename;
		this.decoration = decoration;
	}
	
	
	
	
}
