package com.aldera.platform.ui.add;

// Logging is disabled: both calls do nothing.
public class MLog {
	public static  void i(String msg){
	}

	public static  void i(String tag,String msg){
	}
}
