/*
 * Routes face token creation results to FaceActivity on the handler's thread. what 0 hands over
 * the captured face JSONArray and 1 a created TokenInfo; 2 reports an error whose code travels in
 * arg1 rather than obj. Other codes are ignored.
 */
package com.ft.cloud.push;

import android.os.Handler;
import android.os.Message;

import com.ft.cloud.data.TokenInfo;

import org.json.JSONArray;

final class FaceMessageHandler extends Handler {

	/** msg.what = 0; 采集到的人脸数据，data = JSONArray */
	/** msg.what = 1; 创建人脸令牌成功，data = TokenInfo */
	/** msg.what = 2; 创建人脸令牌或采集人脸出错，data = arg1 */

	private FaceActivity activity;

	FaceMessageHandler(FaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				JSONArray faceData = (JSONArray) msg.obj;
				FaceActivity.handleFaces(this.activity, faceData);
				break;
			case 1:
				TokenInfo info = (TokenInfo) msg.obj;
				FaceActivity.handleToken(this.activity, info);
				break;
			case 2:
				FaceActivity.handleError(this.activity, msg.arg1);
				break;
		}
	}
}
