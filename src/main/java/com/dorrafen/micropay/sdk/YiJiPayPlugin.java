package com.dorrafen.micropay.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the card-payment pages; the result comes back to the activity's onActivityResult with
 * one of the ResultCode values.
 */
public final class YiJiPayPlugin {
	public static void startPay(Activity activity, int requestCode, String partnerId, String sellerId,
			String tradeNo, String signKey, String memberId) {
		Intent intent = new Intent(activity, YijiPayActivity.class);
		intent.putExtra("kYjParamPartnerID", partnerId);
		intent.putExtra("kYjParamSellerID", sellerId);
		intent.putExtra("kYjParamOrderID", tradeNo);
		intent.putExtra("kYjParamSignKey", signKey);
		intent.putExtra("kYjParamMemberID", memberId);
		activity.startActivityForResult(intent, requestCode);
	}
}
