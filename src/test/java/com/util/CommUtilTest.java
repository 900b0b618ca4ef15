/*
 * Tests CommUtil under Robolectric. isGoToLogin must end the session and open the login screen for
 * a reply that has r and userstaus as the number 1. It must return false for the same fields as
 * strings, for a reply with r 0, and for text that is not JSON. loggedIn() sets up a started
 * activity with a saved LoginInfo and matching Config statics, which each test then expects to be
 * cleared or kept. The date helpers must give today and yesterday in the pattern that the record
 * screen parses back.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;

import com.aldera.platform.config.Config;
import com.aldera.platform.entity.LoginInfo;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class CommUtilTest {

	private Activity loggedIn() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		LoginInfo info = new LoginInfo(0, "tok", "", "name", "0", 2);
		PrefUtil.saveLoginInfo(screen, info);
		// Config holds the session in static fields; these are what the logout test expects
		// isGoToLogin to reset to null.
		Config.loginInfo = info;
		Config.token = "tok";
		return screen;
	}

	@Test
	public void replyThatEndedTheSessionLogsOutAndOpensLogin() {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		// A second open screen, registered with ActivityManager, checks that logging out finishes
		// other activities too, not only the one passed in.
		ActivityManager.getInstance().add(home);
		Activity screen = loggedIn();

		assertTrue(CommUtil.isGoToLogin("{\"r\":1,\"err\":\"\",\"userstaus\":1}", screen));

		assertNull(PrefUtil.getLoginToken(screen));
		assertNull(Config.loginInfo);
		assertNull(Config.token);
		assertTrue(home.isFinishing());
		assertTrue(screen.isFinishing());
		// The login screen is expected to be started from the activity that received the reply.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.aldera.platform.ui.login.IncomeLoginActivity", next.getComponent().getClassName());
	}

	@Test
	public void otherRepliesKeepTheSession() {
		Activity screen = loggedIn();
		// The same fields as strings, with a non-empty err, must not count as a logout.
		assertFalse(CommUtil.isGoToLogin("{\"r\":\"1\",\"err\":\"x\",\"userstaus\":\"0\"}", screen));
		assertFalse(CommUtil.isGoToLogin("{\"r\":0,\"token\":\"t2\"}", screen));
		// A body that is not JSON must also give false rather than throw.
		assertFalse(CommUtil.isGoToLogin("error", screen));
		assertEquals("tok", PrefUtil.getLoginToken(screen).getToken());
		assertFalse(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void recordRangeDefaultsReadBackAsYesterdayAndToday() throws Exception {
		// The record screen turns the shown dates back into yyyy-MM-dd with this pattern.
		SimpleDateFormat shown = new SimpleDateFormat("yyyy年MM月dd");
		SimpleDateFormat sent = new SimpleDateFormat("yyyy-MM-dd");
		Calendar day = Calendar.getInstance();
		// getTodayDay() must parse with the shown pattern back to today's yyyy-MM-dd.
		assertEquals(sent.format(day.getTime()), sent.format(shown.parse(CommUtil.getTodayDay())));
		day.add(Calendar.DAY_OF_MONTH, -1);
		// getNextDay2() must read back as the day before today.
		assertEquals(sent.format(day.getTime()), sent.format(shown.parse(CommUtil.getNextDay2())));
	}
}
