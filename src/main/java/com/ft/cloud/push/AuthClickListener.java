/*
 * Handles taps on the push authorization screen. An expired request shows a timeout toast and
 * closes the activity; otherwise the accept button accepts, any other view refuses, and the
 * activity closes.
 */
package com.ft.cloud.push;

import android.view.View;
import android.widget.Toast;

final class AuthClickListener implements View.OnClickListener {

	private AuthActivity activity;

	AuthClickListener(AuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		if(AuthActivity.isTimedOut(activity)){
			Toast.makeText(activity, "当前的推送请求已超时，请重新推送！", Toast.LENGTH_SHORT).show();
			activity.finish();
		}else{
			if (view.getId() == this.activity.acceptButton.getId()) {
				this.activity.authAction.accept();
			} else {
				this.activity.authAction.refuse();
			}
			activity.finish();
		}
	}

}
