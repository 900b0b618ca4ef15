package com.aldera.platform;

import static org.junit.Assert.assertTrue;

import com.aldera.platform.config.Config;
import com.aldera.platform.entity.LoginInfo;
import com.aldera.platform.util.PrefUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.AppServer;

/** Test helper: a fresh app server stand-in with one account logged in, and waits on its replies. */
public final class StandInLogin {

	private StandInLogin() {
	}

	/** Logs phone in (password 123456) as the login screen does and keeps the session in Config. */
	public static void as(String phone) throws Exception {
		AppServer.start();
		AppServer.reset();
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.platform.example/v2/?method=login").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("usr=" + phone + "&pwd=123456").getBytes("UTF-8"));
		}
		JSONObject jo = new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
		Config.token = jo.getString("token");
		Config.loginInfo = new LoginInfo(0, Config.token, "", jo.getString("name"), "0", jo.getInt("type"));
		PrefUtil.saveLoginInfo(RuntimeEnvironment.getApplication(), Config.loginInfo);
		PrefUtil.savePhone(RuntimeEnvironment.getApplication(), phone);
	}

	/** Runs the main looper, where the app's HTTP replies arrive, until done holds (10 s at most). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}
}
