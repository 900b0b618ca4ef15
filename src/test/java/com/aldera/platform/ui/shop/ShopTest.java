/*
 * Drives the shop's merchant screens under Robolectric. Each test calls Screens.serve, logs in and
 * then waits on server-filled lists or texts. The tests cover downline search and upgrade,
 * contract links, group-photo matching, salesperson delete and add, and adding an item. Screens
 * started by a tap are rebuilt from the intent read through shadowOf, and results are handed back
 * with receiveResult. pickPhoto shares the album step between the salesperson and item tests and
 * needs the photo popup already open.
 */
package com.aldera.platform.ui.shop;

import static com.aldera.platform.Screens.await;
import static com.aldera.platform.Screens.rows;
import static com.aldera.platform.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.aldera.platform.ui.add.WebAcitvity;
import com.aldera.platform.ui.security.SecurityManangerChildActy;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/**
	 * The merchant account used in most tests; the item test logs in as 11122233377 instead.
	 */
	private static final String MERCHANT = "13800138000";

	/** Picks a picture file through the screen's photo popup and its album result. */
	private static void pickPhoto(Activity screen) throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_choose_album_btn).performClick();
		Intent album = shadowOf(screen).getNextStartedActivity();
		shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	/** From the operations menu: the downline list, a search, and upgrading the found user to 加盟商. */
	@Test
	public void downlineUsersSearchAndUpgrade() throws Exception {
		Screens.serve();
		Screens.login(MERCHANT);
		ShopOperateManageActivity menu = Robolectric.buildActivity(ShopOperateManageActivity.class).setup().get();
		menu.findViewById(R.id.operate_type_operate).performClick();
		ShopOperateActivity screen = Robolectric.buildActivity(ShopOperateActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		ListView list = screen.findViewById(R.id.operate_listview);
		// Two downline users are listed, and the total profit shows ￥42.5.
		await(() -> rows(list).getCount() == 2);
		assertEquals("￥42.5", text(screen, R.id.operate_zonglirun));

		((EditText) screen.findViewById(R.id.aso_input_et)).setText("手付");
		screen.findViewById(R.id.aso_serchBt).performClick();
		// The search text narrows the list to a single user.
		await(() -> rows(list).getCount() == 1);
		rows(list).getView(0, null, list).findViewById(R.id.operate_up).performClick();
		// The first level is chosen in the list dialog, then the confirm dialog carries out the
		// upgrade.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_txt).performClick();

		// The list reloads to two rows, with the second now at the level 加盟商.
		await(() -> rows(list).getCount() == 2 && "加盟商".equals(text(rows(list).getView(1, null, list), R.id.operate_jibie)));
		assertEquals("升级成功", ShadowToast.getTextOfLatestToast());
		// The phone is masked, keeping its first three and last four digits.
		assertEquals("111****3377", text(rows(list).getView(1, null, list), R.id.operate_phone));
	}

	/** The 进行中 tab lists the open contract, whose row opens that contract's own page. */
	@Test
	public void contractRowOpensItsLink() throws Exception {
		Screens.serve();
		Screens.login(MERCHANT);
		ShopingAgreeActivity screen = Robolectric.buildActivity(ShopingAgreeActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.argreelistview);
		// Two contracts in all before the tab is chosen, and one after.
		await(() -> rows(list).getCount() == 2);

		screen.findViewById(R.id.shop_agree_ing_bt).performClick();
		await(() -> rows(list).getCount() == 1);
		assertEquals("已发起", text(rows(list).getView(0, null, list), R.id.agree_state));
		list.performItemClick(null, 1, 0);

		await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebAcitvity.class.getName(), page.getComponent().getClassName());
		assertEquals("agree", page.getStringExtra("flag"));
		// The link is fetched and read as UTF-8, and the page must name the party 乙方：下级终端.
		assertTrue(new String(new URL(page.getStringExtra("link")).openStream().readAllBytes(), "UTF-8").contains("乙方：下级终端"));
	}

	/** A group photo under review is matched to the certified salesperson. */
	@Test
	public void groupPhotoMatchedToSalesperson() throws Exception {
		Screens.serve();
		Screens.login(MERCHANT);
		ShopingHeYingActivity review = Robolectric.buildActivity(ShopingHeYingActivity.class).setup().get();
		ListView list = review.findViewById(R.id.argreelistview);
		// One group photo is waiting for review; tapping its image opens the matching screen.
		await(() -> rows(list).getCount() == 1);
		rows(list).getView(0, null, list).findViewById(R.id.heying_item_iv).performClick();

		Intent next = shadowOf(review).getNextStartedActivity();
		SecurityManangerChildActy match = Robolectric.buildActivity(SecurityManangerChildActy.class, next).setup().get();
		await(() -> text(match, R.id.secu_name).contains("王业务"));
		match.findViewById(R.id.sucu_child_agree_bt).performClick();

		// The matching screen closing itself marks the match as done, with its toast checked next.
		await(match::isFinishing);
		assertEquals("匹配成功", ShadowToast.getTextOfLatestToast());
	}

	/** The salesperson is deleted, then a new one is added with an SMS code and a photo. */
	@Test
	public void salespersonDeletedAndAdded() throws Exception {
		Screens.serve();
		Screens.login(MERCHANT);
		RenZhengActivity people = Robolectric.buildActivity(RenZhengActivity.class).setup().get();
		await(() -> text(people, R.id.renz_name).contains("王业务"));
		people.findViewById(R.id.renz_delet_txt).performClick();
		// The delete is carried out by the dialog's cancel-text view, not its confirm view.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_txt).performClick();
		await(() -> !text(people, R.id.renz_name).contains("王业务"));

		people.findViewById(R.id.addBt).performClick();
		Intent next = shadowOf(people).getNextStartedActivity();
		RenZhengAddAty add = Robolectric.buildActivity(RenZhengAddAty.class, next).setup().get();
		((EditText) add.findViewById(R.id.renz_add_name)).setText("李认证");
		((EditText) add.findViewById(R.id.renz_add_phone)).setText("13600136000");
		add.findViewById(R.id.renz_add_getcode_tv).performClick();
		// The code is read from AppServer only after the request for it has arrived there.
		await(() -> AppServer.lastCode("13600136000") != null);
		((EditText) add.findViewById(R.id.renz_add_code_et)).setText(AppServer.lastCode("13600136000"));
		// Tapping the image opens the photo popup that pickPhoto needs.
		add.findViewById(R.id.renzheng_iv).performClick();
		pickPhoto(add);
		add.findViewById(R.id.SF_main_button_OK).performClick();

		await(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
	}

	/** A new item with its category and photo joins the shop's item list. */
	@Test
	public void itemAddedToTheShop() throws Exception {
		Screens.serve();
		Screens.login("11122233377");
		ShopManageActivity manage = Robolectric.buildActivity(ShopManageActivity.class).setup().get();
		ListView items = manage.findViewById(R.id.shop_manage_listview);
		// The shop starts with four items; after the add the list has five, with the new one last
		// at index 4.
		await(() -> rows(items).getCount() == 4);

		manage.findViewById(R.id.addServiceBtn).performClick();
		Intent next = shadowOf(manage).getNextStartedActivity();
		ShopAddActivity add = Robolectric.buildActivity(ShopAddActivity.class, next).setup().get();
		((EditText) add.findViewById(R.id.shoping_add_name)).setText("乌龙");
		((EditText) add.findViewById(R.id.shoping_add_price)).setText("30.00");
		add.findViewById(R.id.shoping_add_type_layout).performClick();
		ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.shop_minute_class_xlistview);
		// The category dialog's list must load its single category before a row can be clicked.
		await(() -> types.getAdapter().getCount() == 1);
		types.performItemClick(null, 0, 0);
		assertEquals("茶饮", text(add, R.id.shoping_add_type));
		add.findViewById(R.id.shoping_add_imageView).performClick();
		pickPhoto(add);
		add.findViewById(R.id.shoping_add_btn).performClick();

		await(add::isFinishing);
		// The manage screen gets no result on its own, so the add screen's result code is handed
		// back on the intent it was started with. The list reaching five rows relies on this.
		shadowOf(manage).receiveResult(next, shadowOf(add).getResultCode(), null);
		await(() -> rows(items).getCount() == 5);
		assertEquals("乌龙", text(rows(items).getView(4, null, items), R.id.item_shop_index_name));
	}
}
