package com.dorrafen.bankcard;

import android.os.CountDownTimer;

/**
 * Keeps the "get code" button off until a new SMS code may be asked for.
 */
final class SmsCountDownTimer extends CountDownTimer {
	private final BankCardPayPage page;

	SmsCountDownTimer(BankCardPayPage page, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.page = page;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		page.verifyCodeButton.setEnabled(false);
		page.verifyCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		page.verifyCodeButton.setEnabled(true);
		page.verifyCodeButton.setText("获取验证码");
	}
}
