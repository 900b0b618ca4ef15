/*
 * One shop category: ShopAddActivity shows getName in its picker and stores getTypeid as the
 * chosen typeid.
 */
package com.aldera.platform.entity;

public class ShopType {

	private String typeid;
	private String name;
	private String staus;

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setStaus(String staus) {
		this.staus = staus;
	}
	public String getTypeid() {
		return typeid;
	}
	public String getName() {
		return name;
	}
}
