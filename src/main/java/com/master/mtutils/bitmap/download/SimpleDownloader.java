/*
 * Copies the bytes for a bitmap load task into the caller's stream, choosing the source by the
 * uri's prefix: an absolute file path, an assets/ path, or any other uri as a URL. It returns an
 * expiry time in milliseconds on success, and -1 when the task is cancelled, its container is
 * gone, or reading fails.
 */
package com.master.mtutils.bitmap.download;

import com.master.mtutils.BitmapUtils;
import com.master.mtutils.util.IOUtils;
import com.master.mtutils.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 简单的网络、assets或文件下载器，不支持Header
 */
public class SimpleDownloader extends Downloader {
	@Override
	public long downloadToStream(String uri, OutputStream outputStream, BitmapUtils.BitmapLoadTask<?> task) {
		// Nothing is opened if the task is missing, cancelled or no longer has a target container.
		if (task == null || task.isCancelled() || task.getTargetContainer() == null) return -1;

		BufferedInputStream bis = null;
		long result = -1;
		long fileLen = 0;

		try {
			if (uri.startsWith("/")) {
				FileInputStream fileInputStream = new FileInputStream(uri);
				fileLen = fileInputStream.available();
				bis = new BufferedInputStream(fileInputStream);
				result = System.currentTimeMillis() + getDefaultExpiry();
			} else if (uri.startsWith("assets/")) {
				// substring(7) drops the "assets/" prefix, so "assets/a.png" opens the asset
				// "a.png".
				InputStream is = getContext().getAssets().open(uri.substring(7, uri.length()));
				fileLen = is.available();
				bis = new BufferedInputStream(is);
				// Assets get the largest possible expiry.
				result = Long.MAX_VALUE;
			} else {
				URL url = new URL(uri);
				URLConnection urlConnection = url.openConnection();
				urlConnection.setConnectTimeout(getDefaultConnectTimeout());
				urlConnection.setReadTimeout(getDefaultReadTimeout());
				bis = new BufferedInputStream(urlConnection.getInputStream());
				result = urlConnection.getExpiration();
				// A server expiry that has already passed, including 0 when the response sends
				// none, becomes now plus the default expiry.
				result = result < System.currentTimeMillis() ? System.currentTimeMillis() + getDefaultExpiry() : result;
				fileLen = urlConnection.getContentLength();
			}

			if (task.isCancelled() || task.getTargetContainer() == null) return -1;

			byte[] buffer = new byte[4096];
			int len = 0;
			long current = 0;
			while ((len = bis.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
				current += len;
				// Cancellation is checked after each chunk of up to 4096 bytes; whatever was
				// already written stays in the output stream.
				if (task.isCancelled() || task.getTargetContainer() == null) return -1;
				task.updateProgress(fileLen, current);
			}
			outputStream.flush();
		} catch (Throwable e) {
			// Any failure, including a malformed URL, gives -1; only the input stream is closed
			// here, and the output stream stays with the caller.
			result = -1;
			LogUtils.e(e.getMessage(), e);
		} finally {
			IOUtils.closeQuietly(bis);
		}

		return result;
	}
}
