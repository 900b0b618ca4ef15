package com.aldera.platform.util;

/**
 * 类名称:DateUtil 类描述: 日期时间工具类
 */
public class DateUtil {

}
