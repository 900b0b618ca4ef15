/*
 * Entry activity for the payment flow: it checks the launching intent's extras, copies the partner
 * ID and sign key into SdkClient's static fields, and stores them with the order, seller and
 * member IDs in the application's value store. It then initialises ResLoader and shows
 * PageNavigator page 7. Each check runs only while continueFlag is still true, so the first
 * failure skips the later ones. Any failure sets ResultCode.PARAM_ERROR, shows a long toast and
 * finishes.
 */
package com.dorrafen.micropay.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dorrafen.page.PageNavigator;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.ResultCode;

public class YijiPayActivity extends BaseActivity {

	@Override
	public final void onRefresh() {
		if (currentView == null) {
			super.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SDKApplication.reset();
		// A caller gets ResultCode.DEFAULT if the user leaves before any other result is set.
		setResult(ResultCode.DEFAULT);
		// 入口参数检查
		boolean continueFlag = true;
		Intent intent = this.getIntent();
		if (intent != null && intent.getExtras() != null) {
			Bundle extras = intent.getExtras();

			String partner = null;
			if (continueFlag) {
				// A kYjParamPartnerID extra is used even when its value is null, and a null value
				// then fails the check below.
				if (extras.containsKey("kYjParamPartnerID")) {
					partner = extras.getString("kYjParamPartnerID");
				} else {
					partner = app.getValue("kYjParamPartnerID", null);
					// A stored partner must start with an underscore, which is stripped: "_abc"
					// becomes "abc", and that stripped form is what gets written back below.
					if (partner == null || !partner.startsWith("_")) {
						setResult(ResultCode.PARAM_ERROR);
						YijiPayActivity.this.finish();
						continueFlag = false;
					}else{
						partner = partner.substring(1);
					}
				}

				if (continueFlag) {
					if (partner == null) {
						this.setResult(ResultCode.PARAM_ERROR);
						YijiPayActivity.this.finish();
						continueFlag = false;
					} else {
						SdkClient.PARTNER_ID_VAL = partner;
						app.putValue("kYjParamPartnerID", SdkClient.PARTNER_ID_VAL);
					}
				}
			}

			if (continueFlag) {
				String sign_key = null;
				// Unlike the partner, a stored sign key is used as it is, with no prefix rule.
				if (extras.containsKey("kYjParamSignKey")) {
					sign_key = extras.getString("kYjParamSignKey");
				} else {
					sign_key = app.getValue("kYjParamSignKey", null);
				}

				if (sign_key == null) {
					this.setResult(ResultCode.PARAM_ERROR);
					YijiPayActivity.this.finish();
					continueFlag = false;
				} else {
					SdkClient.SECURITY_KEY = sign_key;
					app.putValue("kYjParamSignKey", SdkClient.SECURITY_KEY);
				}
			}

			if (continueFlag) {
				// The order, seller and member IDs must come from the extras; a present key with a
				// null value still passes and is stored as null.
				if (!extras.containsKey("kYjParamOrderID")) {
					this.setResult(ResultCode.PARAM_ERROR);
					YijiPayActivity.this.finish();
					continueFlag = false;
				} else {
					app.putValue("kYjParamOrderID", extras.getString("kYjParamOrderID"));
				}
			}

			if (continueFlag) {
				if (!extras.containsKey("kYjParamSellerID")) {
					this.setResult(ResultCode.PARAM_ERROR);
					YijiPayActivity.this.finish();
					continueFlag = false;
				} else {
					app.putValue("kYjParamSellerID", extras.getString("kYjParamSellerID"));
				}
			}

			if (continueFlag) {
				if (!extras.containsKey("kYjParamMemberID")) {
					setResult(ResultCode.PARAM_ERROR);
					YijiPayActivity.this.finish();
					continueFlag = false;
				} else {
					app.putValue("kYjParamMemberID", extras.getString("kYjParamMemberID"));
				}
			}
			SdkClient.mContext = this;
		} else {
			this.setResult(ResultCode.PARAM_ERROR);
			YijiPayActivity.this.finish();
			continueFlag = false;
		}

		// ResLoader is initialised before the first page, so views built from then on can read
		// sizes and colours through it.
		if (continueFlag) {
			// 初始化资源加载器
			ResLoader.init(this);
			PageNavigator.showPage(this, 7);
		} else {
			// Every failed check ends here, so whichever check failed, the caller sees the same
			// toast and the same error result.
			Toast.makeText(this, "\u53c2\u6570\u4f20\u9012\u9519\u8bef", Toast.LENGTH_LONG).show();
			this.setResult(ResultCode.PARAM_ERROR);
			YijiPayActivity.this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		this.viewStack.clear();
		SDKApplication.reset();
		// This only asks the VM to collect garbage; it does not force a collection.
		System.gc();
		super.onDestroy();
	}
}
