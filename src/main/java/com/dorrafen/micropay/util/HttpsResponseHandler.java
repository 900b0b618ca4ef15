package com.dorrafen.micropay.util;

import org.json.JSONObject;

/**
 * Receives SdkClient's replies on the main thread. With ctrProgress the loading dialog that the
 * request opens stays up until the page closes it; without, it closes with the reply.
 */
public abstract class HttpsResponseHandler {
	public boolean ctrProgress;

	/**
	 * @param method
	 *            the service the request named
	 * @param result
	 *            the reply, or null when it did not arrive
	 */
	public abstract void onResult(int statusCode, String method, JSONObject result, Throwable error);
}
