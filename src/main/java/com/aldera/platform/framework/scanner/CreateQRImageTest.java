/*
 * Encodes text as a square black-and-white QR bitmap sized from the screen width, puts it into the
 * ImageView given at construction, and returns it. The view changes only when encoding succeeds.
 */
package com.aldera.platform.framework.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a QR code of a text into an ImageView.
 */
public class CreateQRImageTest {

	/**
	 * Target of every successful createQRImage call; the constructor stores it as given.
	 */
	private ImageView imageView;

	public CreateQRImageTest(ImageView imageView) {
		this.imageView = imageView;
	}

	/** The QR bitmap, two thirds of the screen wide; null when text is empty. */
	public Bitmap createQRImage(String text, Context context) {
		if (text == null || text.length() == 0) {
			return null;
		}
		// Two thirds of the screen width in pixels: a 1080-pixel-wide screen gives 1080 * 2 / 3 =
		// 720, so the bitmap is 720 x 720.
		int size = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					// Row-major order, y * size + x, matching the stride of size passed to
					// setPixels; set modules become opaque black, the rest opaque white.
					pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
			imageView.setImageBitmap(bitmap);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}
