/*
 * Holds one record of seven string fields (id, time, mobile, name, pic, staus, ico) with plain
 * getters and setters and no parsing or checks.
 */
package com.aldera.platform.entity;

public class HeYingEntry {

	private String id;
	private String time;
	private String mobile;
	private String name;
	private String pic;
	/**
	 * Spelled staus, as in ShopType; callers reach it only through getStaus and setStaus.
	 */
	private String staus;
	private String ico;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getStaus() {
		return staus;
	}
	public void setStaus(String staus) {
		this.staus = staus;
	}
	public String getIco() {
		return ico;
	}
	public void setIco(String ico) {
		this.ico = ico;
	}
}
