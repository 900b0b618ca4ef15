/*
 * Fetches the user list for the current session by posting Config.token, and passes either the raw
 * response text or "error" to OnMessageResponse.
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

public class SecurityModel extends AbstractModel {
	private Context context;
	public SecurityModel(Context mContext) {
		this.context = mContext;
	}
	/**
	 * Ignores its arguments, because the request depends only on Config.token, which must already
	 * hold the session token. The reply arrives asynchronously.
	 */
	@Override
	public void fetchData(Object... pas) {
		// 创建request对象
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// 绑定参数
		params.addBodyParameter("token", Config.token);
		http.send(HttpRequest.HttpMethod.POST, "https://api.paycenter.example/v2/?method=userlist",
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
						OnMessageResponse(responseInfo.result);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						OnMessageResponse("error");
					}
				});	
	}	
}
