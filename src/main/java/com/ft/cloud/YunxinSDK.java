package com.ft.cloud;

import android.content.Context;

/**
 * SDK的全局状态：上下文和设备UDID
 */
public final class YunxinSDK {

	// 全局上下文，FaceApi.faceInit或开机/网络广播设置
	public static Context context;

	// PushService设置的应用上下文
	public static Context appContext;

	// 设备UDID，PushService创建时生成或读取
	public static String udid;
}
