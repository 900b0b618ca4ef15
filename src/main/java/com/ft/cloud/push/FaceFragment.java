/*
 * Shows a front camera preview and collects a set of face samples from it. onResume starts
 * FaceInitTask and CameraThread on separate threads, which fill in faceSdk and camera; until
 * faceSdk is set, preview frames are ignored. Each frame goes through onlineFaceDetect. A detected
 * face draws a box and, once CooldownTask has cleared the detecting flag, is stored as a numbered
 * Message2 in results. When savedCount reaches targetCount, the array is sent to the outside
 * handler as message 0, so setHandler must be called before onResume.
 */
package com.ft.cloud.push;

import android.app.Activity;
import android.app.Fragment;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ft.cloud.data.Message2;
import com.zenlevex.face.FaceSDK;

import java.util.Arrays;

import org.json.JSONArray;

public final class FaceFragment extends Fragment implements Camera.PreviewCallback, SurfaceHolder.Callback {

	static String TAG = "FaceFragment";
	// 人脸服务类
	FaceSDK faceSdk;
	// 相机显示方向
	int displayRotation;
	// 人脸框View
	private com.zenlevex.face.FaceBoxView faceOverlay;
	// 蒙版View
	private com.zenlevex.face.FaceMaskView faceRectView;
	// 预览view
	private SurfaceView surfaceView;
	Camera camera;
	// 预览尺寸
	Camera.Size previewSize;
	SurfaceHolder surfaceHolder;
	Activity activity;
	Handler handler;
	/**
	 * Starts true, so nothing is captured until the first cooldown clears it; CameraThread
	 * schedules that cooldown for 3000 ms.
	 */
	boolean detecting = true;

	private int targetCount;
	private int savedCount;
	private JSONArray results;

	/**
	 * 防抖动矫正时间
	 * */
	final void scheduleCooldown(int msec) {
		// Runs CooldownTask on the outside handler's thread after msec milliseconds, so setHandler
		// must have been called first.
		this.handler.postDelayed(new CooldownTask(this), msec);
	}

	/**
	 * 释放相机
	 * */
	public final void stop() {
		if (this.faceOverlay != null) {
			this.faceOverlay.setFaceCoords(null);
		}
		if (this.camera != null) {
			// The preview callback is cleared before stopping and releasing, so no frame reaches a
			// released camera; the field is nulled so later stop paths skip it.
			synchronized (this.camera) {
				this.camera.setPreviewCallback(null);
				this.camera.stopPreview();
				this.camera.release();
				this.camera = null;
			}
		}
	}

	/**
	 * 设置需要采集的照片数量
	 * */
	public final void setTargetCount(int imageCount) {
		this.targetCount = 6;
	}

	/**
	 * 设置照片采集结束后的回调Handler
	 * */
	public final void setHandler(Handler outsideHandler) {
		this.handler = outsideHandler;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = getActivity();
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		final RelativeLayout RL = new RelativeLayout(this.activity);
		RL.setLayoutParams(params3);

		final RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.surfaceView = new SurfaceView(this.activity);
		RL.addView(this.surfaceView, params2);

		final RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.faceRectView = new com.zenlevex.face.FaceMaskView(this.activity);
		RL.addView(this.faceRectView, params4);

		this.faceOverlay = new com.zenlevex.face.FaceBoxView(this.activity);
		RL.addView(this.faceOverlay, params4);

		this.surfaceHolder = this.surfaceView.getHolder();
		this.surfaceHolder.addCallback(this);
		this.surfaceView.setKeepScreenOn(true);
		return RL;
	}

	@Override
	public final void onPreviewFrame(final byte[] data, final Camera _camera) {
		// Frames that arrive before FaceInitTask has set faceSdk, or after onStop cleared it, are
		// dropped.
		if (this.faceSdk != null) {
			final int[] resultCode = new int[5];
			final String faceData = this.faceSdk.onlineFaceDetect(resultCode, data, this.previewSize.width, this.previewSize.height, this.displayRotation);
			// A nonzero resultCode[0] marks a detected face; slots 1 to 4 hold its box and are
			// copied into a four-element array for the overlay.
			if (resultCode[0] != 0) {
				// 检测到人脸
				final int[] coords = Arrays.copyOfRange(resultCode, 1, 5);
				this.faceOverlay.setFaceCoords(coords);
				// The flag is set at once and cleared 300 ms later, so stored samples are at least
				// 300 ms apart. With targetCount at 6, the numbers given to withFaceNum run 0 to
				// 5, and the sixth sample makes savedCount 6, which triggers the hand-off.
				if (this.detecting == false) {
					this.detecting = true;
					scheduleCooldown(300);
					if(this.results == null){
						this.results = new JSONArray();
					}
					Message2 msg = new Message2();
					msg.withFaceNum(savedCount++);
					msg.withFaceData(faceData);
					this.results.put(msg);
					if (this.savedCount >= this.targetCount) {
						this.faceOverlay.setFaceCoords(null);
						// Clearing the callback keeps further frames from adding to results after
						// the array has been sent.
						this.camera.setPreviewCallback(null);
						this.handler.obtainMessage(0, this.results).sendToTarget();
					}
				}
			} else {
				this.faceOverlay.setFaceCoords(null);
			}
			_camera.addCallbackBuffer(data);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		final FaceInitTask task1 = new FaceInitTask(this);
		new Thread(task1).start();

		final CameraThread cameraThread = new CameraThread(this);
		cameraThread.start();
	}

	@Override
	public final void onStop() {
		super.onStop();
		if (this.camera != null) {
			synchronized (this.camera) {
				this.camera.setPreviewCallback(null);
				this.camera.stopPreview();
				this.camera.release();
				this.camera = null;
			}
		}
		if (this.faceSdk != null) {
			this.faceSdk.onlineUnInit();
			this.faceSdk = null;
		}
	}

	@Override
	public final void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
		// The camera may still be opening on CameraThread; in that case CameraThread starts the
		// preview itself.
		if (this.camera == null) {
			return;
		}
		try {
			this.camera.setPreviewDisplay(holder);
			this.camera.startPreview();
			this.camera.setPreviewCallback(this);
		} catch (final Exception e) {
			Log.e("FaceFragment", "开启相机预览异常！");
		}
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		final int screenWidth = this.surfaceView.getWidth();
		final int screenHeight = this.surfaceView.getHeight();
		final ViewGroup.LayoutParams params = this.surfaceView.getLayoutParams();
		// Fits the view to a 3:4 width:height box, the shape of the 320×240 preview turned
		// upright. Example: 1080×1920 gives 0.5625, so width 1080 and height 1440; 1200×1200 gives
		// 1.0, so height 1200 and width 900.
		if ((float) screenWidth / screenHeight > 0.75) {
			params.height = screenHeight;
			params.width = 3 * screenHeight / 4;
		} else {
			params.width = screenWidth;
			params.height = (4 * screenWidth) / 3;
		}
		this.surfaceView.setLayoutParams(params);
		this.faceRectView.updateRect(this.surfaceView.getLeft(), this.surfaceView.getTop(), this.surfaceView.getWidth(), this.surfaceView.getHeight());
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		if (this.camera != null) {
			synchronized (this.camera) {
				this.camera.setPreviewCallback(null);
				this.camera.stopPreview();
				this.camera.release();
				this.camera = null;
			}
		}
	}
}
