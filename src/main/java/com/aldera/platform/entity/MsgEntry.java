/*
 * One message with a title, a time and a msg body, all strings; time is stored as given, not
 * parsed.
 */
package com.aldera.platform.entity;

public class MsgEntry {

	private String title;
	private String time;
	private String msg;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
