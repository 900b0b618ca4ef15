/*
 * Drives SimpleScannerActivity with the merchant 13800138000 logged in on the test server that
 * Screens.serve starts. Each test feeds the scanner a code, either as a decode Result passed to
 * handleResult or as a saved QR picture returned from the album pick. It then checks the next
 * started activity. A payee code opens PayByPhoneActivity with the phone, plus the table number
 * when the code has the form phone#table. A code naming the logged-in phone starts nothing and
 * shows a refusal toast.
 */
package com.aldera.platform.framework.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.aldera.platform.ui.pay.PayByPhoneActivity;
import com.aldera.platform.ui.pay.PayTypeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

	/** Scan from the pay-type screen: a payee's phone QR (without a table number) opens payment to that phone. */
	@Test
	public void scannedPayeeOpensPayment() throws Exception {
		Screens.serve();
		Screens.login("13800138000");
		// The scan button on the pay-type screen only starts the scanner, so the scanner is built
		// from the intent taken off the shadow, as the device would start it.
		PayTypeActivity type = Robolectric.buildActivity(PayTypeActivity.class).setup().get();
		type.findViewById(R.id.pay_type_saoma).performClick();
		SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class,
				shadowOf(type).getNextStartedActivity()).setup().get();

		// Camera decoding is skipped: a Result carrying just the text and the QR format goes
		// straight to the scanner's handling.
		scanner.handleResult(new Result("13900139000", null, null, BarcodeFormat.QR_CODE));

		Intent pay = shadowOf(scanner).getNextStartedActivity();
		assertEquals(PayByPhoneActivity.class.getName(), pay.getComponent().getClassName());
		// A code with no '#' opens payment with only the phone extra.
		assertEquals("13900139000", pay.getStringExtra("phone"));
	}

	/** A table's QR (phone#table) saved as a picture and picked from the album opens payment to that phone at that table. */
	@Test
	public void pickedTablePictureOpensPaymentWithTheTable() throws Exception {
		Screens.serve();
		Screens.login("13800138000");
		SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class).setup().get();
		File picture = new File(scanner.getCacheDir(), "table.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// The picture holds "13900139000#12": payee phone, then table 12 after the '#'.
			new CreateQRImageTest(new ImageView(scanner)).createQRImage("13900139000#12", scanner)
					.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		scanner.findViewById(R.id.select_local_pic).performClick();
		// The album request is answered with RESULT_OK and the picture's file Uri, as a gallery
		// would reply.
		shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));

		Intent pay = shadowOf(scanner).getNextStartedActivity();
		assertEquals(PayByPhoneActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("13900139000", pay.getStringExtra("phone"));
		// The "number" extra carries the part after the '#'.
		assertEquals("12", pay.getStringExtra("number"));
	}

	/** One's own table QR is refused like one's own phone QR. */
	@Test
	public void ownTableCodeIsRefused() throws Exception {
		Screens.serve();
		Screens.login("13800138000");
		SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class).setup().get();

		// The phone before '#' is the logged-in phone, so the table number doesn't change the
		// refusal.
		scanner.handleResult(new Result("13800138000#12", null, null, BarcodeFormat.QR_CODE));

		assertEquals("收款人与付款人不能相同", ShadowToast.getTextOfLatestToast());
		// Nothing is started, so no payment screen opens after the toast.
		assertNull(shadowOf(scanner).getNextStartedActivity());
	}
}
