package com.aldera.platform.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;

import com.aldera.platform.config.Config;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.model.base.Model;

import standin.AppServer;
import standin.CloudServer;

/**
 * The models against the app server's stand-in: a fresh seed for each test, and replies awaited
 * on the main looper, where the models' callbacks arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerCalls {
	static final String DEMO = "13800138000";
	Activity activity;

	@BeforeClass
	public static void startServer() {
		AppServer.start();
	}

	@Before
	public void seed() {
		AppServer.reset();
		Config.token = "";
		Config.phone = "";
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopCloud() throws Exception {
		CloudServer.stop();
	}

	static <T> T await(AtomicReference<T> reply) {
		long end = System.currentTimeMillis() + 20000;
		while (reply.get() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		assertNotNull("no reply", reply.get());
		return reply.get();
	}

	/** A call that hands its reply to the listener it is given. */
	static <T> T reply(Consumer<IBusinessResponseListener<T>> call) {
		AtomicReference<T> reply = new AtomicReference<T>();
		call.accept(reply::set);
		return await(reply);
	}

	/** A call that hands its reply to the model's own listeners. */
	@SuppressWarnings("unchecked")
	static <T> T reply(Model model, Runnable call) {
		AtomicReference<T> reply = new AtomicReference<T>();
		IBusinessResponseListener<T> listener = reply::set;
		model.addBusinessResponseListener(listener);
		try {
			call.run();
			return await(reply);
		} finally {
			model.removeBusinessResponseListener(listener);
		}
	}

	static JSONObject json(String reply) {
		try {
			return new JSONObject(reply);
		} catch (JSONException e) {
			throw new AssertionError(reply, e);
		}
	}

	/** Logs the demo merchant in as the login screens do: face check, then the SMS code. */
	void login() throws JSONException {
		Config.phone = DEMO;
		LoginModel model = new LoginModel(activity);
		String token = json(ServerCalls.<String>reply(model, () -> model.login(DEMO, ""))).getString("token");
		JSONObject loggedIn = json(ServerCalls.<String>reply(l -> model.loginCode(l, AppServer.lastCode(DEMO), token, false)));
		assertEquals(0, loggedIn.getInt("r"));
		Config.token = loggedIn.getString("token");
	}
}
