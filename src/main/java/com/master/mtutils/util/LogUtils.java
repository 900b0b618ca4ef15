/*
 * Logs errors under one fixed tag, with the throwable attached; a null message is logged as the
 * text "null".
 */
package com.master.mtutils.util;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "mtutils";

	private LogUtils() {
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, String.valueOf(msg), tr);
	}
}
