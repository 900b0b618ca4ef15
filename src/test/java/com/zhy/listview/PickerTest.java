/*
 * Runs the contact-pick payment flow under Robolectric after Screens.serve() and
 * Screens.login(...). The pay-type screen's contacts entry starts an intent, and the picker
 * activity is built from that intent. The test expects three rows, and a tap on position 1 must
 * return the name 手付会 as the picker's result. Fed back to the pay-type screen, that result must
 * open PayByPhoneActivity with that account's phone, and the screen's name field must eventually
 * show the same name.
 */
package com.zhy.listview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.aldera.platform.ui.pay.PayByPhoneActivity;
import com.aldera.platform.ui.pay.PayTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

	/** The first run fills the A-Z list with the shipped rows; a pick from the pay-type screen becomes the payee. */
	@Test
	public void pickedPayeeOpensPayment() throws Exception {
		Screens.serve();
		Screens.login("13800138000");
		PayTypeActivity type = Robolectric.buildActivity(PayTypeActivity.class).setup().get();
		type.findViewById(R.id.pay_type_tongxunlu).performClick();
		Intent open = shadowOf(type).getNextStartedActivity();
		MainActivity picker = Robolectric.buildActivity(MainActivity.class, open).setup().get();
		ListView list = picker.findViewById(R.id.listView);
		assertEquals(3, list.getAdapter().getCount());

		list.performItemClick(null, 1, 1);

		assertEquals("手付会", shadowOf(picker).getResultIntent().getStringExtra("name"));
		// Hands the picker's result back to the pay-type screen as if the picker had finished;
		// this is what should start the payment screen.
		shadowOf(type).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		PayByPhoneActivity pay = Screens.next(PayByPhoneActivity.class);
		// 11122233377 is the phone that AppState seeds for the 手付会 account.
		assertEquals("11122233377", pay.getIntent().getStringExtra("phone"));
		// The name is filled in later, so the test waits for it instead of asserting at once.
		Screens.await(() -> "手付会".equals(Screens.text(pay, R.id.pay_by_phone_name)));
	}
}
