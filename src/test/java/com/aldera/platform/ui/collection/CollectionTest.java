package com.aldera.platform.ui.collection;

import static com.aldera.platform.Screens.await;
import static com.aldera.platform.Screens.click;
import static com.aldera.platform.Screens.next;
import static com.aldera.platform.Screens.pick;
import static com.aldera.platform.Screens.started;
import static com.aldera.platform.Screens.text;
import static com.aldera.platform.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.dorrafen.micropay.sdk.YijiPayActivity;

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
		Screens.serve();
		Screens.login(Screens.PHONE);
		final CollectionMoneyActivity collect = Robolectric.setupActivity(CollectionMoneyActivity.class);
		await(() -> text(collect, R.id.collection_rate_txt).equals("易极付"));
		return collect;
	}

	/** Fee and net as the amount is typed, cents allowed; the default gate's card pages take it. */
	@Test
	public void collectionWithCentsThroughTheDefaultGate() throws Exception {
		CollectionMoneyActivity collect = open();
		assertEquals("银行账号:6222020200112233445", text(collect, R.id.collection_cardNo_txt));
		type(collect, R.id.collection_money_edit, "9.99");
		assertEquals("0.05", text(collect, R.id.collect_free_txt));
		assertEquals("9.94", text(collect, R.id.collect_arrivemoney_txt));
		click(collect, R.id.pay);
		Intent plugin = started(YijiPayActivity.class);
		click(collect, R.id.collection_banke);
		assertEquals("易极付", next(WebBankAcitvity.class).title);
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
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先安装支付插件", shadowOf(install).getMessage().toString());
		install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		click(collect, R.id.collection_rate_txt);
		pick(1);
		click(collect, R.id.pay);
		await(() -> "apk 不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!collect.isFinishing());
	}
}
