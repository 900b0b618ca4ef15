package com.dorrafen.request;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Reads the server's JSON into beans, handing on to Gson.
 */
public class PayRequest {
	private final Gson gson;

	PayRequest(Gson gson) {
		this.gson = gson;
	}

	public <T> T fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}

	public <T> T fromJson(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}
}
