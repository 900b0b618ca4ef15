/*
 * Holds one payment channel's settings as a plain mutable bean: an id, a name, rate and limit
 * strings, speed and def as ints, plus optional name, limit and url fields. Objects can only be
 * made through the eleven-argument constructor, since no no-argument constructor is declared.
 * Numeric-looking values such as rate, money and the limits are kept as strings exactly as passed
 * in. Nothing here parses or checks them.
 */
package com.aldera.platform.entity;

public class GateInfo {
	
	private int paygateid;//通道ID
	private String name;//通道名称
	private String rate;//费率
	private String cleaning;//免清比
	private String limit;//是否限额 无限 或者 有限额度
	private int speed;//到账速度
	private String money;//钱数
	private String pargam;
	private int def;
	private String paylimit;
	private String daylimit;
	
	/**
	 * These four fields are not set by the constructor, so each stays null until its setter is
	 * called.
	 */
	private String truename;
	private String memorylimit;
	private String creditlimit;
	
	private String url;
	
	public String getTruename() {
		return truename;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getMemorylimit() {
		return memorylimit;
	}
	public void setMemorylimit(String memorylimit) {
		this.memorylimit = memorylimit;
	}
	public String getCreditlimit() {
		return creditlimit;
	}
	public void setCreditlimit(String creditlimit) {
		this.creditlimit = creditlimit;
	}
	/**
	 * Assigns the eleven values in the order the parameters are listed and leaves truename,
	 * memorylimit, creditlimit and url null. Getting two adjacent String arguments in the wrong
	 * order, such as paylimit and daylimit, compiles without error and swaps their values
	 * silently.
	 */
	public GateInfo(int paygateid, String name, String rate, String cleaning, String limit, int speed, String money,
			String pargam, int def, String paylimit, String daylimit) {
		super();
		this.paygateid = paygateid;
		this.name = name;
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
	public int getPaygateid() {
		return paygateid;
	}
	public void setPaygateid(int paygateid) {
		this.paygateid = paygateid;
	}
	public String getName() {
		return name;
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
	
	
	

}
