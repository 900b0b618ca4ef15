package com.jalvetra.pay.example;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the UnsPay helper (a billing service that can't be had). The pay app counts as
 * installed only when some app answers the pay intent that the callers send; its installer APK is
 * looked for in the assets, where none ships, so callers report "apk 不存在" and nothing is paid.
 */
public class CallUnsPay {
	private static final String APK = "unspay.apk";
	private Activity activity;
	private File apkFile;

	public CallUnsPay(Activity activity) {
		this.activity = activity;
		this.apkFile = new File(activity.getCacheDir(), APK);
	}

	/** True when an installed app handles the "com.jalvetra.pay.PAY" intent. */
	public boolean isApkInstalled() {
		Intent intent = new Intent("com.jalvetra.pay.PAY", Uri.parse("unspay://pay"));
		return activity.getPackageManager().resolveActivity(intent, 0) != null;
	}

	/** Copies the installer APK out of the assets; false when the assets hold none. */
	public boolean dumpApkFromAssets() {
		try {
			InputStream in = activity.getAssets().open(APK);
			OutputStream out = new FileOutputStream(apkFile);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Hands the copied APK to the system installer. */
	public void InstallAPK() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
