package com.aldera.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.aldera.platform.config.Config;

import standin.AppServer;

/**
 * Drives the app's screens in the tests and the start command: opens the screen that the last
 * one started, types, clicks, waits for the stand-in's reply and prints what a screen shows.
 */
public final class Screens {
	private Screens() {
	}

	/** The stand-in server, started once and seeded afresh, with no one logged in. */
	public static void serve() {
		AppServer.start();
		AppServer.reset();
		Config.loginInfo = null;
		Config.token = null;
	}

	/** Opens the screen that was started last, which must be of the given class. */
	public static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("no screen was started", intent != null);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main thread until the condition holds (the stand-in answers on another thread). */
	public static void await(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				assertTrue("timed out", System.currentTimeMillis() < end);
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until a screen is started. */
	public static void awaitStart() {
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
	}

	/** Waits for a toast since the last click and returns its text. */
	public static String awaitToast() {
		await(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a dialog other than a progress dialog since the last click and returns it. */
	public static Dialog awaitDialog() {
		Dialog[] found = new Dialog[1];
		await(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				found[0] = dialog instanceof ProgressDialog ? found[0] : dialog;
			}
			return found[0] != null;
		});
		return found[0];
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	public static void click(Activity screen, int id) {
		click(screen.findViewById(id));
	}

	/** Clicks, after forgetting earlier toasts and dialogs. */
	public static void click(View view) {
		ShadowToast.reset();
		ShadowDialog.reset();
		assertTrue(view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts that a screen shows, in order, printed with its name. */
	public static String show(Activity screen) {
		return show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
	}

	public static String show(Dialog dialog) {
		return show("dialog", dialog.getWindow().getDecorView());
	}

	private static String show(String name, View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		String shown = String.join(" | ", texts);
		System.out.println("[" + name + "] " + shown);
		return shown;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				texts.add(shown.toString());
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
