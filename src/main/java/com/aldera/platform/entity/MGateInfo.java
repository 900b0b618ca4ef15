/*
 * Exposes eight fields through getters only, with no setters or constructor arguments, so each
 * stays 0 or null unless filled from outside the class, for instance by reflection.
 */
package com.aldera.platform.entity;

import java.util.List;

public class MGateInfo {

	/**
	 * An int here, while ResultInfo keeps its r as a String.
	 */
	private int r;
	private String err;
	private String token;
	private String userstaus;
	private String name;
	private String version;
	private List<GateInfo> paygate;
	private List<Bank> bank;

	public int getR() {
		return r;
	}
	public String getErr() {
		return err;
	}
	public String getToken() {
		return token;
	}
	public String getUserstaus() {
		return userstaus;
	}
	public String getName() {
		return name;
	}
	public String getVersion() {
		return version;
	}
	public List<GateInfo> getPaygate() {
		return paygate;
	}
	public List<Bank> getBank() {
		return bank;
	}
}
