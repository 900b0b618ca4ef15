package com.dorrafen.micropay.sdk.bean;

/**
 * The trade that is being paid, as queryTradeInfo answers it.
 */
public class TradeDetailInfo {
	public String tradeNo;
	public String tradeAmount;
	public String sellerRealName;
	public String swapCurrency;
	public String swapAmount;
	public double rate;
	public String tradeStatus;
	private String resultCode;

	public String getResultCode() {
		return resultCode;
	}
}
