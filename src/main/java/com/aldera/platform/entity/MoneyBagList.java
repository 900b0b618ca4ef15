/*
 * Groups the data for one view: a conn string, lists of PayLog and MoneyBagPaygate objects, user
 * and name strings, a Bank object and an interfaces string. Three public money strings sit beside
 * these private fields and are reached directly. Both constructors leave those three public
 * strings null.
 */
package com.aldera.platform.entity;

import java.util.ArrayList;

public class MoneyBagList {
	
	/**
	 * These three public fields have no accessors and are not set by either constructor. They stay
	 * null until code assigns them directly.
	 */
	public String linit_money;
	
	public String min_money;
	
	public String rate_money;
	
	private String conn;
	
	private ArrayList<PayLog> payLogList;
	
	private ArrayList<MoneyBagPaygate> moneyBagPaygateList;
	
	private String user;
	
	private String name;

	private Bank bank;

	private String interfaces;

	public String getInterfaces() {
		return interfaces;
	}

	/**
	 * Takes seven values and stores the lists and the Bank object by reference, so later changes
	 * the caller makes to them show up here.
	 */
	public MoneyBagList(String conn, ArrayList<PayLog> payLogList, ArrayList<MoneyBagPaygate> moneyBagPaygateList, String user, String name, Bank bank, String interfaces) {
		this.conn = conn;
		this.payLogList = payLogList;
		this.moneyBagPaygateList = moneyBagPaygateList;
		this.user = user;
		this.name = name;
		this.bank = bank;
		this.interfaces = interfaces;
	}

	public void setInterfaces(String interfaces) {
		this.interfaces = interfaces;
	}

	public Bank getBank() {
		return bank;
	}

	public void setBank(Bank bank) {
		this.bank = bank;
	}

	public ArrayList<MoneyBagPaygate> getMoneyBagPaygateList() {
		return moneyBagPaygateList;
	}

	public void setMoneyBagPaygateList(ArrayList<MoneyBagPaygate> moneyBagPaygateList) {
		this.moneyBagPaygateList = moneyBagPaygateList;
	}

	/**
	 * Leaves every field null, including both lists. A caller must check for null before iterating
	 * them.
	 */
	public MoneyBagList() {
	}


	public String getConn() {
		return conn;
	}
	public void setConn(String conn) {
		this.conn = conn;
	}
	public ArrayList<PayLog> getPayLogList() {
		return payLogList;
	}
	public void setPayLogList(ArrayList<PayLog> payLogList) {
		this.payLogList = payLogList;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	

}
