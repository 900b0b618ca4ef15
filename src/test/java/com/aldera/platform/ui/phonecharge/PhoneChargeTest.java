/*
 * Tops up the logged-in user's own phone under Robolectric, from the life screen through the
 * charge screen to the receipt. The test waits on server-filled prices and the channel label,
 * changes the face value through a pick, confirms in the dialog and checks the receipt's amount,
 * note and order number.
 */
package com.aldera.platform.ui.phonecharge;

import static com.aldera.platform.Screens.await;
import static com.aldera.platform.Screens.click;
import static com.aldera.platform.Screens.dialogView;
import static com.aldera.platform.Screens.next;
import static com.aldera.platform.Screens.pick;
import static com.aldera.platform.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldera.platform.R;
import com.aldera.platform.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneChargeTest {

	/** Own phone, a 100 yuan face value priced by the server, confirmed, to the receipt. */
	@Test
	public void topUpReachesTheReceipt() throws Exception {
		Screens.serve();
		Screens.login(Screens.PHONE);
		LifeAcitvity life = Robolectric.setupActivity(LifeAcitvity.class);
		click(life, R.id.life_sj_tv);
		final PhoneChargeActivity charge = next(PhoneChargeActivity.class);
		// Both the default price and the payment channel label must load before anything is
		// tapped. The phone field comes prefilled with the logged-in number.
		await(() -> text(charge, R.id.phonechage_sxf).equals("售价19.96") && text(charge, R.id.collection_rate_txt).equals("易极付"));
		assertEquals(Screens.PHONE, text(charge, R.id.phonecharge_phone));

		click(charge, R.id.phonechage_sxf);
		// Tapping the price opens the face-value list. pick(2) chooses the 100元 value, whose
		// server price then replaces the default.
		pick(2);
		await(() -> text(charge, R.id.phonechage_sxf).equals("售价99.80"));
		assertEquals("100元", text(charge, R.id.phonechage_czmoney));
		click(charge, R.id.phone_charge_sure);
		// No await here: the confirm dialog must already be showing as soon as the sure button's
		// click returns.
		dialogView(R.id.dialog_confirm_txt).performClick();
		PhoneChargeSucc receipt = next(PhoneChargeSucc.class);
		assertEquals("100元", text(receipt, R.id.phone_charge_succ_money));
		// The note joins the phone number and the face value, for example the phone followed by
		// 充值100元.
		assertEquals(Screens.PHONE + "充值100元", text(receipt, R.id.phone_charge_succ_beizhu));
		// Only checked to be non-empty, since the test does not fix the order number.
		assertTrue(text(receipt, R.id.phone_charge_succ_no).length() > 0);
	}
}
