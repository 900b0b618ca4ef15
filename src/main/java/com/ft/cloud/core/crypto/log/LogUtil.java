/*
 * Writes crypto messages as warnings under one tag, and a null message is logged as the text null.
 */
package com.ft.cloud.core.crypto.log;

import android.util.Log;

public final class LogUtil {

	public static void log(String message) {
		Log.w("yunxin_crypto", String.valueOf(message));
	}
}
