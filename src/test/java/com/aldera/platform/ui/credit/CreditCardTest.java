/*
 * Tests the credit-card screens against the logged-in backend. It covers editing a card from its
 * long-press menu, the notice day shown in the edit, new-card and details views, repaying a card
 * with the pay password through to a receipt, and setting the pay password with a server-sent SMS
 * code. The list tests first wait for the list's two rows, since it fills asynchronously; row 0
 * holds the seeded card and row 1 carries the add-card view. The edit test checks the change on
 * screen after a pause/resume cycle and also on the server through a direct creditcard_list post.
 */
package com.aldera.platform.ui.credit;

import static com.aldera.platform.Screens.await;
import static com.aldera.platform.Screens.click;
import static com.aldera.platform.Screens.dialogView;
import static com.aldera.platform.Screens.next;
import static com.aldera.platform.Screens.pick;
import static com.aldera.platform.Screens.post;
import static com.aldera.platform.Screens.row;
import static com.aldera.platform.Screens.rows;
import static com.aldera.platform.Screens.text;
import static com.aldera.platform.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.aldera.platform.config.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CreditCardTest {

	/**
	 * Returns the name label of the first list row; the edit test polls it after resuming to see
	 * the changed bank.
	 */
	private static String card(CreditActivity list) {
		return text(row(list, R.id.credit_listview, 0), R.id.credit_name);
	}

	/** Long-press a card, edit its bank, and the list shows it changed. */
	@Test
	public void cardEditedFromTheList() throws Exception {
		Screens.serve();
		Screens.login(Screens.PHONE);
		ActivityController<CreditActivity> c = Robolectric.buildActivity(CreditActivity.class).setup();
		final CreditActivity list = c.get();
		await(() -> rows(list, R.id.credit_listview).getCount() == 2);
		assertEquals("招商银行(5678)示例商户", card(list));

		row(list, R.id.credit_listview, 0).findViewById(R.id.credit_rl).performLongClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_take_photo_btn).performClick();
		// The long press shows a popup window, and its pop_take_photo_btn opens CreditAddActivity
		// filled with this card, as next() asserts.
		final CreditAddActivity edit = next(CreditAddActivity.class);
		assertEquals("4392260012345678", text(edit, R.id.credit_add_kh));
		assertEquals("国贸支行", text(edit, R.id.signup_bank_address_txt));
		assertEquals("5日", text(edit, R.id.credit_add_day_tv));
		// The bank picker fills asynchronously; picking before its five entries arrive would
		// choose from an incomplete list.
		await(() -> edit.listBanks.size() == 5);
		type(edit, R.id.credit_add_kh_sure, "4392260012345678");
		click(edit, R.id.credit_add_banklist);
		pick(1);
		assertEquals("建设银行", text(edit, R.id.credit_add_banklist));
		click(edit, R.id.credit_add_day_ll);
		// Clicking position 14 in the day list picks the 15th day, which the server later reports
		// as noticeday 15, so a position is the day minus one.
		CreditDayActivity day = next(CreditDayActivity.class);
		((ListView) day.findViewById(R.id.credit_day_lv)).performItemClick(null, 14, 14);
		assertTrue(day.isFinishing());
		click(edit, R.id.credit_add_bt);
		await(() -> dialogView(R.id.dialog_message_txt) != null);
		assertTrue(((TextView) dialogView(R.id.dialog_message_txt)).getText().toString().startsWith("添加成功"));
		dialogView(R.id.dialog_confirm_txt).performClick();
		assertTrue(edit.isFinishing());

		// The list is expected to refresh on resume; the await below waits for the new bank name
		// to replace the old one in row 0.
		c.pause().resume();
		await(() -> card(list).startsWith("建设银行"));
		// Posts straight to the backend with the session token to confirm that the day was stored
		// and not only shown.
		JSONObject saved = new JSONObject(post("creditcard_list", "token", Config.token)).getJSONArray("list").getJSONObject(0);
		assertEquals("15", saved.getString("noticeday"));
	}

	/** The day row shows the card's own notice day, in its edit form and its details; a new card starts at the 1st. */
	@Test
	public void noticeDayIsTheCards() throws Exception {
		Screens.serve();
		Screens.login(Screens.PHONE);
		final CreditActivity list = Robolectric.setupActivity(CreditActivity.class);
		await(() -> rows(list, R.id.credit_listview).getCount() == 2);
		row(list, R.id.credit_listview, 0).findViewById(R.id.credit_rl).performLongClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_take_photo_btn).performClick();
		assertEquals("5日", text(next(CreditAddActivity.class), R.id.credit_add_day_tv));

		row(list, R.id.credit_listview, 1).findViewById(R.id.credit_add_rl).performClick();
		assertEquals("1日", text(next(CreditAddActivity.class), R.id.credit_add_day_tv));

		// The details screen's name layout reopens the same card's edit form, so the card's own
		// day shows there as well.
		row(list, R.id.credit_listview, 0).findViewById(R.id.credit_rl).performClick();
		click(next(CreditGiveActivity.class), R.id.credit_give_name_layout1);
		assertEquals("5日", text(next(CreditAddActivity.class), R.id.credit_add_day_tv));
	}

	/** Repay a card from the default gate with the pay password, to the receipt. */
	@Test
	public void cardRepaidToTheReceipt() throws Exception {
		Screens.serve();
		Screens.login(Screens.PHONE);
		final CreditActivity list = Robolectric.setupActivity(CreditActivity.class);
		await(() -> rows(list, R.id.credit_listview).getCount() == 2);
		row(list, R.id.credit_listview, 0).findViewById(R.id.credit_rl).performClick();
		final CreditGiveActivity give = next(CreditGiveActivity.class);
		await(() -> text(give, R.id.collection_rate_txt).equals("易极付"));
		// The balance label shows the seeded amount with two decimals.
		assertEquals("1000.00", text(give, R.id.credit_give_money_yue_tv));

		type(give, R.id.credit_give_money_et, "100");
		click(give, R.id.credit_give_sure_btn);
		// The pay password is set directly on the dialog's password field; the confirm button then
		// submits the repayment.
		await(() -> dialogView(R.id.dialog_message_txt_pwd) != null);
		((TextView) dialogView(R.id.dialog_message_txt_pwd)).setText("654321");
		dialogView(R.id.dialog_confirm_txt).performClick();
		CreditGiveSucc receipt = next(CreditGiveSucc.class);
		// The receipt shows the amount as typed, 100, not padded to cents like the balance above.
		assertEquals("100", text(receipt, R.id.phone_charge_succ_money));
		assertEquals("招商银行", text(receipt, R.id.phone_charge_succ_bank));
		assertEquals("4392260012345678", text(receipt, R.id.phone_charge_succ_bankcard));
	}

	/** The pay password is set with the SMS code the server sent. */
	@Test
	public void payPasswordSetWithTheSmsCode() throws Exception {
		Screens.serve();
		Screens.login(Screens.PHONE);
		CreditPayPwdActivity set = Robolectric.buildActivity(CreditPayPwdActivity.class,
				new android.content.Intent(RuntimeEnvironment.getApplication(), CreditPayPwdActivity.class).putExtra("mobile", Screens.PHONE))
				.setup().get();
		click(set, R.id.credit_pay_send_code_bt);
		// Waits until the server has issued a code for the phone, since reading lastCode earlier
		// would give null.
		await(() -> AppServer.lastCode(Screens.PHONE) != null);
		type(set, R.id.signup_pwd_edit, "112233");
		type(set, R.id.signup_confirm_pwd_edit, "112233");
		type(set, R.id.credit_pay_code_et, AppServer.lastCode(Screens.PHONE));
		click(set, R.id.credit_set_next_bt);
		// Success is reported by a dialog whose confirm button closes the screen.
		await(() -> dialogView(R.id.dialog_confirm_txt) != null);
		dialogView(R.id.dialog_confirm_txt).performClick();
		assertTrue(set.isFinishing());
	}
}
