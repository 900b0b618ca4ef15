/*
 * Shared HMAC step for the OTP classes. It checks the key length for the hash type, runs an HMAC
 * over the message with the matching engine, and truncates the result to the requested digits,
 * returning an empty string on any rejected input.
 */
package com.ft.cloud.otp;

import com.ft.cloud.core.crypto.digest.Cipher2;
import com.ft.cloud.codec.AlgorithmUtil;
import com.ft.cloud.crypto.hmac.Hmac;

public abstract class OtpCore {

	protected static String computeOtp(byte[] key, byte[] msg, int digits, int hashLen) {
		byte[] authCode = null;
		
		if (key == null || msg == null || AlgorithmUtil.isKeyLengthValid(key.length, hashLen) == false)
			return "";		
		
		Cipher2 algorithm = AlgorithmUtil.createEngine(hashLen);
		if (algorithm != null) {
			Hmac hmac = new Hmac(algorithm);

			hmac.initKey(key);
			hmac.feed(msg);
			authCode = hmac.finish();
		}
		
		if (authCode == null)
			return "";
		
		return AlgorithmUtil.hotp(authCode, digits);
	}
}
