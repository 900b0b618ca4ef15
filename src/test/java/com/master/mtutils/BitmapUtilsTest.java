/*
 * Checks that BitmapUtils shows its configured loading drawable at once and later replaces it. A
 * readable PNG becomes the bitmap on an ImageView, and a missing file becomes the failure drawable
 * as the background of a plain View. The PNG is written with ImageIO into a temporary folder.
 */
package com.master.mtutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void showsAFileImageAndTheFailImageWhenItCannotLoad() throws Exception {
		File file = png(64, 48);
		Drawable loading = new ColorDrawable(0xff888888);
		Drawable failed = new ColorDrawable(0xffff0000);
		BitmapUtils bitmapUtils = new BitmapUtils(RuntimeEnvironment.getApplication());
		bitmapUtils.configDefaultLoadingImage(loading);
		bitmapUtils.configDefaultLoadFailedImage(failed);
		ImageView image = new ImageView(RuntimeEnvironment.getApplication());
		View view = new View(RuntimeEnvironment.getApplication());

		bitmapUtils.display(image, file.getPath());
		// The loading drawable is set synchronously, before any decoding, so it is the very same
		// instance.
		assertSame(loading, image.getDrawable());
		bitmapUtils.display(view, new File(folder.getRoot(), "missing.png").getPath());
		long end = System.currentTimeMillis() + 20000;
		// Pumps the main looper until neither target still shows the loading drawable, or until 20
		// seconds pass.
		while ((image.getDrawable() == loading || view.getBackground() == loading) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		assertTrue(image.getDrawable() instanceof BitmapDrawable);
		// The bitmap keeps the file's width of 64.
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertSame(failed, view.getBackground());
	}

	private File png(int width, int height) throws Exception {
		File file = folder.newFile(width + "x" + height + ".png");
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}
}
