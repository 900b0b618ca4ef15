package com.aldera.platform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.aldera.platform.config.Config;
import com.aldera.platform.entity.LoginInfo;
import com.aldera.platform.util.PrefUtil;
import com.dorrafen.bankcard.BankCardInputPage;
import com.dorrafen.bankcard.BankCardPayPage;
import com.dorrafen.bankcard.BankCardVerifyPage;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.page.BaseView;
import com.google.gson.Gson;

import standin.AppServer;
import standin.CardPayStandIn;

/**
 * Drives the app's screens in the tests and the start command: serves the stand-in, logs in,
 * opens the screen that the last one started, types, clicks, waits for the stand-in's reply and
 * prints what a screen shows.
 */
public final class Screens {
	/** The demo merchant. */
	public static final String PHONE = "13800138000";

	private Screens() {
	}

	/** The stand-in server, started once and seeded afresh, with no one logged in. */
	public static void serve() {
		AppServer.start();
		AppServer.reset();
		Config.loginInfo = null;
		Config.token = null;
	}

	/**
	 * Logs phone in on the stand-in as it stands, as the face login does for a phone with no face
	 * here (the SMS code it sends), and keeps the session as the login screen leaves it.
	 */
	public static void login(String phone) throws Exception {
		String token = new JSONObject(post("face_auth", "mobile", phone, "facetoken", "")).getString("token");
		Config.loginInfo = new Gson().fromJson(post("face_sms_auth", "token", token, "code", AppServer.lastCode(phone),
				"mobile", phone, "authtype", "0"), LoginInfo.class);
		Config.token = Config.loginInfo.getToken();
		Config.phone = phone;
		Context app = RuntimeEnvironment.getApplication();
		PrefUtil.savePhone(app, phone);
		PrefUtil.saveLoginInfo(app, Config.loginInfo);
	}

	/** Waits until the screen started last is of the given class, and takes its intent. */
	public static Intent started(Class<?> type) {
		await(() -> {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return intent != null && type.getName().equals(intent.getComponent().getClassName());
		});
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the screen that was started last, once it is of the given class. */
	public static <T extends Activity> T next(Class<T> type) {
		return Robolectric.buildActivity(type, started(type)).setup().get();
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

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static void type(Activity screen, int id, String text) {
		type(screen.getWindow().getDecorView(), id, text);
	}

	public static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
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

	public static Adapter rows(Activity screen, int listId) {
		return rows((ListView) screen.findViewById(listId));
	}

	/** The list's own rows (pull-to-refresh header and footer left out). */
	public static Adapter rows(ListView list) {
		Adapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Row i of the list, as the list would show it. */
	public static View row(Activity screen, int listId, int i) {
		return rows(screen, listId).getView(i, null, (ListView) screen.findViewById(listId));
	}

	/** A view of the dialog shown last, or null. */
	public static View dialogView(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? null : dialog.findViewById(id);
	}

	/** Picks row i of the list dialog shown last (MasterListViewDialog). */
	public static void pick(int i) {
		ListView list = (ListView) dialogView(R.id.dialog_list);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Pays the trade of the card pages that a screen started, as the payer fills them in (a made-up
	 * debit card, the SMS code), lets the bank settle it and hands the pages' result back to the screen.
	 */
	public static void payOnCardPages(Activity screen, Intent plugin) {
		YijiPayActivity pages = Robolectric.buildActivity(YijiPayActivity.class, plugin).setup().get();
		String tradeNo = plugin.getStringExtra("kYjParamOrderID");
		BaseView page = page(pages, BankCardInputPage.class);
		type(page, R.string.protocol_bottom, "6222021234567890123");
		page.findViewById(R.string.xlistview_footer_hint_normal).performClick();
		page = page(pages, BankCardVerifyPage.class);
		type(page, R.id.etName, "张三");
		type(page, R.id.etIdNo, "11010119900101123X");
		type(page, R.id.etMobile, "13812345678");
		page.findViewById(R.string.xlistview_footer_hint_normal).performClick();
		page = page(pages, BankCardPayPage.class);
		type(page, R.string.title_activity_first, CardPayStandIn.smsCode(tradeNo));
		((CheckBox) page.findViewById(R.id.savePasswordCheck)).setChecked(false);
		page.findViewById(R.string.xlistview_footer_hint_normal).performClick();
		awaitOnPages(() -> CardPayStandIn.settle(tradeNo));
		awaitOnPages(pages::isFinishing);
		shadowOf(screen).receiveResult(plugin, shadowOf(pages).getResultCode(), shadowOf(pages).getResultIntent());
	}

	private static BaseView page(YijiPayActivity pages, Class<?> type) {
		awaitOnPages(() -> type.isInstance(pages.viewStack.peek()));
		return pages.viewStack.peek();
	}

	/** Waits with the main looper's clock running on a second a try: the pages poll and close after a delay. */
	private static void awaitOnPages(Callable<Boolean> condition) {
		await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return condition.call();
		});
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
