/*
 * Renders the activity's window into a bitmap and writes it as a JPEG into an aldera folder on
 * external storage, reporting the outcome by toast. shoot and shootCallBack share save, which
 * returns the file's path or null on any failure.
 */
package com.aldera.platform.ui.add;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截屏: saves what the screen shows as a JPEG under /sdcard/aldera/.
 */
public class ScreenShot {

	public interface MCallBack {
		void callBack(String path);
	}

	/** Saves the screen and tells where. */
	public static void shoot(Activity activity) {
		// The returned path is dropped; only the toast reports it.
		save(activity);
	}

	/** Saves the screen, then hands the file's path on. */
	public static void shootCallBack(Activity activity, MCallBack callBack) {
		String path = save(activity);
		// The callback runs only on success; on failure save has already shown the error toast.
		if (path != null) {
			callBack.callBack(path);
		}
	}

	private static String save(Activity activity) {
		try {
			View view = activity.getWindow().getDecorView();
			// Uses the decor view's current size; before layout it is 0 x 0, createBitmap throws
			// and the failure toast shows.
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			File dir = new File(Environment.getExternalStorageDirectory(), "aldera");
			dir.mkdirs();
			// Millisecond timestamps keep names distinct for shots taken at least a millisecond
			// apart.
			File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			Toast.makeText(activity, "截图已保存：" + file.getPath(), Toast.LENGTH_SHORT).show();
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "截图失败", Toast.LENGTH_SHORT).show();
			return null;
		}
	}
}
