/*
 * Covers the forgotten-password flow and a password change. FindPwdModel.getCode hands back a
 * token, which confirm and resetPwd use through Config.token. MgrPwdModel.changePwd needs a fresh
 * SMS code from getVerifyCode plus the current password.
 */
package com.aldera.platform.model;

import static com.aldera.platform.Screens.login;
import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import com.aldera.platform.config.Config;

import standin.AppServer;

/** FindPwdModel (forgotten password) and MgrPwdModel (change password). */
public class PasswordModelsTest extends ServerCalls {

	@Test
	public void forgottenPasswordIsResetAfterTheSmsCode() throws Exception {
		FindPwdModel find = new FindPwdModel(activity);
		Config.token = json(ServerCalls.<String>reply(find, () -> find.getCode(DEMO))).getString("token");
		assertEquals(1, json(ServerCalls.<String>reply(l -> find.confirm(l, "000000"))).getInt("r"));
		assertEquals(0, json(ServerCalls.<String>reply(l -> find.confirm(l, AppServer.lastCode(DEMO)))).getInt("r"));
		assertEquals(0, json(ServerCalls.<String>reply(l -> find.resetPwd(l, "222222"))).getInt("r"));

		// The change from "222222" to "333333" below succeeds only because the reset above took
		// effect.
		login(DEMO);
		MgrPwdModel manage = new MgrPwdModel(activity);
		// The reply is ignored; the call is made so that AppServer.lastCode has a code to hand to
		// changePwd.
		ServerCalls.<String>reply(l -> manage.getVerifyCode(l));
		JSONObject changed = json(ServerCalls.<String>reply(manage, () -> manage.changePwd(AppServer.lastCode(DEMO), "222222", "333333")));
		assertEquals(0, changed.getInt("r"));
	}

	@Test
	public void changePasswordRefusesAWrongPassword() throws Exception {
		login(DEMO);
		MgrPwdModel manage = new MgrPwdModel(activity);
		assertEquals(0, json(ServerCalls.<String>reply(l -> manage.getVerifyCode(l))).getInt("r"));
		// An old password that does not match gives r 1, with the error text in err.
		JSONObject wrong = json(ServerCalls.<String>reply(manage, () -> manage.changePwd(AppServer.lastCode(DEMO), "999999", "333333")));
		assertEquals(1, wrong.getInt("r"));
		assertEquals("原密码错误", wrong.getString("err"));
	}
}
