package com.aldera.platform.ui.pay;

import static com.aldera.platform.ui.MoneyRun.click;
import static com.aldera.platform.ui.MoneyRun.next;
import static com.aldera.platform.ui.MoneyRun.started;
import static com.aldera.platform.ui.MoneyRun.text;
import static com.aldera.platform.ui.MoneyRun.type;
import static com.aldera.platform.ui.MoneyRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldera.platform.CardPages;
import com.aldera.platform.R;
import com.aldera.platform.ui.MoneyRun;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.zhy.listview.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PayByPhoneTest {

	/** A guest pays a merchant by phone through the merchant's gate (the card pages) to the receipt. */
	@Test
	public void guestPaysByPhoneToTheReceipt() throws Exception {
		MoneyRun.guest();
		PayTypeActivity payType = Robolectric.setupActivity(PayTypeActivity.class);
		click(payType, R.id.pay_type_phone);
		PayInputPhoneActivity input = next(payType, PayInputPhoneActivity.class);
		type(input, R.id.pay_input_phone, MoneyRun.PHONE);
		click(input, R.id.pay_input_finish);
		final PayByPhoneActivity pay = next(input, PayByPhoneActivity.class);
		until(() -> text(pay, R.id.pay_by_phone_name).equals("示例商户"));

		type(pay, R.id.pay_by_phone_price, "20");
		type(pay, R.id.pay_by_phone_beizhu, "午餐");
		click(pay, R.id.pay_by_phone_pay);
		Intent plugin = started(pay, YijiPayActivity.class);
		String orderNo = plugin.getStringExtra("kYjParamOrderID");

		// The card pages take the money and answer "paid" (200).
		assertTrue(AppServer.setPaid(orderNo));
		shadowOf(pay).receiveResult(plugin, 200, null);
		PaySuccessActivity receipt = next(pay, PaySuccessActivity.class);
		assertEquals("20", text(receipt, R.id.pay_success_jyje));
		assertEquals("午餐", text(receipt, R.id.pay_success_bz));
		assertEquals(orderNo, text(receipt, R.id.pay_success_pzh));
		click(receipt, R.id.pay_success_jiepin);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("截图已保存"));
	}

	/** A guest picks two merchants on 通讯录 and pays each, cents and all, through the card pages to the receipt. */
	@Test
	public void guestPaysPickedMerchantsThroughTheCardPages() throws Exception {
		MoneyRun.guest();
		String[] amounts = {"66.60", "8.05"};
		for (int i = 0; i < amounts.length; i++) {
			PayTypeActivity payType = Robolectric.setupActivity(PayTypeActivity.class);
			click(payType, R.id.pay_type_tongxunlu);
			Intent open = started(payType, MainActivity.class);
			MainActivity picker = Robolectric.buildActivity(MainActivity.class, open).setup().get();
			ListView list = picker.findViewById(R.id.listView);
			View row = list.getAdapter().getView(i, null, list);
			String name = ((TextView) row.findViewById(R.id.tvCompanyName_item)).getText().toString();
			list.performItemClick(row, i, i);
			shadowOf(payType).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
			PayByPhoneActivity pay = next(payType, PayByPhoneActivity.class);
			until(() -> text(pay, R.id.pay_by_phone_name).equals(name));
			type(pay, R.id.pay_by_phone_price, amounts[i]);
			click(pay, R.id.pay_by_phone_pay);
			Intent plugin = started(pay, YijiPayActivity.class);
			CardPages.pay(pay, plugin);
			PaySuccessActivity receipt = next(pay, PaySuccessActivity.class);
			assertEquals(amounts[i], text(receipt, R.id.pay_success_jyje));
			assertEquals(plugin.getStringExtra("kYjParamOrderID"), text(receipt, R.id.pay_success_pzh));
		}
	}
}
