/*
 * Wraps a list of KeyListEntity rows with a conn status string and an int total; total is stored
 * on its own and is not derived from the list's size.
 */
package com.aldera.platform.entity;

import java.util.ArrayList;

public class KeyList {

	private String conn;
	private int total;
	/**
	 * Null until setData is called.
	 */
	private ArrayList<KeyListEntity> data;

	public String getConn() {
		return conn;
	}
	public void setConn(String conn) {
		this.conn = conn;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public ArrayList<KeyListEntity> getData() {
		return data;
	}
	public void setData(ArrayList<KeyListEntity> data) {
		this.data = data;
	}
}
