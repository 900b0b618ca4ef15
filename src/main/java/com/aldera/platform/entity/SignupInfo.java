/*
 * Collects six sign-up strings: securityCode, phone, realName, pwd, confirmPwd and idCard. Nothing
 * here checks any field or compares pwd with confirmPwd; each setter stores whatever it gets,
 * including null.
 */
package com.aldera.platform.entity;

public class SignupInfo {

	private String securityCode;
	private String phone;
	private String realName;
	private String pwd;
	private String confirmPwd;
	private String idCard;

	public String getSecurityCode() {
		return securityCode;
	}
	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public String getConfirmPwd() {
		return confirmPwd;
	}
	public void setConfirmPwd(String confirmPwd) {
		this.confirmPwd = confirmPwd;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
}
