/*
 * Builds an 8-byte message from either a time step count or a plain counter and passes it to the
 * shared HMAC step.
 */
package com.ft.cloud.otp;

import com.ft.cloud.codec.Base64Codec;

public class TimeBasedOtp extends OtpCore {
	
	public static String generateTimeOtp(byte[] key, long time, long timeStart, int timeStep, 
			int nDigit, int hashLen) {
		timeStep = timeStep == 0 ? 30 : timeStep;
		// With time 90, start 0 and the default step of 30, the step count is 3.
		long step = (time - timeStart) / timeStep;
		byte[] msg = new byte[8];
		Base64Codec.writeLong(step, msg, 0);
		
		return computeOtp(key, msg, nDigit, hashLen);
	}
	
	public static String generateCounterOtp(byte[] key, long count, int nDigit, int hashLen) {
		byte[] msg = new byte[8];
		Base64Codec.writeLong(count, msg, 0);
		
		return computeOtp(key, msg, nDigit, hashLen);
	}
}
