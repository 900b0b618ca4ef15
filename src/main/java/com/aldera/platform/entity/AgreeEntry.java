/*
 * Carries one record of six string fields: type, time, user, state, key and no. Nothing is parsed
 * or checked, so even time stays as text in whatever form it was set; key can be written through
 * setKey but has no getter here.
 */
package com.aldera.platform.entity;

public class AgreeEntry {

	private String type;
	private String time;
	private String user;
	private String state;
	private String key;
	private String no;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
}
