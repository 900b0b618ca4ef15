/*
 * Starts the push service through a PushServiceStarter thread, and stops it directly with
 * stopService on the shared SDK context.
 */
package com.ft.cloud.push;

import android.content.Intent;

import com.ft.cloud.YunxinSDK;

public final class PushServiceController {

    public static void start2() {
        // 启动服务
        PushServiceStarter starter = new PushServiceStarter();
        starter.start();
    }

    public static void stop() {
        // 停止服务
        Intent intent = new Intent(YunxinSDK.context, PushService.class);
        YunxinSDK.context.stopService(intent);
    }
}
