package com.aldera.platform.entity;

public class LoginInfo {

	private int r;
	private String token;
	private String err;
	private String name;
	private String userstaus;
	private int type;

	public LoginInfo() {
		super();
	}
	public LoginInfo(int r, String token, String err, String name, String userstaus, int type) {
		super();
		this.r = r;
		this.token = token;
		this.err = err;
		this.name = name;
		this.userstaus = userstaus;
		this.type = type;
	}
	public int getR() {
		return r;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getErr() {
		return err;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUserstaus() {
		return userstaus;
	}
	public void setUserstaus(String userstaus) {
		this.userstaus = userstaus;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
