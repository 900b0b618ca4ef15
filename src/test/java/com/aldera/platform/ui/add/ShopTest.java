package com.aldera.platform.ui.add;

import static com.aldera.platform.Screens.await;
import static com.aldera.platform.Screens.click;
import static com.aldera.platform.Screens.dialogView;
import static com.aldera.platform.Screens.next;
import static com.aldera.platform.Screens.row;
import static com.aldera.platform.Screens.rows;
import static com.aldera.platform.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.aldera.platform.config.Config;
import com.aldera.platform.ui.zhuanpay.ZhuanGiveActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/** The club shop from the home tile: pick an item, buy three, and the transfer comes filled in. */
	@Test
	public void clubItemBoughtByQuantity() throws Exception {
		Screens.serve();
		Screens.login(Screens.PHONE);
		PayByPhoneDianPuActivity shop = openClubShop();
		assertEquals("红茶", text(row(shop, R.id.dianpu_listview, 0), R.id.ipd_name2));

		ZhuanGiveActivity give = buyThree(shop, R.id.goods_ll2, "22.00");
		assertEquals("66.0", text(give, R.id.zhuan_give_ac_money));
		assertEquals("红茶x3", text(give, R.id.zhuan_give_ac_beizhu));
		await(() -> text(give, R.id.zhuan_give_name).equals("收款人姓名：手付会"));
	}

	/** An item priced in cents, bought by quantity: the transfer amount is the exact total. */
	@Test
	public void clubItemTotalInCents() throws Exception {
		Screens.serve();
		Screens.login("11122233377");
		JSONObject tea = new JSONObject(Screens.post("agltem", "token", Config.token)).getJSONArray("list").getJSONObject(0);
		Screens.post("acltem", "token", Config.token, "shopid", tea.getString("shopid"), "typeid", tea.getString("typeid"),
				"name", tea.getString("name"), "money", "18.60", "decoration", "");
		Screens.login(Screens.PHONE);
		PayByPhoneDianPuActivity shop = openClubShop();

		ZhuanGiveActivity give = buyThree(shop, R.id.goods_ll1, "18.60");
		assertEquals("55.8", text(give, R.id.zhuan_give_ac_money));
	}

	/** The club shop's page, as the home tile opens it, once its two rows have loaded. */
	private static PayByPhoneDianPuActivity openClubShop() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), PayByPhoneDianPuActivity.class)
				.putExtra("phone", "11122233377").putExtra("name", "手付会").putExtra("flag", "huisuo_to_dianpu");
		final PayByPhoneDianPuActivity shop = Robolectric.buildActivity(PayByPhoneDianPuActivity.class, in).setup().get();
		await(() -> rows(shop, R.id.dianpu_listview).getCount() == 2);
		return shop;
	}

	/** Opens an item of the first row, checks its price and buys three: the transfer screen that follows. */
	private static ZhuanGiveActivity buyThree(PayByPhoneDianPuActivity shop, int goods, String price) throws Exception {
		row(shop, R.id.dianpu_listview, 0).findViewById(goods).performClick();
		PayByPhoneDianPuDetailActivty item = next(PayByPhoneDianPuDetailActivty.class);
		assertEquals(price, text(item, R.id.apb_dianpu_price_tv));
		click(item, R.id.apb_dianpu_buy_tv);
		((TextView) dialogView(R.id.dialog_edit_money)).setText("3");
		dialogView(R.id.dialog_confirm_txt).performClick();
		return next(ZhuanGiveActivity.class);
	}
}
