/*
 * Copies the bundled city.db asset to a fixed database path on external storage, and skips the
 * copy when the file is already there.
 */
package com.aldera.platform.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class LocalDBUtil {
	/** 数据库目录 */
	private static final String LOCAL_DB_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.aldera.platform/db/";
	public static final String LOCAL_DB_FILE = LOCAL_DB_DIR + "city.db";
	

	public static void copyDb2LocalIfNotExists(Context context) {
		File fileDir = new File(LOCAL_DB_DIR);
		if(!fileDir.exists()){
			//路径不存在,创建路径
			fileDir.mkdirs();
		}
		File file = new File(LOCAL_DB_FILE);
		try {
			if (!file.exists()) {
				try (InputStream is = context.getAssets().open("city.db");
						FileOutputStream fos = new FileOutputStream(LOCAL_DB_FILE)) {
				byte[] buffer = new byte[1024];
				int count = 0;
				// read returns -1 at the end of the stream, so a 3000-byte asset is copied as
				// 1024, 1024 and 952 bytes.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			// Deleting a partly written file lets the next call retry; otherwise the exists check
			// would skip it.
			file.delete();
		}
	}
	
}
