/*
 * Sends login and authentication requests to the payment API as POST body parameters, each through
 * a new HttpUtils. loginFace and both loginCode overloads hand the raw response body to the
 * caller's listener, or the string "error" when the request fails, so a listener must tell that
 * value apart from a real reply. login instead reports through OnMessageResponse inherited from
 * AbstractModel, and uses the context given to the constructor for its toast and for reading the
 * stored face token.
 */
package com.aldera.platform.model;

import android.content.Context;
import android.text.TextUtils;

import com.master.mtutils.HttpUtils;
import com.master.mtutils.exception.HttpException;
import com.master.mtutils.http.RequestParams;
import com.master.mtutils.http.ResponseInfo;
import com.master.mtutils.http.callback.RequestCallBack;
import com.master.mtutils.http.client.HttpRequest;
import com.aldera.platform.config.Config;
import com.aldera.platform.model.base.AbstractModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.util.PrefUtil;
import com.aldera.platform.util.S;
import com.aldera.platform.util.T;

public class LoginModel extends AbstractModel{
	/**
	 * Used only by login, for the toast and the preference read.
	 */
	private Context context;
	
	public LoginModel(Context mContext) {
		context = mContext;
	}

	/**
	 * Left empty, so requests here start only through the named methods below.
	 */
	@Override
	public void fetchData(Object... params) {
		
	}

	
	/**
	 * Unlike the two-argument overload, the phone number comes from Config.phone as read at call
	 * time rather than from a parameter, so it must be set before this call; the boolean is sent
	 * as authtype "1" when true and "0" when false.
	 */
	public void loginCode(final IBusinessResponseListener<String> responseListener, String code, String token, boolean isAuthtype) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("code", code);
		params.addBodyParameter("mobile", Config.phone);
		if (isAuthtype) {
			params.addBodyParameter("authtype", "1");
		} else {
			params.addBodyParameter("authtype", "0");
		}
		// The listener receives the body untouched, and parsing it or checking a result code is
		// left to the listener.
		http.send(HttpRequest.HttpMethod.POST, "https://api.payhub.example/v2/?method=face_sms_auth", params, new RequestCallBack<String>(){
        	@Override
        	public void onStart() {
        	}		
		
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			responseListener.onBusinessResponse(responseInfo.result);
		}		
		@Override
		public void onFailure(HttpException error, String msg) {
			// Only msg is passed to S.o; the HttpException itself is dropped and the listener sees
			// just "error".
			S.o(":"+msg);
			responseListener.onBusinessResponse("error");
		}
	});
	}
	
	
	/**
	 * 动态码登录？
	 * @param responseListener
	 * @param code
	 * @param token
	 */
	public void loginCode(final IBusinessResponseListener<String> responseListener,String code,String token) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("code", code);
		// Posts only token and code, with no mobile or authtype, to the logincode method.
		http.send(HttpRequest.HttpMethod.POST, "https://api.payhub.example/v2/?method=logincode", params, new RequestCallBack<String>(){
        	@Override
        	public void onStart() {
        		
        	}		
		
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			
		}		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			responseListener.onBusinessResponse(responseInfo.result);
		}		
		@Override
		public void onFailure(HttpException error, String msg) {
			S.o(":"+msg);
			responseListener.onBusinessResponse("error");
		}
	});
	}
	
	/**
	 * 人脸登录
	 */
	public void login(String uname,String pwd) {
		// An empty or null user name shows a toast and returns without any request or
		// OnMessageResponse call, so a caller waiting on that response gets nothing.
		if (TextUtils.isEmpty(uname)){
			T.s(context, "用户名不能为空");
		} else {
			String facetoken = PrefUtil.getFaceTocken(context);
			HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile", uname);
			// TextUtils.isEmpty is also true for null, so a missing stored token is sent as an
			// empty facetoken parameter instead of null.
			if (TextUtils.isEmpty(facetoken)) {
				params.addBodyParameter("facetoken", "");
			} else{
				params.addBodyParameter("facetoken",facetoken);
			}
			http.send(HttpRequest.HttpMethod.POST, "https://api.payhub.example/v2/?method=face_auth", params, new RequestCallBack<String>(){
	        	@Override
	        	public void onStart() {
	        		
	        	}		
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}		
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Both outcomes go through OnMessageResponse: the body on success and "error" on
				// failure.
				OnMessageResponse(responseInfo.result);
			}		
			@Override
			public void onFailure(HttpException error, String msg) {
				S.o(":"+msg);
				OnMessageResponse("error");
			}});
		}
	}
	
	
	/**
	 * 人脸认证登陆
	 * @param responseListener
	 */
	public void loginFace(final IBusinessResponseListener<String> responseListener, String facetoken, String token) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("facetoken", facetoken);
		// Both tokens come from the caller here, unlike login, which reads facetoken from
		// preferences.
		http.send(HttpRequest.HttpMethod.POST, "https://api.payhub.example/v2/?method=face_push_auth", params, new RequestCallBack<String>(){
        	@Override
        	public void onStart() {
        		
        	}		
		
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			
		}		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			responseListener.onBusinessResponse(responseInfo.result);
		}		
		@Override
		public void onFailure(HttpException error, String msg) {
			S.o(":"+msg);
			responseListener.onBusinessResponse("error");
		}
	});
	}
}
