/*
 * Splash screen: decides from a preference flag which screen comes next, waits two seconds, then
 * opens it and closes itself so the user cannot return to the splash. It also reports resume and
 * pause to the JPush SDK.
 */
package com.aldera.platform.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.aldera.platform.R;
import com.aldera.platform.ui.base.MBaseActivity2;
import com.aldera.platform.util.PrefUtil;

@ActivityFeature(layout = R.layout.activity_first)
public class FirstActivity extends MBaseActivity2 {
    private Intent intent = null;

    @Override
    public void initialize() {
        // When the flag is true the next screen is StartActivity; when false it is
        // WelcomeActivity.
        boolean isFirst = PrefUtil.isFirst(context);
        if (!isFirst) {
            intent = new Intent(context, WelcomeActivity.class);
        } else {
            intent = new Intent(context, StartActivity.class);
        }
        // The Handler posts a delayed message on the current thread's looper; after 2000 ms it
        // starts the chosen screen and finishes this one, removing the splash from the back stack.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                animStart(intent);
                finish();

            }
        }.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onKeydown() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush expects these lifecycle calls in every activity whose resume and pause it should
        // see.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
