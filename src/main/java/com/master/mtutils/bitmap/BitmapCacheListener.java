package com.master.mtutils.bitmap;

/** Bitmap 缓存 接口 **/
public interface BitmapCacheListener {

	/** 初始化内存缓存 **/
	public void onInitMemoryCacheFinished();

	/** 初始化磁盘缓存 **/
	public void onInitDiskFinished();

	/** 关闭缓存 **/
	public void onCloseCacheFinished();

	/** 清空所有缓存 **/
	public void onClearCacheFinished();

	/** 清空指定目录缓存
	 * @param uri */
	public void onClearCacheFinished(String uri);

	/** 清空磁盘缓存 **/
	public void onClearDiskCacheFinished();

	/** 清空内存缓存 **/
	public void onClearMemoryCacheFinished();
	
	/** 清空指定目录的内存缓存
	 * @param uri */
	public void onClearMemoryCacheFinished(String uri);
	
	/** 清空指定目录的磁盘缓存
	 * @param uri */
	public void onClearDiskCacheFinished(String uri);

	/** 将缓存记录刷新到磁盘 **/
	public void onFlushCacheFinished();
}
