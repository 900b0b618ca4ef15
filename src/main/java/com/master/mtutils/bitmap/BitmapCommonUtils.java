/*
 * Reads the display's pixel size from the context's resources, and BitmapUtils uses it as the
 * default decode limit.
 */
package com.master.mtutils.bitmap;

import android.content.Context;
import android.util.DisplayMetrics;

public class BitmapCommonUtils {
	private BitmapCommonUtils() {
	}

	/** 屏幕尺寸 **/
	public static BitmapSize getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new BitmapSize(metrics.widthPixels, metrics.heightPixels);
	}
}
