/*
 * Tracks connectivity changes and calls PushServiceController.start2() only when an active network
 * appears whose type differs from the last one seen, seeding YunxinSDK.context first if unset.
 */
package com.ft.cloud.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ft.cloud.YunxinSDK;

public class NetworkChangedReceiver extends BroadcastReceiver {

    /**
     * Static so the value survives between broadcasts; -1 means no network, so Wi-Fi, then loss,
     * then Wi-Fi again starts the service twice.
     */
    private static int lastNetworkType = -1;

    private String tag = "NetworkChangedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // 判断当前网络状态
        ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conman.getActiveNetworkInfo();
        if (network == null) {
            Log.d(tag, "网络连接已断开！");
            lastNetworkType = -1;
        } else if (lastNetworkType != network.getType()) {
            // 全局上下文
            if (YunxinSDK.context == null) {
                YunxinSDK.context = context;
            }

            Log.d(tag, "网络状态发生了改变！");
            lastNetworkType = network.getType();
            PushServiceController.start2();
        }
    }
}
