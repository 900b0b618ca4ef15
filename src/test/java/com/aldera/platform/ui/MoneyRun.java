package com.aldera.platform.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldera.platform.config.Config;
import com.aldera.platform.entity.LoginInfo;
import com.aldera.platform.util.PrefUtil;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AppServer;

/** What the money screens' tests share: a logged-in merchant on a fresh stand-in, and waiting for replies. */
public final class MoneyRun {
	public static final String PHONE = "13800138000";

	private MoneyRun() {
	}

	/** A fresh stand-in, and nobody logged in. */
	public static void guest() {
		AppServer.start();
		AppServer.reset();
		Config.token = "";
		Config.loginInfo = null;
	}

	/** A fresh stand-in, and the demo merchant logged in as the login screen leaves it. */
	public static void login() throws Exception {
		guest();
		Context app = RuntimeEnvironment.getApplication();
		Config.loginInfo = new Gson().fromJson(post("login", "usr", PHONE, "pwd", "123456"), LoginInfo.class);
		Config.token = Config.loginInfo.getToken();
		PrefUtil.savePhone(app, PHONE);
		PrefUtil.saveLastTime(app, System.currentTimeMillis());
	}

	/** Runs the main looper until the condition holds (replies come back on it). */
	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Waits until the screen started last is of this type, and takes its intent. */
	public static Intent started(Activity from, Class<?> type) throws Exception {
		until(() -> {
			Intent i = shadowOf(from).peekNextStartedActivity();
			return i != null && type.getName().equals(i.getComponent().getClassName());
		});
		return shadowOf(from).getNextStartedActivity();
	}

	/** That screen, started in turn. */
	public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list's own rows (pull-to-refresh header and footer left out). */
	public static Adapter rows(Activity a, int listId) {
		Adapter adapter = ((ListView) a.findViewById(listId)).getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Row i of the list, as the list would show it. */
	public static View row(Activity a, int listId, int i) {
		return rows(a, listId).getView(i, null, (ListView) a.findViewById(listId));
	}

	/** A view of the dialog shown last. */
	public static View dialogView(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d.findViewById(id);
	}

	/** Picks row i of the list dialog shown last (MasterListViewDialog). */
	public static void pick(int i) {
		ListView list = (ListView) dialogView(com.aldera.platform.R.id.dialog_list);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Posts a method to the stand-in as a multipart form, as the app uploads; a byte[] value goes as a file. */
	public static String post(String method, Object... fields) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.paycenter.example/v2/?method=" + method).openConnection();
		c.setDoOutput(true);
		String boundary = "b" + System.nanoTime();
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = c.getOutputStream()) {
			for (int i = 0; i < fields.length; i += 2) {
				boolean file = fields[i + 1] instanceof byte[];
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\""
						+ (file ? "; filename=\"f.jpg\"" : "") + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				out.write(file ? (byte[]) fields[i + 1] : String.valueOf(fields[i + 1]).getBytes(StandardCharsets.UTF_8));
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
			return sc.useDelimiter("\\A").next();
		}
	}
}
