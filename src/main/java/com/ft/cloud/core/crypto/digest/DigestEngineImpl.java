/*
 * SHA-1 engine that meets DigestEngine by routing digest to doFinal, which writes 20 bytes and
 * resets.
 */
package com.ft.cloud.core.crypto.digest;

import org.bouncycastle.crypto.digests.SHA1Digest;

/**
 * SHA-1, 20 bytes
 */
public final class DigestEngineImpl extends DigestCipher implements DigestEngine {

	public DigestEngineImpl() {
		super(new SHA1Digest());
	}

	public int digest(byte[] out, int offset) {
		return doFinal(out, offset);
	}
}
