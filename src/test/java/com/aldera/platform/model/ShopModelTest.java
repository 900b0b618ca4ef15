/*
 * Drives ShopModel through sub-user listing and a one-time upgrade, category and item changes with
 * a picture, and approval of pending keys. Most calls report through the model's listeners with a
 * ShopList or KeyList whose conn string names the call and its outcome. keyAllow and keyDeny
 * instead take a listener and reply with that string directly. Ids needed by later calls come from
 * earlier replies, some read by reflection through field.
 */
package com.aldera.platform.model;

import static com.aldera.platform.Screens.login;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;

import com.aldera.platform.config.Config;
import com.aldera.platform.entity.KeyList;
import com.aldera.platform.entity.OperateInfo;
import com.aldera.platform.entity.ShopList;

public class ShopModelTest extends ServerCalls {

	/**
	 * Reads a field declared on the entity's own class, private or not, and returns it as text.
	 * String.valueOf turns a null value into "null", and a field declared only in a superclass
	 * throws NoSuchFieldException.
	 */
	static String field(Object entity, String name) throws Exception {
		Field field = entity.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return String.valueOf(field.get(entity));
	}

	@Test
	public void subUsersAreListedAndUpgradedOnce() throws Exception {
		login(DEMO);
		ShopModel shop = new ShopModel(activity);
		ShopList users = ServerCalls.<ShopList>reply(shop, () -> shop.getUserList(Config.token, "终端"));
		assertEquals("getUserList_success", users.getConn());
		assertEquals(1, users.getOperateData().size());
		OperateInfo user = users.getOperateData().get(0);
		assertEquals(1, user.getLevel());

		// The first upgrade of this user to level 2 succeeds; repeating the same call reports
		// shengji_error.
		assertEquals("shengji_success", ServerCalls.<ShopList>reply(shop, () -> shop.shengJi(Config.token, user.getId(), 2)).getConn());
		assertEquals("shengji_error", ServerCalls.<ShopList>reply(shop, () -> shop.shengJi(Config.token, user.getId(), 2)).getConn());
		ShopList again = ServerCalls.<ShopList>reply(l -> shop.againGetUserList(l, Config.token));
		assertEquals(2, again.getOperateData().size());
		for (OperateInfo info : again.getOperateData()) {
			assertEquals(2, info.getLevel());
		}
	}

	@Test
	public void itemsAreAddedUnderACategoryChangedAndRemoved() throws Exception {
		login(DEMO);
		ShopModel shop = new ShopModel(activity);
		assertEquals("add_shop_type_success", ServerCalls.<ShopList>reply(shop, () -> shop.addShopType(Config.token, "饮品")).getConn());
		ShopList types = ServerCalls.<ShopList>reply(shop, () -> shop.getShopType(Config.token));
		String typeid = field(types.getShopTypeData().get(0), "typeid");

		// A three-byte temporary file serves as the item picture, passed by path to both
		// addShoping and updateShoping.
		File pic = File.createTempFile("item", ".jpg");
		Files.write(pic.toPath(), new byte[] {1, 2, 3});
		assertEquals("add_shop_success", ServerCalls.<ShopList>reply(shop, () -> shop.addShoping(Config.token, typeid, "咖啡", "12", "热", pic.getPath())).getConn());
		ShopList items = ServerCalls.<ShopList>reply(shop, () -> shop.getShopInfo(Config.token));
		assertEquals(1, items.getData().size());
		// shopid is read as text through field and parsed, because getShopingImg and deleteShoping
		// take an int while updateShoping takes it as text again.
		int shopid = Integer.parseInt(field(items.getData().get(0), "shopid"));
		assertEquals("update_shop_success", ServerCalls.<ShopList>reply(shop,
				() -> shop.updateShoping(Config.token, String.valueOf(shopid), typeid, "拿铁", "15", "冰", pic.getPath())).getConn());
		assertEquals("拿铁", field(ServerCalls.<ShopList>reply(shop, () -> shop.getShopInfo(Config.token)).getData().get(0), "name"));
		assertEquals("getShopingImg_success", ServerCalls.<ShopList>reply(shop, () -> shop.getShopingImg(Config.token, shopid)).getConn());
		assertEquals("delete_shop_success", ServerCalls.<ShopList>reply(shop, () -> shop.deleteShoping(Config.token, shopid)).getConn());
		// Deleting an id that is already gone reports delete_shop_error, and the item list is then
		// empty.
		assertEquals("delete_shop_error", ServerCalls.<ShopList>reply(shop, () -> shop.deleteShoping(Config.token, shopid)).getConn());
		assertEquals(0, ServerCalls.<ShopList>reply(shop, () -> shop.getShopInfo(Config.token)).getData().size());
	}

	@Test
	public void pendingKeyIsApprovedOnlyOnce() throws Exception {
		login(DEMO);
		ShopModel shop = new ShopModel(activity);
		// The type argument selects which keys are listed: type 1 reports a total of 3, and type 3
		// gives the pending keys used below.
		assertEquals(3, ServerCalls.<KeyList>reply(shop, () -> shop.keyList(Config.token, 1)).getTotal());
		KeyList pending = ServerCalls.<KeyList>reply(shop, () -> shop.keyList(Config.token, 3));
		assertEquals("keylist_success", pending.getConn());
		assertEquals("13900139000", pending.getData().get(0).getMobile());
		int keyid = pending.getData().get(0).getId();

		assertEquals("keyAllow_success", ServerCalls.<String>reply(l -> shop.keyAllow(l, Config.token, keyid)));
		assertEquals(0, ServerCalls.<KeyList>reply(shop, () -> shop.keyList(Config.token, 3)).getData().size());
		// After approval the key is no longer in the pending list, so denying it reports
		// keydeny_error.
		assertEquals("keydeny_error", ServerCalls.<String>reply(l -> shop.keyDeny(l, Config.token, keyid)));
	}
}
