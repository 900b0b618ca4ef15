/*
 * Opens the payment QR screen for the logged-in phone and waits until the code is drawn. It then
 * saves the image through the save button and decodes the saved JPEG with DecoderLocalFile,
 * expecting Screens.PHONE back.
 */
package com.aldera.platform.ui.add;

import static com.aldera.platform.Screens.await;
import static com.aldera.platform.Screens.click;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.aldera.platform.framework.scanner.decoder.DecoderLocalFile;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyQrTest {

	/** The payment QR the server issues is drawn, saved, and reads back as the server's code. */
	@Test
	public void paymentQrSavedAndReadBack() throws Exception {
		Screens.serve();
		Screens.login(Screens.PHONE);
		// External storage is reported as mounted before the activity starts, since the image is
		// saved under Environment.getExternalStorageDirectory() and read back from there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ManagerErWeiMaActivity.class)
				.putExtra("flag", ManagerErWeiMaActivity.FLAG_SHOUKUAN);
		final ManagerErWeiMaActivity qr = Robolectric.buildActivity(ManagerErWeiMaActivity.class, in).setup().get();
		await(() -> ((ImageView) qr.findViewById(R.id.erweim)).getDrawable() != null);
		click(qr, R.id.savebitmap);
		assertEquals("保存成功，请到图库查看!", ShadowToast.getTextOfLatestToast());

		// The saved file is aldera/me.jpg under external storage. It is decoded from a freshly
		// loaded bitmap, not from the on-screen drawable.
		String path = new File(Environment.getExternalStorageDirectory(), "aldera/me.jpg").getPath();
		assertEquals(Screens.PHONE, new DecoderLocalFile(path).handleQRCodeFormPhoto(qr, DecoderLocalFile.loadBitmap(path)));
	}
}
