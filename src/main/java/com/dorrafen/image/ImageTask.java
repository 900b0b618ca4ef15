/*
 * Starts a new thread that reads the whole response of the URL into memory. It then passes the
 * bytes, or the exception that stopped the download, to the callback through the activity's UI
 * thread.
 */
package com.dorrafen.image;

import android.app.Activity;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one image off the main thread and hands its bytes to the callback on the main thread.
 */
public class ImageTask implements ImageRequest, Runnable {
	private final ImageCallback callback;
	private final Activity activity;
	private final String url;
	public ImageView imageView;

	public ImageTask(ImageCallback callback, Activity activity, String url, ImageView imageView) {
		this.callback = callback;
		this.activity = activity;
		this.url = url;
		this.imageView = imageView;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void run() {
		// Each call to run starts its own thread, so running the same task twice downloads twice.
		new Thread() {
			@Override
			public void run() {
				Object result;
				try {
					InputStream in = new URL(url).openStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					try {
						byte[] buffer = new byte[4096];
						// Reads in 4 KB pieces until read returns -1; a read of 0 bytes also ends
						// the loop.
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
					} finally {
						in.close();
					}
					result = out.toByteArray();
				} catch (Exception e) {
					// On failure the callback gets the exception in place of bytes, so it has to
					// check the type of result.
					result = e;
				}
				final Object done = result;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onResult(ImageTask.this, done);
					}
				});
			}
		}.start();
	}
}
