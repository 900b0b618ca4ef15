/*
 * Bundles lists of ShopInfo, ShopType and OperateInfo with a conn string, a user status, two
 * amount strings and two int paging counters. It has three constructors that fill different
 * subsets of fields. No constructor sets the byte array b.
 */
package com.aldera.platform.entity;

import java.util.ArrayList;

public class ShopList {


	/**
	 * setB keeps the given array itself and getB returns it, so changes through either reference
	 * are shared.
	 */
	private byte[] b;

	public byte[] getB() {
		return b;
	}

	public void setB(byte[] b) {
		this.b = b;
	}



	private ArrayList<ShopInfo> data;
	private String conn;//连接方式
	private ArrayList<ShopType> shopTypeData;

	private ArrayList<OperateInfo> operateData;

	private String userstaus;//用户状态

	private String rawmoney;//额度

	private String ratermoney;//已用额度

	/**
	 * Both counters default to 0 when a constructor other than the nine-argument one is used.
	 */
	private int pages;//总页数

	private int page;//当前页数




	public ArrayList<OperateInfo> getOperateData() {
		return operateData;
	}

	public void setOperateData(ArrayList<OperateInfo> operateData) {
		this.operateData = operateData;
	}



	public ShopList() {
		super();
	}
	/**
	 * Sets the three lists and conn only. userstaus and the two amounts stay null, and pages and
	 * page stay 0.
	 */
	public ShopList(ArrayList<ShopInfo> data, String conn, ArrayList<ShopType> shopTypeData,ArrayList<OperateInfo> operateData) {
		super();
		this.data = data;
		this.conn = conn;
		this.shopTypeData = shopTypeData;
		this.operateData =operateData;
	}

	/**
	 * Sets every field except b. The argument order differs from the four-argument constructor:
	 * conn comes after the three lists here.
	 */
	public ShopList(ArrayList<ShopInfo> data, ArrayList<ShopType> shopTypeData, ArrayList<OperateInfo> operateData, String conn, String userstaus, String rawmoney, String ratermoney, int pages, int page) {
		this.data = data;
		this.shopTypeData = shopTypeData;
		this.operateData = operateData;
		this.conn = conn;
		this.userstaus = userstaus;
		this.rawmoney = rawmoney;
		this.ratermoney = ratermoney;
		this.pages = pages;
		this.page = page;
	}

	public ArrayList<ShopInfo> getData() {
		return data;
	}
	public void setData(ArrayList<ShopInfo> data) {
		this.data = data;
	}
	public String getConn() {
		return conn;
	}
	public void setConn(String conn) {
		this.conn = conn;
	}
	public ArrayList<ShopType> getShopTypeData() {
		return shopTypeData;
	}
	public void setShopTypeData(ArrayList<ShopType> shopTypeData) {
		this.shopTypeData = shopTypeData;
	}

	public String getUserstaus() {
		return userstaus;
	}

	public void setUserstaus(String userstaus) {
		this.userstaus = userstaus;
	}

	public String getRawmoney() {
		return rawmoney;
	}

	public void setRawmoney(String rawmoney) {
		this.rawmoney = rawmoney;
	}

	public String getRatermoney() {
		return ratermoney;
	}

	public void setRatermoney(String ratermoney) {
		this.ratermoney = ratermoney;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
