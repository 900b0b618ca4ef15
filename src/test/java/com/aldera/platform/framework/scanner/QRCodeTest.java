/*
 * Checks the round trip of a QR code. A QR made by CreateQRImageTest from "13800138000#12", saved
 * as a PNG and decoded by DecoderLocalFile, gives back the same text. A blank white picture
 * decodes to "-1".
 */
package com.aldera.platform.framework.scanner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.aldera.platform.framework.scanner.decoder.DecoderLocalFile;

@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {

	/**
	 * Writes the bitmap as a lossless PNG into the activity's cache dir under a name made distinct
	 * by nanoTime, and returns the path for the decoder.
	 */
	private String save(Activity activity, Bitmap bitmap) throws Exception {
		File file = new File(activity.getCacheDir(), "qr" + System.nanoTime() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	@Test
	public void shownQrSavedToAFileDecodesBackAndAPlainPictureGivesMinusOne() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView view = new ImageView(activity);
		Bitmap qr = new CreateQRImageTest(view).createQRImage("13800138000#12", activity);

		String path = save(activity, qr);
		// The decoder reads the text straight from the loaded bitmap, so the whole PNG
		// write-and-read path is exercised.
		assertEquals("13800138000#12",
				new DecoderLocalFile(path).handleQRCodeFormPhoto(activity, DecoderLocalFile.loadBitmap(path)));

		// A 200x200 bitmap filled with white holds no code, so the decoder's not-found answer "-1"
		// is expected.
		Bitmap plain = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		plain.eraseColor(0xffffffff);
		String plainPath = save(activity, plain);
		assertEquals("-1",
				new DecoderLocalFile(plainPath).handleQRCodeFormPhoto(activity, DecoderLocalFile.loadBitmap(plainPath)));
	}
}
