/*
 * DigestCipher fixed to SHA-256, which CryptoUtil uses to hash the token serial.
 */
package com.ft.cloud.core.crypto.digest;

import org.bouncycastle.crypto.digests.SHA256Digest;

/**
 * SHA-256 (algorithm id 1)
 */
public final class OtpEngine extends DigestCipher {

	public OtpEngine() {
		super(new SHA256Digest());
	}
}
