/*
 * Hands out one LoadImageUtil and keeps a static BitmapUtils that loadImg displays through. The
 * base_hui color is both its loading and its failure placeholder. One of the getters must run
 * before loadImg.
 */
package com.aldera.platform.util;

import android.content.Context;
import android.view.View;

import com.master.mtutils.BitmapUtils;
import com.aldera.platform.R;

/**
 * 类名: 加载图片
 */
public class LoadImageUtil {
	
	public static LoadImageUtil mInstance;
	public static BitmapUtils bm;
	
	public static LoadImageUtil getmInstance(Context context) {
		if (mInstance == null) {
			mInstance = new LoadImageUtil();
		}
		// Built only once, so a later call with another Context keeps the first BitmapUtils.
		if (bm == null) {
			bm = new BitmapUtils(context);
			bm.configDefaultLoadingImage(context.getResources().getDrawable(R.color.base_hui));
			bm.configDefaultLoadFailedImage(context.getResources().getDrawable(R.color.base_hui));
		}
		return mInstance;
	}
	
	public static LoadImageUtil getmInstance2(Context context) {
		if (mInstance == null) {
			mInstance = new LoadImageUtil();
		}
		// Unlike getmInstance, this always replaces the shared bm, so loadImg on any reference
		// uses this newest instance.
		bm = new BitmapUtils(context);
		bm.configDefaultLoadingImage(context.getResources().getDrawable(R.color.base_hui));
		bm.configDefaultLoadFailedImage(context.getResources().getDrawable(R.color.base_hui));
		return mInstance;
	}
	
	public void loadImg(View v,String url) {
		bm.display(v, url);
	}
	
}
