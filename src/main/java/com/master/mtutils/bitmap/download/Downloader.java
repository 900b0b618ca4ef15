/*
 * Base for the image downloaders that BitmapUtils calls from its pool threads. Subclasses write
 * the uri's bytes to the stream and return the expiry time, and they can use the context set by
 * BitmapUtils and the default timeouts.
 */
package com.master.mtutils.bitmap.download;

import java.io.OutputStream;

import android.content.Context;

import com.master.mtutils.BitmapUtils;

/**
 * 图片下载器：把 uri 的内容写入输出流
 */
public abstract class Downloader {
	private Context context;

	/**
	 * 下载到 outputStream，返回过期时间（毫秒），失败或取消返回 -1
	 */
	public abstract long downloadToStream(String uri, OutputStream outputStream, BitmapUtils.BitmapLoadTask<?> task);

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/** 默认缓存有效期：30 天 **/
	public long getDefaultExpiry() {
		// 30 days is 2,592,000,000 ms, which is more than an int can hold, so the L keeps the
		// product in long arithmetic.
		return 30L * 24 * 60 * 60 * 1000;
	}

	public int getDefaultConnectTimeout() {
		return 15 * 1000;
	}

	public int getDefaultReadTimeout() {
		return 15 * 1000;
	}
}
