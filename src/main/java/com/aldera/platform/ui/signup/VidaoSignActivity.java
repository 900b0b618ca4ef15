/*
 * Records a video with the system camera and uploads it with Config.token to
 * Protocol.UPDATE_VIDAO. record starts the capture for a result under RECORD. onActivityResult
 * resolves the returned content Uri to a file path and posts it as a multipart body. On r 0 it
 * returns RESULT_OK and closes; otherwise it stays open and shows the server's error or the
 * connection error.
 */
package com.aldera.platform.ui.signup;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.master.mtutils.HttpUtils;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.exception.HttpException;
import com.master.mtutils.http.RequestParams;
import com.master.mtutils.http.ResponseInfo;
import com.master.mtutils.http.callback.RequestCallBack;
import com.master.mtutils.http.client.HttpRequest;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.protocol.Protocol;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.util.StringUtil;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.image.ChoosePictures;

/**
 * 视频认证: records the video signature and uploads it (Protocol.UPDATE_VIDAO) for review; RESULT_OK tells
 * SignupUploadActivity to read the video state again.
 */
@ActivityFeature(layout = R.layout.activity_sign_vidao)
public class VidaoSignActivity extends MBaseActivity {
	private static final int RECORD = 1;

	@OnClick(R.id.bt_play_vidao)
	public void record(View view) {
		startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), RECORD);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture, another request code, or a reply without a Uri ends here with no
		// upload.
		if (requestCode != RECORD || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Config.token);
		// The content Uri is turned into a file path because the body parameter is sent as a File.
		params.addBodyParameter("file", new File(ChoosePictures.getPath(context, data.getData())));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, Protocol.UPDATE_VIDAO,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							if (json.getInt("r") == 0) {
								setResult(RESULT_OK);
								animFinish();
							} else {
								T.s(context, StringUtil.unicodeToString(json.getString("err")));
							}
						} catch (JSONException e) {
							T.s(context, getString(R.string.conn_error));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						T.s(context, getString(R.string.conn_error));
					}
				});
	}

	@Override
	public void initialize() {

	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onKeydown() {

	}
}
