/*
 * Closes a Closeable quietly: a null is skipped, and any Throwable from close is logged through
 * LogUtils instead of being rethrown.
 */
package com.master.mtutils.util;

import java.io.Closeable;

public class IOUtils {
	private IOUtils() {
	}

	/** 关闭流，忽略 null 和关闭时的异常 **/
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Throwable e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
	}
}
