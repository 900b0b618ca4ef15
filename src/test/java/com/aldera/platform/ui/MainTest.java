/*
 * Drives the app's screens under Robolectric. The login helper fills in and submits the password
 * screen and returns the MainActivity it starts. Side-menu items and home tiles are then clicked,
 * and each screen they open is read from the application's started-activity queue.
 * AppServer.release publishes a newer version, so the update check, prompt and APK download can be
 * followed to the install intent. Each test ends by logging in a second number to show the menu
 * item and tile that differ from a manager's.
 */
package com.aldera.platform.ui;

import static com.aldera.platform.Screens.await;
import static com.aldera.platform.Screens.awaitDialog;
import static com.aldera.platform.Screens.awaitStart;
import static com.aldera.platform.Screens.awaitToast;
import static com.aldera.platform.Screens.click;
import static com.aldera.platform.Screens.next;
import static com.aldera.platform.Screens.show;
import static com.aldera.platform.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.aldera.platform.fragment.HomeFragment;
import com.aldera.platform.ui.add.PayByPhoneDianPuActivity;
import com.aldera.platform.ui.add.WebAcitvity;
import com.aldera.platform.ui.collection.CollectionMoneyActivity;
import com.aldera.platform.ui.credit.CreditActivity;
import com.aldera.platform.ui.help.AboutWeActivity;
import com.aldera.platform.ui.help.GeRenZhongXinActivity;
import com.aldera.platform.ui.help.HelpListActivity;
import com.aldera.platform.ui.login.LognPwdActivity;
import com.aldera.platform.ui.moneybag.MyMoneyBagMainActivity;
import com.aldera.platform.ui.moneybag.ShouKuanJiluActivity;
import com.aldera.platform.ui.msg.MsgActivity;
import com.aldera.platform.ui.phonecharge.LifeAcitvity;
import com.aldera.platform.ui.shop.ShopManageActivity;
import com.aldera.platform.ui.shop.ShopOperateManageActivity;
import com.aldera.platform.ui.zhuanpay.ZhuanPayAcitvity;
import com.aldera.platform.util.PrefUtil;
import com.aldera.platform.widget.probutton.SubmitProcessButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private Application app;

	@Before
	public void serve() {
		// Runs before each test, so every test starts from freshly served data.
		Screens.serve();
		app = RuntimeEnvironment.getApplication();
	}

	/** The side menu: personal centre for a manager, version check and update, help, about, messages, logout. */
	@Test
	public void sideMenu() {
		MainActivity main = login("13800138000");
		assertEquals("示例商户", Screens.text(main, R.id.m_title_context_txt));
		click(main, R.id.m_title_right_btn);
		assertEquals(View.VISIBLE, main.findViewById(R.id.sv_right_menu).getVisibility());
		// Each opened call clicks one item and takes one started intent off the queue. The calls
		// must therefore run in this order, with nothing else starting in between.
		assertEquals(GeRenZhongXinActivity.class, opened(main, "个人中心"));
		assertEquals(HelpListActivity.class, opened(main, "帮助中心"));
		assertEquals(AboutWeActivity.class, opened(main, "关于我们"));
		click(main, R.id.m_title_left_btn);
		next(MsgActivity.class);

		// Before any release this check only shows a toast; after AppServer.release the same item
		// starts VersionActivity.
		click(item(main, "检测中心"));
		assertEquals("最新版本", awaitToast());
		AppServer.release("1.1", new byte[4096]);
		click(item(main, "检测中心"));
		awaitStart();
		VersionActivity version = next(VersionActivity.class);
		// The first click starts the download. The button text changes once it is done, and a
		// second click then starts the install intent.
		click(version, R.id.version_update_btn);
		SubmitProcessButton update = version.findViewById(R.id.version_update_btn);
		await(() -> "点击安装".equals(update.getText().toString()));
		click(version, R.id.version_update_btn);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded APK's size matches the 4096 bytes released above.
		assertEquals(4096, new java.io.File(install.getData().getPath()).length());

		// Logging out finishes MainActivity and clears the stored login token.
		click(item(main, "退出登录"));
		assertTrue(main.isFinishing());
		assertNull(PrefUtil.getLoginToken(app));

		// A plain terminal has no personal centre in the menu.
		assertNull(item(login("13900139000"), "个人中心"));
	}

	/** Home: notices in the banner and marquee, each tile's screen, the update prompt and download. */
	@Test
	public void homeTilesAndUpdate() {
		// The release is published before login, so the update prompt appears as soon as
		// MainActivity starts.
		AppServer.release("1.1", new byte[2048]);
		MainActivity main = login("13800138000");
		Dialog prompt = awaitDialog();
		assertTrue(show(prompt).contains("发现新版本"));
		TextView marquee = main.findViewById(R.id.home_tg);
		// The marquee is clicked only after it shows the expected notice text.
		await(() -> "公告5".equals(marquee.getText().toString()));
		click(main, R.id.home_tg);
		assertEquals(WebAcitvity.class, started());
		ViewPager banner = main.findViewById(R.id.viewPager);
		assertEquals(4, banner.getAdapter().getCount());

		// tiles and screens are parallel arrays: the i-th tile must start the i-th screen, so both
		// arrays must keep the same order and length.
		int[] tiles = {R.id.home_fast_collection_txt, R.id.home_normal_collection_txt, R.id.home_wallet_txt, R.id.home_record_txt,
				R.id.home_credit_card_txt, R.id.home_p2p_txt, R.id.home_transfer_txt, R.id.home_management_txt, R.id.home_shop_manager_txt};
		Class<?>[] screens = {PayByPhoneDianPuActivity.class, CollectionMoneyActivity.class, MyMoneyBagMainActivity.class,
				ShouKuanJiluActivity.class, CreditActivity.class, LifeAcitvity.class, ZhuanPayAcitvity.class,
				ShopOperateManageActivity.class, ShopManageActivity.class};
		for (int i = 0; i < tiles.length; i++) {
			click(main, tiles[i]);
			assertEquals(screens[i], started());
		}

		// Confirming the prompt starts the download. peek waits for the install intent without
		// taking it from the queue, and get then takes it.
		prompt.findViewById(R.id.dialog_confirm_txt).performClick();
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		// The APK is saved under aldera/ with the version in its name, and its size matches the
		// 2048 bytes released.
		assertTrue(install.getData().getPath().endsWith("aldera/aldera-1.1.apk"));
		assertEquals(2048, new java.io.File(install.getData().getPath()).length());

		// A plain terminal's management tile is its personal centre.
		main = login("13900139000");
		assertEquals("个人中心", Screens.text(main, R.id.home_management_txt));
		click(main, R.id.home_management_txt);
		assertEquals(GeRenZhongXinActivity.class, started());
	}

	/**
	 * Types the phone number and the password "123456" into the login screen, submits, and returns
	 * the MainActivity that login starts.
	 */
	private MainActivity login(String phone) {
		LognPwdActivity login = Robolectric.buildActivity(LognPwdActivity.class).setup().get();
		type(login, R.id.income_login_uname_edit, phone);
		type(login, R.id.income_login_pwd_edit, "123456");
		click(login, R.id.income_login_loginBtn);
		awaitStart();
		return next(MainActivity.class);
	}

	/**
	 * Takes the next started intent off the application's queue and loads its component class. If
	 * nothing was started, the intent is null and getComponent throws.
	 */
	private Class<?> started() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private Class<?> opened(MainActivity main, String title) {
		click(item(main, title));
		return started();
	}

	/** The side menu's item with this title, or null. */
	private static View item(MainActivity main, String title) {
		// Only direct children of the menu layout are compared, by the text of their tv_title
		// view; the first match wins.
		ViewGroup menu = main.findViewById(R.id.layout_right_menu);
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (title.equals(Screens.text(menu.getChildAt(i), R.id.tv_title))) {
				return menu.getChildAt(i);
			}
		}
		return null;
	}
}
