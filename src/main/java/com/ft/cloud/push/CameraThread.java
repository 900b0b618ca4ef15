/*
 * Opens the front camera off the main thread and configures it for the fragment it writes into: a
 * 320×240 preview, display rotation, preview callback and surface. It then starts the preview and
 * schedules a 3000 ms cooldown before the first capture. Any failure is reported through the
 * fragment's handler as message 2 carrying a text.
 */
package com.ft.cloud.push;

import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;

final class CameraThread extends Thread {
	private FaceFragment fragment;

	CameraThread(FaceFragment f) {
		this.fragment = f;
	}

	@Override
	public final void run() {
		try {
			this.fragment.camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
			final Camera.Parameters parameters = this.fragment.camera.getParameters();
			parameters.setPreviewSize(320, 240);

			final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, cameraInfo);

			int rotation = this.fragment.activity.getWindowManager().getDefaultDisplay().getRotation();
			int degrees = 0;

			switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
			}

			// Worked example: a front camera with orientation 270 and the display at ROTATION_0
			// gives (270 + 0) % 360 = 270, and the mirror step below turns it into (360 − 270) %
			// 360 = 90.
			this.fragment.displayRotation = (cameraInfo.orientation + degrees) % 360;

			// compensate the mirror
			this.fragment.displayRotation = (360 - this.fragment.displayRotation) % 360;

			this.fragment.camera.setDisplayOrientation(this.fragment.displayRotation);

			this.fragment.camera.setParameters(parameters);
			this.fragment.camera.setPreviewCallback(this.fragment);

			// Read back after setParameters, so it holds the size the camera reports in use;
			// onPreviewFrame passes it to face detection.
			this.fragment.previewSize = this.fragment.camera.getParameters().getPreviewSize();

			this.fragment.camera.setPreviewDisplay(this.fragment.surfaceHolder);

			this.fragment.camera.startPreview();
			this.fragment.scheduleCooldown(3000);
		} catch (Exception e) {
			Log.e(FaceFragment.TAG, "初始化相机失败！");
			this.fragment.handler.obtainMessage(2, "无法连接到相机，可能被安全软件限制或相机已被占用，请退出软件重试！").sendToTarget();
		}
	}
}
