/*
 * Checks the server for a newer app version and downloads files. check posts the installed
 * versionName with Config.token and client "0", and reports the raw reply or "error" through
 * OnMessageResponse. download starts a transfer and keeps its HttpHandler so that stopDownload can
 * stop it.
 */
package com.aldera.platform.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.master.mtutils.HttpUtils;
import com.master.mtutils.exception.HttpException;
import com.master.mtutils.http.HttpHandler;
import com.master.mtutils.http.RequestParams;
import com.master.mtutils.http.ResponseInfo;
import com.master.mtutils.http.callback.RequestCallBack;
import com.master.mtutils.http.client.HttpRequest;
import com.aldera.platform.config.Config;
import com.aldera.platform.model.base.AbstractModel;
import com.aldera.platform.util.S;
import com.aldera.platform.widget.probutton.SubmitProcessButton;

import java.io.File;

public class VersionModel extends AbstractModel {
	private Context context;
	/**
	 * Holds the handler of the most recent download. It stays null until download runs, so
	 * stopDownload must only be called after download.
	 */
	private HttpHandler handler = null;
	private SubmitProcessButton button;
	private long mProgress;

	public VersionModel(Context context) {
		this.context = context;
	}

	@Override
	public void fetchData(Object... params) {
	}

	public void stopDownload() {
		handler.stop();
	}

	/**
	 * 下载文件
	 */
	public void download(RequestCallBack<File> callBack, String url,
			String saveFile) {
		// Each call replaces handler, so after a second download only that one can be stopped
		// through stopDownload.
		HttpUtils http = new HttpUtils();
		handler = http.download(url, saveFile, true, true, callBack);
	}

	/**
	 * 检查是否有新版本
	 */
	public void check() {
		PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
                packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
        }
        String version = packInfo.versionName;
		// 创建request对象
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// 绑定参数
		params.addBodyParameter("token", Config.token);
		// The fixed client value "0" and the installed versionName, for example "1.2.0", are sent
		// together with the session token.
		params.addBodyParameter("client", "0");
		params.addBodyParameter("version", version);
		http.send(HttpRequest.HttpMethod.POST, "https://api.paycenter.example/v2/?method=paygate",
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
						S.o(":" + msg);
						OnMessageResponse("error");
					}
				});
	}
}
