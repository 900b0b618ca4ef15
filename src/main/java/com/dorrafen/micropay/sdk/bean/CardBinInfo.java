package com.dorrafen.micropay.sdk.bean;

/**
 * A supported card kind, as the server lists it under "banks".
 */
public class CardBinInfo {
	public String bankCode;
	public String bankName;
	public String cardType;
	public String smallIcon;
	public String singleMaxAmount;
	public String dailyMaxAmount;
	/** The card number the user entered; set by the pages, not sent by the server. */
	public String cardNo;
}
