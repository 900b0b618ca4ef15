/*
 * Callbacks for one request: onStart and onLoading do nothing unless overridden, while each
 * subclass must handle onSuccess with the ResponseInfo and onFailure with the error and its
 * message.
 */
package com.master.mtutils.http.callback;

import com.master.mtutils.exception.HttpException;
import com.master.mtutils.http.ResponseInfo;

/**
 * 请求回调，全部在主线程调用
 */
public abstract class RequestCallBack<T> {

	/** 请求开始 **/
	public void onStart() {
	}

	/** 接收进度；total 为 -1 时长度未知 **/
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
