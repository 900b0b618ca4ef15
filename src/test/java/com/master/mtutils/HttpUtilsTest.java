/*
 * Tests HttpUtils send and download against an HTTP handler registered with StandIn for HOST. Each
 * request gets a Recorder callback, whose await pumps the main looper until onSuccess or onFailure
 * has run. Each test then checks the recorded result, error or progress, and most also check that
 * the callbacks ran on the main thread. The cases are a url-encoded form post, a multipart post
 * over HTTPS once a file is added, a refused connection, a 500 reply, and a download that is later
 * redone over a partial file.
 */
package com.master.mtutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import com.master.mtutils.exception.HttpException;
import com.master.mtutils.http.RequestParams;
import com.master.mtutils.http.ResponseInfo;
import com.master.mtutils.http.callback.RequestCallBack;
import com.master.mtutils.http.client.HttpRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
	private static final String HOST = "test.mtutils.example";
	/**
	 * Each byte is filled with its index, truncated to a byte, so any slice can be compared
	 * exactly.
	 */
	private static final byte[] FILE = new byte[20000];

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** /echo answers "method|content type|body"; /fail answers 500; /file serves FILE, honouring Range. */
	@BeforeClass
	public static void startServer() {
		for (int i = 0; i < FILE.length; i++) {
			FILE[i] = (byte) i;
		}
		// Registered once for the class and shared by all tests. Any path other than /echo and
		// /file gets the 500 reply.
		StandIn.route(new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				byte[] reply;
				int status = 200;
				if (path.equals("/echo")) {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					// The whole request body is read before replying, so the echo holds exactly
					// what the client sent.
					exchange.getRequestBody().transferTo(body);
					reply = (exchange.getRequestMethod() + "|" + exchange.getRequestHeaders().getFirst("Content-Type")
							+ "|" + body.toString("UTF-8")).getBytes("UTF-8");
				} else if (path.equals("/file")) {
					String range = exchange.getRequestHeaders().getFirst("Range");
					// Every non-digit is stripped from the Range header, so bytes=5000- gives
					// 5000, and the reply is the file from that offset with status 206.
					int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
					reply = java.util.Arrays.copyOfRange(FILE, from, FILE.length);
					status = range == null ? 200 : 206;
				} else {
					reply = "boom".getBytes("UTF-8");
					status = 500;
				}
				// A positive length sends a fixed Content-Length.
				exchange.sendResponseHeaders(status, reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				out.close();
			}
		}, HOST);
		StandIn.start();
	}

	@Test
	public void postsFormFieldsAndAnswersOnTheMainThread() throws Exception {
		RequestParams params = new RequestParams();
		params.addBodyParameter("usr", "张 三&");
		// A null value is still sent, as an empty field, which is why the echoed body ends with
		// token=.
		params.addBodyParameter("token", (String) null);
		Recorder<String> callBack = new Recorder<String>();

		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://" + HOST + "/echo", params, callBack);
		callBack.await();

		assertTrue(callBack.started);
		assertTrue(callBack.onMainThread);
		assertNull(callBack.error);
		// Values are UTF-8 percent-encoded, with spaces as + and & escaped, and the parameters
		// keep the order they were added in.
		assertEquals("POST|application/x-www-form-urlencoded; charset=UTF-8|usr=%E5%BC%A0+%E4%B8%89%26&token=",
				callBack.result);
	}

	@Test
	public void postsMultipartOverHttpsOnceAFileIsAdded() throws Exception {
		File file = folder.newFile("id.jpg");
		Files.write(file.toPath(), "JPEGDATA".getBytes("UTF-8"));
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "1");
		params.addBodyParameter("file", file);
		Recorder<String> callBack = new Recorder<String>();

		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://" + HOST + "/echo", params, callBack);
		callBack.await();

		// Splitting into at most three parts keeps any | inside the body intact.
		String[] reply = callBack.result.split("\\|", 3);
		assertEquals("POST", reply[0]);
		// The boundary is read from the content type so the expected body can be built with it.
		// Nine is the length of boundary=.
		String boundary = reply[1].substring(reply[1].indexOf("boundary=") + 9);
		assertTrue(reply[1].startsWith("multipart/form-data"));
		assertEquals("--" + boundary + "\r\nContent-Disposition: form-data; name=\"type\"\r\n\r\n1\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"id.jpg\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\nJPEGDATA\r\n--" + boundary + "--\r\n", reply[2]);
	}

	@Test
	public void failuresReachOnFailure() throws Exception {
		Recorder<String> refused = new Recorder<String>();
		// A connection refused on port 1 must reach onFailure with exception code 0 and no result.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://" + HOST + ":1/echo", new RequestParams(), refused);
		refused.await();
		assertNull(refused.result);
		assertEquals(0, refused.error.getExceptionCode());
		assertTrue(refused.onMainThread);

		Recorder<String> serverError = new Recorder<String>();
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://" + HOST + "/fail", new RequestParams(), serverError);
		serverError.await();
		assertNull(serverError.result);
		assertEquals(500, serverError.error.getExceptionCode());
	}

	@Test
	public void downloadWritesTheFileAndResumesAPartialOne() throws Exception {
		// The apk subfolder does not exist yet, so the download has to create it.
		File target = new File(folder.getRoot(), "apk/aldera.apk");
		Recorder<File> callBack = new Recorder<File>();
		new HttpUtils().download("http://" + HOST + "/file", target.getPath(), true, true, callBack);
		callBack.await();
		assertEquals(target, callBack.result);
		assertTrue(java.util.Arrays.equals(FILE, Files.readAllBytes(target.toPath())));
		// Progress ends with total and current both equal to the file's 20000 bytes.
		assertEquals(FILE.length, callBack.total);
		assertEquals(FILE.length, callBack.current);

		// Overwrites the target with its first 5000 bytes, so the second download starts over a
		// partial file. It must still end with all 20000 bytes and report the full total.
		FileOutputStream part = new FileOutputStream(target);
		part.write(FILE, 0, 5000);
		part.close();
		Recorder<File> resumed = new Recorder<File>();
		new HttpUtils().download("http://" + HOST + "/file", target.getPath(), true, true, resumed);
		resumed.await();
		assertTrue(java.util.Arrays.equals(FILE, Files.readAllBytes(target.toPath())));
		assertEquals(FILE.length, resumed.total);
	}

	/** Records the callbacks, and whether each came on the main thread. */
	private static class Recorder<T> extends RequestCallBack<T> {
		boolean started;
		boolean done;
		/**
		 * Starts true and is ANDed by every callback, so one call off the main thread turns it
		 * false for good.
		 */
		boolean onMainThread = true;
		long total;
		long current;
		T result;
		HttpException error;

		@Override
		public void onStart() {
			started = true;
			onMainThread &= Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			this.total = total;
			this.current = current;
			onMainThread &= Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void onSuccess(ResponseInfo<T> responseInfo) {
			result = responseInfo.result;
			done = true;
			onMainThread &= Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			this.error = error;
			done = true;
			onMainThread &= Looper.myLooper() == Looper.getMainLooper();
		}

		/** Runs the main looper until a result arrives. */
		void await() throws InterruptedException {
			// Waits up to 20 seconds of wall time, running queued main-thread callbacks each
			// round.
			long end = System.currentTimeMillis() + 20000;
			while (!done && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			assertTrue("no callback", done);
		}
	}
}
