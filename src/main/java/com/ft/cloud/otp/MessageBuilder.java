/*
 * Assembles the byte message that the OTP generators hash. Each field is sized from the parsed
 * suite, so a field the suite does not use takes no bytes.
 */
package com.ft.cloud.otp;

import com.ft.cloud.codec.Base64Codec;
import com.ft.cloud.suite.CipherSuite;

public abstract class MessageBuilder extends OtpCore{
	protected static byte[] buildMessage(CipherSuite suiteInfo, long time, long count, byte[] q, String psk, String sk) {
		// layout: suite || 0x00 || counter || question || psk || sk || time step
		int cnLen = suiteInfo.getCounterLength();
		int qLen = suiteInfo.getChallengeLength();
		int pskLen = suiteInfo.getSecretLength();
		int skLen = suiteInfo.getSessionLength();
		int timeLen = suiteInfo.getTimeLength();
		int suiteLen = suiteInfo.getSuite().length();	
		// The extra byte is the zero separator after the suite text. For example,
		// OCRA-1:HMAC-SHA1-6:QN08 gives 23 + 1 + 128 = 152 bytes.
		byte[] data = new byte[suiteLen + cnLen + qLen + pskLen + skLen + timeLen + 1];
		
		int offset = 0;
		byte[] bSuite = suiteInfo.getSuite().getBytes();
		System.arraycopy(bSuite, 0, data, offset, bSuite.length);
		offset += suiteLen + 1;
                
		if (cnLen > 0) {
			Base64Codec.writeLong(count, data, offset);
			offset += cnLen;
		}
		if (qLen > 0) {
			// A shorter input leaves the rest of its field as zeros, and a longer one is cut to
			// the field length. The psk and sk fields follow the same rule.
			System.arraycopy(q, 0, data, offset, q.length < qLen ? q.length : qLen);
			offset += qLen;
		}
                
		if (pskLen > 0) {
			byte[] bPsk = Base64Codec.fromHex(psk);
			System.arraycopy(bPsk, 0, data, offset, bPsk.length < pskLen ? bPsk.length : pskLen);
			offset += pskLen;
		}
		if(skLen > 0) {
			byte[] bSk = sk.getBytes();
			System.arraycopy(bSk, 0, data, offset, bSk.length < skLen ? bSk.length : skLen);
			offset += skLen;
		}
		
		// The time field holds the time divided by the suite period, not the raw time.
		if (timeLen > 0)
			Base64Codec.writeLong(time / suiteInfo.getPeriod(), data, offset);

		return data;
	}
}
