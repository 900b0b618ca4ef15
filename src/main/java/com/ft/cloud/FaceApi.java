/*
 * Entry point of the face SDK: faceInit stores the application context in YunxinSDK and starts the
 * push service, and the instance it returns launches FaceActivity for a result through faceRegist.
 */
package com.ft.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ft.cloud.push.FaceActivity;
import com.ft.cloud.push.PushServiceController;

/**
 * 人脸SDK入口：初始化SDK并启动推送服务，发起人脸激活
 */
public final class FaceApi {

	private FaceApi() {
	}

	/**
	 * 初始化SDK。The flag is not read.
	 */
	public static FaceApi faceInit(Context context, boolean debug) {
		// Keeping the application context means this static field holds no activity.
		YunxinSDK.context = context.getApplicationContext();
		PushServiceController.start2();
		return new FaceApi();
	}

	/**
	 * 扫描激活二维码后采集人脸并激活，结果在onActivityResult(0, …)的"result"中返回
	 */
	public void faceRegist(Activity activity, String activeData) {
		Intent intent = new Intent(activity, FaceActivity.class);
		intent.setAction("register");
		intent.putExtra("activeData", activeData);
		// The caller matches request code 0 in onActivityResult.
		activity.startActivityForResult(intent, 0);
	}
}
