/*
 * Hosts a full-screen WebView for the URL in the "url" extra and lets the page close the screen.
 * JavaScript is on, and a JavaScriptImpl is exposed to the page as "android"; when its closeJs
 * callback fires, the message goes back to the caller as the "msg" extra with RESULT_OK. A
 * progress dialog shows until a page finishes loading, links open inside the same WebView, and the
 * back key walks the WebView history before leaving.
 */
package com.aldera.platform.ui.add;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldera.platform.R;
import com.util.JavaScriptImpl;

public class Web2Activity extends Activity {
	private ProgressDialog dialog;
	private static final String TAG = "AboutActivity";
	private WebView web;
	private String returnValue;
	private String mUrl;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView(1);
	}
	protected void initView(int position) {
		setContentView(R.layout.web2);
		// The last argument makes the dialog cancelable, so the user can dismiss it before the
		// page finishes.
		dialog = ProgressDialog.show(this, "提示", "正在加载", false, true);
		mUrl = getIntent().getStringExtra("url");
		web = (WebView) findViewById(R.id.web_Id);
		web.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = web.getSettings();
		webSettings.setSupportZoom(false);// 不支持缩放
		// 设置WebView是否保存表单数据。
		webSettings.setSaveFormData(false);
		// 设置WebView是否启用JavaScript。
		webSettings.setJavaScriptEnabled(true);
		JavaScriptImpl ja = new JavaScriptImpl(this, new JavaScriptImpl.CloseIm() {
			@Override
			@JavascriptInterface
			public void closeJs(String msg) {
				Intent data = new Intent();
				data.putExtra("msg", msg);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		web.addJavascriptInterface(ja, "android");
		web.setWebChromeClient(new MyAndroidWebClient());
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing the link to another app.
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// onPageFinished runs for every page loaded, including links followed later, so
				// the dismiss may run on a dialog that is already closed.
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		web.loadUrl(mUrl);
	}
	private final class MyAndroidWebClient extends WebChromeClient {
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back first steps through the page history; only when there is none left does the key
		// reach the default handling, which closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
			web.goBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
