/*
 * Opens the "url" extra in a full-screen WebView titled from the "title" extra, with JavaScript on
 * and zoom and form-data saving off. Link taps load inside the same view. The close button and the
 * back key both finish the screen rather than going back through page history.
 */
package com.aldera.platform.ui.collection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.aldera.platform.R;
import com.aldera.platform.ui.manager.ActivityManager;

@SuppressLint("SetJavaScriptEnabled")
public class WebBankAcitvity extends Activity {
	String url,title;
	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webbankact);
		url=getIntent().getStringExtra("url");
		title=getIntent().getStringExtra("title");
		// Registers the screen with ActivityManager before any view setup.
		ActivityManager.getInstance().add(this);
		WebView web = (WebView) this.findViewById(R.id.web_Id);
		TextView tv=(TextView)this.findViewById(R.id.webbank_title);
		tv.setText(title);
		Button b=(Button)this.findViewById(R.id.webbankclosebt);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebBankAcitvity.this.finish();
			}
		});
		web.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = web.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		// Returning true after calling loadUrl keeps navigation in this WebView instead of opening
		// another app.
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		web.loadUrl(url);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool=false;
		// Back is consumed and closes the screen outright, so earlier pages are never revisited.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			bool=true;
		}else{
			bool=super.onKeyDown(keyCode, event);
		}
		return bool;
	}
}
