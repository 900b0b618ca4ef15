package com.aldera.platform.ui.collection;

import static com.aldera.platform.ui.MoneyRun.click;
import static com.aldera.platform.ui.MoneyRun.next;
import static com.aldera.platform.ui.MoneyRun.pick;
import static com.aldera.platform.ui.MoneyRun.row;
import static com.aldera.platform.ui.MoneyRun.rows;
import static com.aldera.platform.ui.MoneyRun.started;
import static com.aldera.platform.ui.MoneyRun.text;
import static com.aldera.platform.ui.MoneyRun.type;
import static com.aldera.platform.ui.MoneyRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.aldera.platform.CardPages;
import com.aldera.platform.R;
import com.aldera.platform.StandInLogin;
import com.aldera.platform.ui.MoneyRun;
import com.aldera.platform.ui.moneybag.ShouKuanJiluActivity;
import com.dorrafen.micropay.sdk.YijiPayActivity;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

	private static CollectionMoneyActivity open() throws Exception {
		MoneyRun.login();
		final CollectionMoneyActivity collect = Robolectric.setupActivity(CollectionMoneyActivity.class);
		until(() -> text(collect, R.id.collection_rate_txt).equals("易极付"));
		return collect;
	}

	/** Fee and net as the amount is typed, cents allowed; the default gate's own page; its card pages take it. */
	@Test
	public void collectionWithCentsThroughTheDefaultGate() throws Exception {
		CollectionMoneyActivity collect = open();
		assertEquals("银行账号:6222020200112233445", text(collect, R.id.collection_cardNo_txt));
		type(collect, R.id.collection_money_edit, "9.99");
		assertEquals("0.05", text(collect, R.id.collect_free_txt));
		assertEquals("9.94", text(collect, R.id.collect_arrivemoney_txt));
		click(collect, R.id.pay);
		Intent plugin = started(collect, YijiPayActivity.class);
		click(collect, R.id.collection_banke);
		WebBankAcitvity bank = next(collect, WebBankAcitvity.class);
		assertEquals("易极付", bank.title);
		assertTrue(new String(new URL(bank.url).openStream().readAllBytes(), "UTF-8").contains("<h3>易极付</h3>"));
		assertTrue(AppServer.setPaid(plugin.getStringExtra("kYjParamOrderID")));
		shadowOf(collect).receiveResult(plugin, 200, null);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(collect.isFinishing());
	}

	/** The UnionPay and UnsPay plug-ins are never installed here: nothing is paid. */
	@Test
	public void pluginGatesAnswerNotInstalled() throws Exception {
		CollectionMoneyActivity collect = open();
		type(collect, R.id.collection_money_edit, "100");
		click(collect, R.id.collection_rate_txt);
		pick(3);
		assertEquals("银联快捷", text(collect, R.id.collection_rate_txt));
		click(collect, R.id.pay);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先安装支付插件", shadowOf(install).getMessage().toString());
		install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		click(collect, R.id.collection_rate_txt);
		pick(1);
		click(collect, R.id.pay);
		until(() -> "apk 不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!collect.isFinishing());
	}

	/** Two collections with cents through the default gate's card pages; the bank settles them and the records show them paid. */
	@Test
	public void collectionsPaidThroughTheCardPages() throws Exception {
		MoneyRun.login();
		for (String amount : new String[] {"66.60", "8.05"}) {
			CollectionMoneyActivity collect = Robolectric.setupActivity(CollectionMoneyActivity.class);
			until(() -> text(collect, R.id.collection_rate_txt).equals("易极付"));
			type(collect, R.id.collection_money_edit, amount);
			click(collect, R.id.pay);
			CardPages.pay(collect, started(collect, YijiPayActivity.class));
			assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		}
		ShouKuanJiluActivity records = Robolectric.setupActivity(ShouKuanJiluActivity.class);
		until(() -> rows(records, R.id.shoukuan_listview).getCount() == 2);
		for (int i = 0; i < 2; i++) {
			View record = row(records, R.id.shoukuan_listview, i);
			assertEquals(i == 0 ? "8.05" : "66.60", ((TextView) record.findViewById(R.id.shoukuan_je)).getText().toString());
			assertEquals("交易成功", ((TextView) record.findViewById(R.id.shoukuan_type)).getText().toString());
		}
	}

	/** Every seeded account has its bank card, so 普通收款 opens for the shop account too. */
	@Test
	public void collectionOpensForTheShopAccount() throws Exception {
		StandInLogin.as("11122233377");
		CollectionMoneyActivity collect = Robolectric.setupActivity(CollectionMoneyActivity.class);
		until(() -> text(collect, R.id.collection_rate_txt).equals("易极付"));
		assertEquals("银行账号:6228480010012345678", text(collect, R.id.collection_cardNo_txt));
	}
}
