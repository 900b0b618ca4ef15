/*
 * Drives the wallet screens under Robolectric. Each test calls Screens.serve and logs in before
 * the open helper starts the wallet, waits for its balance and chooses urgent or normal
 * withdrawal. From the withdrawal screen, the tests follow three paths: the fee text through the
 * confirm dialog to the receipt, the move to another gate, and the move button's enabled state
 * while a move is in flight.
 */
package com.aldera.platform.ui.moneybag;

import static com.aldera.platform.Screens.await;
import static com.aldera.platform.Screens.awaitToast;
import static com.aldera.platform.Screens.click;
import static com.aldera.platform.Screens.dialogView;
import static com.aldera.platform.Screens.next;
import static com.aldera.platform.Screens.pick;
import static com.aldera.platform.Screens.text;
import static com.aldera.platform.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.aldera.platform.ui.add.HuZhuanActivity;
import com.aldera.platform.ui.add.moneyBagSucc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/**
	 * Any value other than "urgent" opens the normal withdrawal, so "normal" is only a label. The
	 * await on the 1000.00元 balance lets the wallet finish loading before the tap, so the
	 * withdrawal screen does not open from a half-filled wallet.
	 */
	private static MyMoneyBagActivity open(String button) throws Exception {
		final MyMoneyBagMainActivity wallet = Robolectric.setupActivity(MyMoneyBagMainActivity.class);
		await(() -> text(wallet, R.id.mymoneybag_money).equals("1000.00元"));
		click(wallet, button.equals("urgent") ? R.id.my_moneybag_urgen_pay : R.id.my_moneybag_nomal_pay);
		return next(MyMoneyBagActivity.class);
	}

	/** An urgent withdrawal: the rate fee held to its minimum, plus the flat fee, to the receipt. */
	@Test
	public void urgentWithdrawalReachesTheReceipt() throws Exception {
		Screens.serve();
		Screens.login(Screens.PHONE);
		final MyMoneyBagActivity draw = open("urgent");
		// With no amount typed, the fee shows 4.0. The label here has an ASCII colon and the one
		// after typing has a full-width colon, and each assertion must match its own text exactly.
		assertEquals("手续费:4.0元", text(draw, R.id.mwoeybag_shouxu_txt));
		type(draw, R.id.my_moneybag_money, "1000");
		assertEquals("手续费：7.0元", text(draw, R.id.mwoeybag_shouxu_txt));
		click(draw, R.id.my_moneybag_tixian_btn);
		await(() -> dialogView(R.id.dialog_confirm_txt) != null);
		dialogView(R.id.dialog_confirm_txt).performClick();
		moneyBagSucc receipt = next(moneyBagSucc.class);
		assertEquals("1000.0", text(receipt, R.id.phone_charge_succ_money));
		assertEquals("7.0", text(receipt, R.id.moneybagsucc_shouxu));
		// The arriving amount is the withdrawn amount less the fee: 1000.0 - 7.0 = 993.0.
		assertEquals("993.0", text(receipt, R.id.moneybagsucc_arrivemoney));
		assertEquals("0.0", text(receipt, R.id.phone_charge_succ_phone));
	}

	/** An amount that is only a decimal point is refused with a prompt. */
	@Test
	public void loneDecimalPointIsNoAmount() throws Exception {
		Screens.serve();
		Screens.login(Screens.PHONE);
		MyMoneyBagActivity draw = open("normal");
		// A lone "." is typed in place of an amount, and the tap must end in the prompt toast
		// rather than a withdrawal.
		type(draw, R.id.my_moneybag_money, ".");
		click(draw, R.id.my_moneybag_tixian_btn);
		assertEquals("请输入提现金额", awaitToast());
	}

	/** Money moves from the gate that holds it to another one. */
	@Test
	public void moneyMovesBetweenGates() throws Exception {
		Screens.serve();
		Screens.login(Screens.PHONE);
		MyMoneyBagActivity draw = open("normal");
		// On the normal withdrawal screen with nothing typed, the fee line reads 2.0, against 4.0
		// on the urgent one.
		assertEquals("手续费:2.0元", text(draw, R.id.mwoeybag_shouxu_txt));
		click(draw, R.id.titleBar_btn_right);
		final HuZhuanActivity move = next(HuZhuanActivity.class);
		// The gate label must be loaded before it is tapped, since the tap opens the list that
		// pick(2) chooses from.
		await(() -> text(move, R.id.mwoeybag_paygate_txt2).equals("网银支付"));
		click(move, R.id.mwoeybag_paygate_txt2);
		pick(2);
		// After the pick, both the balance line and the gate label must show the chosen gate.
		assertEquals("通道余额:1000.00元", text(move, R.id.mwoeybag_balance_txt));
		assertEquals("网银支付", text(move, R.id.mwoeybag_paygate_txt));
		type(move, R.id.my_moneybag_money, "300");
		click(move, R.id.my_moneybag_tixian_btn);
		await(() -> dialogView(R.id.dialog_message_txt) != null);
		assertEquals("转入成功", ((TextView) dialogView(R.id.dialog_message_txt)).getText().toString());
	}

	/** The move button stays off until the server answers, so a second tap can't move the money again. */
	@Test
	public void moneyMovedOncePerTap() throws Exception {
		Screens.serve();
		Screens.login(Screens.PHONE);
		click(open("normal"), R.id.titleBar_btn_right);
		final HuZhuanActivity move = next(HuZhuanActivity.class);
		await(() -> text(move, R.id.mwoeybag_paygate_txt2).equals("网银支付"));
		click(move, R.id.mwoeybag_paygate_txt2);
		pick(2);
		type(move, R.id.my_moneybag_money, "300");
		Button button = move.findViewById(R.id.my_moneybag_tixian_btn);
		// Clears Robolectric's record of shown dialogs, so the await below can only be met by the
		// dialog this tap raises.
		ShadowDialog.reset();
		button.performClick();
		// Checked straight after the click, before the answer arrives: a disabled button means a
		// second tap can't start another move. It must be enabled again once the result dialog
		// shows.
		assertFalse(button.isEnabled());
		await(() -> dialogView(R.id.dialog_message_txt) != null);
		assertTrue(button.isEnabled());
	}
}
