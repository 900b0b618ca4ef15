/*
 * Requests a verification code and submits a password change, both as POST requests carrying
 * Config.token as read at the moment of each call. getVerifyCode answers through the caller's
 * listener, while changePwd answers through OnMessageResponse from AbstractModel. Both pass the
 * raw body on success and "error" on failure.
 */
package com.aldera.platform.model;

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

public class MgrPwdModel extends AbstractModel{
	private Context context;

	public MgrPwdModel(Context context) {
		this.context = context;
	}
	@Override
	public void fetchData(Object... params) {
	}
	

	/**
	 * 修改密码
	 * @param code 验证码
	 * @param oldPwd 旧密码
	 * @param newPwd 新密码
	 */
	public void changePwd(String code,String oldPwd,String newPwd) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// Besides the session token, code, newpwd and oldpwd are posted exactly as given, so
		// validating them is up to the caller.
		params.addBodyParameter("token", Config.token);
		params.addBodyParameter("code", code);
		params.addBodyParameter("newpwd", newPwd);
		params.addBodyParameter("oldpwd", oldPwd);
		http.send(HttpRequest.HttpMethod.POST, "https://api.payhub.example/v2/?method=changepwd2", params, new RequestCallBack<String>(){
        	@Override
        	public void onStart() {
        	}		
		
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			OnMessageResponse(responseInfo.result);
		}		
		@Override
		public void onFailure(HttpException error, String msg) {
			S.o(":"+msg);
			OnMessageResponse("error");
		}
	});
	}
	 /**
	  * 获取验证码
	  * @param responseListener
	  */
	public void getVerifyCode(final IBusinessResponseListener<String> responseListener) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Config.token);
		// Only the token is posted, to the changepwd method, while changePwd uses changepwd2.
		http.send(HttpRequest.HttpMethod.POST, "https://api.payhub.example/v2/?method=changepwd", params, new RequestCallBack<String>(){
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
			// Only msg goes to S.o, with a colon prefix; the listener sees just "error".
			S.o(":"+msg);
			responseListener.onBusinessResponse("error");
		}
	});
	}
}
