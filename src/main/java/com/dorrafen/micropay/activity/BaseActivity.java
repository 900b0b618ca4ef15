/*
 * Hosts a stack of BaseView pages inside one activity: showView sets a view as content, records it
 * in the static currentView and pushes it onto viewStack, and the lifecycle, key, back and result
 * callbacks are then forwarded to whichever view is current. Each forwarding is skipped while
 * currentView is null. Back, key, result, resume and stop go to the view instance, while the other
 * events call static BaseView hooks that take no arguments. Subclasses can override onRefresh,
 * which runs after onStart, onRestart and onResume.
 */
package com.dorrafen.micropay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.dorrafen.page.BaseView;
import com.dorrafen.micropay.util.SdkClient;

import java.util.Stack;

public abstract class BaseActivity extends Activity {
	/**
	 * Static, so it is shared by every BaseActivity instance and outlives this activity; a
	 * showView call in any activity replaces it.
	 */
	protected static BaseView currentView = null;
	public Stack<BaseView> viewStack = new Stack<BaseView>();
	protected SDKApplication app;

	public void onRefresh() {
	}

	public final void showView(BaseView view) {
		showView(view, true);
	}

	/**
	 * With backable true, a view already on top of viewStack is not pushed again, so showing it a
	 * second time leaves the stack unchanged; with false it is pushed even when already on top, so
	 * showing A twice gives [A, A].
	 */
	public final void showView(BaseView view, boolean backable) {
		super.setContentView(view);
		currentView = view;
		if (backable) {
			if (viewStack.isEmpty()) {
				this.viewStack.push(currentView);
			} else if (this.viewStack.peek() != currentView) {
				this.viewStack.push(currentView);
			}
		} else {
			this.viewStack.push(currentView);
		}
		BaseView.onShow();
	}

	@Override
	public void finish() {
		super.finish();
		if (currentView != null) {
			BaseView.onActivityFinish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (currentView != null) {
			// The view receives the request code as its first argument; resultCode is not passed
			// on.
			currentView.onActivityResult(requestCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		if (currentView != null) {
			currentView.onBack();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The cast throws ClassCastException unless the application object is an SDKApplication.
		app = (SDKApplication) this.getApplication();
		SdkClient.mContext = this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A view that returns true consumes the key; otherwise the default key handling runs.
		if (currentView != null && currentView.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (currentView != null) {
			BaseView.onActivityNewIntent();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (currentView != null) {
			BaseView.onActivityPause();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (currentView != null) {
			BaseView.onActivityRestart();
		}
		// Android follows onRestart with onStart and onResume, so returning to this activity runs
		// onRefresh three times.
		this.onRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (currentView != null) {
			currentView.onActivityResume();
		}
		this.onRefresh();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (currentView != null) {
			BaseView.onActivityStart();
		}
		this.onRefresh();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (currentView != null) {
			currentView.onHide();
		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		if (currentView != null) {
			BaseView.onActivityLaunch();
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		if (currentView != null) {
			BaseView.onActivityLaunchForResult();
		}
	}

}
