/*
 * Sends money to another phone under Robolectric: payee lookup, then amount, note and pay
 * password, a check dialog showing the payee phone, and the receipt. Each step waits on
 * server-filled text before typing or reading.
 */
package com.aldera.platform.ui.zhuanpay;

import static com.aldera.platform.Screens.await;
import static com.aldera.platform.Screens.click;
import static com.aldera.platform.Screens.dialogView;
import static com.aldera.platform.Screens.next;
import static com.aldera.platform.Screens.text;
import static com.aldera.platform.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.aldera.platform.R;
import com.aldera.platform.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {

	/** Payee phone, amount and pay password, confirmed in the check dialog, to the receipt. */
	@Test
	public void transferToAPhoneReachesTheReceipt() throws Exception {
		Screens.serve();
		Screens.login(Screens.PHONE);
		ZhuanPayAcitvity start = Robolectric.setupActivity(ZhuanPayAcitvity.class);
		type(start, R.id.zhuanpay_ac_et, "13900139000");
		click(start, R.id.zhuan_pay_sure_bt);
		final ZhuanGiveActivity give = next(ZhuanGiveActivity.class);
		// Waits for both the payee's name and the payer's balance before typing.
		await(() -> text(give, R.id.zhuan_give_name).equals("收款人姓名：下级终端")
				&& text(give, R.id.phone_charge_money).equals("1000.00元"));
		assertEquals("收款人手机号：13900139000", text(give, R.id.zhuan_give_phone));

		type(give, R.id.zhuan_give_ac_money, "50");
		type(give, R.id.zhuan_give_ac_beizhu, "货款");
		type(give, R.id.zhuan_give_ac_pwd, "654321");
		click(give, R.id.zhuan_give_ac_sure);
		await(() -> dialogView(R.id.dialog_message_txt_2) != null);
		// The dialog's second line starts with three spaces, and the assertion matches them
		// exactly.
		assertEquals("   收款手机号：13900139000", ((TextView) dialogView(R.id.dialog_message_txt_2)).getText().toString());
		dialogView(R.id.dialog_confirm_txt).performClick();

		ZhuanGiveSucc receipt = next(ZhuanGiveSucc.class);
		assertEquals("下级终端", text(receipt, R.id.phone_charge_succ_name));
		// The typed "50" is shown on the receipt with two decimals, as 50.00.
		assertEquals("50.00", text(receipt, R.id.phone_charge_succ_money));
		assertEquals("货款", text(receipt, R.id.phone_charge_succ_beizhu));
		assertTrue(text(receipt, R.id.phone_charge_succ_no).length() > 0);
	}
}
