/*
 * Derives a one-time code from a key and up to three optional inputs: a counter scaled by the time
 * step, an integer offset and a question string. encode packs whichever inputs are present into
 * one buffer, feeds the key and then that buffer to a digest engine chosen by hashType, and turns
 * the resulting token into the requested number of digits with AlgorithmUtil.gmOtp.
 */
package com.ft.cloud.encode;

import com.ft.cloud.core.crypto.digest.Cipher2;
import com.ft.cloud.codec.AlgorithmUtil;
import com.ft.cloud.codec.Base64Codec;
import com.ft.cloud.crypto.hmac.Hmac;

public class AlgorithmBase {
	public static String encode(byte[] keyBytes, long counter, int timeStep, int offset, String question, int digits, int hashType) {
		Cipher2 algorithm = AlgorithmUtil.createEngine(hashType);
		if (algorithm == null)
			return "";

		// A zero step falls back to 30, which also keeps the counter division below from dividing
		// by zero.
		timeStep = timeStep == 0 ? 30 : timeStep;
		byte[] bCount = new byte[0];
		byte[] bOffset = new byte[0];
		byte[] bQuestion = new byte[0];
		
		// A negative counter, a negative offset or an empty question leaves that part as an empty
		// array, so it takes no room in the packed data.
		if (counter >= 0) {
			bCount = new byte[8];
			Base64Codec.writeLong(counter / timeStep, bCount, 0); 
		}
		
		if (offset >= 0) {
			bOffset = new byte[4];
			Base64Codec.writeInt(offset, bOffset, 0); 
		}
		
		if (question != null && !"".equals(question))
			bQuestion = question.getBytes();
		
		int nLen = bCount.length + bOffset.length + bQuestion.length;
		if (nLen == 0) {
			Hmac.printLine("no T|C|Q, the input data is empty");
			return "";
		}
		
		// Short input is zero-padded to 16 bytes, so an offset alone gives its 4 bytes followed by
		// 12 zeros.
		nLen = nLen < 16 ? 16 : nLen;
		byte[] data = new byte[nLen];
		
		int start = 0;
		System.arraycopy(bCount, 0, data, start, bCount.length);
		start += bCount.length;
		System.arraycopy(bOffset, 0, data, start, bOffset.length);
		start += bOffset.length;
		System.arraycopy(bQuestion, 0, data, start, bQuestion.length);
		
		// the key is hashed first, followed by the packed input
		algorithm.feed(keyBytes);
		algorithm.feed(data);
		byte[] authCode = algorithm.generateToken();
		
		return AlgorithmUtil.gmOtp(authCode, digits);
	}

	public String generateCode(int hashType, byte[] keyBytes, int digits, long counter, long time, int offset, long timeStep) {
		return null;
	}

	public String generateCodeWithSuite(byte[] keyBytes, String suite, long counter, long time, String question) {
		return null;
	}
}
