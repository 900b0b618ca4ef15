/*
 * Asks the server for the trade again, with the trade number that the page holds at the time it
 * runs.
 */
package com.dorrafen.bankcard;

import com.dorrafen.micropay.util.SdkClient;

/**
 * Asks for the trade's status again.
 */
final class QueryRetryRunnable implements Runnable {
	private final BankCardPayPage page;

	QueryRetryRunnable(BankCardPayPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.postWithProgress(SdkClient.queryTradeInfo(page.tradeInfo.tradeNo), true);
	}
}
