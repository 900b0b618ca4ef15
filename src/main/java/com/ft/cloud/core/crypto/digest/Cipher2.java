/*
 * Interface for the message digests: bytes go in through update or feed, and the hash comes out
 * through doFinal or digest.
 */
package com.ft.cloud.core.crypto.digest;

/**
 * 摘要算法接口
 */
public interface Cipher2 {

	int getDigestSize();

	int getBlockSize();

	void reset();

	void update(byte[] in, int offset, int length);

	void update(byte[] in);

	void feed(byte[] in);

	int doFinal(byte[] out);

	int doFinal(byte[] out, int offset);

	byte[] digest();

	byte[] generateToken();
}
