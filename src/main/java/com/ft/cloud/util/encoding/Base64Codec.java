/*
 * Thin wrapper over android.util.Base64 with NO_WRAP, so encoded text stays on one line, and
 * decode throws IllegalArgumentException on bad input.
 */
package com.ft.cloud.util.encoding;

import android.util.Base64;

/**
 * Base64 (standard alphabet, no line breaks)
 */
public final class Base64Codec {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
