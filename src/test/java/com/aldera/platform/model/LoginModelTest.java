/*
 * Exercises LoginModel's two-step login: login() reports through the model's own listeners, while
 * loginCode and loginFace take a listener per call, which is why both forms of ServerCalls.reply
 * appear. The SMS code is read back with AppServer.lastCode. On the face path, VerifyCodeModel
 * registers a face token before loginFace and a stored face token can succeed.
 */
package com.aldera.platform.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import com.aldera.platform.config.Config;
import com.aldera.platform.entity.LoginInfo;
import com.aldera.platform.entity.ResultInfo;
import com.aldera.platform.util.PrefUtil;
import com.google.gson.Gson;

import standin.AppServer;
import standin.StandIn;

public class LoginModelTest extends ServerCalls {

	@Test
	public void faceLoginWithoutAFaceAsksForTheSmsCodeWhichLogsIn() {
		Config.phone = DEMO;
		LoginModel model = new LoginModel(activity);
		// With no face registered, login answers r "1" and errcode "1" together with a token,
		// which the following loginCode calls need.
		ResultInfo face = new Gson().fromJson(ServerCalls.<String>reply(model, () -> model.login(DEMO, "123456")), ResultInfo.class);
		assertEquals("1", face.getR());
		assertEquals("1", face.getErrcode());

		// A wrong code gives r 1, yet the same token still accepts the real code on the next call,
		// so a failed attempt does not use it up.
		String wrong = reply(l -> model.loginCode(l, "000000", face.getToken(), false));
		assertEquals(1, json(wrong).optInt("r"));
		String right = reply(l -> model.loginCode(l, AppServer.lastCode(DEMO), face.getToken(), false));
		LoginInfo info = new Gson().fromJson(right, LoginInfo.class);
		assertEquals(0, info.getR());
		assertEquals("示例商户", info.getName());
		assertEquals(3, info.getType());
	}

	@Test
	public void registeredFaceLogsInAndPushAuthChecksTheFaceToken() throws Exception {
		Config.phone = DEMO;
		LoginModel model = new LoginModel(activity);
		String token = json(ServerCalls.<String>reply(model, () -> model.login(DEMO, ""))).getString("token");
		// With the final argument true, loginCode answers with a face-enrolment qr_str, where
		// false gave login data in the first test.
		JSONObject enrol = json(ServerCalls.<String>reply(l -> model.loginCode(l, AppServer.lastCode(DEMO), token, true)));
		assertTrue(enrol.getString("qr_str").startsWith("cloud://cloudentify.com.example:1852/03/"));

		// The VerifyCodeModel calls take no token argument, so the login token goes into
		// Config.token first. The token returned by reGetVerifyCodebb then replaces it before the
		// face is registered.
		Config.token = token;
		VerifyCodeModel verify = new VerifyCodeModel();
		Config.token = json(ServerCalls.<String>reply(l -> verify.reGetVerifyCodebb(l))).getString("token");
		assertEquals(0, json(ServerCalls.<String>reply(l -> verify.reNetFaceRegisterSucc(l, "face-1"))).getInt("r"));

		// Only the registered face token "face-1" is accepted; "face-2" gives r "1".
		assertEquals("1", json(ServerCalls.<String>reply(l -> model.loginFace(l, "face-2", token))).getString("r"));
		assertEquals("0", json(ServerCalls.<String>reply(l -> model.loginFace(l, "face-1", token))).getString("r"));
		// Once that face token is saved in preferences, login with an empty password succeeds with
		// r "0" and type "3".
		PrefUtil.saveFaceTocken(activity, "face-1");
		ResultInfo face = new Gson().fromJson(ServerCalls.<String>reply(model, () -> model.login(DEMO, "")), ResultInfo.class);
		assertEquals("0", face.getR());
		assertEquals("3", face.getType());
	}

	@Test
	public void failedConnectionGivesError() {
		// Every request for that host goes to a handler that closes the exchange unanswered, so
		// both call styles end in the literal reply "error".
		StandIn.route(exchange -> exchange.close(), "api.payhub.example");
		try {
			LoginModel model = new LoginModel(activity);
			assertEquals("error", ServerCalls.<String>reply(l -> model.loginFace(l, "face", "token")));
			assertEquals("error", ServerCalls.<String>reply(model, () -> model.login(DEMO, "")));
		} finally {
			// Placed in finally so AppServer.start() runs even when an assertion above fails.
			AppServer.start();
		}
	}
}
