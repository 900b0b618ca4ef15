/*
 * Carries a conn string, a Paygate object and an sdkInterface string. The fields are declared
 * after the methods, which Java allows.
 */
package com.aldera.platform.entity;

public class PayList {

	private String sdkInterface;
	
	public String getSdkInterface() {
		return sdkInterface;
	}
	public void setSdkInterface(String sdkInterface) {
		this.sdkInterface = sdkInterface;
	}
	public PayList(String conn) {
		super();
		this.conn = conn;
	}
	public PayList() {
		super();
	}
	/**
	 * Despite its name, this overload sets all three fields at once. The one-argument setConn
	 * changes only conn.
	 */
	public void setConn(String conn, Paygate paygate, String sdkInterface) {
		this.conn = conn;
		this.paygate = paygate;
		this.sdkInterface = sdkInterface;
	}
	
	private String conn;
	public String getConn() {
		return conn;
	}
	public void setConn(String conn) {
		this.conn = conn;
	}
	private Paygate paygate;
	public Paygate getPaygate() {
		return paygate;
	}
	public void setPaygate(Paygate paygate) {
		this.paygate = paygate;
	}
	
	
	
}
