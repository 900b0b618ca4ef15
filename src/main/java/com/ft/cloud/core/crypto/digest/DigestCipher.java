/*
 * Adapts a BouncyCastle ExtendedDigest to Cipher2, and each subclass only picks the digest in its
 * constructor.
 */
package com.ft.cloud.core.crypto.digest;

import org.bouncycastle.crypto.ExtendedDigest;

/**
 * Cipher2 over one of BouncyCastle's digests. doFinal and digest reset the engine.
 */
public class DigestCipher implements Cipher2 {

	private final ExtendedDigest engine;

	protected DigestCipher(ExtendedDigest engine) {
		this.engine = engine;
	}

	public int getDigestSize() {
		return engine.getDigestSize();
	}

	/**
	 * This is the digest's internal block length, for example 64 for SHA-256, not its output size.
	 */
	public int getBlockSize() {
		return engine.getByteLength();
	}

	public void reset() {
		engine.reset();
	}

	public void update(byte[] in, int offset, int length) {
		engine.update(in, offset, length);
	}

	public void update(byte[] in) {
		engine.update(in, 0, in.length);
	}

	public void feed(byte[] in) {
		update(in);
	}

	public int doFinal(byte[] out) {
		return engine.doFinal(out, 0);
	}

	public int doFinal(byte[] out, int offset) {
		return engine.doFinal(out, offset);
	}

	/**
	 * The buffer is sized from the engine so every subclass gets its full hash, for example 32
	 * bytes for SHA-256, and the next update then starts a new hash.
	 */
	public byte[] digest() {
		byte[] out = new byte[engine.getDigestSize()];
		engine.doFinal(out, 0);
		return out;
	}

	/**
	 * Same result as digest, and it resets the engine the same way.
	 */
	public byte[] generateToken() {
		return digest();
	}
}
