/*
 * Identifies a channel by an int paygateid, a paygatename and a name, plus a pargam string that
 * neither constructor sets.
 */
package com.aldera.platform.entity;

public class Paygate {

	private String pargam;
	private int paygateid;
	private String paygatename;
	private String name;
	
	public Paygate() {
		super();
	}
	public String getPargam() {
		return pargam;
	}
	public void setPargam(String pargam) {
		this.pargam = pargam;
	}
	public int getPaygateid() {
		return paygateid;
	}
	public void setPaygateid(int paygateid) {
		this.paygateid = paygateid;
	}
	public String getPaygatename() {
		return paygatename;
	}
	public void setPaygatename(String paygatename) {
		this.paygatename = paygatename;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Leaves pargam null. Only setPargam fills it.
	 */
	public Paygate(int paygateid, String paygatename, String name) {
		super();
		this.paygateid = paygateid;
		this.paygatename = paygatename;
		this.name = name;
	}
	

	/**
	 * Omits pargam and quotes the int paygateid. For example, id 7 prints as paygateid='7'.
	 */
	@Override
	public String toString() {
		return "Paygate{" +
				"paygateid='" + paygateid + '\'' +
				", paygatename='" + paygatename + '\'' +
				", name='" + name + '\'' +
				'}';
	}
}
