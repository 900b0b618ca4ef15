/*
 * A Thread whose run asks the shared SDK context to start PushService with an Intent whose action
 * is "start".
 */
package com.ft.cloud.push;

import android.content.Intent;

import com.ft.cloud.YunxinSDK;

/**
 * 在新线程中启动推送服务
 */
final class PushServiceStarter extends Thread {

    @Override
    public final void run() {
        Intent intent = new Intent(YunxinSDK.context, PushService.class);
        intent.setAction("start");
        YunxinSDK.context.startService(intent);
    }
}
