package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the app's own server, which can't be had: one API under /v2/?method=NAME on every
 * app host (those of the hosts file but the push and face hosts), plus /v2/image.php and the
 * upload URL. It takes form fields (urlencoded or multipart) and answers each method from its
 * in-memory state (AppState) in the JSON shape that the app parses. Uploaded files are served
 * back under /files/NAME. Payment methods only record an order and answer it pending; an order
 * turns paid only through setPaid, which only tests call, directly or through CardPayStandIn.settle.
 */
public final class AppServer implements HttpHandler {
	/** The app's hosts: those of stubs/config/hosts but the push and face servers' and the tests'. */
	static final String[] HOSTS = {"api.example", "api.app.example", "api.mobilepay.example", "api.payapp.example", "api.paycenter.example",
			"api.payhub.example", "api.payment-service.example", "api.payplatform.example", "api.paysvc.example", "api.platform.example",
			"api.service.example", "res.uploads.example"};
	private static final AppServer HANDLER = new AppServer();
	private static AppState state = new AppState();

	private AppServer() {
	}

	/** Starts the listener with this service on every app host; tests and the start command call it. */
	public static synchronized void start() {
		StandIn.route(HANDLER, HOSTS);
		StandIn.start();
	}

	/** Drops all state and seeds it again. */
	public static synchronized void reset() {
		state = new AppState();
	}

	/** Marks an order paid, as the billing side would; only a test calls this, directly or through CardPayStandIn.settle(). */
	public static synchronized boolean setPaid(String orderNo) {
		return state.setPaid(orderNo);
	}

	/** The original device approves the next push login of this phone, as its owner would; only a test calls this. */
	public static synchronized void approve(String phone) {
		state.approved.add(phone);
	}

	/** Publishes a newer app version, served as /files/aldera-VERSION.apk; only a test calls this. */
	public static synchronized void release(String version, byte[] apk) {
		state.latestVersion = version;
		state.versionUrl = "aldera-" + version + ".apk";
		state.files.put(state.versionUrl, apk);
	}

	/** The last SMS code sent to this phone, as the phone would show it. */
	public static synchronized String lastCode(String phone) {
		return state.codes.get(phone);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
			Map<String, String> params = new HashMap<String, String>();
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			byte[] body = readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), params, files);
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			}
			if (path.startsWith("/files/")) {
				byte[] file;
				synchronized (AppServer.class) {
					file = state.files.get(path.substring(7));
				}
				send(exchange, file == null ? 404 : 200, path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", file);
				return;
			}
			String method = path.endsWith("/image.php") ? "image" : path.endsWith("/fileUpload") ? "fileUpload" : params.get("method");
			Object reply;
			synchronized (AppServer.class) {
				reply = state.answer(method == null ? "" : method, params, files, "http://" + host + "/files/");
			}
			String json = new GsonBuilder().disableHtmlEscaping().create().toJson(reply);
			send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", null);
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static void parseForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** Splits a multipart body on its boundary: text parts become fields, file parts files. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
		byte[] dash = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		for (int p = indexOf(body, dash, 0); p >= 0;) {
			int headersStart = p + dash.length + 2;
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			int end = headersEnd < 0 ? -1 : indexOf(body, next, headersEnd + 4);
			if (body[p + dash.length] == '-' || end < 0) {
				return;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			String name = attribute(headers, "name");
			byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, end);
			if (attribute(headers, "filename") != null) {
				files.put(name, content);
			} else if (name != null) {
				params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			p = end + 2;
		}
	}

	private static String attribute(String headers, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** A reply object: fields in the order they are put. */
	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}
}
