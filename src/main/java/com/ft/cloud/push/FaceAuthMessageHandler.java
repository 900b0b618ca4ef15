/*
 * Routes messages from the face capture fragment to the face authentication activity on the
 * handler's thread. what 0 passes the captured JSONArray to handleFaceData, 1 shows a result text
 * and 2 shows a toast; other codes are ignored.
 */
package com.ft.cloud.push;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;

final class FaceAuthMessageHandler extends Handler {

	/** msg.what = 0; 采集到的人脸数据，data = JSONArray */
	/** msg.what = 1; 显示结果，data = 文本 */
	/** msg.what = 2; 显示提示，data = 文本 */

	private FaceAuthActivity activity;

	FaceAuthMessageHandler(FaceAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				JSONArray faceData = (JSONArray) msg.obj;
				FaceAuthActivity.handleFaceData(this.activity, faceData);
				break;
			case 1:
				this.activity.showResult(msg.obj.toString());
				break;
			case 2:
				this.activity.showToast(msg.obj.toString());
				break;
		}
	}
}
