/*
 * Shows a fixed layout whose title-bar back control closes it; it registers itself with
 * ActivityManager on start and leaves the key and release hooks empty.
 */
package com.aldera.platform.ui.credit;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;

@ActivityFeature(layout = R.layout.creditxieyi)
public class CreditXieYi extends MBaseActivity {

	@Override
	public void onRelease() {

	}

	@Override
	public void onKeydown() {

	}

	@OnClick(R.id.titlebar_left)
	public void left() {
		animFinish();

	}

	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
	}

}
