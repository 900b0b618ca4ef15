/*
 * Runs the card-payment pages end to end. Each test registers a fresh trade with CardPayStandIn,
 * and a Caller activity launches payment through YiJiPayPlugin.startPay. YijiPayActivity is then
 * built from the intent captured by the shadow. Pages live on pay.viewStack: awaitPage and await
 * pump the main looper until the wanted page is there, and the helpers fill in the card number,
 * the holder details and the SMS code in that order. handBack replays the activity's result into
 * Caller, so each test can check the request and result codes a caller would receive.
 */
package com.dorrafen;

import static com.aldera.platform.Screens.text;
import static com.aldera.platform.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.aldera.platform.R;
import com.dorrafen.bankcard.BankCardBindPage;
import com.dorrafen.bankcard.BankCardInputPage;
import com.dorrafen.bankcard.BankCardPayPage;
import com.dorrafen.bankcard.BankCardVerifyPage;
import com.dorrafen.bankcard.BankListPage;
import com.dorrafen.bankcard.PayCheckPage;
import com.dorrafen.bankcard.PaymentAgreementPage;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.sdk.YiJiPayPlugin;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.util.ResultCode;
import com.dorrafen.page.BaseView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.CardPayStandIn;

/** The card-payment pages as the app's payment screens start them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SDKApplication.class)
public class YiJiPayPluginTest {
	/**
	 * Keeps the request and result codes from the last onActivityResult, which handBack triggers
	 * through the shadow.
	 */
	public static class Caller extends Activity {
		int requestCode;
		int resultCode;

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			this.requestCode = requestCode;
			this.resultCode = resultCode;
		}
	}

	/**
	 * Static, so member and trade ids stay distinct across tests even if nanoTime repeats.
	 */
	private static int serial;
	private String member;
	private String tradeNo;
	private Caller caller;
	private Intent payIntent;
	private YijiPayActivity pay;

	@Before
	public void startPay() {
		// A new member for each test keeps a card saved in one test out of the next. The
		// saved-card test reuses this member for its second trade.
		member = "M" + System.nanoTime() + (serial++);
		startPay(member);
	}

	/** A new trade for the member, paid through the pages from a caller's startPay. */
	private void startPay(String memberId) {
		tradeNo = "T" + System.nanoTime() + (serial++);
		// The partner and its key, then the trade, must be registered before the plugin is called.
		CardPayStandIn.partner("P01", "KEY01");
		CardPayStandIn.trade(tradeNo, "ORDER-1", "12.50", "Test shop");
		caller = Robolectric.setupActivity(Caller.class);
		YiJiPayPlugin.startPay(caller, 202, "P01", "S01", tradeNo, "KEY01", memberId);
		// Robolectric records the started activity rather than launching it, so the test takes
		// that intent and builds YijiPayActivity from it.
		payIntent = shadowOf(caller).getNextStartedActivityForResult().intent;
		pay = Robolectric.buildActivity(YijiPayActivity.class, payIntent).setup().get();
	}

	@Test
	public void paysByCardAndHandsBackSuccess() throws Exception {
		BaseView input = awaitPage(BankCardInputPage.class, true);
		assertEquals("ORDER-1", text(input, R.string.xlistview_tishi_2));
		input.findViewById(R.id.tvFindCard).performClick();
		final BaseView banks = awaitPage(BankListPage.class, true);
		await(new Callable<Boolean>() {
			public Boolean call() {
				ListAdapter list = ((ListView) banks.findViewById(R.id.bankListView)).getAdapter();
				return list != null && list.getCount() == 2;
			}
		});
		// Back from the bank list must return to card input, because cardInput waits for that page
		// to be on top.
		pay.onBackPressed();
		BaseView verify = cardInput("6222021234567890123");
		assertEquals("￥12.50", text(verify, R.id.tvRmb));
		verify.findViewById(2131230776).performClick();
		WebView agreement = (WebView) awaitPage(PaymentAgreementPage.class, true).findViewById(R.id.webAgreement);
		String asset = shadowOf(agreement).getLastLoadedUrl().replace("file:///android_asset/", "");
		assertTrue(pay.getAssets().open(asset).read() > 0);
		pay.onBackPressed();
		// Back from the agreement must land on the verify page, which is then filled in and paid.
		payAndSaveCard(holderDetails(awaitPage(BankCardVerifyPage.class, true)));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return pay.isFinishing();
			}
		});
		assertEquals(ResultCode.SUCCESS, handBack());
		assertEquals(202, caller.requestCode);
	}

	@Test
	public void savedCardPaysWithItsPasswordOnTheNextTrade() throws Exception {
		// The first trade pays and saves the card with a password. The next trade for the same
		// member then opens on BankCardBindPage, which shows the card's last four digits masked.
		payAndSaveCard(toPayPage("6222021234567890123"));
		pay.finish();
		startPay(member);
		BaseView bound = awaitPage(BankCardBindPage.class, true);
		assertEquals("**0123", text(bound, R.string.protocol_bottom));
		bound.findViewById(R.string.xlistview_footer_hint_normal).performClick();
		BaseView check = awaitPage(PayCheckPage.class, true);
		// The check page takes this trade's SMS code and the saved password, with no confirm
		// field.
		type(check, R.string.title_activity_first, CardPayStandIn.smsCode(tradeNo));
		type(check, R.string.xlistview_header_hint_normal, "pass123");
		check.findViewById(R.string.xlistview_footer_hint_normal).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return pay.isFinishing();
			}
		});
		// A payment with the saved card hands back PROCESSING rather than SUCCESS, yet settle must
		// still return true for the trade.
		assertEquals(ResultCode.PROCESSING, handBack());
		assertTrue(CardPayStandIn.settle(tradeNo));
	}

	@Test
	public void unsupportedCardStaysOnCardInput() throws Exception {
		BaseView input = awaitPage(BankCardInputPage.class, true);
		type(input, R.string.protocol_bottom, "6200001234567890");
		input.findViewById(R.string.xlistview_footer_hint_normal).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The refusal appears as text on the top page, not as a toast.
				return "不支持该银行".equals(text(pay.viewStack.peek(), R.id.credit_success));
			}
		});
		assertTrue(pay.viewStack.peek() instanceof BankCardInputPage);
	}

	@Test
	public void cardEditedWhileCheckedGoesOnAsChecked() throws Exception {
		BaseView input = awaitPage(BankCardInputPage.class, true);
		type(input, R.string.protocol_bottom, "6222021234567890123");
		input.findViewById(R.string.xlistview_footer_hint_normal).performClick();
		// Editing the number after the click must not change the card that moves on: the verify
		// page shows the first card's last four digits.
		type(input, R.string.protocol_bottom, "6200001234567890");
		assertEquals("**0123", text(awaitPage(BankCardVerifyPage.class, true), R.string.protocol_bottom));
	}

	@Test
	public void wrongSmsCodeIsRefusedAndNothingIsPaid() throws Exception {
		BaseView payPage = toPayPage("6225751234567890");
		// Picks a code that differs from the one CardPayStandIn issued for this trade.
		String wrong = "000000".equals(CardPayStandIn.smsCode(tradeNo)) ? "111111" : "000000";
		type(payPage, R.string.title_activity_first, wrong);
		((CheckBox) payPage.findViewById(R.id.savePasswordCheck)).setChecked(false);
		payPage.findViewById(R.string.xlistview_footer_hint_normal).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(pay.viewStack.peek() instanceof BankCardPayPage);
		assertTrue(!pay.isFinishing() && !CardPayStandIn.settle(tradeNo));
	}

	@Test
	public void backOnTheFirstPageHandsBackCancelled() throws Exception {
		awaitPage(BankCardInputPage.class, true);
		pay.onBackPressed();
		assertTrue(pay.isFinishing());
		// Back on the first page finishes with ResultCode.DEFAULT, which this test takes as
		// cancelled.
		assertEquals(ResultCode.DEFAULT, handBack());
	}

	/** Card number, then holder details (with expiry and CVN2 for a credit card), up to the SMS code page. */
	private BaseView toPayPage(String cardNo) throws Exception {
		return holderDetails(cardInput(cardNo));
	}

	private BaseView cardInput(String cardNo) throws Exception {
		BaseView input = awaitPage(BankCardInputPage.class, true);
		type(input, R.string.protocol_bottom, cardNo);
		input.findViewById(R.string.xlistview_footer_hint_normal).performClick();
		return awaitPage(BankCardVerifyPage.class, true);
	}

	/**
	 * The same fields are filled for every card. The final click then waits for BankCardPayPage to
	 * be on top.
	 */
	private BaseView holderDetails(BaseView verify) throws Exception {
		type(verify, R.id.etName, "Zhang San");
		type(verify, R.id.etIdNo, "11010119900101123X");
		type(verify, R.id.etMobile, "13812345678");
		type(verify, R.string.xlistview_header_hint_loading, "1230");
		type(verify, R.id.etcvv, "123");
		verify.findViewById(R.string.xlistview_footer_hint_normal).performClick();
		return awaitPage(BankCardPayPage.class, true);
	}

	/** Pays with the SMS code, saving the card with a password, until the bank can settle it. */
	private void payAndSaveCard(BaseView payPage) throws Exception {
		// The SMS code is read back from CardPayStandIn for this trade, and the password is typed
		// twice to save the card.
		type(payPage, R.string.title_activity_first, CardPayStandIn.smsCode(tradeNo));
		type(payPage, R.string.xlistview_header_hint_normal, "pass123");
		type(payPage, R.id.passwordConfirm, "pass123");
		payPage.findViewById(R.string.xlistview_footer_hint_normal).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return CardPayStandIn.settle(tradeNo);
			}
		});
	}

	private int handBack() {
		// Delivers pay's result code and intent to Caller under the original start intent, so
		// Caller.onActivityResult stores them.
		shadowOf(caller).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		return caller.resultCode;
	}

	private BaseView awaitPage(final Class<?> type, final boolean onTop) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				// With onTop set, the page must be at the top of viewStack. Otherwise being
				// anywhere in the stack is enough. Either way, find returns the first match in
				// iteration order.
				return onTop ? type.isInstance(pay.viewStack.peek()) : find(type) != null;
			}
		});
		return find(type);
	}

	private BaseView find(Class<?> type) {
		// Walks viewStack in its own iteration order and returns the first page of the type, or
		// null if there is none.
		for (BaseView view : pay.viewStack) {
			if (type.isInstance(view)) {
				return view;
			}
		}
		return null;
	}

	/** Runs the main looper, a tenth of a second of its clock at a time, until the condition holds. */
	private static void await(Callable<Boolean> condition) throws Exception {
		// Gives up after 20 seconds of wall time, however far the looper clock has moved, and
		// reports the latest toast to help explain the stall.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			// The short real sleep gives background threads time to post work to the looper
			// between rounds.
			Thread.sleep(10);
		}
		throw new AssertionError("timed out; toast " + ShadowToast.getTextOfLatestToast());
	}
}
