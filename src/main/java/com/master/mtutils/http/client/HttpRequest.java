/*
 * Holds the request method enum, whose only value is POST.
 */
package com.master.mtutils.http.client;

/**
 * 请求方法
 */
public class HttpRequest {
	public enum HttpMethod {
		POST
	}
}
