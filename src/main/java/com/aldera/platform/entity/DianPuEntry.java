/*
 * Describes one shop item with every field as a string: shopid, typeid, name, money, decoration,
 * time, pic and typename. typeid and time have setters but no getters.
 */
package com.aldera.platform.entity;

public class DianPuEntry {

	/**
	 * A String here, while ShopInfo keeps shopid and typeid as ints; ShopAddActivity likewise
	 * turns its int shopid into text for updateShoping.
	 */
	private String shopid;
	private String typeid;
	private String name;
	private String money;
	private String decoration;
	private String time;
	private String pic;
	private String typename;

	public String getShopid() {
		return shopid;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getDecoration() {
		return decoration;
	}
	public void setDecoration(String decoration) {
		this.decoration = decoration;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
}
