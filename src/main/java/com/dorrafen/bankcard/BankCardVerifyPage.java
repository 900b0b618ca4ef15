/*
 * Collects cardholder details for the card stored under "bankBinInfo", has the server check them
 * against the card, then asks for an SMS code. onClick writes name, mobile, ID number, expiry and
 * CVV to the app store, checks them, and posts validateBankCard. A successful validation makes the
 * reply handler post getVerifyCode to the stored mobile number; a successful send moves to page 3.
 * Cards of type "DEBIT_CARD" skip the expiry and CVV checks. init loads the card and trade objects
 * the other methods use, so it must run first.
 */
package com.dorrafen.bankcard;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldera.platform.R;
import com.dorrafen.graphics.DrawableFactory;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.page.BaseView;
import com.dorrafen.page.PageNavigator;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardVerifyPage extends BaseView {
	/** 确认按钮 */
	private View confirmButton;
	private TradeDetailInfo tradeDetail;
	private CardBinInfo bankBinInfo;

	public BankCardVerifyPage(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected final Object getContentView() {
		return ResLoader.getLayout(R.layout.activity_income_login);
	}

	@Override
	public final void onRequestFailed(int code, String method,
			JSONObject result, Throwable e) {
		// Any reply whose method is not validateBankCard is handled as the verify-code reply; JSON
		// errors caught in either branch are passed to super through e.
		if (code == 200 && e == null) {
			if ("validateBankCard".equals(method)) {
				try {
					if ("EXECUTE_SUCCESS"
							.equals(result.get("resultCode"))) {
						// The code goes to the mobile number that onClick stored and validated, so
						// an edit made after tapping confirm does not change where it is sent.
						String mobile = (String) app.get("mobile");
						// The request is tagged with this trade's number from tradeDetail.
						post(SdkClient.getVerifyCode(mobile, tradeDetail.tradeNo));
					} else {
						showToast("请核对输入信息与银行卡信息是否一致");
					}
				} catch (JSONException e2) {
					e = e2;
					e.printStackTrace();
				}
			} else {
				try {
					if ("EXECUTE_SUCCESS"
							.equals(result.get("resultCode"))) {
						showToast("短信发送成功");
						// The page moves only after a successful send; on failure the user stays
						// here and can confirm again.
						PageNavigator.switchPage(activity, 3);
					} else {
						showToast("短信发送失败");
					}
				} catch (JSONException e3) {
					e = e3;
					e.printStackTrace();
				}
			}
		}
		super.onRequestFailed(code, method, result, e);
	}

	@Override
	protected final void init() {
		super.init();
		confirmButton = findViewById(R.string.xlistview_footer_hint_normal);
		int bg = ResLoader.getColor(R.anim.popup_exit);
		confirmButton.setBackgroundDrawable(DrawableFactory.createDrawable(
				1, ResLoader.getDim(R.id.viewPager), bg, bg,
				null));
		confirmButton.setOnClickListener(this);
		// bankBinInfo needs a cardNo of at least four characters for the mask below, and its
		// cardType decides which rows show and which checks onClick runs.
		bankBinInfo = (CardBinInfo) app.get("bankBinInfo");
		tradeDetail = (TradeDetailInfo) app.get("tradeDetailInfo");
		// Debit cards hide the expiry and CVV rows and skip their checks in onClick.
		if ("DEBIT_CARD".equals(bankBinInfo.cardType)) {
			findViewById(R.id.llValidTime).setVisibility(View.GONE);
			findViewById(R.id.llcvv).setVisibility(View.GONE);
		}
		findViewById(R.string.about_we).setOnClickListener(this);
		((TextView) findViewById(R.string.xlistview_tishi_1)).setText(tradeDetail.sellerRealName);
		// A tap on the view with this numeric id moves to page 9 in onClick.
		findViewById(2131230776).setOnClickListener(this);
		((TextView) findViewById(R.string.protocol_bottom)).setText("**"
				+ bankBinInfo.cardNo.substring(bankBinInfo.cardNo.length() - 4));
		((TextView) findViewById(R.string.protocol_title))
				.setText(SDKApplication.getCardTypeName(bankBinInfo.cardType));
		((TextView) findViewById(R.string.conn_error))
				.setText(bankBinInfo.bankName);
		((TextView) findViewById(R.id.tvRmb)).setText("￥"
				+ tradeDetail.tradeAmount);
		((TextView) findViewById(R.string.zhuan_content)).setText(SDKApplication
				.getCurrencyName(tradeDetail.swapCurrency) + tradeDetail.swapAmount);
		
		if (tradeDetail.rate!=1)
		{
			findViewById(R.string.credit_content).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvRate)).setText(tradeDetail.rate+"");
		}
		else
		{
			findViewById(R.string.credit_content).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.tvCardInfo)).setText(String.format(ResLoader.getString(R.color.viewfinder_laser), bankBinInfo.singleMaxAmount,
				bankBinInfo.dailyMaxAmount));
		((TextView) findViewById(R.string.xlistview_tishi_2)).setText((String) app.get("kYjParamOutOrderID"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.string.xlistview_footer_hint_normal) {
			String acountName = ((EditText) findViewById(R.id.etName))
					.getText().toString().trim();
			// Each value is written to the app store before any check runs, so it is stored even
			// when validation below fails.
			app.put("bankAccountName", acountName);
			
			String mobile = ((EditText) findViewById(R.id.etMobile)).getText()
					.toString().trim();
			app.put("mobile", mobile);

			String cartNo = ((EditText) findViewById(R.id.etIdNo)).getText()
					.toString().trim();
			app.put("certNo", cartNo);

			String validTime = ((EditText) findViewById(R.string.xlistview_header_hint_loading))
					.getText().toString().trim();
			
			// 有效期前两位与后两位互换
			if (validTime != null && validTime.length() >= 2) {
				// For "1225" the swap gives "2512"; a three-character "123" gives "312", and text
				// shorter than two characters is left as it is.
				String sub = validTime.substring(2);
				String sub2 = validTime.substring(0, 2);
				validTime = sub + sub2;
			}
			app.put("validTime", validTime);
			
			String cvv = ((EditText) findViewById(R.id.etcvv)).getText()
					.toString().trim();

			app.put("cvv", cvv);

			// Checks run in this order, and only the first failure shows a toast: an empty name,
			// mobile or ID; a mobile that is not exactly 11 characters; then, for non-debit cards
			// only, a swapped expiry that is not 4 characters or a CVV that is not 3 or 4
			// characters.
			if (acountName.length() == 0 || mobile.length() == 0
					|| cartNo.length() == 0) {
				showToast("请将信息填写完整");
			} else if (mobile.length() != 11) {
				showToast("手机号错误");
			} else if (!"DEBIT_CARD".equals(bankBinInfo.cardType)) {
				if (validTime.length() != 4) {
					showToast("请填写4位数有效期");
				} else if (cvv.length() == 3 || cvv.length() == 4) {
					post(SdkClient.validateBankCard(bankBinInfo.cardNo,
							cartNo, acountName,
							bankBinInfo.cardType, mobile,
							cvv, validTime,
							bankBinInfo.bankCode));
				} else {
					showToast("请填写3位或4位CVN2");
				}
			} else {
				// Debit cards are sent with whatever expiry and CVV text the hidden fields hold,
				// which may be empty.
				post(SdkClient.validateBankCard(bankBinInfo.cardNo, cartNo,
						acountName, bankBinInfo.cardType,mobile,cvv,
						validTime, bankBinInfo.bankCode));
			}
		} else if (v.getId() == R.string.about_we) {
			onBack();
		} else if (v.getId() == 2131230776) {
			PageNavigator.switchPage(activity, 9);
		}
	}
}
