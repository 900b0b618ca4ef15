/*
 * create ignores the context and returns an instance with no state.
 */
package com.master.mtutils;

import android.content.Context;

/**
 * 数据库工具；应用只创建它，不读写
 */
public class DBUtils {
	private DBUtils() {
	}

	public static DBUtils create(Context context) {
		return new DBUtils();
	}
}
