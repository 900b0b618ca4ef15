/*
 * Holds one record as eleven String fields with no declared constructor, so each starts null and
 * is filled through its setter. Amounts such as trade_money and money are kept as text, with no
 * parsing or arithmetic here.
 */
package com.aldera.platform.entity;

public class MoneyRecord {

	private String date;
	private String staus;
	private String type;
	private String no;
	private String paygate_name;
	private String comment;
	private String trade_money;
	private String money;
	
	/**
	 * These two fields and typename are held the same way as the rest, and nothing in this class
	 * links them to the type field.
	 */
	private String protect_log;
	private String protect_voucher;
	
	private String typename;
	
	
	public String getProtect_log() {
		return protect_log;
	}
	public void setProtect_log(String protect_log) {
		this.protect_log = protect_log;
	}
	public String getProtect_voucher() {
		return protect_voucher;
	}
	public void setProtect_voucher(String protect_voucher) {
		this.protect_voucher = protect_voucher;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	
	/**
	 * The setter for staus appears further down, after setTrade_money, and not beside this getter.
	 */
	public String getStaus() {
		return staus;
	}
	
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public String getPaygate_name() {
		return paygate_name;
	}
	public void setPaygate_name(String paygate_name) {
		this.paygate_name = paygate_name;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getTrade_money() {
		return trade_money;
	}
	public void setTrade_money(String trade_money) {
		this.trade_money = trade_money;
	}
	public void setStaus(String staus) {
		this.staus = staus;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	
	
	
	
	
}
