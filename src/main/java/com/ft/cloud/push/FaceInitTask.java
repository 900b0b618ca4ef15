/*
 * Initializes the online face SDK on a background thread and stores it in the fragment, where
 * onPreviewFrame picks it up. If initialization throws, the hosting activity is finished.
 */
package com.ft.cloud.push;

import android.util.Log;

import com.zenlevex.face.FaceSDK;

final class FaceInitTask implements Runnable {
	private FaceFragment fragment;

	FaceInitTask(FaceFragment f) {
		this.fragment = f;
	}

	@Override
	public final void run() {
		try {
			this.fragment.faceSdk = FaceSDK.onlineInit(this.fragment.activity);
			Log.d(FaceFragment.TAG, "sdk初始化完成！");
		} catch (final Exception e) {
			Log.e(FaceFragment.TAG, "人脸识别SDK初始化异常！");
			this.fragment.activity.finish();
		}
	}
}
