/*
 * Wraps a JSON object as a protocol message, with chained with* setters and typed getters for
 * known keys. The setters store through putSafely, which drops JSON errors, and return this so
 * calls can be chained. The getters go through getValue, which gives null for an absent key, and
 * then convert the value or fall back to a default of null, 0, -1 or an empty string, depending on
 * the field. MessageCodec builds outgoing messages with the setters and reads decoded replies with
 * the getters.
 */
package com.ft.cloud.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Message2 extends JSONObject {
	public Message2() {
	}

	public Message2(String jsonString) throws JSONException {
		super(jsonString);
	}

	/**
	 * 添加键值对（自动处理异常）
	 */
	private void putSafely(String name, Object value) {
		// put throws for a null name or a NaN or infinite number, and that value is then silently
		// lost; a null value removes the key instead.
		try {
			this.put(name, value);
		} catch (JSONException ignored) {
		}
	}

	private Object getValue(String key) {
		if (!this.has(key))
			return null;
		try {
			return this.get(key);
		} catch (JSONException ignored) {
		}
		return null;
	}

	/**
	 * 获取push的类型
	 */
	public final int getPushType() {
		// An absent pushtype gives -1, and "12" gives 12; a value that is not integer text throws
		// NumberFormatException.
		return this.has("pushtype") ? Integer.parseInt(this
				.getValue("pushtype").toString()) : -1;
	}

	/**
	 * 人脸个数
	 */
	public final Message2 withFaceNum(int num) {
		// The count is stored as text, so 3 is sent as "3".
		this.putSafely("face_num", String.valueOf(num));
		return this;
	}

	/**
	 * 请求类别
	 */
	public final Message2 withReqType(String value) {
		this.putSafely("reqtype", value);
		return this;
	}

	/**
	 * 人脸数据
	 */
	public final Message2 withFace(JSONArray value) {
		this.putSafely("face", value);
		return this;
	}

	/**
	 * request-id
	 */
	public final Message2 withReqId(String value) {
		this.putSafely("reqid", value);
		return this;
	}

	public final String getReqId() {
		// The cast throws ClassCastException if reqid holds a non-string value such as a number.
		return (String) getValue("reqid");
	}

	/**
	 * 密码令牌序列号
	 */
	public final Message2 withToken(String token) {
		this.putSafely("token", token);
		return this;
	}

	public final String getToken() {
		return (String) getValue("token");
	}

	/**
	 * 验证码
	 */
	public final Message2 withOtp(String code) {
		this.putSafely("otp", code);
		return this;
	}

	/**
	 * 同步挑战数
	 */
	public final String getChallenge() {
		Object value = getValue("challenge");
		// Any JSON type comes back as its text form, so a numeric challenge 123 is returned as
		// "123".
		return value == null ? null : value.toString();
	}

	/**
	 * 客户端计算的时间戳
	 */
	public final long getTime() {
		Object value = getValue("time");
		// An absent time gives 0, and a value that is not integer text throws
		// NumberFormatException.
		return value == null ? 0 : Long.valueOf(value.toString());
	}

	/**
	 * 客户端计算的时间戳
	 */
	public final Message2 withTime(String time) {
		this.putSafely("time", time);
		return this;
	}

	/**
	 * 返回结果
	 */
	public final int getResult() {
		// Same rule as getPushType: an absent result gives -1, and "6" gives 6.
		return this.has("result") ? Integer.valueOf(getValue("result")
				.toString()) : -1;
	}

	/**
	 * 返回结果
	 */
	public final Message2 withResult(String result) {
		this.putSafely("result", result);
		return this;
	}

	/**
	 * 设备UDID
	 */
	public final Message2 withUdid(String udid) {
		this.putSafely("udid", udid);
		return this;
	}

	/**
	 * hostname
	 */
	public final String getHostname() {
		Object value = getValue("hostname");
		// An absent hostname gives an empty string, not null; getCompName and getUsername follow
		// the same rule.
		return value == null ? "" : value.toString();
	}

	/**
	 * app version
	 */
	public final Message2 withAppVersion(String appVersion) {
		this.putSafely("app_version", appVersion);
		return this;
	}

	/**
	 * 企业名称
	 */
	public final String getCompName() {
		Object value = getValue("compname");
		return value == null ? "" : value.toString();
	}

	/**
	 * OS类型
	 */
	public final Message2 withOs(String os) {
		this.putSafely("os", os);
		return this;
	}

	/**
	 * 用户名
	 */
	public final String getUsername() {
		Object value = getValue("username");
		return value == null ? "" : value.toString();
	}

	/**
	 * faceData
	 */
	public final Message2 withFaceData(String faceData) {
		this.putSafely("face_data", faceData);
		return this;
	}

	/**
	 * data
	 */
	public final Message2 withData(String data) {
		this.putSafely("data", data);
		return this;
	}

	/**
	 * mac
	 */
	public final Message2 withMac(String mac) {
		this.putSafely("mac", mac);
		return this;
	}
}
