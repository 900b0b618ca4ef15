/*
 * Pays a merchant by phone under Robolectric. One test drives pay type, phone input and the pay
 * form, goes through the payment plugin's card pages and checks the receipt and its screenshot
 * toast. The other builds the pay form straight from an intent shaped like a shop item's and
 * checks the fields it fills in.
 */
package com.aldera.platform.ui.pay;

import static com.aldera.platform.Screens.await;
import static com.aldera.platform.Screens.click;
import static com.aldera.platform.Screens.next;
import static com.aldera.platform.Screens.started;
import static com.aldera.platform.Screens.text;
import static com.aldera.platform.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.aldera.platform.ui.add.PayByPhoneDianPuDetailActivty;
import com.dorrafen.micropay.sdk.YijiPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayByPhoneTest {

	/** A guest pays a merchant by phone twice, cents and all, through the merchant's gate (the card pages) to the receipt. */
	@Test
	public void guestPaysByPhoneToTheReceipt() throws Exception {
		Screens.serve();
		// Two rounds, one amount with a trailing zero and one under ten yuan. The receipt must
		// echo each exactly as typed, so "66.60" keeps its last zero.
		for (String amount : new String[] {"66.60", "8.05"}) {
			PayTypeActivity payType = Robolectric.setupActivity(PayTypeActivity.class);
			click(payType, R.id.pay_type_phone);
			PayInputPhoneActivity input = next(PayInputPhoneActivity.class);
			type(input, R.id.pay_input_phone, Screens.PHONE);
			click(input, R.id.pay_input_finish);
			final PayByPhoneActivity pay = next(PayByPhoneActivity.class);
			// The merchant's name must arrive before typing, so the form is filled only after the
			// phone has been looked up.
			await(() -> text(pay, R.id.pay_by_phone_name).equals("示例商户"));

			type(pay, R.id.pay_by_phone_price, amount);
			type(pay, R.id.pay_by_phone_beizhu, "午餐");
			click(pay, R.id.pay_by_phone_pay);
			// started returns the intent launched for the plugin. The order id it carries in
			// kYjParamOrderID must reappear as the receipt's voucher number.
			Intent plugin = started(YijiPayActivity.class);
			Screens.payOnCardPages(pay, plugin);
			PaySuccessActivity receipt = next(PaySuccessActivity.class);
			assertEquals(amount, text(receipt, R.id.pay_success_jyje));
			assertEquals("午餐", text(receipt, R.id.pay_success_bz));
			assertEquals(plugin.getStringExtra("kYjParamOrderID"), text(receipt, R.id.pay_success_pzh));
			click(receipt, R.id.pay_success_jiepin);
			// Only the start of the toast text is checked.
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("截图已保存"));
		}
	}

	/** An item bought by quantity from a shop's page: the amount comes filled in to the cent. */
	@Test
	public void shopItemAmountIsFilledInToTheCent() throws Exception {
		Screens.serve();
		// The intent carries what a shop page would pass: the NOBT_DIANPU flag, unit price,
		// quantity and item name.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), PayByPhoneActivity.class)
				.putExtra("phone", Screens.PHONE).putExtra("flag", PayByPhoneDianPuDetailActivty.NOBT_DIANPU)
				.putExtra("price", "19.90").putExtra("num", "3").putExtra("goodname", "绿茶");
		PayByPhoneActivity pay = Robolectric.buildActivity(PayByPhoneActivity.class, in).setup().get();
		// 19.90 × 3 = 59.70, shown as "59.7" without the trailing zero. The item name fills the
		// note field.
		assertEquals("59.7", text(pay, R.id.pay_by_phone_price));
		assertEquals("绿茶", text(pay, R.id.pay_by_phone_beizhu));
	}
}
