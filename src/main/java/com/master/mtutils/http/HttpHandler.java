/*
 * Runs one HTTP request on a worker thread and reports onStart, onLoading, then onSuccess or
 * onFailure through post. post queues each callback on the main looper and drops it once stop has
 * been called. run opens the connection, may ask for a byte range to resume a partial file, writes
 * params and rejects non-2xx codes. It then streams the body into memory or the target file and
 * closes the streams and the connection in finally. Any throwable is turned into an HttpException
 * for onFailure.
 */
package com.master.mtutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;

import com.master.mtutils.exception.HttpException;
import com.master.mtutils.http.callback.RequestCallBack;
import com.master.mtutils.util.IOUtils;

/**
 * 一次请求，在后台线程执行，回调投递到主线程。
 * target 为 null 时结果是回复文字，否则把回复写入 target，结果是文件。
 */
public class HttpHandler<T> implements Runnable {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final String method;
	private final String url;
	private final RequestParams params;
	private final RequestCallBack<T> callBack;
	private final int timeout;
	private final File target;
	private final boolean autoResume;
	private final boolean autoRename;
	/**
	 * volatile because stop is called from another thread while run and the posted callbacks read
	 * it.
	 */
	private volatile boolean stopped;

	public HttpHandler(String method, String url, RequestParams params, RequestCallBack<T> callBack, int timeout,
			File target, boolean autoResume, boolean autoRename) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.callBack = callBack;
		this.timeout = timeout;
		this.target = target;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
	}

	/** 停止请求；之后不再有回调，已下载的部分留在文件里 **/
	public void stop() {
		stopped = true;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method);
			long offset = 0;
			// Resuming asks for the bytes after those already on disk, so a 5000-byte file sends
			// Range bytes=5000-.
			if (target != null && autoResume && target.exists()) {
				offset = target.length();
				conn.setRequestProperty("Range", "bytes=" + offset + "-");
			}
			// Params are written before getResponseCode, because reading the code sends the
			// request.
			if (params != null) {
				params.writeTo(conn);
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new HttpException(code, code + " " + conn.getResponseMessage());
			}
			// Only a 206 reply honours the range. A 200 carries the whole body, so the file is
			// rewritten from the start instead of appended to.
			if (code != HttpURLConnection.HTTP_PARTIAL) {
				offset = 0;
			}
			if (target == null) {
				out = new ByteArrayOutputStream();
			} else {
				if (target.getParentFile() != null) {
					target.getParentFile().mkdirs();
				}
				// The stream appends only when resuming, so a fresh download truncates any old
				// file.
				out = new FileOutputStream(target, offset > 0);
			}
			in = conn.getInputStream();
			long length = conn.getContentLengthLong();
			// The total includes bytes already on disk: 5000 on disk plus a Content-Length of 3000
			// gives 8000, with current starting at 5000. An unknown length stays -1.
			final long total = length < 0 ? -1 : length + offset;
			long current = offset;
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				// Stopping returns without onSuccess or onFailure, and finally still closes
				// everything.
				if (stopped) {
					return;
				}
				out.write(buffer, 0, len);
				current += len;
				final long loaded = current;
				// One onLoading is posted per buffer read, and each carries its own copy of the
				// count.
				post(new Runnable() {
					public void run() {
						callBack.onLoading(total, loaded, false);
					}
				});
			}
			// Closing first flushes file data before a possible rename.
			out.close();
			Object result;
			if (target == null) {
				result = ((ByteArrayOutputStream) out).toString("UTF-8");
			} else {
				result = rename(conn.getHeaderField("Content-Disposition"));
			}
			// The unchecked cast relies on T being String for send and File for download.
			final ResponseInfo<T> responseInfo = new ResponseInfo<T>((T) result);
			post(new Runnable() {
				public void run() {
					callBack.onSuccess(responseInfo);
				}
			});
		} catch (Throwable e) {
			// Anything that is not already an HttpException, runtime errors included, is wrapped
			// with code 0.
			final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
			post(new Runnable() {
				public void run() {
					callBack.onFailure(error, error.getMessage());
				}
			});
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** autoRename 时按服务器给的文件名改名，同名文件已存在则保留原名 **/
	private File rename(String disposition) {
		// Takes the text after filename= and drops quotes and any path, so attachment;
		// filename="dir/a.zip" becomes a.zip.
		int index = disposition == null ? -1 : disposition.indexOf("filename=");
		if (!autoRename || index < 0) {
			return target;
		}
		String name = disposition.substring(index + 9).replace("\"", "").trim();
		// Keeping only the last path segment keeps the file inside the target's folder.
		name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
		// Names that would point at the folder itself or its parent keep the original file.
		if (name.length() == 0 || name.equals(".") || name.equals("..")) {
			return target;
		}
		File renamed = new File(target.getParentFile(), name);
		// If the name is taken or renameTo fails, the original file is returned with no error.
		return !renamed.exists() && target.renameTo(renamed) ? renamed : target;
	}

	/**
	 * stopped is checked when each callback runs on the main thread, so callbacks queued before
	 * stop are dropped too.
	 */
	private void post(final Runnable runnable) {
		mainHandler.post(new Runnable() {
			public void run() {
				if (!stopped) {
					runnable.run();
				}
			}
		});
	}
}
