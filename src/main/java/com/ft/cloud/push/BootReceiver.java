/*
 * Handles a broadcast, logged as the boot broadcast, by seeding YunxinSDK.context when it is still
 * null and then calling PushServiceController.start2().
 */
package com.ft.cloud.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ft.cloud.YunxinSDK;

public class BootReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("BootReceiver", "接收到开机广播！启动后台服务...");
		
		// 全局上下文
		if (YunxinSDK.context == null) {
			YunxinSDK.context = context;
		}
		
		// 启动后台服务
		PushServiceController.start2();
	}
}
