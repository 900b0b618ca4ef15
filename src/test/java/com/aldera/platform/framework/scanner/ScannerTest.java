package com.aldera.platform.framework.scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

	/** Scan from the pay-type screen: a payee's phone QR (without a table number) opens payment to that phone. */
	@Test
	public void scannedPayeeOpensPayment() throws Exception {
		Screens.serve();
		Screens.login("13800138000");
		PayTypeActivity type = Robolectric.buildActivity(PayTypeActivity.class).setup().get();
		type.findViewById(R.id.pay_type_saoma).performClick();
		SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class,
				shadowOf(type).getNextStartedActivity()).setup().get();

		scanner.handleResult(new Result("13900139000", null, null, BarcodeFormat.QR_CODE));

		Intent pay = shadowOf(scanner).getNextStartedActivity();
		assertEquals(PayByPhoneActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("13900139000", pay.getStringExtra("phone"));
	}
}
