/*
 * Eagerly built singleton that configures the BitmapUtils shared through BitmapHelp and then
 * displays images into ImageViews with it. init must run before show, because bitmapUtils stays
 * null until then.
 */
package com.aldera.platform.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.master.mtutils.BitmapUtils;
import com.master.mtutils.bitmap.BitmapCommonUtils;
import com.aldera.platform.R;

public class ImageManager {
    private Context mContext;
    private BitmapUtils bitmapUtils;


    public void init(Context context) {
        mContext = context;
        // This is the BitmapHelp instance, so the defaults set below also apply to every other
        // caller of BitmapHelp.getBitmapUtils.
        bitmapUtils = BitmapHelp.getBitmapUtils(context);
        //加载中显示的图片
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_launcher);
        //加载失败显示的图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_launcher);
        // 设置图片压缩类型
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // 设置全局默认配置最大图片尺寸为屏幕的1/3
        bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(context).scaleDown(3));

    }

    public void show(ImageView img, String path) {
        // The placeholders configured in init show while path loads and replace the image if
        // loading fails.
        bitmapUtils.display(img, path);
    }


    private static ImageManager ourInstance = new ImageManager();

    public static ImageManager getInstance() {
        return ourInstance;
    }

    private ImageManager() {
    }
}
