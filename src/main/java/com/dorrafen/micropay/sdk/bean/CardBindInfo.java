package com.dorrafen.micropay.sdk.bean;

/**
 * A card that the member has already bound.
 */
public class CardBindInfo {
	public String bankName;
	public String cardType;
	public String bankAccountNo;
	public String mobileNo;
}
