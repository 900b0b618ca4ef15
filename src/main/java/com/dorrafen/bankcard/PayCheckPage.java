/*
 * Reads the bound card, the card kind and the trade that earlier pages stored in the application,
 * then shows the masked mobile number. Clicks ask for an SMS code, leave for page 1, go back, or
 * send the card payment. The server's reply is sorted in onRequestFailed: the payment outcome is
 * stored under "PAY_RESULT" with the amount, and then the alert dialog is shown.
 */
package com.dorrafen.bankcard;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldera.platform.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.sdk.res.sdk_havepwd_paycheck_view_layout;
import com.dorrafen.micropay.util.DialogHelper;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.page.BaseView;
import com.dorrafen.page.PageNavigator;

import org.json.JSONObject;

/**
 * Pays with the bound card: the SMS code and the payment password, plus expiry and CVN2 for a
 * credit card. The answer is shown on the result page.
 */
public class PayCheckPage extends BaseView {
	/**
	 * Read once in init; the click handlers and the reply handler rely on these being set.
	 */
	private CardBindInfo cardBindInfo;
	private CardBinInfo bankBinInfo;
	private TradeDetailInfo tradeDetail;

	public PayCheckPage(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected final Object getContentView() {
		return new sdk_havepwd_paycheck_view_layout().createView(activity);
	}

	@Override
	protected final void init() {
		super.init();
		cardBindInfo = (CardBindInfo) app.get("cardBindInfo");
		bankBinInfo = (CardBinInfo) app.get("bankBinInfo");
		tradeDetail = (TradeDetailInfo) app.get("tradeDetailInfo");
		String mobile = cardBindInfo.mobileNo;
		// Keeps the first three and the last four characters, so "13812345678" shows as
		// "138****5678".
		mobile = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
		((TextView) findViewById(R.string.title_activity_welcome))
				.setText(String.format(ResLoader.getString(R.color.blue_color), mobile));
		// For a debit card this view is hidden; for every other card type it stays visible.
		if ("DEBIT_CARD".equals(cardBindInfo.cardType)) {
			findViewById(R.string.xlistview_header_hint_ready).setVisibility(View.GONE);
		}
		findViewById(R.string.about_we).setOnClickListener(this);
		findViewById(R.string.title_activity_version).setOnClickListener(this);
		findViewById(R.string.title_activity_security_manager).setOnClickListener(this);
		findViewById(R.string.xlistview_footer_hint_normal).setOnClickListener(this);
	}

	@Override
	public final void onRequestFailed(int code, String method, JSONObject result, Throwable e) {
		super.onRequestFailed(code, method, result, e);
		// A transport failure or a non-200 status only closes the loading dialog and shows
		// nothing.
		if (code != 200 || e != null) {
			DialogHelper.dismissDialog();
		} else if ("getVerifyCode".equals(method)) {
			showToast("EXECUTE_SUCCESS".equals(result.optString("resultCode")) ? "短信发送成功" : "短信发送失败");
		} else if ("mobilePay".equals(method)) {
			String resultCode = result.optString("resultCode");
			// Both an accepted and a still-processing payment are stored as "WAIT_BUYER_PAY".
			if ("EXECUTE_SUCCESS".equals(resultCode) || "EXECUTE_PROCESSING".equals(resultCode)) {
				app.put("PAY_RESULT", "WAIT_BUYER_PAY");
			} else if ("PAY_FAIL".equals(resultCode)) {
				app.put("PAY_RESULT", "TRADE_PAY_FAIL");
				app.put("PAY_RESULT_MSG", result.optString("resultMessage"));
			} else if ("NO_MONEY".equals(resultCode) || "DEDUCT_FAIL".equals(resultCode)) {
				// These two codes are stored as they are.
				app.put("PAY_RESULT", resultCode);
			} else {
				// Any other code shows the server's message and returns before storing the amount
				// or showing the alert.
				showResultMessage(result);
				DialogHelper.dismissDialog();
				return;
			}
			app.put("PAY_MONEY", tradeDetail.tradeAmount);
			DialogHelper.showAlertDialog(activity);
			DialogHelper.dismissDialog();
		}
	}

	@Override
	public void onClick(View v) {
		// Submit: the SMS code and the password must not be empty, and they are checked in that
		// order.
		if (v.getId() == R.string.xlistview_footer_hint_normal) {
			String verifyCode = text(R.string.title_activity_first);
			String password = text(R.string.xlistview_header_hint_normal);
			String validTime = text(R.string.xlistview_header_hint_loading);
			// 有效期前两位与后两位互换, as on the holder details page
			if (validTime.length() >= 2) {
				// "1225" becomes "2512". A two-character value stays the same, and "123" becomes
				// "312".
				validTime = validTime.substring(2) + validTime.substring(0, 2);
			}
			if (verifyCode.length() == 0) {
				showToast("请输入验证码");
			} else if (password.length() == 0) {
				showToast("请输入密码");
			} else {
				// The name and the certificate number are null, so sign leaves them out of the
				// request.
				postWithProgress(SdkClient.buildCardPayRequest(tradeDetail.tradeNo, null, cardBindInfo.mobileNo, null,
						cardBindInfo.bankAccountNo, bankBinInfo.bankCode, cardBindInfo.cardType, validTime,
						text(R.string.xlistview_header_last_time), false, password, verifyCode), true);
			}
		} else if (v.getId() == R.string.title_activity_version) {
			// The reply comes back as "getVerifyCode" and only shows a toast.
			post(SdkClient.buildVerifyCodeRequest(cardBindInfo.mobileNo, tradeDetail.tradeNo));
		} else if (v.getId() == R.string.title_activity_security_manager) {
			PageNavigator.switchPage(activity, 1);
		} else if (v.getId() == R.string.about_we) {
			onBack();
		}
	}

	/**
	 * Trims spaces, so a field holding only spaces counts as empty.
	 */
	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}
}
