/*
 * Produces an OTP for a suite that requires a challenge. The question is converted to hex
 * according to the suite's challenge type before the message is built and hashed.
 */
package com.ft.cloud.otp;

import com.ft.cloud.codec.Base64Codec;
import com.ft.cloud.suite.CipherSuite;
import java.math.BigInteger;

public final class NumericOtp extends MessageBuilder {
	public static String generateNumeric(byte[] key, String suite, long counter, long time, 
			String question, String psk, String sk) {
		
		CipherSuite suiteInfo = CipherSuite.parse(suite);
		if (suiteInfo == null)
			return "";
		
		String q = "";
		// Returns an empty string when the suite has no challenge field or no question is given.
		if (suiteInfo.getChallengeLength() == 0 || question == null)
			return "";
		else
			if (suiteInfo.getChallengeType() == CipherSuite.Q_NUMERIC) {
				// A decimal question becomes uppercase hex, with a trailing 0 added to reach even
				// length: 10 gives A, then A0. Non-decimal text makes BigInteger throw.
				BigInteger bigQ = new BigInteger(question, 10);
				q = bigQ.toString(16);
				q = new String(q).toUpperCase();
				question = q.length() % 2 == 0 ? q : (q + "0");
			} else if (suiteInfo.getChallengeType() == CipherSuite.Q_ALPHANUMERIC){
				// Alphanumeric text is hex-encoded byte by byte, while a hex question passes
				// through unchanged.
				q = Base64Codec.toHex(question.getBytes());
				question = q; 
			} else if (suiteInfo.getChallengeType() == CipherSuite.Q_HEX)
				;
		
		byte[] msg = buildMessage(suiteInfo, counter, time, Base64Codec.fromHex(question), psk, sk);
		return computeOtp(key, msg, suiteInfo.getDigits(), suiteInfo.getHashType());
	}
}
