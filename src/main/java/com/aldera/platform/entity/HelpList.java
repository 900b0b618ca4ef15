/*
 * Pairs a conn string with a list of HelpInfo items. The no-argument constructor leaves both null,
 * and the setter keeps the caller's list reference, not a copy.
 */
package com.aldera.platform.entity;

import java.util.ArrayList;

public class HelpList {

	
	private String conn;
	
	private ArrayList<HelpInfo> helpData;

	
	
	public HelpList() {
		super();
	}
	public String getConn() {
		return conn;
	}
	public void setConn(String conn) {
		this.conn = conn;
	}
	public ArrayList<HelpInfo> getHelpData() {
		return helpData;
	}
	public void setHelpData(ArrayList<HelpInfo> helpData) {
		this.helpData = helpData;
	}
	public HelpList(String conn, ArrayList<HelpInfo> helpData) {
		super();
		this.conn = conn;
		this.helpData = helpData;
	}
	
	
}
