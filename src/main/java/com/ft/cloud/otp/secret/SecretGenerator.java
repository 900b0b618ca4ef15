/*
 * Produces random secrets of keyLength characters, and derives a 20-digit decimal string from a
 * key's 20-byte digest, using a random key when none is given.
 */
package com.ft.cloud.otp.secret;

import com.ft.cloud.codec.Base64Codec;
import com.ft.cloud.core.crypto.digest.DigestEngine;
import com.ft.cloud.core.crypto.digest.DigestEngineImpl;
import com.ft.cloud.random.RandomString;

public final class SecretGenerator {
    private static int keyLength = 32;

	public static String generateSecret(){
		return RandomString.randomString(keyLength);
	}
	
	public static String deriveDigits(String key){
		if (key==null || key.length() == 0) {
			key = RandomString.randomString(keyLength);
		}
		DigestEngine engine = new DigestEngineImpl();
		byte[] digest = new byte[20];
		// getBytes uses the platform default charset, so a non-ASCII key can digest differently
		// from one platform to another.
		byte[] keyData = key.getBytes();
		engine.update(keyData, 0, keyData.length);
        engine.digest(digest, 0);
		String str = Base64Codec.toHex(digest);
		str = str.substring(0, 20);
		if (str==null) {
			return "";
		}
		// letters of the hex digest are mapped onto digits
		char[] mapping = {'0','1','2','3','4','5','6','7','8','9'};
		char[] s = str.toCharArray();
		for (int i=0; i<s.length; i++) {
			char c = s[i];
			// Letters map by their character code modulo 10: 'A' (65) becomes '5' and 'F' (70)
			// becomes '0'.
			if (c>='A') {
				s[i] = mapping[c%10];
			}
		}
		str = new String(s);
		return str;
	}
}
