/*
 * Plain holder for one token's fields, filled from rows by OtpDB and FaceDB and read when rows are
 * saved. Each getter and setter copies its value straight through, with two exceptions. setPubkey
 * also stores the Base64 text of the key bytes as the secret. The userId accessors read and write
 * the field named compId.
 */
package com.ft.cloud.data;

import com.ft.cloud.util.encoding.Base64Codec;

public class TokenInfo {

	private int algid;
	private long authNum;
	private long validatetime;
	private String compName;
	private String crSuite;
	private String faceServer;
	private String hostName;
	private int interval;
	private int otplen;
	private String password;
	/**
	 * When set through setPubkey, secret holds the Base64 text of these bytes, but setSecret alone
	 * leaves these bytes unchanged, so the two can differ.
	 */
	private byte[] pubkey;
	private int result;
	private String secret;
	private String signSuite;
	/**
	 * Serves as the lookup key for both OTP and face rows.
	 */
	private String tokenSn;
	private int type;
	private String udid;
	private String compId;
	private String userName;
	private int version;

	public int getAlgid() {
		return this.algid;
	}

	public long getAuthNum() {
		return this.authNum;
	}

	public String getCompName() {
		return this.compName;
	}

	public String getCrSuite() {
		return this.crSuite;
	}

	public String getFaceServer() {
		return this.faceServer;
	}

	public String getHostName() {
		return this.hostName;
	}

	public int getInterval() {
		return this.interval;
	}

	public int getOtplen() {
		return this.otplen;
	}

	public String getPassword() {
		return this.password;
	}

	public byte[] getPubkey() {
		return this.pubkey;
	}

	public int getResult() {
		return this.result;
	}

	public String getSecret() {
		return this.secret;
	}

	public String getSignSuite() {
		return this.signSuite;
	}

	public String getTokenSN() {
		return this.tokenSn;
	}

	public int getType() {
		return this.type;
	}

	public String getUdid() {
		return this.udid;
	}

	/**
	 * Reads compId, so setUserId and this getter share one value, separate from compName.
	 */
	public String getUserId() {
		return this.compId;
	}

	public String getUserName() {
		return this.userName;
	}

	public long getValidatetime() {
		return this.validatetime;
	}

	public int getVersion() {
		return this.version;
	}

	public void setAlgid(int algid) {
		this.algid = algid;
	}

	public void setAuthNum(long authNum) {
		this.authNum = authNum;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public void setCrSuite(String crSuite) {
		this.crSuite = crSuite;
	}

	public void setFaceServer(String faceServer) {
		this.faceServer = faceServer;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setOtplen(int otplen) {
		this.otplen = otplen;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Order matters: a later setSecret overrides the text derived here, and a later setPubkey
	 * overwrites a secret set earlier.
	 */
	public void setPubkey(byte[] pubkey) {
		this.pubkey = pubkey;
		setSecret(Base64Codec.encode(pubkey));
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setSignSuite(String signSuite) {
		this.signSuite = signSuite;
	}

	public void setTokenSN(String tokenSn) {
		this.tokenSn = tokenSn;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public void setUserId(String userId) {
		this.compId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setValidatetime(long validatetime) {
		this.validatetime = validatetime;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
