/*
 * Wraps three POST calls to the payment API (payment gate list, bank list and bank-info upload),
 * each sending Config.token as it stands at call time. Every call builds its own HttpUtils and
 * parameters, hands the raw response body to the given listener, and reports a transport failure
 * as the literal string "error". Only the gate-list call also passes the body to
 * CommUtil.isGoToLogin.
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
import com.aldera.platform.util.HardwareUtil;
import com.aldera.platform.util.S;
import com.util.CommUtil;

public class BankModel extends AbstractModel {

	/**
	 * Used to read the app version and cast to Activity after a gate-list response, so getGateList
	 * needs an Activity here.
	 */
	private Context context;
	
	public BankModel(Context context) {
		this.context = context;
	}

	/**
	 * Left empty; all requests go through the named methods.
	 */
	@Override
	public void fetchData(Object... params) {
		
	}
	
	/**
	 * <Strong>方法说明：</Strong>获取收款列表</br>
	 *
	 * @param responseListener
	 */
	public void getGateList(final IBusinessResponseListener<String> responseListener) {
		
		HttpUtils http = new HttpUtils();
		
		RequestParams params=new RequestParams();
		params.addBodyParameter("token", Config.token);
		// Type "0" and the version name go alongside the token; GateModel's request to the same
		// method sends the version code and an extra client field instead.
		params.addBodyParameter("type", "0");
		params.addBodyParameter("version", HardwareUtil.getVersionName(context));
		
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		http.send(method, "https://api.mobilepay.example/v2/?method=paygate", params,new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
			
				responseListener.onBusinessResponse(responseInfo.result);
				
				// Runs after the listener, so the caller sees the body before any login handling
				// on it.
				CommUtil.isGoToLogin(responseInfo.result, (Activity)context);

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				S.o(":"+msg);
				// Callers must tell this plain "error" string apart from a JSON body.
				responseListener.onBusinessResponse("error");
			}

		});
		
	}

	/**
	 * <Strong>方法说明：</Strong>获取银行卡列表</br>
	 *
	 * @param responseListener
	 */
	public void getBankList(final IBusinessResponseListener<String> responseListener) {
		
		HttpUtils http = new HttpUtils();
		
		RequestParams params=new RequestParams();
		params.addBodyParameter("token", Config.token);
		
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		http.send(method, "https://api.mobilepay.example/v2/?method=banklist", params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				// Unlike the gate list, this response skips the login check.
				System.out.println("responseInfo.result:" + responseInfo.result);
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
	 * <Strong>方法说明：</Strong>上传银行信息</br>
	 *
	 * @param responseListener
	 * @param creditcard
	 * @param province
	 * @param city
	 * @param location
	 * @param bankId
	 */
	public void uploadBankInfo(final IBusinessResponseListener<String> responseListener,String creditcard,String province,String city,String location,String bankId) {
		
		HttpUtils http = new HttpUtils();
		
		RequestParams params=new RequestParams();
		// Card number, province, city, location and bank id go to the server's "register" method
		// together with the token.
		params.addBodyParameter("token", Config.token);
		params.addBodyParameter("creditcard", creditcard);
		params.addBodyParameter("province", province);
		params.addBodyParameter("city", city);
		params.addBodyParameter("location", location);
		params.addBodyParameter("bankId", bankId);
		
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		http.send(method, "https://api.mobilepay.example/v2/?method=register", params,new RequestCallBack<String>() {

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

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The transport message reaches S.o but not the listener, which only gets "error".
				S.o(":"+msg);
				responseListener.onBusinessResponse("error");
			}

		});
		
	}
	
}
