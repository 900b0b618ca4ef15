/*
 * Walks the password flows against the served backend in a single test: a reset by SMS code on the
 * forgot screens, a login with the reset password, then a change in the personal centre with a
 * code and the old password. The steps must run in this order because each relies on server state
 * the previous one left. The login and the change's old-password check both accept only the reset
 * password.
 */
package com.aldera.platform.ui.login;

import static com.aldera.platform.Screens.await;
import static com.aldera.platform.Screens.awaitStart;
import static com.aldera.platform.Screens.awaitToast;
import static com.aldera.platform.Screens.click;
import static com.aldera.platform.Screens.next;
import static com.aldera.platform.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.LoginInfo;
import com.aldera.platform.ui.MainActivity;
import com.aldera.platform.ui.help.GeRenZhongXinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
	private static final String PHONE = "13800138000";

	@Before
	public void serve() {
		Screens.serve();
	}

	/**
	 * A forgotten password is set again through an SMS code and then logs in; the personal centre
	 * changes it with a code and the old password.
	 */
	@Test
	public void forgetThenChange() {
		IncomeLoginActivity login = Robolectric.buildActivity(IncomeLoginActivity.class).setup().get();
		click(login, R.id.income_login_forget_txt);
		ForgetActivity forget = next(ForgetActivity.class);
		type(forget, R.id.forget_phone_number_edit, PHONE);
		click(forget, R.id.forget_valifycode_btn);
		// The forgot screen's code request sets the global token; waiting for it makes sure the
		// code read next has been issued.
		await(() -> Config.token != null);
		type(forget, R.id.forget_phone_code_edit, AppServer.lastCode(PHONE));
		click(forget, R.id.forget_confirm_btn);
		awaitStart();
		ForgetNewPwdActivity newPwd = next(ForgetNewPwdActivity.class);
		type(newPwd, R.id.forget_setnew_pwd_edit, "111222");
		// A mismatched confirmation is checked first and rejected by toast; only the matching pair
		// typed afterwards saves.
		type(newPwd, R.id.forget_setnew_again_pwd_edit, "111233");
		click(newPwd, R.id.forget_setnew_confirm_btn);
		assertEquals("两次输入的密码不一致,请检查", awaitToast());
		type(newPwd, R.id.forget_setnew_again_pwd_edit, "111222");
		click(newPwd, R.id.forget_setnew_confirm_btn);
		assertEquals("设置新密码成功", awaitToast());
		assertTrue(forget.isFinishing() && newPwd.isFinishing());

		LognPwdActivity pwd = Robolectric.buildActivity(LognPwdActivity.class).setup().get();
		type(pwd, R.id.income_login_uname_edit, PHONE);
		type(pwd, R.id.income_login_pwd_edit, "111222");
		click(pwd, R.id.income_login_loginBtn);
		awaitStart();
		next(MainActivity.class);

		// The personal centre reads the global login info, so it is set here with the new token
		// and a name before the screen opens.
		Config.loginInfo = new LoginInfo(0, Config.token, "", "示例商户", "", 3);
		GeRenZhongXinActivity profile = Robolectric.buildActivity(GeRenZhongXinActivity.class).setup().get();
		click(profile, R.id.profile_pwd);
		ManagerPwdActivity change = next(ManagerPwdActivity.class);
		// The bound phone is shown masked: its first three and last three digits with four stars
		// between them.
		assertEquals("138****000", Screens.text(change, R.id.mgr_pwd_phone_txt));
		click(change, R.id.mgr_pwd_send_btn);
		assertEquals("短信已发送到您绑定的手机中,请注册查收", awaitToast());
		type(change, R.id.mgr_pwd_verify_edit, AppServer.lastCode(PHONE));
		// The password from before the reset is tried first to show that it now fails; the reset
		// one must be given.
		type(change, R.id.mgr_pwd_old_edit, "123456");
		type(change, R.id.mgr_pwd_new_edit, "333444");
		type(change, R.id.mgr_pwd_again_new_edit, "333444");
		click(change, R.id.mgr_pwd_confirm_btn);
		assertEquals("原密码错误", awaitToast());
		type(change, R.id.mgr_pwd_old_edit, "111222");
		click(change, R.id.mgr_pwd_confirm_btn);
		assertEquals("修改密码成功", awaitToast());
		assertTrue(change.isFinishing());
	}
}
