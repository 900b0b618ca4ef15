/*
 * Handles verification-code and face-verification requests. Each method posts Config.token plus
 * its own fields to one endpoint on a fresh HttpUtils. The listener gets the raw response body on
 * HTTP success or "error" on failure, and the body is not inspected. No instance state is kept, so
 * calls depend on each other only through the Config values they read.
 */
package com.aldera.platform.model;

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

public class VerifyCodeModel extends AbstractModel{

	/**
	 * Does nothing; requests go through the named methods instead.
	 */
	@Override
	public void fetchData(Object... params) {
		
	}
	/**
	 * 重新获取验证码
	 * @param getCodeType
	 */
	public void reGetVerifyCode(final IBusinessResponseListener<String> responseListener,int getCodeType){
		// 创建request对象
		HttpUtils http = new HttpUtils();
		// getCodeType is sent as decimal text, so 2 becomes "2".
		RequestParams params = new RequestParams();
		// 绑定参数
		params.addBodyParameter("token", Config.token);
		params.addBodyParameter("type", getCodeType+"");
		http.send(HttpRequest.HttpMethod.POST, "https://api.paycenter.example/v2/?method=resendcode",
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("responseInfo.result:" + responseInfo.result);
						// The body is passed on even when it reports an error, so the listener has
						// to parse it.
						responseListener.onBusinessResponse(responseInfo.result);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						S.o(":" + msg);
						responseListener.onBusinessResponse("error");
					}
				});		
		
	}
	
	/**
	 * 向当前手机号发送人脸验证短信
	 */
	public void reGetVerifyCodebb(final IBusinessResponseListener<String> responseListener){
		// 创建request对象
		HttpUtils http = new HttpUtils();
		// The number comes from Config.phone, not from an argument, so Config.phone must be set
		// before this call.
		RequestParams params = new RequestParams();
		// 绑定参数
		params.addBodyParameter("token", Config.token);
		params.addBodyParameter("mobile", Config.phone);
		http.send(HttpRequest.HttpMethod.POST, "https://api.paycenter.example/v2/?method=face_sms",
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("responseInfo.result:" + responseInfo.result);
						responseListener.onBusinessResponse(responseInfo.result);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						S.o(":" + msg);
						responseListener.onBusinessResponse("error");
					}
				});		
		
	}
	
	public void reNetFaceRegisterSucc(final IBusinessResponseListener<String> responseListener,String faceTocken){
		// 创建request对象
		HttpUtils http = new HttpUtils();
		// Saves the face token for the session. The staus field is always sent as "0", and
		// faceTocken is passed through unchanged.
		RequestParams params = new RequestParams();
		// 绑定参数
		params.addBodyParameter("token", Config.token);
		params.addBodyParameter("staus", "0");
		params.addBodyParameter("facetoken",faceTocken);
		http.send(HttpRequest.HttpMethod.POST, "https://api.paycenter.example/v2/?method=face_save_token",
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("responseInfo.result:" + responseInfo.result);
						responseListener.onBusinessResponse(responseInfo.result);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						S.o(":" + msg);
						responseListener.onBusinessResponse("error");
					}
				});		
		
	}
	
	
}
