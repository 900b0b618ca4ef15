/*
 * Both public methods run the same AES/CTR transform keyed from the token serial, so the secret
 * that deriveSecret makes from a seed is turned back into that seed by deriveOtpKey.
 */
package com.ft.cloud.core.crypto.cipher;

import com.ft.cloud.core.crypto.digest.OtpEngine;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存的令牌密钥：种子经AES/CTR加密，密钥为令牌号的SHA-256前16字节。
 * CTR is its own inverse, so the same transform stores the seed and gives it back.
 */
public final class CryptoUtil {

	public static byte[] deriveSecret(byte[] sn, byte[] seed) throws GeneralSecurityException {
		return transform(sn, seed);
	}

	public static byte[] deriveOtpKey(byte[] sn, byte[] secret) throws GeneralSecurityException {
		return transform(sn, secret);
	}

	private static byte[] transform(byte[] sn, byte[] data) throws GeneralSecurityException {
		OtpEngine sha256 = new OtpEngine();
		sha256.update(sn);
		// Only the first 16 of SHA-256's 32 bytes are used, giving an AES-128 key.
		SecretKeySpec key = new SecretKeySpec(sha256.digest(), 0, 16, "AES");
		Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
		// The IV is fixed, so one serial always yields the same key stream, which lets one call
		// undo the other.
		cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
		return cipher.doFinal(data);
	}
}
