/*
 * DigestCipher fixed to SHA-512, so digest returns 64 bytes.
 */
package com.ft.cloud.core.crypto.digest;

import org.bouncycastle.crypto.digests.SHA512Digest;

/**
 * SHA-512 (algorithm id 2)
 */
public final class SignEngine extends DigestCipher {

	public SignEngine() {
		super(new SHA512Digest());
	}
}
