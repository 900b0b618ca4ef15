/*
 * Shows a web page full screen under a custom title bar, choosing both the title and which intent
 * extra to load from the "flag" extra. onCreate reads the extras, registers the screen with
 * ActivityManager, configures the WebView and starts the load. The close button and the back key
 * both finish the screen rather than stepping back through page history.
 */
package com.aldera.platform.ui.add;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldera.platform.R;
import com.aldera.platform.ui.manager.ActivityManager;

@SuppressLint("SetJavaScriptEnabled")
public class WebAcitvity extends Activity {
	
	public static final String SHOPINGAGREE="agree";
	public static final String JL_PINGZHENG="jl_pingz";
	public static final String AD_ITEM="ad";
	String flag;
	/**
	 * Copied from the intent in onCreate; which of url and link gets loaded depends on flag.
	 */
	String url,link;
	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web);
		flag=getIntent().getStringExtra("flag");
		url=getIntent().getStringExtra("url");
		link=getIntent().getStringExtra("link");
		ActivityManager.getInstance().add(this);
		WebView web = (WebView) this.findViewById(R.id.web_Id);
		TextView titleTv=(TextView)this.findViewById(R.id.m_title_context_txt);
		ImageView closeBt=(ImageView)this.findViewById(R.id.m_title_left_btn);
		// Calling equals on the constant handles a null flag; any flag other than these two, such
		// as AD_ITEM or none, keeps the title from the layout.
		if(SHOPINGAGREE.equals(flag)){
			titleTv.setText("合同管理");
		}else if(JL_PINGZHENG.equals(flag)){
			titleTv.setText("凭证保全");
		}
		closeBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebAcitvity.this.finish();
			}
		});
		web.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = web.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		// Returning true after loading the URL in the same view keeps every link tap inside this
		// WebView instead of handing it to another app.
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		web.setWebChromeClient(new MyAndroidWebClient());
		// The agreement and voucher flags load the "link" extra; every other flag loads "url".
		if(SHOPINGAGREE.equals(flag)||JL_PINGZHENG.equals(flag)){
			web.loadUrl(link);
		}else{
			web.loadUrl(url);
		}
	}
	/**
	 * Both overrides only pass through to the default WebChromeClient behaviour.
	 */
	private final class MyAndroidWebClient extends WebChromeClient {
		
		@Override
		public void onCloseWindow(WebView window) {
			super.onCloseWindow(window);
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool=false;
		// Back finishes the screen at once and reports the key as handled, so earlier pages in the
		// WebView are not revisited.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			bool=true;
		}else{
			bool=super.onKeyDown(keyCode, event);
		}
		return bool;
	}

}
