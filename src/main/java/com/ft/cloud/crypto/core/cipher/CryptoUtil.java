/*
 * The secret goes through the same serial-keyed AES/CTR transform, so the output is always as long
 * as the input.
 */
package com.ft.cloud.crypto.core.cipher;

import java.security.GeneralSecurityException;

/**
 * 推送认证使用的令牌密钥，同core.crypto.cipher.CryptoUtil.deriveOtpKey
 */
public final class CryptoUtil {

	public static byte[] encrypt(byte[] sn, byte[] secret) throws GeneralSecurityException {
		return com.ft.cloud.core.crypto.cipher.CryptoUtil.deriveOtpKey(sn, secret);
	}
}
