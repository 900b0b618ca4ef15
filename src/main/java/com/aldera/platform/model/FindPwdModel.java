/*
 * Drives password recovery over three POST calls: getCode sends the mobile number to findpwd,
 * confirm sends the received code to findpwd2, and resetPwd sends the new password to findpwd3.
 * confirm and resetPwd also send Config.token, deliver the raw body to a per-call listener and
 * then run CommUtil.isGoToLogin on it; getCode takes no listener and reports through the inherited
 * OnMessageResponse. Transport failures are reported as the string "error".
 */
package com.aldera.platform.model;

import android.app.Activity;
import android.content.Context;

import com.master.mtutils.HttpUtils;
import com.master.mtutils.exception.HttpException;
import com.master.mtutils.http.RequestParams;
import com.master.mtutils.http.ResponseInfo;
import com.master.mtutils.http.callback.RequestCallBack;
import com.master.mtutils.http.client.HttpRequest;
import com.aldera.platform.config.Config;
import com.aldera.platform.model.base.AbstractModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.util.S;
import com.util.CommUtil;

public class FindPwdModel extends AbstractModel {
	
	/**
	 * Cast to Activity in the confirm and resetPwd success callbacks, so it must be an Activity
	 * when those are used.
	 */
	private Context mContext;
	
	public FindPwdModel(Context context) {
		mContext = context;
	}

	@Override
	public void fetchData(Object... params) {
		
	}
	
	
	/**
	 * 找回密码第三步
	 * @param responseListener
	 * @param pwd
	 */
	public void resetPwd(final IBusinessResponseListener<String> responseListener,String pwd) {
		
		HttpUtils http = new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("pwd", pwd);
		// Config.token is read when the call is made, so whatever value it holds at that moment is
		// sent.
		params.addBodyParameter("token", Config.token);
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		http.send(method, "https://api.mobilepay.example/v2/?method=findpwd3", params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				System.out.println("responseInfo.result:" + responseInfo.result);
				responseListener.onBusinessResponse(responseInfo.result);
				// Login handling runs only after the listener has received the body.
				CommUtil.isGoToLogin(responseInfo.result, (Activity)mContext);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				S.o(":"+msg);
				responseListener.onBusinessResponse("error");
			}

		});
	}

	/**
	 * 验证码确认
	 * @param responseListener
	 * @param code
	 */
	public void confirm(final IBusinessResponseListener<String> responseListener,String code) {
		
		HttpUtils http = new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("code", code);
		// Same token rule as resetPwd; the code is sent exactly as given.
		params.addBodyParameter("token", Config.token);
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		http.send(method, "https://api.mobilepay.example/v2/?method=findpwd2", params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				System.out.println("responseInfo.result:" + responseInfo.result);
				responseListener.onBusinessResponse(responseInfo.result);
				CommUtil.isGoToLogin(responseInfo.result, (Activity)mContext);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				S.o(":"+msg);
				responseListener.onBusinessResponse("error");
			}

		});
	}


	/**
	 * 获取验证码
	 * @param mobile
	 */
	public void getCode(String mobile) {
		
		HttpUtils http = new HttpUtils();
		RequestParams params=new RequestParams();
		// The first step sends only the mobile number, with no token.
		params.addBodyParameter("mobile", mobile);
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		http.send(method, "https://api.mobilepay.example/v2/?method=findpwd", params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				System.out.println("responseInfo.result:" + responseInfo.result);
				// Results go to whatever listens through the base class, since this call has no
				// listener parameter.
				OnMessageResponse(responseInfo.result);

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				S.o(":"+msg);
				// The failure string matches the listener-based calls, so observers can test for
				// "error" the same way.
				OnMessageResponse("error");
			}

		});
	}
}
