/*
 * Shows the signup agreement. Accepting opens SignupActivity and closes this screen, while
 * refusing only closes it.
 */
package com.aldera.platform.ui.signup;

import android.view.View;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.ui.base.MBaseActivity;

/**
 * 注册协议: accepting leads on to the signup form.
 */
@ActivityFeature(layout = R.layout.activity_signin_protocol)
public class SigninProtocolActivity extends MBaseActivity {

	@OnClick(R.id.signin_protocol_accept_btn)
	public void accept(View view) {
		animStart(SignupActivity.class);
		// Finishing right after starting the form keeps the agreement out of the back stack, so
		// leaving the form does not come back here.
		finish();
	}

	@OnClick(R.id.signin_protocol_refuse_btn)
	public void refuse(View view) {
		animFinish();
	}

	@Override
	public void initialize() {

	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onKeydown() {

	}
}
