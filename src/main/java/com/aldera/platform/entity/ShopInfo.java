/*
 * Holds one shop item with a numeric shopid and typeid and string name, money, decoration, time
 * and pic. time can be set but has no getter here.
 */
package com.aldera.platform.entity;

public class ShopInfo {

	/**
	 * Ints here, while DianPuEntry keeps shopid and typeid as strings; ShopAddActivity turns its
	 * shopid into text for updateShoping.
	 */
	private int shopid;
	private int typeid;
	private String name;
	private String money;
	private String decoration;
	private String time;
	private String pic;

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}
	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setDecoration(String decoration) {
		this.decoration = decoration;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public int getShopid() {
		return shopid;
	}
	public int getTypeid() {
		return typeid;
	}
	public String getName() {
		return name;
	}
	public String getMoney() {
		return money;
	}
	public String getDecoration() {
		return decoration;
	}
	public String getPic() {
		return pic;
	}
}
