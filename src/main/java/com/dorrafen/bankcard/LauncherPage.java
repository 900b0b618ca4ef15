/*
 * Opens the payment by asking the server for the trade and stores the reply for later pages. It
 * then switches to page 5 when the reply has a bound card, or to page 1 when it has none. Any
 * failed or unsuccessful reply closes the activity with the failure code.
 */
package com.dorrafen.bankcard;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.sdk.res.sdk_launcher_view_layout;
import com.dorrafen.micropay.util.ResultCode;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.page.BaseView;
import com.dorrafen.page.PageNavigator;
import com.dorrafen.request.PayRequest;

import org.json.JSONObject;

/**
 * First page: loads the trade, then goes on to the member's bound card (5) or to the card number
 * (1). A trade that can't be loaded ends the payment as failed.
 */
public class LauncherPage extends BaseView {

	public LauncherPage(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected final Object getContentView() {
		return new sdk_launcher_view_layout().createView(activity);
	}

	@Override
	protected final void init() {
		super.init();
		// The trade number comes from the stored "kYjParamOrderID" value, and the reply arrives in
		// onRequestFailed.
		post(SdkClient.queryTradeInfo(app.getValue("kYjParamOrderID", null)));
	}

	@Override
	public final void onRequestFailed(int code, String method, JSONObject result, Throwable e) {
		super.onRequestFailed(code, method, result, e);
		// Success needs status 200, no exception and "EXECUTE_SUCCESS". With no exception the
		// reply is never null, so result can be read here.
		if (code == 200 && e == null && "EXECUTE_SUCCESS".equals(result.optString("resultCode"))) {
			PayRequest request = createRequest();
			app.put("tradeDetailInfo", request.fromJson(result.toString(), TradeDetailInfo.class));
			app.put("kYjParamOutOrderID", result.optString("outOrderNo"));
			// The bound card is stored under "bindBank" before the switch, so page 5 can read it.
			if (result.has("bindBank")) {
				app.put("bindBank", request.fromJson(result.optJSONObject("bindBank").toString(), CardBindInfo.class));
				PageNavigator.switchPage(activity, 5);
			} else {
				PageNavigator.switchPage(activity, 1);
			}
		} else {
			// result is null when the request failed before a reply arrived, so no message is
			// shown then.
			if (result != null) {
				showResultMessage(result);
			}
			activity.setResult(ResultCode.FAILURE);
			activity.finish();
		}
	}
}
