package com.dorrafen.request;

import com.google.gson.GsonBuilder;

/**
 * Makes a PayRequest, handing on to GsonBuilder.
 */
public class PayRequestBuilder {
	public PayRequest build() {
		return new PayRequest(new GsonBuilder().create());
	}
}
