/*
 * Describes one channel through string fields and can hold two lists of further HuZhuanEntry
 * objects, which allows nesting. The fields have no access modifier, so code in the same package
 * can read or write them directly without the accessors.
 */
package com.aldera.platform.entity;

import java.util.List;

public class HuZhuanEntry {
	String paygate_id;//通道ID
	String paygate_name;//通道名称
	String paygate_money;//提现限额
	String paygate_client;//客户费率
	String paygate_speed;//到账速度
	
	
	/**
	 * Both lists are null until set. The getters return the stored list itself, so a caller that
	 * adds to it changes this entry's contents.
	 */
	List<HuZhuanEntry> listFather;
	
	List<HuZhuanEntry> listChild;

	
	
	public List<HuZhuanEntry> getListFather() {
		return listFather;
	}

	public void setListFather(List<HuZhuanEntry> listFather) {
		this.listFather = listFather;
	}

	public List<HuZhuanEntry> getListChild() {
		return listChild;
	}

	public void setListChild(List<HuZhuanEntry> listChild) {
		this.listChild = listChild;
	}

	public String getPaygate_id() {
		return paygate_id;
	}

	public void setPaygate_id(String paygate_id) {
		this.paygate_id = paygate_id;
	}

	public String getPaygate_name() {
		return paygate_name;
	}

	public void setPaygate_name(String paygate_name) {
		this.paygate_name = paygate_name;
	}

	public String getPaygate_money() {
		return paygate_money;
	}

	public void setPaygate_money(String paygate_money) {
		this.paygate_money = paygate_money;
	}

	public String getPaygate_client() {
		return paygate_client;
	}

	public void setPaygate_client(String paygate_client) {
		this.paygate_client = paygate_client;
	}

	public String getPaygate_speed() {
		return paygate_speed;
	}

	public void setPaygate_speed(String paygate_speed) {
		this.paygate_speed = paygate_speed;
	}
	
	
}
