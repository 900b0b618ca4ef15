/*
 * Base class for pages shown by BaseActivity: a vertical LinearLayout that fills itself from
 * getContentView, runs init, and then receives the callbacks the activity forwards. Network calls
 * go through SdkClient.post with one PageResponseHandler per view; post and postWithProgress set
 * that handler's ctrProgress flag before each send, and failures arrive in onRequestFailed. onBack
 * walks the activity's viewStack, while showToast and showResultMessage give the user feedback.
 * The static on* hooks and createRequest can be called without an instance.
 */
package com.dorrafen.page;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldera.platform.R;
import com.dorrafen.request.PayRequest;
import com.dorrafen.request.PayRequestBuilder;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.util.HttpsResponseHandler;
import com.dorrafen.micropay.util.SdkClient;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控件基类
 */
public abstract class BaseView extends LinearLayout implements View.OnClickListener {
	/**
	 * 活动托管器
	 */
	public BaseActivity activity;

	/**
	 * 应用引用
	 */
	protected SDKApplication app;

	/**
	 * 网络请求回调句柄
	 */
	private HttpsResponseHandler responseHandler;

	/**
	 * getContentView and init are called from this constructor, so subclass overrides run before
	 * the subclass's own field initialisers and must not rely on those fields.
	 */
	protected BaseView(BaseActivity activity) {
		super(activity);
		setOrientation(LinearLayout.VERTICAL);

		this.activity = activity;
		app = SDKApplication.getInstance();
		responseHandler = new PageResponseHandler(this);

		// 载入布局文件
		Object contentView = getContentView();
		// An Integer is inflated into this view as a layout resource id, and a View is added
		// filling the width and height; null or any other type leaves the page empty.
		if (contentView != null) {
			if (contentView instanceof Integer) {
				LayoutInflater.from(this.activity).inflate(((Integer) contentView).intValue(), this);
			} else if (contentView instanceof View) {
				addView((View) contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
			}
		}

		// Runs after the content is attached, so init can find child views by id.
		init();
	}

	public static void onShow() {
	}

	public static void onActivityStart() {
	}

	public static void onActivityRestart() {
	}

	public static void onActivityPause() {
	}

	public static void onActivityLaunch() {
	}

	public static void onActivityLaunchForResult() {
	}

	public static void onActivityFinish() {
	}

	/**
	 * Builds a PayRequest from a new builder on which nothing has been set.
	 */
	public static PayRequest createRequest() {
		return new PayRequestBuilder().build();
	}

	public static void onActivityNewIntent() {
	}

	/**
	 * 获取视图内容,可以为ResId或者View
	 * 
	 * @return 视图内容
	 */
	protected Object getContentView() {
		return null;
	}

	/**
	 * 初始化
	 */
	protected void init() {
	}

	/**
	 * 活动停止时的回调
	 */
	public void onHide() {
	}

	public void onActivityResult(int resultCode, Intent data) {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Event : 请求失败处理
	 */
	public void onRequestFailed(int statusCode, String statusMessage, JSONObject errorCode, Throwable error) {
		// A failure without a Throwable shows nothing; statusCode, statusMessage and errorCode
		// never affect the toast.
		if (error == null)
			return;
		// SocketTimeoutException is itself an IOException, so it has to be tested first to get its
		// own message.
		if (error instanceof SocketTimeoutException) {
			showToast("\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6");
		} else {
			if (error instanceof IOException) {
				showToast("\u670d\u52a1\u5668\u8fde\u63a5\u9519\u8bef");
			} else {
				showToast("\u8bf7\u6c42\u6570\u636e\u9519\u8bef");
			}
		}
	}

	public void onActivityResume() {
	}

	public void onBack() {
		// viewStack holds the current page on top and the page to go back to beneath it. With [A,
		// B] (size 2), back finishes the activity; with [A, B, C], it pops C and B, resumes B, and
		// showView pushes B again, leaving [A, B].
		if (activity.viewStack.size() <= 2) {
			activity.finish();
		} else {
			try {
				activity.viewStack.pop();
				BaseView baseView = activity.viewStack.pop();
				baseView.onActivityResume();
				activity.showView(baseView);
			} catch (Exception e) {
				activity.finish();
			}
		}
	}

	/**
	 * 显示提示
	 * 
	 * @param message
	 *            显示内容
	 */
	public final void showToast(String message) {
		Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// A text toast has no view of its own from Android 11 on, and then shows in the system's style.
		ViewGroup layout = (ViewGroup) toast.getView();
		if (layout != null) {
			// The layout's first child is cast to TextView, so the cast fails if that child is
			// anything else.
			TextView textView = (TextView) layout.getChildAt(0);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
			textView.setTextColor(Color.WHITE);
		}
		toast.show();
	}

	/**
	 * 发送请求
	 * 
	 * @param params
	 *            请求参数
	 */
	public final void post(Map<String, String> params) {
		// The view has a single handler, so every request this view sends shares this flag.
		responseHandler.ctrProgress = false;
		SdkClient.post(params, responseHandler);
	}

	public final void postWithProgress(Map<String, String> params, boolean isShow) {
		responseHandler.ctrProgress = true;
		SdkClient.post(params, responseHandler);
	}

	protected final void showResultMessage(JSONObject result) {
		try {
			// A missing resultMessage key throws JSONException, which is printed, and no toast is
			// shown.
			showToast(result.getString("resultMessage"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
