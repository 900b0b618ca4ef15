/*
 * Carries the HTTP status code with a message; the cause constructor uses code 0 and copies the
 * cause's message.
 */
package com.master.mtutils.exception;

/**
 * 请求失败：连接或读写出错，或服务器回复的状态码不是 2xx
 */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	/** 服务器状态码，没有回复时为 0 **/
	private final int exceptionCode;

	public HttpException(int exceptionCode, String detailMessage) {
		super(detailMessage);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause.getMessage(), cause);
		this.exceptionCode = 0;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
