/*
 * Builds a JSON reply with chained setters for result, message, otp and token; each drops any
 * JSONException and returns this so calls can be chained.
 */
package com.ft.cloud.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报文构造类
 *
 */
public final class ResponseBuilder extends JSONObject {

	/**
	 * 添加键值对（自动处理异常）
	 */
	private void putSafely(String name, Object value) {
		try {
			this.put(name, value);
		} catch (JSONException ignored) {
		}
	}

	/**
	 * result
	 */
	public final ResponseBuilder withResult(int value) {
		// The result is stored as a number, unlike Message2.withResult, which stores text.
		putSafely("result", Integer.valueOf(value));
		return this;
	}

	/**
	 * message
	 */
	public final ResponseBuilder withMessage(String value) {
		putSafely("message", value);
		return this;
	}

	/**
	 * otp
	 */
	public final ResponseBuilder withOtp(String value) {
		putSafely("otp", value);
		return this;
	}

	public final ResponseBuilder withToken(String value) {
		putSafely("token", value);
		return this;
	}
}
