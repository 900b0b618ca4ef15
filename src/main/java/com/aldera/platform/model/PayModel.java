/*
 * Wraps the payment-center calls: each public method builds its own HttpUtils, posts form fields
 * to one endpoint and handles the reply later in a RequestCallBack. Mobile and pay_gatedefault
 * report through OnMessageResponse by writing a status tag into the one shared PayList. pay_mobile
 * and pay hand the raw body, or a fixed error string, to a listener the caller supplies.
 * pay_gatedefault stores the returned token in Config.token, and pay sends whatever token
 * Config.token holds at the time it is called.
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
import com.aldera.platform.entity.PayList;
import com.aldera.platform.entity.Paygate;
import com.aldera.platform.model.base.AbstractModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.add.MLog;
import com.aldera.platform.util.S;
import com.util.CommUtil;

import org.json.JSONObject;

public class PayModel extends AbstractModel {	
	private Context context;
	/**
	 * One PayList is reused by every OnMessageResponse call of this instance, and each reply
	 * overwrites its conn field, so a receiver that keeps the object sees later tags.
	 */
	private PayList payList;
	/**
	 * Filled only by a successful Mobile reply and attached to payList there; it keeps its last
	 * values across calls.
	 */
	private Paygate paygate;
	/**
	 * pay_mobile and pay cast context to Activity for CommUtil.isGoToLogin, so context must be an
	 * Activity; the other methods use it only for toasts.
	 */
	public PayModel(Context mContext) {
		this.context = mContext;
		payList=new PayList();
		paygate=new Paygate();
	}
	@Override
	public void fetchData(Object... params) {
	}
	/**
	 * Looks up the gateway for a phone number. It sets mobile_success when r is "0" and
	 * mobile_error with a toast of err otherwise. It sets mobile_catch when parsing throws and
	 * conn_error on transport failure.
	 */
	public void Mobile(String mobile) {
		// 创建request对象
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// 绑定参数
		params.addBodyParameter("mobile", mobile);
		http.send(HttpRequest.HttpMethod.POST, "https://api.paycenter.example/v2/?method=mobile",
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
						MLog.i("AAAA", responseInfo.result);
						try {
							JSONObject jso=new JSONObject(responseInfo.result);
							// getString throws when r or err is absent, so a reply without err,
							// even a successful one, ends as mobile_catch.
							String r=jso.getString("r");
							String err=jso.getString("err");
							// r is compared as text: "0" takes this branch, and any other value,
							// for example "1", is treated as an error.
							if("0".equals(r)){
								paygate.setName(jso.getString("name"));
								paygate.setPaygateid(jso.getInt("paygateid"));
								paygate.setPaygatename(jso.getString("paygatename"));
								paygate.setPargam(jso.getString("pargam"));
								payList.setPaygate(paygate);
								payList.setConn("mobile_success");
								OnMessageResponse(payList);											
							}else{
								payList.setConn("mobile_error");
								com.aldera.platform.util.T.s(context,err+"");
								OnMessageResponse(payList);
							}
						} catch (Exception e) {
							payList.setConn("mobile_catch");
							OnMessageResponse(payList);
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						S.o(":" + msg);
						payList.setConn("conn_error");
						OnMessageResponse(payList);
					}
				});
	}
	/**
	 * The listener gets the raw body whatever r holds, pay_mobile_catch when parsing throws, and
	 * conn_error on transport failure. paygateid is sent as text, so 3 becomes "3".
	 */
	public void pay_mobile(final IBusinessResponseListener<String> payResponseListener,String mobile,int paygateid,String money,String decoration){
		// 创建request对象
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// 绑定参数
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("paygateid",  paygateid+"");
		params.addBodyParameter("money", money);
		params.addBodyParameter("decoration", decoration);
		MLog.i("AAAA","mobile:"+mobile+" paygateid:"+paygateid+" money:"+money);
		http.send(HttpRequest.HttpMethod.POST, "https://api.paycenter.example/v2/?method=paymobile",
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
						MLog.i("AAAA", responseInfo.result);
						try {
							JSONObject jso=new JSONObject(responseInfo.result);
							String r=jso.getString("r");
							// The value is discarded; the call only makes a reply without err fall
							// into the catch.
							jso.getString("err");
							if("0".equals(r)){
								payResponseListener.onBusinessResponse(responseInfo.result);
							}else{
								payResponseListener.onBusinessResponse(responseInfo.result);
							}
							CommUtil.isGoToLogin(responseInfo.result, (Activity) context);
						} catch (Exception e) {
							payResponseListener.onBusinessResponse("pay_mobile_catch");
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						S.o(":" + msg);
						payResponseListener.onBusinessResponse("conn_error");
					}
				});
	}
	/**
	 * Only when r is "0" is the returned token written to Config.token, and this happens before
	 * pay_gatedefault_success is posted. A handler reading Config.token therefore sees the new
	 * value.
	 */
	public void pay_gatedefault(String token,String paygateid){
		// 创建request对象
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// 绑定参数
		params.addBodyParameter("token:", token);
		params.addBodyParameter("paygateid", paygateid);
		http.send(HttpRequest.HttpMethod.POST, "https://api.paycenter.example/v2/?method=paygatedefault",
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
						MLog.i("AAAA", responseInfo.result);
						try {
							JSONObject jso=new JSONObject(responseInfo.result);
							String r=jso.getString("r");
							String err=jso.getString("err");
							if("0".equals(r)){
								Config.token=jso.getString("token");
								payList.setConn("pay_gatedefault_success");
								OnMessageResponse(payList);												
							}else{
								payList.setConn("pay_gatedefault_error");
								com.aldera.platform.util.T.s(context,err+"");
								OnMessageResponse(payList);
							}
						} catch (Exception e) {
							payList.setConn("pay_gatedefault_catch");
							OnMessageResponse(payList);
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						S.o(":" + msg);
						payList.setConn("conn_error");
						OnMessageResponse(payList);
					}
				});
	}
	/**
	 * money and description are turned into text by concatenation, so 12.5 is sent as "12.5", 10.0
	 * as "10.0" and a null description as "null". The listener gets the raw body without any check
	 * of r, or "error" on failure.
	 */
	public void pay(final IBusinessResponseListener<String> responseListener, int paygateid, Double money, String description) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// 绑定参数
		params.addBodyParameter("token", Config.token);
		params.addBodyParameter("paygateid", paygateid+"");
		params.addBodyParameter("money", money+"");
		params.addBodyParameter("decoration", description+"");
		http.send(HttpRequest.HttpMethod.POST, "https://api.paycenter.example/v2/?method=payment", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						responseListener.onBusinessResponse(responseInfo.result);
						CommUtil.isGoToLogin(responseInfo.result, (Activity) context);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						S.o(":" + msg);
						responseListener.onBusinessResponse("error");
					}
				});
	}
}
