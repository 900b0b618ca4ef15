/*
 * Holds one request's result in a final field, set only by the constructor.
 */
package com.master.mtutils.http;

/**
 * 请求结果：字符串请求为回复内容，下载为保存的文件
 */
public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
