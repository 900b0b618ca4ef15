package com.master.mtutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * a bitmap setter for http request callback
 */
public interface BitmapSetter<T extends View> {

	/** 设置图片 */
	void setBitmap(T container, Bitmap bitmap);

	/** 设置图片(Drawable) */
	void setDrawable(T container, Drawable drawable);

	/** 获取当前图片 **/
	Drawable getDrawable(T container);
}
