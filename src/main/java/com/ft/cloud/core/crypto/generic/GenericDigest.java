/*
 * DigestCipher fixed to BouncyCastle's SM3 digest, whose output is 32 bytes long.
 */
package com.ft.cloud.core.crypto.generic;

import com.ft.cloud.core.crypto.digest.DigestCipher;

import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * SM3 (algorithm id 66)
 */
public final class GenericDigest extends DigestCipher {

	public GenericDigest() {
		super(new SM3Digest());
	}
}
