/*
 * Reads the running app's own package info and returns its version name. Both methods return null
 * when the package lookup throws NameNotFoundException.
 */
package com.aldera.platform.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class HardwareUtil {
	

	
	/**
	 * 方法说明：获取版本名称
	 */
	public static String getVersionName(Context context) { 
         PackageManager packageManager = context.getPackageManager(); 
         PackageInfo packInfo = null; 
         String version = null; 
         try {
			// Flags 0 ask only for the basic PackageInfo fields, and versionName is one of them.
			packInfo = packageManager.getPackageInfo( context.getPackageName(), 0); 
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
        return version;
	}
	
	/**
	 * 方法说明：获取版本号（返回的是版本名称）
	 */
	public static String getVersionCode(Context context) { 
         PackageManager packageManager = context.getPackageManager(); 
         PackageInfo packInfo = null; 
         String version = null; 
         try {
			packInfo = packageManager.getPackageInfo( context.getPackageName(), 0); 
			// Concatenating "" turns a null versionName into the four-character string "null"
			// instead of returning null.
			version = packInfo.versionName+"";
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
        return version;
	}
}
