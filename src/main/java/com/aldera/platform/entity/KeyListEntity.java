/*
 * One row of a KeyList: an int id plus name, mobile, time, pic and vidao_url strings. pic can be
 * set but has no getter here.
 */
package com.aldera.platform.entity;

public class KeyListEntity {

	/**
	 * An int, so a row built without setId reads 0.
	 */
	private int id;
	private String name;
	private String mobile;
	private String time;
	private String pic;
	private String vidao_url;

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
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getVidao_url() {
		return vidao_url;
	}
	public void setVidao_url(String vidao_url) {
		this.vidao_url = vidao_url;
	}
}
