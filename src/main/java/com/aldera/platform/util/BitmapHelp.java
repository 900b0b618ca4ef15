/*
 * Lazily creates one BitmapUtils on the first getBitmapUtils call and returns that same instance
 * afterwards, so every caller shares its configuration and later Context arguments are ignored.
 */
package com.aldera.platform.util;

import android.content.Context;

import com.master.mtutils.BitmapUtils;

/**
 * description: (图片加载帮助类)
 */
public class BitmapHelp {
   private static BitmapUtils bitmapUtils;

    private BitmapHelp() {
        
    }

    public static BitmapUtils getBitmapUtils(Context appContext){
		if (bitmapUtils == null){
		    bitmapUtils = new BitmapUtils(appContext);
        }
		return bitmapUtils;
	}
}
