/*
 * Shows a live camera preview and decodes each preview frame for QR codes only. The preview starts
 * once both the camera is open (startCamera) and the surface exists (surfaceCreated), whichever
 * comes second, because startPreview needs both the Camera and the SurfaceHolder. When a frame
 * decodes, the camera is stopped and released before the result goes to the handler, so another
 * scan needs a new startCamera call. A destroyed surface only drops the holder, so the camera
 * stays open until stopCamera is called.
 */
package com.aldera.platform.framework.scanner.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * The camera's preview. Each preview frame is read for a QR code; the first one found stops the
 * camera and goes to the result handler.
 */
public class ZXingScannerView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

	public interface ResultHandler {
		void handleResult(Result rawResult);
	}

	/**
	 * Limited to QR_CODE by the constructor's hints; one reader serves all frames and is reset
	 * after each.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private SurfaceHolder holder;
	private Camera camera;
	private ResultHandler resultHandler;

	public ZXingScannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		reader.setHints(hints);
		SurfaceView preview = new SurfaceView(context);
		preview.getHolder().addCallback(this);
		addView(preview);
	}

	public void setResultHandler(ResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	/** Opens the back camera; without one the view stays blank. */
	public void startCamera() {
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
			return;
		}
		camera.setPreviewCallback(this);
		// If the surface already exists, the preview starts now; otherwise surfaceCreated starts
		// it later.
		if (holder != null) {
			startPreview();
		}
	}

	public void stopCamera() {
		if (camera != null) {
			// The callback is cleared first so no frame reaches onPreviewFrame once the camera is
			// released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			// Rotates only the on-screen preview by 90 degrees; the frame bytes given to
			// onPreviewFrame keep the sensor's orientation.
			camera.setDisplayOrientation(90);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the holder is cleared; the camera stays open, and a later surfaceCreated restarts
		// its preview.
		this.holder = null;
	}

	/** A preview frame in the camera's NV21 format. */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		Result result = null;
		try {
			// Passes the whole frame; PlanarYUVLuminanceSource reads the first width * height
			// bytes, which in NV21 are the luminance plane.
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
					data, size.width, size.height, 0, 0, size.width, size.height, false))));
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			// Runs whether or not a code was found, clearing the state decodeWithState keeps
			// before the next frame.
			reader.reset();
		}
		// With no handler set, a result is dropped and scanning goes on.
		if (result != null && resultHandler != null) {
			// Stops before notifying, so no further frames are decoded for this scan.
			stopCamera();
			resultHandler.handleResult(result);
		}
	}
}
