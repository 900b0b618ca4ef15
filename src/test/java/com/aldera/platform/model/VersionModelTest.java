/*
 * Checks VersionModel: check reports r 0 and an empty version when no newer release exists, and
 * download writes the served file to the given path.
 */
package com.aldera.platform.model;

import static com.aldera.platform.Screens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import com.aldera.platform.entity.MGateInfo;
import com.google.gson.Gson;
import com.master.mtutils.exception.HttpException;
import com.master.mtutils.http.ResponseInfo;
import com.master.mtutils.http.callback.RequestCallBack;

public class VersionModelTest extends ServerCalls {

	@Test
	public void checkFindsNoNewerVersionAndDownloadSavesTheFile() throws Exception {
		login(DEMO);
		VersionModel version = new VersionModel(activity);
		MGateInfo info = new Gson().fromJson(ServerCalls.<String>reply(version, () -> version.check()), MGateInfo.class);
		assertEquals(0, info.getR());
		assertEquals("", info.getVersion());

		File target = new File(activity.getCacheDir(), "aldera.apk");
		// Both callback branches store into this one reference, either the File or the failure
		// message. A failure therefore also ends the wait, and the assertion then prints the
		// message.
		AtomicReference<Object> done = new AtomicReference<Object>();
		version.download(new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				done.set(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				done.set(msg);
			}
		}, "http://api.paycenter.example/files/seed.png", target.getPath());
		Object result = await(done);
		assertTrue(String.valueOf(result), result instanceof File && ((File) result).length() > 0);
	}
}
