/*
 * Minimal digest interface: bytes go in, then the hash is written at an offset.
 */
package com.ft.cloud.core.crypto.digest;

public interface DigestEngine {

	void update(byte[] in, int offset, int length);

	int digest(byte[] out, int offset);
}
