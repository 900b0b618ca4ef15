package com.aldera.platform.model;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import com.aldera.platform.Screens;
import com.aldera.platform.config.Config;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.model.base.Model;

import standin.CloudServer;

/**
 * The models against the app server's stand-in: a fresh seed for each test, and replies awaited
 * on the main looper, where the models' callbacks arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerCalls {
	static final String DEMO = "13800138000";
	Activity activity;

	@Before
	public void seed() {
		Screens.serve();
		Config.phone = "";
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopCloud() throws Exception {
		CloudServer.stop();
	}

	static <T> T await(AtomicReference<T> reply) {
		Screens.await(() -> reply.get() != null);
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
}
