/*
 * Routes clicks from both fragment buttons: the allow button starts face authentication on the
 * host activity, and any other view cancels it.
 */
package com.ft.cloud.push;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    private PushFragment fragment;
    ButtonClickListener(PushFragment parent) {
        this.fragment = parent;
    }
    @Override
    public final void onClick(View view) {
        if (view.getId() == fragment.allowButton.getId()) {
            fragment.activity.startFaceAuth();
        } else {
            fragment.activity.cancelAuth();
        }
    }
}
