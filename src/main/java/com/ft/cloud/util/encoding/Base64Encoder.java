/*
 * Delegates to Base64Codec.encode, so the output is single-line standard Base64.
 */
package com.ft.cloud.util.encoding;

/**
 * 压缩报文的Base64编码，同Base64Codec
 */
public final class Base64Encoder {

	public static String encode(byte[] data) {
		return Base64Codec.encode(data);
	}
}
