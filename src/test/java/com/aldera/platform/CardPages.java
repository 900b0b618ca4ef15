package com.aldera.platform;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import org.robolectric.Robolectric;

import com.dorrafen.bankcard.BankCardInputPage;
import com.dorrafen.bankcard.BankCardPayPage;
import com.dorrafen.bankcard.BankCardVerifyPage;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.page.BaseView;

import standin.CardPayStandIn;

/** The card pages that a payment screen started, as the payer fills them in, with the bank's settling. */
public final class CardPages {
	private CardPages() {
	}

	/**
	 * Pays the started pages' trade with a made-up debit card and the SMS code, lets the bank
	 * settle it and hands the pages' result back to the screen.
	 */
	public static void pay(Activity screen, Intent plugin) throws Exception {
		YijiPayActivity pages = Robolectric.buildActivity(YijiPayActivity.class, plugin).setup().get();
		String tradeNo = plugin.getStringExtra("kYjParamOrderID");
		BaseView page = page(pages, BankCardInputPage.class);
		type(page, R.string.protocol_bottom, "6222021234567890123");
		page.findViewById(R.string.xlistview_footer_hint_normal).performClick();
		page = page(pages, BankCardVerifyPage.class);
		type(page, R.id.etName, "张三");
		type(page, R.id.etIdNo, "11010119900101123X");
		type(page, R.id.etMobile, "13812345678");
		page.findViewById(R.string.xlistview_footer_hint_normal).performClick();
		page = page(pages, BankCardPayPage.class);
		type(page, R.string.title_activity_first, CardPayStandIn.smsCode(tradeNo));
		((CheckBox) page.findViewById(R.id.savePasswordCheck)).setChecked(false);
		page.findViewById(R.string.xlistview_footer_hint_normal).performClick();
		await(() -> CardPayStandIn.settle(tradeNo));
		await(pages::isFinishing);
		shadowOf(screen).receiveResult(plugin, shadowOf(pages).getResultCode(), shadowOf(pages).getResultIntent());
	}

	private static BaseView page(YijiPayActivity pages, Class<?> type) throws Exception {
		await(() -> type.isInstance(pages.viewStack.peek()));
		return pages.viewStack.peek();
	}

	private static void type(BaseView page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	/** Runs the main looper and its clock (the pages poll and close after a delay) until the condition holds. */
	private static void await(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(10)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}
}
