/*
 * Holds channel settings in a bean where every field is a String, including paygateid, speed and
 * def, which GateInfo types as int. No constructor is declared, so the default no-argument one
 * creates an object with every field null. Each value must then be filled through its setter. No
 * conversion or validation happens in this class, so a value such as speed keeps whatever text it
 * is given.
 */
package com.aldera.platform.entity;

public class GateMEntry {

	private String paygateid;//通道ID
	private String name;//通道名称
	private String rate;//费率
	private String cleaning;//免清比
	private String limit;//是否限额 无限 或者 有限额度
	private String speed;//到账速度
	private String money;//钱数
	private String pargam;

	private String paylimit;

	private String daylimit;

	private String def;

	/**
	 * The two credit fields have no counterpart in GateInfo or MoneyBagPaygate. Code that copies
	 * from this class into those must handle them separately.
	 */
	private String paygate_credit;

	private String paygate_credit_type;

	public String getName() {
		return name;
	}

	public String getPaygateid() {
		return paygateid;
	}

	public void setPaygateid(String paygateid) {
		this.paygateid = paygateid;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getDef() {
		return def;
	}

	public void setDef(String def) {
		this.def = def;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getCleaning() {
		return cleaning;
	}

	public void setCleaning(String cleaning) {
		this.cleaning = cleaning;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPargam() {
		return pargam;
	}

	public void setPargam(String pargam) {
		this.pargam = pargam;
	}

	public String getPaylimit() {
		return paylimit;
	}

	public void setPaylimit(String paylimit) {
		this.paylimit = paylimit;
	}

	public String getDaylimit() {
		return daylimit;
	}

	public void setDaylimit(String daylimit) {
		this.daylimit = daylimit;
	}

	public String getPaygate_credit() {
		return paygate_credit;
	}

	public void setPaygate_credit(String paygate_credit) {
		this.paygate_credit = paygate_credit;
	}

	public String getPaygate_credit_type() {
		return paygate_credit_type;
	}

	public void setPaygate_credit_type(String paygate_credit_type) {
		this.paygate_credit_type = paygate_credit_type;
	}

}
