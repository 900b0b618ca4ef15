package com.aldera.platform;

import static com.aldera.platform.Screens.next;
import static com.aldera.platform.Screens.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.aldera.platform.config.Config;
import com.aldera.platform.entity.LoginInfo;
import com.aldera.platform.ui.FirstActivity;
import com.aldera.platform.ui.MainActivity;
import com.aldera.platform.ui.StartActivity;
import com.aldera.platform.ui.WelcomeActivity;
import com.aldera.platform.ui.login.IncomeLoginActivity;
import com.aldera.platform.ui.login.ManagerPwdActivity;
import com.aldera.platform.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start (README: the start command): the manifest's Application and launcher run
 * with the stand-in servers up, and each screen prints what it shows as the user goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {
	private Application app;

	@Before
	public void start() {
		Screens.serve();
		app = RuntimeEnvironment.getApplication();
	}

	/** First run: splash, the four welcome pages, 体验, the start screen, then the login. */
	@Test
	public void splashWelcomeStartLogin() throws Exception {
		assertTrue(app instanceof AldeRaApplication);
		assertEquals(34, Config.provinceList.size());
		Activity splash = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		WelcomeActivity welcome = next(WelcomeActivity.class);
		ViewPager pager = welcome.findViewById(R.id.viewPager);
		View experience = welcome.findViewById(R.id.expirence_ripple_layout);
		for (int page = 1; page < 4; page++) {
			assertEquals(View.GONE, experience.getVisibility());
			pager.setCurrentItem(page);
		}
		assertEquals(View.VISIBLE, experience.getVisibility());
		show(welcome);
		Screens.click(welcome, R.id.expirence_ripple_layout);

		StartActivity start = next(StartActivity.class);
		assertTrue(show(start).contains("收款"));
		Screens.click(start, R.id.start_income_money_txt);
		show(next(IncomeLoginActivity.class));

		// The next run skips the welcome pages.
		launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		show(next(StartActivity.class));
	}

	/** Back on the start screen asks before leaving; 确认 closes it. */
	@Test
	public void backAsksBeforeExit() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(show(ShadowDialog.getLatestDialog()).contains("确认退出"));
		assertFalse(start.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_txt).performClick();
		assertTrue(start.isFinishing());
	}

	/** 15 idle minutes log the user out on the next screen shown; a first stamp of 0 doesn't. */
	@Test
	public void idleLogout() {
		Config.loginInfo = new LoginInfo(0, "t", "", "示例商户", "", 3);
		PrefUtil.saveLoginInfo(app, Config.loginInfo);
		PrefUtil.savePhone(app, "13800138000");
		PrefUtil.saveLastTime(app, 0);
		ManagerPwdActivity screen = Robolectric.buildActivity(ManagerPwdActivity.class).setup().get();
		assertFalse(screen.isFinishing());

		PrefUtil.saveLastTime(app, System.currentTimeMillis() - 16 * 60 * 1000);
		screen = Robolectric.buildActivity(ManagerPwdActivity.class).setup().get();
		assertTrue(screen.isFinishing());
		assertEquals(null, PrefUtil.getLoginToken(app));
		next(IncomeLoginActivity.class);

		Config.loginInfo = new LoginInfo(0, "t", "", "示例商户", "", 3);
		PrefUtil.saveLastTime(app, System.currentTimeMillis() - 16 * 60 * 1000);
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertTrue(start.isFinishing());
		assertEquals(null, Config.token);
		next(IncomeLoginActivity.class);
	}

	/** Time spent on one screen is use, not idleness: the screen opened from it after 16 minutes keeps the login. */
	@Test
	public void busyScreenKeepsLogin() throws Exception {
		Screens.login(Screens.PHONE);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		PrefUtil.saveLastTime(app, System.currentTimeMillis() - 16 * 60 * 1000);
		main.pause();
		ActivityController<ManagerPwdActivity> pwd = Robolectric.buildActivity(ManagerPwdActivity.class).setup();
		assertFalse(pwd.get().isFinishing());

		PrefUtil.saveLastTime(app, System.currentTimeMillis() - 16 * 60 * 1000);
		pwd.pause();
		main.resume();
		assertFalse(main.get().isFinishing());
		assertEquals(Config.token, PrefUtil.getLoginToken(app).getToken());
	}

	/** The manifest's launcher, as the device would start it. */
	private Activity launch() throws Exception {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		assertEquals(FirstActivity.class, type);
		Activity splash = Robolectric.buildActivity(type, launcher).setup().get();
		show(splash);
		return splash;
	}
}
