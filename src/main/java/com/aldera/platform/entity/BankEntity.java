package com.aldera.platform.entity;

/**
 * One bank of the "banklist" reply ({id, name, bankpic}); Gson fills it through BanksInfo.
 */
public class BankEntity {

	private int id;
	private String name;

	public BankEntity(int id, String name) {
		super();
		this.id = id;
		this.name = name;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
