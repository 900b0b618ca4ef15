/*
 * Prints debug messages to standard output only while Config.isDebug is true.
 */
package com.aldera.platform.util;

import com.aldera.platform.config.Config;

/**
 * 调试日志工具
 */
public class S {
	
	public static void o(String msg) {
        if (Config.isDebug)
        	System.out.println(msg);
    }
	
	public static void o(Object msg) {
        if (Config.isDebug)
        	System.out.println(msg);
    }
	
}
