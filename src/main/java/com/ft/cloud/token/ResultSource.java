package com.ft.cloud.token;

/**
 * token业务结果来源，字符串
 */
public interface ResultSource {

	/**
	 * 执行业务处理后，以字符串形式返回结果
	 * @return 结果字符串
	 */
	public String getResult();
}
