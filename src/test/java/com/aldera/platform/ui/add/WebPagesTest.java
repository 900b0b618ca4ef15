/*
 * Drives the two web screens under Robolectric. One test loads the pay page from its "url" extra,
 * calls the "android" JavaScript interface's closeJ straight from Java, and checks that the
 * activity finishes with RESULT_OK and the message in its "msg" extra. The other checks that the
 * voucher flag makes the generic web screen load "link" rather than "url" and show the voucher
 * title. Each test builds its activity from an explicit Intent through setup(), so the screen is
 * created and resumed before any assertion.
 */
package com.aldera.platform.ui.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.util.JavaScriptImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	/** The pay page's "android.closeJ(msg)" closes it and hands msg back to the payer. */
	@Test
	public void payPageClosesThroughTheJsBridge() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), Web2Activity.class)
				.putExtra("url", "http://api.paycenter.example/pay/1");
		Web2Activity page = Robolectric.buildActivity(Web2Activity.class, in).setup().get();
		WebView web = page.findViewById(R.id.web_Id);
		// getLastLoadedUrl reads the shadow's record of the last loadUrl call, so no page is
		// really fetched.
		assertEquals("http://api.paycenter.example/pay/1", shadowOf(web).getLastLoadedUrl());

		((JavaScriptImpl) shadowOf(web).getJavascriptInterface("android")).closeJ("支付成功");

		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals("支付成功", shadowOf(page).getResultIntent().getStringExtra("msg"));
	}

	/** A voucher opens its "link" under the voucher title; other pages open "url". */
	@Test
	public void flagPicksTitleAndAddress() {
		// Both "link" and "url" are supplied, so the loaded address shows which extra the flag
		// chose; with only one extra the two cases could not be told apart.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), WebAcitvity.class)
				.putExtra("flag", WebAcitvity.JL_PINGZHENG).putExtra("link", "http://api.paycenter.example/v/9")
				.putExtra("url", "http://api.paycenter.example/ad");
		WebAcitvity page = Robolectric.buildActivity(WebAcitvity.class, in).setup().get();
		assertEquals("凭证保全", Screens.text(page, R.id.m_title_context_txt));
		assertEquals("http://api.paycenter.example/v/9",
				shadowOf((WebView) page.findViewById(R.id.web_Id)).getLastLoadedUrl());
	}
}
