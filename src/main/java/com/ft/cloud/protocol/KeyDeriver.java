/*
 * Passes the seed's default-charset bytes, with a null salt, to Hmac.pbkdf2.
 */
package com.ft.cloud.protocol;

import com.ft.cloud.crypto.hmac.Hmac;

/**
 * 由密钥种子派生报文的AES密钥：PBKDF2-HMAC-SHA1，n次迭代，16字节
 */
final class KeyDeriver {

	static byte[] derive(String seed, int n) {
		return Hmac.pbkdf2(seed.getBytes(), null, n, 16, "HMacSHA1");
	}
}
