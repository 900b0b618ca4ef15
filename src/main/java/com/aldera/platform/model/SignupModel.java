/*
 * Covers registration requests for a new user. check validates a SignupInfo on the device and
 * shows a toast for the first problem it finds. doSignup posts the SignupInfo and reports the
 * reply through OnMessageResponse; it does no validation of its own. The other methods post card
 * images, bank details or a query for uploaded images with Config.token, and hand the raw body or
 * "error" to a listener the caller supplies. Each request uses its own HttpUtils and finishes
 * asynchronously, so results arrive in callbacks, not as return values.
 */
package com.aldera.platform.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.master.mtutils.HttpUtils;
import com.master.mtutils.exception.HttpException;
import com.master.mtutils.http.RequestParams;
import com.master.mtutils.http.ResponseInfo;
import com.master.mtutils.http.callback.RequestCallBack;
import com.master.mtutils.http.client.HttpRequest;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.SignupInfo;
import com.aldera.platform.model.base.AbstractModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.add.MLog;
import com.aldera.platform.util.S;
import com.aldera.platform.util.StringUtil;
import com.aldera.platform.util.ValidateUtil;

import java.io.File;

public class SignupModel extends AbstractModel {
	/**
	 * Used only for the toasts shown by check.
	 */
	private Context mContext;
	public SignupModel(Context context){
		this.mContext = context;
	}
	@Override
	public void fetchData(Object... params) {
		
	}
	
	/**
	 * 获取已上传图片信息
	 */
	public void getUploadPicInfo(final IBusinessResponseListener<String> responseListener){
		// 创建request对象
		HttpUtils http = new HttpUtils();
		// Queries the images already uploaded for the session token. The listener gets the raw
		// body on any HTTP success, whatever it contains, or "error" on failure.
		RequestParams params = new RequestParams();
		// 绑定参数
		params.addBodyParameter("token", Config.token);
		http.send(HttpRequest.HttpMethod.POST, "https://api.paycenter.example/v2/?method=usercardinfo",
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
						Log.e("tester","\u56fe\u7247\u4fe1\u606f\u8fd4\u56de"+responseInfo.result);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						S.o(":" + msg);
						responseListener.onBusinessResponse("error");
					}
				});
	}
	
	/**
	 * 上传图片
	 * @param type 图片类型
	 * @param filePath 图片文件路径
	 */
	public void uploadPicture(final IBusinessResponseListener<String> responseListener,String type,String filePath){
		// 创建request对象
		HttpUtils http = new HttpUtils();
		// Each call creates its own HttpUtils, so this 40000 timeout applies only to this upload
		// and to none of the other requests.
		http.configTimeout(40000);
		RequestParams params = new RequestParams();
		// 绑定参数
		params.addBodyParameter("token", Config.token);
		params.addBodyParameter("type", type);
		// The path is not checked here before the request is sent.
		params.addBodyParameter("file", new File(filePath));
		MLog.i("type="+type+"file="+filePath);
		http.send(HttpRequest.HttpMethod.POST, "https://api.paycenter.example/v2/?method=photos",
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
	/**
	 * Posts the card number and location fields with the session token, and bankId goes out under
	 * the key bankid. The listener gets the raw body or "error".
	 */
	public void uploadBankInfo(final IBusinessResponseListener<String> responseListener, String creditcard,
			String province, String city, String location, String bankId) {
		// 创建request对象
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// 绑定参数
		params.addBodyParameter("token", Config.token);
		params.addBodyParameter("creditcard", creditcard);
		params.addBodyParameter("province", province);
		params.addBodyParameter("city", city);
		params.addBodyParameter("location", location);
		params.addBodyParameter("bankid", bankId);
		http.send(HttpRequest.HttpMethod.POST, "https://api.paycenter.example/v2/?method=creditcard",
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
	/**
	 * Sends five registration fields and no token. The confirm password is not sent; it is only
	 * compared in check. The result goes to OnMessageResponse as the raw body or "error".
	 */
	public void doSignup(final SignupInfo si) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// 绑定参数
		params.addBodyParameter("key", si.getSecurityCode());
		params.addBodyParameter("mobile", si.getPhone());
		params.addBodyParameter("name", si.getRealName());
		params.addBodyParameter("pwd", si.getPwd());
		params.addBodyParameter("idcard", si.getIdCard());

		http.send(HttpRequest.HttpMethod.POST, "https://api.paycenter.example/v2/?method=register", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("responseInfo.result:" + responseInfo.result);
						OnMessageResponse(responseInfo.result);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						S.o(":" + msg);
						OnMessageResponse("error");
					}
				});
	}
	/**
	 * Returns true only when every test passes. Tests run in a fixed order and stop at the first
	 * failure, and only that failure is shown as a toast. Example: with phone, name and key
	 * filled, a password "abc12" of length 5 stops at the length test and returns false, even if
	 * later fields are also wrong.
	 */
	public boolean check(SignupInfo si){
		boolean isReadySubmit=false;
		if(TextUtils.isEmpty(si.getPhone())){
			com.aldera.platform.util.T.s(mContext,"请输入手机号");	
		}else if(TextUtils.isEmpty(si.getRealName())){
			com.aldera.platform.util.T.s(mContext,"请输入真实姓名");	
		}else if(!StringUtil.checkNameChese(si.getRealName())){
			com.aldera.platform.util.T.s(mContext,"名字中包含非法字符，请检查");
		}else if(TextUtils.isEmpty(si.getSecurityCode())){
			com.aldera.platform.util.T.s(mContext,"请输入秘钥");	
		}else if(TextUtils.isEmpty(si.getPwd())){
			com.aldera.platform.util.T.s(mContext,"请输入密码");	
		}else if(si.getPwd().length()<6||si.getPwd().length()>8){
			com.aldera.platform.util.T.s(mContext,"密码在6到8位之间,请检查.");
		}else if(TextUtils.isEmpty(si.getConfirmPwd())){
			com.aldera.platform.util.T.s(mContext,"请输入确认密码");	
		}else if(!si.getConfirmPwd().equals(si.getPwd())){
			com.aldera.platform.util.T.s(mContext,"两次输入的密码不一致");
		}else if(TextUtils.isEmpty(si.getIdCard())){
			com.aldera.platform.util.T.s(mContext,"请输入身份证号码");	
		}else if(!ValidateUtil.validatePhone(si.getPhone())){
			com.aldera.platform.util.T.s(mContext,"请输入正确的手机号");	
		}else{
			isReadySubmit=true;
		}	
		return isReadySubmit;
	}
}
