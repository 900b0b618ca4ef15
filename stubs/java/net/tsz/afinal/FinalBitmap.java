package net.tsz.afinal;

import android.content.Context;
import android.view.View;

import com.master.mtutils.BitmapUtils;

/**
 * Stand-in for afinal's FinalBitmap (no registry serves afinal): shows an image from a URL or a
 * local file path in a view, loaded in the background by the app's own BitmapUtils.
 */
public class FinalBitmap {
	private final BitmapUtils bitmapUtils;

	private FinalBitmap(Context context) {
		bitmapUtils = new BitmapUtils(context);
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void configLoadingImage(int resId) {
		bitmapUtils.configDefaultLoadingImage(resId);
	}

	public void configLoadfailImage(int resId) {
		bitmapUtils.configDefaultLoadFailedImage(resId);
	}

	public void display(View imageView, String uri) {
		bitmapUtils.display(imageView, uri);
	}
}
