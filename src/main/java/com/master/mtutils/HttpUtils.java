/*
 * Runs each HttpHandler on a shared cached thread pool and returns it, so callers can stop the
 * request. The timeout set on this instance is copied into each handler when the handler is made,
 * so later changes do not affect requests already started.
 */
package com.master.mtutils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.master.mtutils.http.HttpHandler;
import com.master.mtutils.http.RequestParams;
import com.master.mtutils.http.callback.RequestCallBack;
import com.master.mtutils.http.client.HttpRequest;

/**
 * HTTP 请求：在后台线程执行，回调在主线程
 */
public class HttpUtils {
	/**
	 * A cached pool grows with the number of concurrent requests and reuses idle threads.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	/** 连接和读取超时，毫秒 **/
	private int timeout = 15 * 1000;

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** 发送请求，回复文字在 ResponseInfo.result 里 **/
	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<T> callBack) {
		// There is no target file, so the handler's result is the response text.
		HttpHandler<T> handler = new HttpHandler<T>(method.name(), url, params, callBack, timeout, null, false, false);
		EXECUTOR.execute(handler);
		return handler;
	}

	/**
	 * 下载到 target。autoResume：文件已有一部分时从断点续传；autoRename：按服务器给的文件名改名
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		// Downloads always use GET and send no params.
		HttpHandler<File> handler = new HttpHandler<File>("GET", url, null, callBack, timeout, new File(target),
				autoResume, autoRename);
		EXECUTOR.execute(handler);
		return handler;
	}
}
