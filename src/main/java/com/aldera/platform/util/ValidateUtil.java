package com.aldera.platform.util;

/**
 * 类名称:ValidateUtil 类描述: 输入校验工具类
 */
public class ValidateUtil {

	/**
	 * 手机号: 11 digits, "1" then 3-9, no spaces or country code.
	 */
	public static boolean validatePhone(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
