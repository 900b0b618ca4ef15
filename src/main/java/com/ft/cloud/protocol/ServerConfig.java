/*
 * Holds process-wide settings as public static, non-final fields, so any assignment changes them
 * for every later reader. MessageCodec sends protocolVersion as app_version in each envelope and
 * uses syncTokenPrefsName to open the preferences file where it records tokens.
 */
package com.ft.cloud.protocol;

/**
 * 服务接口配置
 */
public final class ServerConfig {

	// 服务地址和端口
	public static String apiHost = "api-server.example";
	public static int apiPort = 1851;

	public static int sendTimeout = 6000;
	public static int receiveTimeout = 10000;

	public static int modeOne = 1;
	public static int modeTwo = 2;
	public static int modeThree = 3;

	public static String dbName = "ftdata";

	// 存储口令信息文件名称
	public static String syncTokenPrefsName = "synctoken";

	// 人脸绑定、认证地址和端口
	public static String faceServerHost = "face-server.example";
	public static int faceServerPort = 1852;

	// 通信协议版本
	public static String protocolVersion = "3.0.0";

	// 推送消息key
	public static String pushPackageKey = "push_packagename";
	public static String pushActivityKey = "push_activity";

}
