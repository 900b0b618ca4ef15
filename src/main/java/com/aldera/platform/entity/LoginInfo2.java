/*
 * Maps a result with an int r, a token, an error string, a name, a status string, an int type and
 * a qr_str onto a table named LoginInfo2. Each field is marked with a column of the same name, and
 * the class extends BaseEntity.
 */
package com.aldera.platform.entity;

import com.master.mtutils.db.annotation.Column;
import com.master.mtutils.db.annotation.Table;

@Table(name = "LoginInfo2")
public class LoginInfo2 extends BaseEntity{
	@Column(name = "r")
	private int r;
	
	@Column(name = "token")
	private String token;
	
	@Column(name = "err")
	private String err;
	
	@Column(name = "name")
	private String name;
	
	/**
	 * The column name is written as userstaus, the same spelling as the field. A query or
	 * migration that uses a different spelling will not match this column.
	 */
	@Column(name = "userstaus")
	private String userstaus;
	
	@Column(name = "type")
	private int type;
	
	@Column(name = "qr_str")
	private String qr_str;
	
	
	public String getQr_str() {
		return qr_str;
	}
	public void setQr_str(String qr_str) {
		this.qr_str = qr_str;
	}
	/**
	 * Leaves both int fields at 0 and every String field null.
	 */
	public LoginInfo2() {
		super();
	}
	/**
	 * Sets all seven fields in the listed order. In this order type comes just before qr_str.
	 */
	public LoginInfo2(int r, String token, String err, String name, String userstaus, int type,String qr_str) {
		super();
		this.r = r;
		this.token = token;
		this.err = err;
		this.name = name;
		this.userstaus = userstaus;
		this.type = type;
		this.qr_str = qr_str;
	}
	public int getR() {
		return r;
	}
	public void setR(int r) {
		this.r = r;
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
	public void setErr(String err) {
		this.err = err;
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
