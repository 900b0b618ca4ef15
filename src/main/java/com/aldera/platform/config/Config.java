/*
 * Process-wide mutable static state: flags off, token and phone empty, login object null, and one
 * shared province map that starts empty.
 */
package com.aldera.platform.config;

import com.aldera.platform.entity.LoginInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class Config {


	/**
	 * 日志开关
	 * */
	public static boolean isDebug = false;
	
	public static boolean HEllo = false;
	
	public static String token = "";
	public static String phone = "";
	
	public static LoginInfo loginInfo = null;
	
	
	public static HashMap<String, ArrayList<String>> provinceList = new HashMap<String, ArrayList<String>>();
}
