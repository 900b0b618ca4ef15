/*
 * Seeds the served backend by posting straight to its endpoints: a transfer, a voucher for that
 * transfer, and a phone top-up. It then checks that the records screen lists them, that the type
 * and state filters narrow the list, and that the transfer's voucher icon opens the voucher web
 * page. The list reloads after each filter choice, so every check waits for the expected row
 * count.
 */
package com.aldera.platform.ui.moneybag;

import static com.aldera.platform.Screens.await;
import static com.aldera.platform.Screens.click;
import static com.aldera.platform.Screens.next;
import static com.aldera.platform.Screens.post;
import static com.aldera.platform.Screens.row;
import static com.aldera.platform.Screens.rows;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.aldera.platform.config.Config;
import com.aldera.platform.ui.add.WebAcitvity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	/**
	 * Returns the text of the type label in row i of the records list.
	 */
	private static String type(ShouKuanJiluActivity list, int i) {
		return Screens.text(row(list, R.id.shoukuan_listview, i), R.id.jj_tv);
	}

	/** A transfer with its voucher and a top-up: all listed, the type filter keeps one, the voucher opens. */
	@Test
	public void recordsFilterAndOpenTheVoucher() throws Exception {
		Screens.serve();
		Screens.login(Screens.PHONE);
		// The record number from the transfer's reply is needed so that the voucher can be
		// attached to that transfer.
		String no = new JSONObject(post("turnmoney", "token", Config.token, "money", "50", "phone", "13900139000",
				"paypwd", "654321", "paygateid", "233", "text", "货款")).getJSONObject("result").getString("no");
		post("voucher", "token", Config.token, "no", no, "no_type", "8", "paygateid", "0", "file", new byte[] {1, 2, 3});
		post("recharge", "token", Config.token, "phone", Screens.PHONE, "pervalue", "20", "paygateid", "233");

		final ShouKuanJiluActivity list = Robolectric.setupActivity(ShouKuanJiluActivity.class);
		// The newest record is listed first: the top-up, posted last, sits at row 0.
		await(() -> rows(list, R.id.shoukuan_listview).getCount() == 2);
		assertEquals("手机充值", type(list, 0));
		assertEquals("转账汇款", type(list, 1));

		click(list, R.id.jilv_typeRl);
		click(list, R.id.jilv_sjcz);
		await(() -> rows(list, R.id.shoukuan_listview).getCount() == 1);
		assertEquals("手机充值", type(list, 0));

		click(list, R.id.jilv_typeRl);
		click(list, R.id.jilv_type_zhuan_hui);
		await(() -> rows(list, R.id.shoukuan_listview).getCount() == 1 && type(list, 0).equals("转账汇款"));
		View voucher = row(list, R.id.shoukuan_listview, 0).findViewById(R.id.b_pingz_iv);
		// Only a record with a voucher shows this icon, and the filtered row is the transfer that
		// got one.
		assertEquals(View.VISIBLE, voucher.getVisibility());
		voucher.performClick();
		WebAcitvity page = next(WebAcitvity.class);
		assertEquals("凭证保全", Screens.text(page, R.id.m_title_context_txt));

		// Each filter keeps the other: 已保全 through 全部分类, then 转账汇款 through 全部状态.
		for (int filter : new int[] {R.id.jilv_state_baoquan, R.id.jilv_type_all, R.id.jilv_type_zhuan_hui, R.id.jilv_state_all}) {
			// Every step must leave exactly the transfer row; a filter that reset the other one
			// would let the top-up reappear.
			click(list, filter);
			await(() -> rows(list, R.id.shoukuan_listview).getCount() == 1 && type(list, 0).equals("转账汇款"));
		}
	}
}
