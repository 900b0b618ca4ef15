/*
 * Takes a card number typed by the user, asks the server whether its bank is supported, and on
 * success stores the card's bank info and moves to page 2. onClick removes spaces from the field,
 * keeps the result in queriedCardNum and posts the query. The reply arrives in onRequestFailed,
 * which saves the first returned entry under "bankBinInfo", with its cardNo set to that kept
 * number. An unsupported, empty or unparsable reply keeps the user on this page and shows the hint
 * text. init also shows the trade details from "tradeDetailInfo".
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
import com.dorrafen.micropay.util.CardNumberWatcher;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.page.BaseView;
import com.dorrafen.page.PageNavigator;

import java.util.List;

import org.json.JSONObject;

public class BankCardInputPage extends BaseView {
	private View confirmButton;
	/** 交易信息 */
	private TradeDetailInfo tradeDetail;
	/** 提示文本 */
	private TextView hintText;
	/** 已提交查询的卡号 */
	private String queriedCardNum;

	public BankCardInputPage(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected final Object getContentView() {
		return ResLoader.getLayout(R.layout.activity_help_list);
	}

	@Override
	public final void onRequestFailed(int code, String method,
			JSONObject result, Throwable e) {
		// Only a successful querySupportBank reply is acted on here; every reply, including ones
		// ignored here, is still passed to super at the end.
		if (code == 200 && e == null && "querySupportBank".equals(method)) {
			// A reply with no "banks" key is treated as an unsupported bank and is never parsed.
			if (result.has("banks")) {
				try {
					List<CardBinInfo> list = (List<CardBinInfo>) createRequest().fromJson(
							result.getJSONArray("banks").toString(),
							new InputCardBinListToken(this).getType());
					if ("SUCCESS".equals(result.getString("resultCode"))
							|| "EXECUTE_SUCCESS".equals(result
									.getString("resultCode"))) {
						// An empty list and a non-success resultCode both end with the same hint
						// text, and the user stays on this page.
						if (list != null && list.size() > 0) {
							// The number stored is the one sent in the query from onClick, so
							// later edits to the field do not change it.
							String cardNum = queriedCardNum;
							list.get(0).cardNo = cardNum;
							app.put("bankBinInfo", list.get(0));
							PageNavigator.switchPage(activity, 2);
						} else {
							hintText.setText("不支持该银行");
						}
					} else {
						hintText.setText("不支持该银行");
					}
				} catch (Exception e2) {
					// The parse exception goes into e so the super call reports it.
					e = e2;
					e.printStackTrace();
				}
			} else {
				hintText.setText("不支持该银行");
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
		findViewById(R.string.about_we).setOnClickListener(this);
		findViewById(R.id.tvFindCard).setOnClickListener(this);
		hintText = (TextView) findViewById(R.id.credit_success);
		tradeDetail = (TradeDetailInfo) app.get("tradeDetailInfo");
		EditText edit = (EditText) findViewById(R.string.protocol_bottom);
		// Whatever the watcher puts in the field, onClick strips every space before the number is
		// used.
		edit.addTextChangedListener(new CardNumberWatcher(edit));
		((TextView) findViewById(R.string.xlistview_tishi_1)).setText(tradeDetail.sellerRealName);
		((TextView) findViewById(R.id.tvRmb)).setText("￥" + tradeDetail.tradeAmount);
		((TextView) findViewById(R.string.zhuan_content)).setText(SDKApplication
				.getCurrencyName(tradeDetail.swapCurrency) + tradeDetail.swapAmount);
		
		// The rate row shows only when rate is not exactly 1.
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
		if (v.getId() == R.string.xlistview_footer_hint_normal) {
			// Spaces are removed first, so "6222 0202 0011 2233" is sent as "6222020200112233",
			// and a field holding only spaces ends up empty and gets the toast.
			String cardNum = ((EditText) findViewById(R.string.protocol_bottom))
					.getText().toString().replace(" ", "");
			if (cardNum.trim().length() == 0) {
				showToast("请输入有效的银行卡号");
			} else {
				try {
					// The number is kept before posting so the reply handler stores exactly what
					// was queried.
					queriedCardNum = cardNum;
					post(SdkClient.querySupportBank(cardNum));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (v.getId() == R.string.about_we) {
			onBack();
		} else if (v.getId() == R.id.tvFindCard) {
			// Unlike the confirm path, this opens page 8 with openPage and a true flag, not
			// switchPage.
			PageNavigator.openPage(activity, 8, true);
		}
	}
}
