/*
 * Shows a message as a long-duration Toast. Callers must be on a thread with a Looper, normally
 * the main thread.
 */
package com.aldera.platform.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 类描述: Toast工具类
 */
public class T {
	/**
	 * toast提示语
	 */
	public static void s(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
