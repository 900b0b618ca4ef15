/*
 * Read-only holder of four strings, partnerId, sellerUserId, tradeNo and partnerUserId; with no
 * setters they stay null unless filled from outside.
 */
package com.aldera.platform.entity;

public class YJFInfo {

	private String partnerId;
	private String sellerUserId;
	private String tradeNo;
	private String partnerUserId;

	public String getPartnerId() {
		return partnerId;
	}
	public String getSellerUserId() {
		return sellerUserId;
	}
	public String getTradeNo() {
		return tradeNo;
	}
	public String getPartnerUserId() {
		return partnerUserId;
	}
}
