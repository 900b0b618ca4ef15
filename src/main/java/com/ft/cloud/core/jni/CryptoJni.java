/*
 * Turns the activation factor into seed bytes once it passes a strict hex check.
 */
package com.ft.cloud.core.jni;

import com.ft.cloud.crypto.hmac.Hmac;

public final class CryptoJni {

	/**
	 * 激活报文中的factor（十六进制）解码为令牌种子；不是十六进制时抛出异常
	 */
	public static byte[] decodeKey(String factor) {
		// An odd length such as "abc" is rejected, because every byte needs one hex pair.
		if (factor == null || factor.length() == 0 || factor.length() % 2 != 0
				|| !factor.matches("[0-9a-fA-F]+")) {
			throw new IllegalArgumentException("factor");
		}
		return Hmac.hexToBytes(factor);
	}
}
