/*
 * Cancels the status bar notification whose id the activity's intent carries in the "notification"
 * extra, or id 0 when that extra is absent; PushFragment posts this two seconds after resuming.
 */
package com.ft.cloud.push;

import android.app.NotificationManager;
import android.content.Context;

final class NotificationCancelTask implements Runnable {
    private PushFragment fragment;

    NotificationCancelTask(PushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        NotificationManager manager = (NotificationManager) fragment.activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(fragment.activity.getIntent().getIntExtra("notification", 0));
    }
}
