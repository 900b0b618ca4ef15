/*
 * Runs OTP token activation and a push login against CloudServer. A second test shows a bare
 * socket server breaking off activation. The first test activates the QR code from issueToken and
 * checks both the server's record and the local OTP. It then starts the push connection, approves
 * a login on AuthActivity, and waits for a pushed message to reach the message database and list.
 */
package com.ft.cloud.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.aldera.platform.R;
import com.aldera.platform.Screens;
import com.aldera.platform.ui.msg.DBService;
import com.aldera.platform.ui.msg.MsgActivity;
import com.ft.cloud.FaceApi;
import com.ft.cloud.YunxinSDK;
import com.ft.cloud.data.DataBaseHelper;
import com.ft.cloud.token.TokenService;
import com.ft.cloud.token.activation.TokenActivator;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudServer;
import standin.StandIn;

/**
 * OTP token activation from a QR code, then a push login approved and a message received on the
 * push connection.
 */
@RunWith(RobolectricTestRunner.class)
public class PushLoginTest {

	@After
	public void stopServer() throws Exception {
		CloudServer.stop();
	}

	@Test
	public void activatedTokenApprovesPushLogin() throws Exception {
		CloudServer server = CloudServer.start();
		Application app = RuntimeEnvironment.getApplication();
		FaceApi.faceInit(app, false);
		PushService service = Robolectric.buildService(PushService.class).create().get();
		String qr = server.issueToken("T1001", 1, "alice");

		JSONObject result = new JSONObject(new TokenActivator(app, qr).getResult());
		assertEquals(result.toString(), 0, result.getInt("result"));
		assertEquals("T1001", result.getString("token"));
		assertTrue(server.token("T1001").active);
		// Activation must send the device's YunxinSDK.udid, which the server records on the token.
		assertEquals(YunxinSDK.udid, server.token("T1001").udid);
		// the stored secret gives back the token's codes
		long now = System.currentTimeMillis() / 1000;
		String otp = new JSONObject(new TokenService(app, DataBaseHelper.getOtpDB(app)).getOtp("T1001")).getString("otp");
		// Codes step every 60 seconds. If the step rolls over between reading the clock and
		// generating the code, the local code matches the next step instead of the current one.
		assertTrue(otp.equals(server.otp("T1001", now, null)) || otp.equals(server.otp("T1001", now + 60, null)));

		service.onStartCommand(new Intent("start"), 0, 1);
		// The push connection is checked only on the server side, by token id, for up to ten
		// seconds.
		assertTrue(server.awaitPushConnection("T1001", 10000));
		server.pushLogin("T1001", "R1", "123456", "AldeRa");
		AuthActivity screen = Screens.next(AuthActivity.class);
		// The view with id 4 is clicked, then the looper is idled so the click's work runs before
		// the server is asked for the answer.
		screen.findViewById(4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("approved", server.awaitAnswer("R1", 10000));

		// a message that the company pushes shows in the message list
		server.pushMessage("T1001", "示例商户", "今晚系统维护");
		// The message arrives asynchronously, so the test waits for the database to hold a row
		// before opening MsgActivity.
		Screens.await(() -> !DBService.getInstance(app).queryAll().isEmpty());
		ListView list = Robolectric.buildActivity(MsgActivity.class).setup().get().findViewById(R.id.credit_listview);
		// Renders the first row after any header views straight from the adapter to read its
		// content text.
		assertEquals("今晚系统维护", Screens.text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.msg_content));
	}

	/** A server that reads the activation request and hangs up ends the activation with code 22. */
	@Test
	public void activationEndsWhenTheServerHangsUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		FaceApi.faceInit(app, false);
		// Port 0 picks a free port, and a backlog of 1 covers the single activation connection.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName(StandIn.IP));
		Thread hangUp = new Thread(() -> {
			// Reads one request chunk, then closes only the output side so the client sees end of
			// stream. It then drains input until the client closes.
			try (Socket socket = server.accept()) {
				byte[] b = new byte[4096];
				socket.getInputStream().read(b);
				socket.shutdownOutput();
				while (socket.getInputStream().read(b) != -1) {
				}
			} catch (IOException ignored) {
			}
		});
		// Marked as a daemon so a thread stuck in accept cannot keep the JVM alive.
		hangUp.setDaemon(true);
		hangUp.start();
		String qr = "cloud://" + CloudServer.HOST + ":" + server.getLocalPort() + "/01/T1002";
		// Activation runs on its own thread so the 20-second get bounds any hang. The hang-up must
		// end it with result code 22.
		Future<String> result = Executors.newSingleThreadExecutor().submit(() -> new TokenActivator(app, qr).getResult());
		try {
			assertEquals(22, new JSONObject(result.get(20, TimeUnit.SECONDS)).getInt("result"));
		} finally {
			server.close();
		}
	}
}
