/*
 * Produces an OTP whose challenge bytes are the question's raw characters, using the shared
 * message builder and HMAC step.
 */
package com.ft.cloud.otp;

import com.ft.cloud.suite.CipherSuite;

public final class TextOtp extends MessageBuilder {
	public static String generateText(byte[] key, String suite, long counter, long time, 
				String question, String psk, String sk) {
		CipherSuite suiteInfo = CipherSuite.parse(suite);
		if (suiteInfo == null)
			return "";
		
		byte[] q = null;
		// q stays null when the suite has no challenge field; buildMessage reads q only for a
		// non-zero challenge length.
		if (suiteInfo.getChallengeLength() > 0)
			if (question == null)
				return "";
			else
				q = question.getBytes();
		
		byte[] msg = buildMessage(suiteInfo, counter, time, q, psk, sk);
		return computeOtp(key, msg, suiteInfo.getDigits(), suiteInfo.getHashType());
	}
}
