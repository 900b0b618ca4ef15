package com.master.mtutils.bitmap.callback;

/**
 * Bitmap的加载来源
 * <p>
 * 优先级<br>
 * 1. MEMORY_CACHE<br>
 * 2. DISK_CACHE<br>
 * 3. URI 网络或者本地文件路径 <br>
 */
public enum BitmapLoadFrom {
    /** 内存缓存 **/
    MEMORY_CACHE,

    /** 磁盘缓存 **/
    DISK_CACHE,

    /** 网络URI或者本地文件URI **/
    URI
}
