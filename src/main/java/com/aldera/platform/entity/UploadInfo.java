/*
 * Plain holder for an upload or status reply: a result code, an error message, a token and several
 * status fields, all set through the constructor or the setters and read back through the getters,
 * with no checks on any value.
 */
package com.aldera.platform.entity;

public class UploadInfo {

	private int resultCode;
	private String err;
	private String token;
	
	private String userstaus;
	private String verifystaus;
	private int idcardstaus;
	private int bankstaus;
	
	public String getVerifystaus() {
		return verifystaus;
	}

	public void setVerifystaus(String verifystaus) {
		this.verifystaus = verifystaus;
	}

	/**
	 * Fills every field except verifystaus, which stays null until setVerifystaus is called.
	 */
	public UploadInfo(int r, String m, String t, String userstaus,
			int idcardstaus, int bankstaus) {
		this.resultCode = r;
		this.err = m;
		this.token = t;
		this.userstaus = userstaus;
		this.idcardstaus = idcardstaus;
		this.bankstaus = bankstaus;
	}

	/**
	 * getR and setR read and write resultCode; the accessor names differ from the field name.
	 */
	public int getR() {
		return resultCode;
	}

	public void setR(int r) {
		this.resultCode = r;
	}

	public String getErr() {
		return err;
	}

	public void setErr(String err) {
		this.err = err;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}



	public String getUserstaus() {
		return userstaus;
	}

	public void setUserstaus(String userstaus) {
		this.userstaus = userstaus;
	}

	public int getIdcardstaus() {
		return idcardstaus;
	}

	public void setIdcardstaus(int idcardstaus) {
		this.idcardstaus = idcardstaus;
	}

	public int getBankstaus() {
		return bankstaus;
	}

	public void setBankstaus(int bankstaus) {
		this.bankstaus = bankstaus;
	}

}
