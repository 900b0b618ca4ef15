package com.aldera.platform.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类名称:StringUtil 类描述: 字符串工具类
 */
public class StringUtil {

	private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

	/**
	 * The server sends its messages with "\\uXXXX" escapes; each escape becomes its character and
	 * the rest of the text stays as it is. Null stays null.
	 */
	public static String unicodeToString(String str) {
		if (str == null) {
			return null;
		}
		Matcher matcher = UNICODE.matcher(str);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			char ch = (char) Integer.parseInt(matcher.group(1), 16);
			matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(ch)));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * 检查姓名是否全为汉字 (parts of a name may be joined by "·").
	 */
	public static boolean checkNameChese(String name) {
		return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
	}
}
