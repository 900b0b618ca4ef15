/*
 * Exercises the key screens under Robolectric for a logged-in merchant. One test approves the one
 * unreviewed key, buys a key with the pay password and uploads the receipt's voucher, ending on
 * MainActivity. The other registers a second user so two rows are listed, then checks that
 * approving the second row leaves the first in place. Each started screen is built from the intent
 * the previous one started, read through shadowOf.
 */
package com.aldera.platform.ui.security;

import static com.aldera.platform.Screens.await;
import static com.aldera.platform.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.widget.EditText;
import android.widget.ListView;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.aldera.platform.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {

	/** An unreviewed key is approved; keys are bought with the pay password, and the receipt's voucher kept. */
	@Test
	public void keyApprovedThenKeysBought() throws Exception {
		Screens.serve();
		Screens.login("13800138000");
		SecurityManagerActivity keys = Robolectric.buildActivity(SecurityManagerActivity.class).setup().get();
		ListView list = keys.findViewById(R.id.listView);
		// The merchant starts with exactly one unreviewed key.
		await(() -> list.getAdapter().getCount() == 1);
		// A fresh row view is built from the adapter, and its approve button is tapped, which
		// brings up the review alert dialog.
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_security_btn_txt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_shenhe_yes).performClick();
		// Waits for both the success toast and the emptied list, so the approval is confirmed and
		// the row is gone.
		await(() -> "成功！".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 0);

		keys.findViewById(R.id.security_buy_pwd).performClick();
		SecurityMannager4Activity buy = Robolectric.buildActivity(SecurityMannager4Activity.class,
				shadowOf(keys).getNextStartedActivity()).setup().get();
		// The gate text must load before the quantity is touched.
		await(() -> !text(buy, R.id.sma_gate_tv).isEmpty());
		buy.findViewById(R.id.sma_num).performClick();
		// Tapping the quantity field must bring it to 1 before the password and purchase go in.
		await(() -> "1".equals(text(buy, R.id.sma_num)));
		((EditText) buy.findViewById(R.id.sma_pwd)).setText("654321");
		buy.findViewById(R.id.sma_buy).performClick();
		// Waits for the check dialog with its second message line, then confirms it.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_txt_2) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_txt).performClick();

		// peek waits without taking the intent, so getNextStartedActivity below still returns it.
		await(() -> shadowOf(buy).peekNextStartedActivity() != null);
		Intent receipt = shadowOf(buy).getNextStartedActivity();
		// The receipt intent carries the bought quantity and a voucher number, and the receipt
		// screen must show that number.
		assertEquals("1", receipt.getStringExtra("num"));
		SecurityMannager4Succ succ = Robolectric.buildActivity(SecurityMannager4Succ.class, receipt).setup().get();
		assertEquals(receipt.getStringExtra("no"), text(succ, R.id.sns_no));
		succ.findViewById(R.id.zhuan_give_succ_pingz).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.dialog_confirm_txt).performClick();
		await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// Once the upload succeeds, the receipt screen starts MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(succ).getNextStartedActivity().getComponent().getClassName());
	}

	/** Approving the second of two unreviewed keys takes that row off the list, not the first. */
	@Test
	public void secondKeyApprovedLeavesTheFirst() throws Exception {
		Screens.serve();
		Screens.login("13800138000");
		// Someone signs up on their own phone with the merchant's key K0001.
		Screens.post("register", "key", "K0001", "mobile", "13500135000", "pwd", "123456", "name", "新用户", "idcard", "110101199202021234");
		SecurityManagerActivity keys = Robolectric.buildActivity(SecurityManagerActivity.class).setup().get();
		ListView list = keys.findViewById(R.id.listView);
		// The new sign-up with K0001 adds a second unreviewed row to the merchant's single
		// existing one.
		await(() -> list.getAdapter().getCount() == 2);
		List<String> firstRow = new ArrayList<String>();
		// Records row 0's name on every data change. The first record, taken after the second row
		// is approved, must still be the new user's name; removing the wrong row would show the
		// other key's name there.
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				firstRow.add(text(list.getAdapter().getView(0, null, list), R.id.security_name));
			}
		});
		list.getAdapter().getView(1, null, list).findViewById(R.id.item_security_btn_txt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_shenhe_yes).performClick();
		await(() -> !firstRow.isEmpty());
		// Only the first change matters: it is the list just after the approval.
		assertEquals("姓名：新用户", firstRow.get(0));
	}
}
