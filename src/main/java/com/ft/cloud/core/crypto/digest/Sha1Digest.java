/*
 * DigestCipher fixed to SHA-1, which Version.hash uses for hex fingerprints.
 */
package com.ft.cloud.core.crypto.digest;

import org.bouncycastle.crypto.digests.SHA1Digest;

/**
 * SHA-1 (algorithm id 0)
 */
public final class Sha1Digest extends DigestCipher {

	public Sha1Digest() {
		super(new SHA1Digest());
	}
}
