/*
 * Holds one channel's settings in the shape MoneyBagList keeps in its list. The id is a String
 * here, while speed and def are ints. It offers a full eleven-argument constructor and an empty
 * one. Its toString reports only a subset of the fields.
 */
package com.aldera.platform.entity;

public class MoneyBagPaygate {

	private String paygateid;//通道ID
	private String tongdaoName;//通道名称
	private String rate;//费率
	private String cleaning;//免清比
	private String limit;//是否限额 无限 或者 有限额度
	/**
	 * As an int, speed defaults to 0 when the no-argument constructor is used, not null.
	 */
	private int speed;//到账速度
	private String money;//钱数
	
	private String pargam;
	private int def;
	private String paylimit;
	private String daylimit;



	public String getPargam() {
		return pargam;
	}

	public void setPargam(String pargam) {
		this.pargam = pargam;
	}

	public int getDef() {
		return def;
	}

	public void setDef(int def) {
		this.def = def;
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

	/**
	 * Assigns all eleven fields in parameter order. The argument order differs from PayLog's and
	 * from GateInfo's only in types: here paygateid is the first argument and is a String.
	 */
	public MoneyBagPaygate(String paygateid, String tongdaoName, String rate, String cleaning, String limit, int speed, String money, String pargam, int def, String paylimit, String daylimit) {
		this.paygateid = paygateid;
		this.tongdaoName = tongdaoName;
		this.rate = rate;
		this.cleaning = cleaning;
		this.limit = limit;
		this.speed = speed;
		this.money = money;
		this.pargam = pargam;
		this.def = def;
		this.paylimit = paylimit;
		this.daylimit = daylimit;
	}

	/**
	 * Leaves the String fields null and both int fields, speed and def, at 0.
	 */
	public MoneyBagPaygate() {
	}

	public String getPaygateid() {
		return paygateid;
	}
	public void setPaygateid(String paygateid) {
		this.paygateid = paygateid;
	}
	public String getTongdaoName() {
		return tongdaoName;
	}
	public void setTongdaoName(String tongdaoName) {
		this.tongdaoName = tongdaoName;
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
	public int getSpeed() {
		return speed;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}

	/**
	 * Builds text from paygateid, tongdaoName, rate, cleaning, limit, speed and money only, so
	 * pargam, def, paylimit and daylimit never appear in it. Each value is wrapped in single
	 * quotes, including the int speed. For example, speed 2 prints as speed='2'. A null field
	 * prints as 'null'.
	 */
	@Override
	public String toString() {
		return "MoneyBagPaygate{" +
				"paygateid='" + paygateid + '\'' +
				", tongdaoName='" + tongdaoName + '\'' +
				", rate='" + rate + '\'' +
				", cleaning='" + cleaning + '\'' +
				", limit='" + limit + '\'' +
				", speed='" + speed + '\'' +
				", money='" + money + '\'' +
				'}';
	}
}
