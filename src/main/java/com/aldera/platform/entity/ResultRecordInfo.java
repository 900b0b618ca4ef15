/*
 * Wraps one page of MoneyRecord results with r, err, page and token, plus a user status and four
 * money strings. The fields are declared below the constructor and accessors they use.
 */
package com.aldera.platform.entity;

import java.util.ArrayList;

/**
 * 历史记录的对象
 *
 */
public class ResultRecordInfo {
	
	/**
	 * The only constructor, so every instance needs these five values. userstaus, begin_money,
	 * out_money, in_money and last_money are left null until their setters run.
	 */
	public ResultRecordInfo(int r, String err, String page, String token,
			ArrayList<MoneyRecord> list) {
		super();
		this.r = r;
		this.err = err;
		this.page = page;
		this.token = token;
		// Keeps the caller's list reference, not a copy.
		this.list = list;
	}
	public String getUserstaus() {
		return userstaus;
	}
	public void setUserstaus(String userstaus) {
		this.userstaus = userstaus;
	}
	private String userstaus;
	
	/**
	 * These four amounts are Strings with no parsing. The class does not check that they relate to
	 * one another or to the amounts in the list.
	 */
	private String begin_money;
	
	private String out_money;
	
	private String in_money;
	
	private String last_money;
	
	
	
	public String getBegin_money() {
		return begin_money;
	}
	public void setBegin_money(String begin_money) {
		this.begin_money = begin_money;
	}
	public String getOut_money() {
		return out_money;
	}
	public void setOut_money(String out_money) {
		this.out_money = out_money;
	}
	public String getIn_money() {
		return in_money;
	}
	public void setIn_money(String in_money) {
		this.in_money = in_money;
	}
	public String getLast_money() {
		return last_money;
	}
	public void setLast_money(String last_money) {
		this.last_money = last_money;
	}
	private int r;//状态码，用以判断是成功还是失败
	private String err;//错误描述
	private String page;//页码
	private String token;
	private ArrayList<MoneyRecord> list;
	
	public int getR() {
		return r;
	}
	public void setR(int r) {
		this.r = r;
	}
	public String getErr() {
		return err;
	}
	public void setErr(String err) {
		this.err = err;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public ArrayList<MoneyRecord> getList() {
		return list;
	}
	public void setList(ArrayList<MoneyRecord> list) {
		this.list = list;
	}
	

	

}
