/*
 * Builds the SDK's device description string and lowercase SHA-1 hex fingerprints of text.
 */
package com.ft.cloud.core.version;

import android.os.Build;

import com.ft.cloud.core.crypto.digest.Sha1Digest;
import com.ft.cloud.crypto.hmac.Hmac;
import com.ft.cloud.protocol.ServerConfig;

public final class Version {

	/**
	 * SDK协议版本和设备信息
	 */
	public static String getSdkInfo() {
		return "yunxin/" + ServerConfig.protocolVersion + ";" + Build.MANUFACTURER + ";" + Build.MODEL
				+ ";" + Build.FINGERPRINT;
	}

	/**
	 * SHA-1摘要，小写十六进制
	 */
	public static String hash(String text) {
		Sha1Digest digest = new Sha1Digest();
		// getBytes uses the platform default charset, so non-ASCII text is hashed in that
		// encoding.
		digest.update(text.getBytes());
		return Hmac.toHex(digest.digest());
	}
}
