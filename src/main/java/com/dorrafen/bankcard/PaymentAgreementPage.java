/*
 * Shows the payment agreement from a bundled HTML asset in a WebView. Any click handled by this
 * page stops loading and goes back.
 */
package com.dorrafen.bankcard;

import android.view.View;
import android.webkit.WebView;

import com.aldera.platform.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.page.BaseView;

/**
 * 代扣协议页面
 */
public class PaymentAgreementPage extends BaseView {

	public PaymentAgreementPage(BaseActivity inputActivity) {
		super(inputActivity);
	}

	@Override
	protected final Object getContentView() {
		return ResLoader.getLayout(R.layout.activity_main2);
	}

	@Override
	protected final void init() {
		super.init();
		WebView webAgreement = (WebView) findViewById(R.id.webAgreement);
		webAgreement.loadUrl("file:///android_asset/yijipay-payment-agreement.html");
		findViewById(R.string.about_we).setOnClickListener(this);
	}

	/**
	 * Every click, whatever its view id, is treated as back.
	 */
	@Override
	public void onClick(View v) {
		((WebView) findViewById(R.id.webAgreement)).stopLoading();
		onBack();
	}

}
