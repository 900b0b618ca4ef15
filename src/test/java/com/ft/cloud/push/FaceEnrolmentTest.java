package com.ft.cloud.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.aldera.platform.Screens;
import com.ft.cloud.FaceApi;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import standin.CloudServer;
import standin.FaceSdkNatives;
import standin.OpenCvNatives;

/**
 * Face enrolment from the QR code: six camera frames with a face give a face token, whose push
 * connection then brings face requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.zenlevex.face", "org.opencv.android"},
		shadows = {FaceSdkNatives.class, OpenCvNatives.class})
public class FaceEnrolmentTest {

	@After
	public void stopServer() throws Exception {
		CloudServer.stop();
	}

	@Test
	public void sixFacesGiveAFaceToken() throws Exception {
		CloudServer server = CloudServer.start();
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		front.orientation = 270;
		ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FaceApi.faceInit(host, false).faceRegist(host, server.issueFaceCode("C2001", "bob"));
		Intent register = shadowOf(host).getNextStartedActivity();
		ActivityController<FaceActivity> enrolScreen = Robolectric.buildActivity(FaceActivity.class, register).setup();
		FaceActivity screen = enrolScreen.get();
		showFace(screen.faceFragment, 3);
		// the screen turned off and on keeps the faces captured so far
		enrolScreen.pause().stop().restart().start().resume();
		showFace(screen.faceFragment, 3);
		Screens.await(() -> shadowOf(screen).getResultIntent() != null);
		JSONObject answer = new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("result"));
		assertEquals(answer.toString(), 0, answer.getInt("result"));
		assertTrue(answer.getString("token").startsWith("F"));
		assertTrue(screen.isFinishing());

		// the face token's push connection brings face requests: 允许 with a face approves, 拒绝 refuses
		String token = answer.getString("token");
		Robolectric.buildService(PushService.class).create().get().onStartCommand(new Intent("start"), 0, 1);
		assertTrue(server.awaitPushConnection(token, 10000));
		server.pushFace(token, "R2", "AldeRa");
		ActivityController<FaceAuthActivity> authScreen = Robolectric.buildActivity(FaceAuthActivity.class,
				Screens.started(FaceAuthActivity.class)).setup();
		FaceAuthActivity auth = authScreen.get();
		auth.findViewById(4).performClick(); // 允许
		ShadowLooper.idleMainLooper();
		// the screen turned off and on goes on with the capture
		authScreen.pause().stop().restart().start().resume();
		ShadowLooper.idleMainLooper();
		showFace(auth.authFragment, 6);
		assertEquals("approved", server.awaitAnswer("R2", 10000));
		server.pushFace(token, "R3", "AldeRa");
		auth = Screens.next(FaceAuthActivity.class);
		auth.findViewById(5).performClick(); // 拒绝
		assertEquals("refused", server.awaitAnswer("R3", 10000));
	}

	/** Shows the fragment's camera frames with a face, once the camera and the face SDK have started. */
	private static void showFace(FaceFragment fragment, int frames) throws Exception {
		// the camera and the face SDK start on their own threads
		for (int i = 0; i < 100 && (fragment.faceSdk == null || fragment.camera == null
				|| !shadowOf(fragment.camera).isPreviewing()); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(200);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// a 320x240 NV21 frame with a bright face in the middle
		byte[] frame = new byte[320 * 240 * 3 / 2];
		for (int y = 60; y < 180; y++) {
			for (int x = 110; x < 210; x++) {
				frame[y * 320 + x] = (byte) 200;
			}
		}
		ShadowCamera camera = shadowOf(fragment.camera);
		for (int i = 0; i < frames; i++) {
			camera.invokePreviewCallback(frame);
			ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		}
	}
}
