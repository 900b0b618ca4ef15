/*
 * Sends the payment-gate requests: choosing the default gate, collecting a payment through a gate,
 * and listing gates. Each builds fresh HttpUtils and parameters with Config.token, passes the raw
 * body on success and "error" on transport failure, and on success runs CommUtil.isGoToLogin with
 * the context cast to Activity, so the context must be an Activity.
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

public class GateModel extends AbstractModel {
	
	private Context context;
	
	public GateModel(Context context) {
		this.context = context;
	}

	@Override
	public void fetchData(Object... params) {
		
	}

	/**
	 * <Strong>方法说明：</Strong>设置默认收款链接</br>
	 *
	 * @param responseListener
	 * @param paygateId
	 */
	public void setDefault(final IBusinessResponseListener<String> responseListener,String paygateId) {
		
		HttpUtils http = new HttpUtils();
		
		RequestParams params=new RequestParams();
		params.addBodyParameter("token", Config.token);
		// The id is sent as text under the key paygateid, the same key pay uses.
		params.addBodyParameter("paygateid", ""+paygateId);
		
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		http.send(method, "https://api.mobilepay.example/v2/?method=paygatedefault", params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
			
				responseListener.onBusinessResponse(responseInfo.result);
				
				CommUtil.isGoToLogin(responseInfo.result, (Activity)context);

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				S.o(":"+msg);
				responseListener.onBusinessResponse("error");
			}

		});
		
	}

	/**
	 * <Strong>方法说明：</Strong>收款</br>
	 *
	 * @param responseListener
	 * @param paygateId
	 * @param money
	 * @param description
	 */
	public void pay(final IBusinessResponseListener<String> responseListener,int paygateId,double money,String description) {
		
		HttpUtils http = new HttpUtils();
		
		RequestParams params=new RequestParams();
		params.addBodyParameter("token", Config.token);
		params.addBodyParameter("paygateid", ""+paygateId);
		// Numbers become text by concatenation: gate 3 goes as "3", money 12.5 as "12.5" and money
		// 10 as "10.0". The description is sent under the key "decoration".
		params.addBodyParameter("money", ""+money);
		params.addBodyParameter("decoration", ""+description);
		
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		http.send(method, "https://api.mobilepay.example/v2/?method=payment", params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				responseListener.onBusinessResponse(responseInfo.result);
				
				// Runs after the listener so the caller handles the body before any login
				// handling.
				CommUtil.isGoToLogin(responseInfo.result, (Activity)context);

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				S.o(":"+msg);
				responseListener.onBusinessResponse("error");
			}

		});
		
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
		params.addBodyParameter("type", "0");
		// Besides type "0", this request sends client "0" and the version code, where BankModel's
		// request to the same method sends the version name and no client field.
		params.addBodyParameter("client", "0");
		String v = HardwareUtil.getVersionCode(context);
		params.addBodyParameter("version",v);
		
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
				
				// The listener is optional here: with null, the body is printed and goes to
				// observers through OnMessageResponse.
				if(responseListener != null){
					responseListener.onBusinessResponse(responseInfo.result);
				}else{
					System.out.println("responseInfo.result:" + responseInfo.result);
					OnMessageResponse(responseInfo.result);
				}

				// The login check runs whichever way the body was delivered.
				CommUtil.isGoToLogin(responseInfo.result, (Activity)context);

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Failure follows the same choice of receiver as success, always with the string
				// "error"; no login check is made on this path.
				if(responseListener != null){
					responseListener.onBusinessResponse("error");
				}else{
					OnMessageResponse("error");
				}
			}

		});

		
	}
	
}
