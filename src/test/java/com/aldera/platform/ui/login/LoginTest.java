package com.aldera.platform.ui.login;

import static com.aldera.platform.Screens.awaitDialog;
import static com.aldera.platform.Screens.awaitStart;
import static com.aldera.platform.Screens.awaitToast;
import static com.aldera.platform.Screens.click;
import static com.aldera.platform.Screens.next;
import static com.aldera.platform.Screens.show;
import static com.aldera.platform.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.aldera.platform.config.Config;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.MainActivity;
import com.aldera.platform.util.PrefUtil;
import com.ft.cloud.push.FaceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private static final String PHONE = "13800138000";
	private Application app;

	@Before
	public void serve() {
		Screens.serve();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Face login: an account with no face yet checks an SMS code (a wrong one is told), enrols the
	 * face and enters; the enrolled face then enters at once; another device's face token asks
	 * which check to run.
	 */
	@Test
	public void faceLoginAndItsChecks() {
		IncomeLoginActivity login = loginScreen();
		click(login, R.id.income_login_loginBtn);
		awaitStart();
		LoginVerifyActivity verify = next(LoginVerifyActivity.class);
		assertEquals(Const.FLAG_MSG_FACE, LoginVerifyActivity.flag);
		type(verify, R.id.verify_login_code_edit, "000000");
		click(verify, R.id.bt_login);
		assertEquals("验证码错误", awaitToast());
		type(verify, R.id.verify_login_code_edit, AppServer.lastCode(PHONE));
		click(verify, R.id.bt_login);
		awaitStart();
		Intent face = shadowOf(app).getNextStartedActivity();
		assertEquals(FaceActivity.class.getName(), face.getComponent().getClassName());
		// The face SDK hands back the enrolled face's token.
		shadowOf(verify).receiveResult(face, Activity.RESULT_OK,
				new Intent().putExtra("result", "{\"token\":\"face-A\",\"result\":\"0\",\"message\":\"\"}"));
		awaitStart();
		next(MainActivity.class);
		assertTrue(login.isFinishing() && verify.isFinishing());
		assertEquals("face-A", PrefUtil.getFaceTocken(app));

		click(login = loginScreen(), R.id.income_login_loginBtn);
		awaitStart();
		assertTrue(show(next(MainActivity.class)).startsWith("消息 | 示例商户 | 菜单"));

		// Errcode 2, another device's face: the original device refuses or approves, or the face is bound again.
		PrefUtil.saveFaceTocken(app, "face-B");
		click(login = loginScreen(), R.id.income_login_loginBtn);
		AlertDialog choice = (AlertDialog) awaitDialog();
		shadowOf(choice).clickOnItem(1);
		ShadowToast.reset();
		assertEquals("原设备认证失败", awaitToast());
		assertTrue(login.isFinishing());
		AppServer.approve(PHONE);
		click(login = loginScreen(), R.id.income_login_loginBtn);
		shadowOf((AlertDialog) awaitDialog()).clickOnItem(1);
		awaitStart();
		next(MainActivity.class);
		click(login = loginScreen(), R.id.income_login_loginBtn);
		shadowOf((AlertDialog) awaitDialog()).clickOnItem(2);
		next(LoginVerifyActivity.class);
		assertEquals(Const.FLAG_MSG_FACE, LoginVerifyActivity.flag);

		// Errcode 3, no face token on this device: the SMS check of a login.
		PrefUtil.saveFaceTocken(app, "");
		click(loginScreen(), R.id.income_login_loginBtn);
		awaitStart();
		next(LoginVerifyActivity.class);
		assertEquals(Const.FLAG_MSG_Login, LoginVerifyActivity.flag);
	}

	/** Password login: a wrong password is told, the right one enters and is kept for the next start. */
	@Test
	public void passwordLogin() {
		click(loginScreen(), R.id.income_login_pwd_btn);
		LognPwdActivity pwd = next(LognPwdActivity.class);
		type(pwd, R.id.income_login_uname_edit, PHONE);
		type(pwd, R.id.income_login_pwd_edit, "654321");
		click(pwd, R.id.income_login_loginBtn);
		assertEquals("用户名或密码错误", awaitToast());

		type(pwd, R.id.income_login_pwd_edit, "123456");
		click(pwd, R.id.income_login_loginBtn);
		awaitStart();
		next(MainActivity.class);
		assertTrue(pwd.isFinishing());
		assertEquals(3, PrefUtil.getLoginToken(app).getType());
		assertEquals(Config.token, PrefUtil.getLoginToken(app).getToken());
		assertEquals(PHONE, PrefUtil.getPhone(app));
	}

	/** SMS login: the code is sent (and sent again) to the typed phone, a wrong code is told. */
	@Test
	public void smsLoginAndResend() {
		// The app's last screen closed 16 minutes ago; the new login is not idle.
		PrefUtil.saveLastTime(app, System.currentTimeMillis() - 16 * 60 * 1000);
		IncomeLoginActivity login = loginScreen();
		click(login, R.id.income_login_other_btn);
		click(login, R.id.income_login_msg_btn);
		LoginVerifyActivity verify = next(LoginVerifyActivity.class);
		Button resend = verify.findViewById(R.id.resend_btn);
		click(verify, R.id.resend_btn);
		assertEquals("验证码已发送到手机, 请注意查收", awaitToast());
		assertFalse(resend.isEnabled());
		resend.setEnabled(true);
		click(verify, R.id.resend_btn);
		awaitToast();

		type(verify, R.id.verify_login_code_edit, "000000");
		click(verify, R.id.bt_login);
		assertEquals("验证码错误", awaitToast());
		type(verify, R.id.verify_login_code_edit, AppServer.lastCode(PHONE));
		click(verify, R.id.bt_login);
		awaitStart();
		assertFalse(next(MainActivity.class).isFinishing());
		assertTrue(login.isFinishing() && verify.isFinishing());
	}

	private IncomeLoginActivity loginScreen() {
		IncomeLoginActivity login = Robolectric.buildActivity(IncomeLoginActivity.class).setup().get();
		type(login, R.id.income_login_uname_edit, PHONE);
		return login;
	}
}
