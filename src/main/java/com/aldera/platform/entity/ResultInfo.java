/*
 * A read-only reply of six strings, including r and errcode; with no setters, fields stay null
 * unless filled from outside the class.
 */
package com.aldera.platform.entity;

public class ResultInfo {

	private String r;
	private String err;
	private String token;
	private String errcode;
	private String type;
	private String name;

	public String getR() {
		return r;
	}
	public String getErr() {
		return err;
	}
	public String getToken() {
		return token;
	}
	public String getErrcode() {
		return errcode;
	}
	public String getType() {
		return type;
	}
	public String getName() {
		return name;
	}
}
