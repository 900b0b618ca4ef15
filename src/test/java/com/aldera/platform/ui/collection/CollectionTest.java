/*
 * Exercises the collection screen against the backend set up by Screens.serve and Screens.login.
 * It covers the fee and net amount shown while typing, the gateway's own info page, two full
 * payments through the card pages that then appear in the records list, and gateways whose outside
 * app is missing or returns no result. Every test goes through open(), which waits for the gateway
 * label to be filled, because that label arrives asynchronously after the screen starts. Payments
 * from earlier loop turns stay on the server within the test, which is why the records list holds
 * two.
 */
package com.aldera.platform.ui.collection;

import static com.aldera.platform.Screens.await;
import static com.aldera.platform.Screens.click;
import static com.aldera.platform.Screens.next;
import static com.aldera.platform.Screens.pick;
import static com.aldera.platform.Screens.row;
import static com.aldera.platform.Screens.rows;
import static com.aldera.platform.Screens.started;
import static com.aldera.platform.Screens.text;
import static com.aldera.platform.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.aldera.platform.ui.moneybag.ShouKuanJiluActivity;
import com.dorrafen.micropay.sdk.YijiPayActivity;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

	/**
	 * Polls until the rate label shows the default gateway's name; clicking pay or the gateway
	 * picker before that would act on a half-loaded screen.
	 */
	private static CollectionMoneyActivity open() throws Exception {
		final CollectionMoneyActivity collect = Robolectric.setupActivity(CollectionMoneyActivity.class);
		await(() -> text(collect, R.id.collection_rate_txt).equals("易极付"));
		return collect;
	}

	/**
	 * Starts the backend and logs the phone in before opening. The no-argument overload is reused
	 * inside one test, so the session and server state carry over between screens.
	 */
	private static CollectionMoneyActivity open(String phone) throws Exception {
		Screens.serve();
		Screens.login(phone);
		return open();
	}

	/** Fee and net as the amount is typed, cents allowed; the gate's own page; the default gate's card pages take two collections, and the records show them paid. */
	@Test
	public void collectionsWithCentsThroughTheCardPages() throws Exception {
		CollectionMoneyActivity collect = open(Screens.PHONE);
		assertEquals("银行账号:6222020200112233445", text(collect, R.id.collection_cardNo_txt));
		type(collect, R.id.collection_money_edit, "9.99");
		// The fee is shown in cents and subtracted from the typed amount: for 9.99 the fee is 0.05
		// and the net is 9.99 − 0.05 = 9.94.
		assertEquals("0.05", text(collect, R.id.collect_free_txt));
		assertEquals("9.94", text(collect, R.id.collect_arrivemoney_txt));
		click(collect, R.id.collection_banke);
		WebBankAcitvity bank = next(WebBankAcitvity.class);
		assertEquals("易极付", bank.title);
		// Fetches the gateway page's URL and checks its HTML heading, so the test proves the page
		// is served and not only that a title was passed.
		assertTrue(new String(new URL(bank.url).openStream().readAllBytes(), "UTF-8").contains("<h3>易极付</h3>"));
		for (String amount : new String[] {"66.60", "8.05"}) {
			// The screen is reopened for each amount because a successful payment finishes the
			// previous one, as the isFinishing check below asserts.
			collect = open();
			type(collect, R.id.collection_money_edit, amount);
			click(collect, R.id.pay);
			Screens.payOnCardPages(collect, started(YijiPayActivity.class));
			assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
			assertTrue(collect.isFinishing());
		}
		ShouKuanJiluActivity records = Robolectric.setupActivity(ShouKuanJiluActivity.class);
		await(() -> rows(records, R.id.shoukuan_listview).getCount() == 2);
		for (int i = 0; i < 2; i++) {
			View record = row(records, R.id.shoukuan_listview, i);
			// The newer payment is listed first: 8.05 was paid second yet sits at row 0, and 66.60
			// at row 1.
			assertEquals(i == 0 ? "8.05" : "66.60", text(record, R.id.shoukuan_je));
			assertEquals("交易成功", text(record, R.id.shoukuan_type));
		}
	}

	/** Every seeded account has its bank card, so 普通收款 opens for the shop account too. */
	@Test
	public void collectionOpensForTheShopAccount() throws Exception {
		assertEquals("银行账号:6228480010012345678", text(open("11122233377"), R.id.collection_cardNo_txt));
	}

	/** The UnionPay and UnsPay plug-ins are never installed here: nothing is paid. */
	@Test
	public void pluginGatesAnswerNotInstalled() throws Exception {
		CollectionMoneyActivity collect = open(Screens.PHONE);
		type(collect, R.id.collection_money_edit, "100");
		click(collect, R.id.collection_rate_txt);
		pick(3);
		assertEquals("银联快捷", text(collect, R.id.collection_rate_txt));
		click(collect, R.id.pay);
		AlertDialog install = (AlertDialog) Screens.awaitDialog();
		assertEquals("请先安装支付插件", shadowOf(install).getMessage().toString());
		// Dismissing the install prompt leaves the screen open, so another gateway can be tried on
		// it.
		install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		click(collect, R.id.collection_rate_txt);
		pick(1);
		click(collect, R.id.pay);
		// The other plug-in gateway reports its missing app by toast rather than by dialog;
		// nothing is paid, so the screen stays open.
		await(() -> "apk 不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!collect.isFinishing());
	}

	/** The payer backs out of the UnsPay app, which hands no result back: the screen stays. */
	@Test
	public void unsPayLeftWithoutResult() throws Exception {
		CollectionMoneyActivity collect = open(Screens.PHONE);
		ResolveInfo unsPay = new ResolveInfo();
		unsPay.activityInfo = new ActivityInfo();
		unsPay.activityInfo.packageName = "com.jalvetra.pay";
		unsPay.activityInfo.name = "com.jalvetra.pay.PayActivity";
		// Registers a resolvable activity for the pay action and unspay URI, so the package
		// manager finds an app; without it the click would end at the missing-app toast instead.
		shadowOf(collect.getPackageManager()).addResolveInfoForIntent(new Intent("com.jalvetra.pay.PAY", Uri.parse("unspay://pay")), unsPay);
		type(collect, R.id.collection_money_edit, "100");
		click(collect, R.id.collection_rate_txt);
		pick(1);
		click(collect, R.id.pay);
		await(() -> shadowOf(collect).peekNextStartedActivityForResult() != null);
		// Handing RESULT_CANCELED with no data back to the screen mimics a payer leaving the
		// outside app, after which the screen must not finish.
		shadowOf(collect).receiveResult(shadowOf(collect).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertTrue(!collect.isFinishing());
	}
}
