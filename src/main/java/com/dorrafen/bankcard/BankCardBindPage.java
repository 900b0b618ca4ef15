/*
 * Shows a card already bound to the user, read from the shared app store under "bindBank", next to
 * the trade details from "tradeDetailInfo", and starts paying with that card. init fills every
 * view and loads both objects into fields, so it must run before onClick or the response handler
 * use them. A confirm tap stores the card as "cardBindInfo" and posts a supported-bank query. The
 * reply comes back through onRequestFailed, which saves the first bank entry as "bankBinInfo" and
 * posts a verify-code request. The reply to that request moves to page 6; an unsupported bank
 * moves to page 1 instead.
 */
package com.dorrafen.bankcard;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aldera.platform.R;
import com.dorrafen.graphics.DrawableFactory;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.page.BaseView;
import com.dorrafen.page.PageNavigator;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardBindPage extends BaseView {
	/** 确认按钮 */
	private View confirmButton;
	/** 卡号 */
	private TextView maskedCardNumber;
	/** 卡信息 */
	private CardBindInfo cardBindInfo;
	/** 交易信息 */
	private TradeDetailInfo tradeDetail;

	public BankCardBindPage(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected final Object getContentView() {
		return ResLoader.getLayout(R.layout.activity_geren_zhongxin);
	}

	@Override
	public final void onActivityResult(int requestCode, Intent data) {
		// Only request code 1 with a "selectedIdx" of zero or more redraws the card rows, and the
		// index is only checked, never used: bank name, type and masked number all come from
		// whatever cardBindInfo holds at that moment.
		if (requestCode == 1) {
			if (data.hasExtra("selectedIdx")
					&& data.getIntExtra("selectedIdx", -1) >= 0) {
				((TextView) findViewById(R.string.conn_error))
						.setText(cardBindInfo.bankName);
				((TextView) findViewById(R.string.protocol_title))
						.setText(SDKApplication.getCardTypeName(cardBindInfo.cardType));
				((TextView) findViewById(R.string.protocol_bottom))
						.setText("**"
								+ cardBindInfo.bankAccountNo.substring(cardBindInfo.bankAccountNo
										.length() - 4));
			}
		}
	}

	/**
	 * Handles the replies to both requests this page posts, acting only on code 200 with no
	 * throwable; every call still ends in super, which also gets any exception caught while
	 * reading the reply.
	 */
	@Override
	public final void onRequestFailed(int code, String method,
			JSONObject result, Throwable e) {
		if (code == 200 && e == null) {
			if ("querySupportBank".equals(method)) {
				try {
					// The "banks" array is turned back into a string and parsed into CardBinInfo
					// objects using the type from BindCardBinListToken; if the key is missing,
					// getJSONArray throws JSONException, which goes to the catch below.
					List<CardBinInfo> list = (List<CardBinInfo>) createRequest().fromJson(
							result.getJSONArray("banks").toString(),
							new BindCardBinListToken(this).getType());
					if ("SUCCESS".equals(result.getString("resultCode"))
							|| "EXECUTE_SUCCESS".equals(result
									.getString("resultCode"))) {
						if (list != null && list.size() > 0) {
							// Only the first entry is kept, and its cardNo is overwritten with the
							// bound account number, so the stored "bankBinInfo" carries the full
							// number that BankCardVerifyPage later masks and submits.
							list.get(0).cardNo = cardBindInfo.bankAccountNo;
							app.put("bankBinInfo", list.get(0));
							// The code goes to the mobile number on the bound card, tagged with
							// this trade's number; the reply returns here as "getVerifyCode".
							post(SdkClient.getVerifyCode(cardBindInfo.mobileNo, tradeDetail.tradeNo));
						} else {
							showToast("你选择的银行卡暂时不受支持,请换一张再试");
							PageNavigator.switchPage(activity, 1);
						}
					} else {
						showToast("你选择的银行卡暂时不受支持,请换一张再试");
						PageNavigator.switchPage(activity, 1);
					}
				} catch (Exception e2) {
					// Putting the parse exception in e makes the super call below receive it as if
					// the request itself had failed.
					e = e2;
					e.printStackTrace();
				}
			} else if ("getVerifyCode".equals(method)) {
				try {
					if ("EXECUTE_SUCCESS"
							.equals(result.get("resultCode"))) {
						showToast("短信发送成功");
					} else {
						showToast("短信发送失败");
					}
				} catch (JSONException e3) {
					e3.printStackTrace();
				}
				// The move to page 6 happens whether the SMS was sent or not, and also after a
				// JSONException while reading resultCode.
				PageNavigator.switchPage(activity, 6);
			}
		}
		super.onRequestFailed(code, method, result, e);
	}

	@Override
	protected final void init() {
		super.init();
		confirmButton = findViewById(R.string.xlistview_footer_hint_normal);
		confirmButton.setOnClickListener(this);
		// The same colour value is passed for both colour arguments of the button drawable.
		int bg = ResLoader.getColor(R.anim.popup_exit);
		confirmButton.setBackgroundDrawable(DrawableFactory.createDrawable(1,
				ResLoader.getDim(R.id.viewPager), bg, bg, null));
		// Both objects are read once here and reused by onClick and the response handler; none of
		// the lines below check them for null.
		cardBindInfo = (CardBindInfo) app
				.get("bindBank");
		tradeDetail = (TradeDetailInfo) app
				.get("tradeDetailInfo");
		findViewById(R.string.about_we).setOnClickListener(this);
		findViewById(R.id.line3l).setOnClickListener(this);
		maskedCardNumber = (TextView) findViewById(R.string.protocol_bottom);
		// The mask is "**" plus the last four characters, e.g. "6222020200112233" gives "**2233";
		// a number shorter than four characters makes substring throw
		// StringIndexOutOfBoundsException.
		maskedCardNumber.setText("**"
				+ cardBindInfo.bankAccountNo.substring(cardBindInfo.bankAccountNo
						.length() - 4));
		((TextView) findViewById(R.string.conn_error))
				.setText(cardBindInfo.bankName);
		((TextView) findViewById(R.string.protocol_title))
				.setText(SDKApplication.getCardTypeName(cardBindInfo.cardType));
		((TextView) findViewById(R.string.xlistview_tishi_1)).setText(tradeDetail.sellerRealName);
		((TextView) findViewById(R.id.tvRmb)).setText("￥"
				+ tradeDetail.tradeAmount);
		((TextView) findViewById(R.string.zhuan_content)).setText(SDKApplication
				.getCurrencyName(tradeDetail.swapCurrency)
				+ tradeDetail.swapAmount);
		
		// The rate row appears only when rate is not 1.
		if (tradeDetail.rate!=1)
		{
			findViewById(R.string.credit_content).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvRate)).setText(tradeDetail.rate+"");
		}
		else
		{
			findViewById(R.string.credit_content).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.string.xlistview_tishi_2)).setText((String) app.get("kYjParamOutOrderID"));
	}

	@Override
	public void onClick(View v) {
		// The number sent is the bound account number, not anything typed on this page; the card
		// is stored first so it is in the app store before the reply arrives.
		if (v.getId() == R.string.xlistview_footer_hint_normal) {
			app.put("cardBindInfo", cardBindInfo);
			post(SdkClient.querySupportBank(cardBindInfo.bankAccountNo));
		} else if (v.getId() == R.string.about_we) {
			onBack();
		} else if (v.getId() == R.id.line3l) {
			// This row leads to page 1, the same page shown when the bank turns out to be
			// unsupported.
			PageNavigator.switchPage(activity, 1);
		}
	}
}
