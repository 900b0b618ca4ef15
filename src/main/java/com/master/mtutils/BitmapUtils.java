/*
 * Loads images into views from a uri. display cancels the view's previous task, then either shows
 * an unexpired cached bitmap at once or shows the loading drawable and queues a BitmapLoadTask on
 * a three-thread pool. The task downloads through the Downloader, decodes with subsampling down to
 * bitmapMaxSize, caches the bitmap with its expiry, and posts back to the main thread. There the
 * result is applied only if the task is still the view's current one. The cache, pool and task map
 * are static, so all BitmapUtils instances share them.
 */
package com.master.mtutils;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.master.mtutils.bitmap.BitmapCommonUtils;
import com.master.mtutils.bitmap.BitmapSize;
import com.master.mtutils.bitmap.download.Downloader;
import com.master.mtutils.bitmap.download.SimpleDownloader;

/**
 * 图片加载：网络地址、本地文件路径或 assets/，后台下载解码，主线程显示，内存缓存到过期时间。
 * ImageView 设为图片，其他 View 设为背景。
 */
public class BitmapUtils {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	/**
	 * The cache budget is an eighth of the heap limit in bytes, for example 32 MB for a 256 MB
	 * heap, and the min keeps the int cast from overflowing.
	 */
	private static final LruCache<String, CacheEntry> CACHE = new LruCache<String, CacheEntry>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, CacheEntry entry) {
			// Entries are sized in bitmap bytes to match the byte budget, so a 1080x1920 ARGB_8888
			// bitmap counts as 8,294,400.
			return entry.bitmap.getByteCount();
		}
	};
	/** 每个 View 当前的加载任务 **/
	private static final Map<View, BitmapLoadTask<?>> TASKS = Collections
			.synchronizedMap(new WeakHashMap<View, BitmapLoadTask<?>>());

	private final Context context;
	/**
	 * Results are posted through this handler because view changes must happen on the main thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Downloader downloader = new SimpleDownloader();
	private Drawable loadingDrawable;
	private Drawable loadFailedDrawable;
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	private BitmapSize bitmapMaxSize;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext();
		downloader.setContext(this.context);
		// By default, images are decoded no larger than the screen in pixels.
		bitmapMaxSize = BitmapCommonUtils.getScreenSize(this.context);
	}

	public void configDefaultLoadingImage(int resId) {
		loadingDrawable = context.getResources().getDrawable(resId);
	}

	public void configDefaultLoadingImage(Drawable drawable) {
		loadingDrawable = drawable;
	}

	public void configDefaultLoadFailedImage(int resId) {
		loadFailedDrawable = context.getResources().getDrawable(resId);
	}

	public void configDefaultLoadFailedImage(Drawable drawable) {
		loadFailedDrawable = drawable;
	}

	public void configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
	}

	public void configDefaultBitmapMaxSize(BitmapSize maxSize) {
		bitmapMaxSize = maxSize;
	}

	public <T extends View> void display(T container, String uri) {
		// Cancelling the old task stops a slow earlier load from overwriting the new image when it
		// finishes.
		BitmapLoadTask<?> old = TASKS.remove(container);
		if (old != null) {
			old.cancelled = true;
		}
		// A null or empty uri shows the failed drawable straight away and starts no task.
		if (TextUtils.isEmpty(uri)) {
			setDrawable(container, loadFailedDrawable);
			return;
		}
		// The key includes the max size and config, so the same uri decoded under other settings
		// is cached separately, for example a.png@1080x1920ARGB_8888.
		String key = uri + "@" + bitmapMaxSize + bitmapConfig;
		CacheEntry entry = CACHE.get(key);
		// An expired entry is not removed here; the view reloads, and the new put replaces it
		// under the same key.
		if (entry != null && entry.expiry > System.currentTimeMillis()) {
			setDrawable(container, new BitmapDrawable(context.getResources(), entry.bitmap));
			return;
		}
		// The loading drawable stays until the task posts its result, and a null drawable clears
		// the view.
		setDrawable(container, loadingDrawable);
		BitmapLoadTask<T> task = new BitmapLoadTask<T>(container, uri, key);
		// The task is registered before it is queued, so getTargetContainer can already match it
		// when the result arrives.
		TASKS.put(container, task);
		EXECUTOR.execute(task);
	}

	private static void setDrawable(View container, Drawable drawable) {
		if (container instanceof ImageView) {
			((ImageView) container).setImageDrawable(drawable);
		} else {
			container.setBackground(drawable);
		}
	}

	/** 按最大尺寸缩小采样解码 **/
	private Bitmap decode(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sampleSize = 1;
		// The sample size doubles while halving again still reaches the max in either dimension.
		// For a 4000x3000 image with a 1080x1920 max: 2000 ≥ 1080 gives 2, then 1000 < 1080 and
		// 750 < 1920 stop there, so the decode is 2000x1500.
		while (options.outWidth / (sampleSize * 2) >= bitmapMaxSize.getWidth()
				|| options.outHeight / (sampleSize * 2) >= bitmapMaxSize.getHeight()) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		options.inPreferredConfig = bitmapConfig;
		// Returns null when the bytes are no decodable image, and the task then shows the failed
		// drawable.
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * Pairs a bitmap with the absolute time in milliseconds after which display stops using it.
	 */
	private static class CacheEntry {
		final Bitmap bitmap;
		final long expiry;

		CacheEntry(Bitmap bitmap, long expiry) {
			this.bitmap = bitmap;
			this.expiry = expiry;
		}
	}

	/**
	 * 一个 View 的一次加载；同一个 View 再次 display 时取消
	 */
	public class BitmapLoadTask<T extends View> implements Runnable {
		/**
		 * The view is held weakly so a queued task does not keep a discarded view alive.
		 */
		private final WeakReference<T> containerReference;
		private final String uri;
		private final String key;
		/**
		 * volatile because display sets it on the main thread while the downloader's pool thread
		 * reads it through isCancelled.
		 */
		private volatile boolean cancelled;

		BitmapLoadTask(T container, String uri, String key) {
			this.containerReference = new WeakReference<T>(container);
			this.uri = uri;
			this.key = key;
		}

		public boolean isCancelled() {
			return cancelled;
		}

		/** 目标 View；已回收或已换成别的任务时为 null **/
		public T getTargetContainer() {
			T container = containerReference.get();
			// The identity check also turns away a task whose view has since been given a newer
			// task.
			return container != null && TASKS.get(container) == this ? container : null;
		}

		/** 下载进度；应用没有进度监听 **/
		public void updateProgress(long total, long current) {
		}

		@Override
		public void run() {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// A negative result means failure or cancellation, so decoding is skipped and the
			// bitmap stays null.
			long expiry = downloader.downloadToStream(uri, out, this);
			final Bitmap bitmap = expiry < 0 ? null : decode(out.toByteArray());
			if (bitmap != null) {
				// The bitmap is cached even if this task was cancelled, so a later display of the
				// same key can use it.
				CACHE.put(key, new CacheEntry(bitmap, expiry));
			}
			mainHandler.post(new Runnable() {
				public void run() {
					T container = getTargetContainer();
					// This check runs on the main thread, after display has had every chance to
					// cancel or replace the task.
					if (cancelled || container == null) {
						return;
					}
					// Removing the finished task leaves the map holding only loads still in
					// progress.
					TASKS.remove(container);
					setDrawable(container, bitmap == null ? loadFailedDrawable
							: new BitmapDrawable(context.getResources(), bitmap));
				}
			});
		}
	}
}
