package com.aldera.platform.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 类名称:BmpUtil 类描述: 图片压缩工具类
 */
public class BmpUtil {

	/** Longest side, in pixels, that a compressed copy keeps at most. */
	private static final int MAX_SIDE = 1024;

	/**
	 * Writes a scaled-down JPEG copy of the picture beside it ("name_c.jpg") and returns its path.
	 * Runs off the main thread in its callers. When the file can't be read or written, the
	 * original path comes back, so the upload still sends the picture.
	 */
	public static String compressByScale(String path) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			int side = Math.max(opts.outWidth, opts.outHeight);
			int scale = 1;
			while (side / scale > MAX_SIDE) {
				scale *= 2;
			}
			opts = new BitmapFactory.Options();
			opts.inSampleSize = scale;
			Bitmap bmp = BitmapFactory.decodeFile(path, opts);
			if (bmp == null) {
				return path;
			}
			File src = new File(path);
			String name = src.getName();
			int dot = name.lastIndexOf('.');
			File out = new File(src.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_c.jpg");
			FileOutputStream fos = new FileOutputStream(out);
			try {
				bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			} finally {
				fos.close();
				bmp.recycle();
			}
			return out.getAbsolutePath();
		} catch (Exception e) {
			return path;
		}
	}
}
