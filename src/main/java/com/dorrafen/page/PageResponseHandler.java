package com.dorrafen.page;

import com.dorrafen.micropay.util.HttpsResponseHandler;

import org.json.JSONObject;

/**
 * Hands a page's replies to its onRequestFailed, which handles successes and failures alike.
 */
public class PageResponseHandler extends HttpsResponseHandler {
	private final BaseView view;

	public PageResponseHandler(BaseView view) {
		this.view = view;
	}

	@Override
	public void onResult(int statusCode, String method, JSONObject result, Throwable error) {
		view.onRequestFailed(statusCode, method, result, error);
	}
}
