package net.tsz.afinal;

import com.master.mtutils.HttpUtils;
import com.master.mtutils.exception.HttpException;
import com.master.mtutils.http.ResponseInfo;
import com.master.mtutils.http.callback.RequestCallBack;
import com.master.mtutils.http.client.HttpRequest;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Stand-in for afinal's FinalHttp (no registry serves afinal): posts the params on a background
 * thread through the app's own HttpUtils and calls back on the main thread with the reply text.
 */
public class FinalHttp {
	private final HttpUtils httpUtils = new HttpUtils();

	public void configTimeout(int timeout) {
		httpUtils.configTimeout(timeout);
	}

	public <T> void post(String url, AjaxParams params, final AjaxCallBack<T> callBack) {
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(ResponseInfo<String> responseInfo) {
				callBack.onSuccess((T) responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				callBack.onFailure(error, error.getExceptionCode(), msg);
			}
		});
	}
}
